/*
 * Fullscreen error view that inflates its layout into itself. Its presenter fills in the title and
 * message each time the view is attached to a window. Tapping try again closes the screen through
 * the supplied dismiss callback.
 */
package com.vk.auth.commonerror.fullscreen

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.vk.auth.common.R
import com.vk.auth.uierrors.UiErrorData
import com.vk.superapp.utils.styledSak

class FullscreenErrorView(
    context: Context,
    data: UiErrorData.Fullscreen,
    val dismissCallback: () -> Unit
) : ConstraintLayout(context.styledSak()), FullscreenErrorContract.View {

    /**
     * This is created before the init block runs, so the click listener set there can reach it.
     */
    private val presenter = FullscreenErrorPresenter(this, data)

    private val titleView: TextView
    private val messageView: TextView

    init {
        LayoutInflater.from(this.context).inflate(R.layout.vk_auth_fullscreen_error_layout, this)
        titleView = findViewById(R.id.fullscreen_error_title)
        messageView = findViewById(R.id.fullscreen_error_message)

        findViewById<Button>(R.id.fullscreen_error_try_again_button).setOnClickListener {
            presenter.onTryAgainClick()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs only after init has assigned titleView and messageView, which the presenter's
        // calls write to.
        presenter.onAttach()
    }

    override fun updateErrorTitle(errorTitle: String) {
        titleView.text = errorTitle
    }

    override fun updateErrorMessage(errorMessage: String) {
        messageView.text = errorMessage
    }

    override fun retry() {
        // Retry only closes the screen; the caller's dismiss callback decides what happens next.
        closeScreen()
    }

    override fun closeScreen() {
        dismissCallback.invoke()
    }

}
