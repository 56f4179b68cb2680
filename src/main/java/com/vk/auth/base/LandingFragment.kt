package com.vk.auth.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.VkLoadingButton
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.common.R
import com.vk.registration.funnels.RegistrationFunnelHost

/**
 * A full-screen step of the sign-in flow: it makes its presenter, hands it the screen's lifecycle,
 * and shows the presenter's progress, errors and dialogs.
 */
abstract class LandingFragment<P : AuthPresenter<*>> : Fragment(), AuthView, RegistrationFunnelHost {

    protected lateinit var presenter: P

    private val authView by lazy { DefaultAuthView(requireActivity()) }

    /**
     * The views most steps have, found by their ids when the view is made (null where the layout
     * lacks one).
     */
    protected var continueButton: VkLoadingButton? = null
    protected var scrollingContainer: ScrollView? = null
    protected var logo: View? = null
    protected var toolbar: VkAuthToolbar? = null

    protected abstract fun createPresenter(savedInstanceState: Bundle?): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter(savedInstanceState)
    }

    /**
     * The layout inside a scroll view, so that a small screen or the keyboard hides none of it.
     */
    protected fun makeScrollable(inflater: LayoutInflater, container: ViewGroup?, @LayoutRes layoutId: Int): View {
        val scrollView = ScrollView(inflater.context)
        scrollView.id = R.id.base_auth_scrollable_content_container
        scrollView.isFillViewport = true
        inflater.inflate(layoutId, scrollView, true)
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        continueButton = view.findViewById(R.id.continue_btn)
        scrollingContainer = view.findViewById(R.id.base_auth_scrollable_content_container)
        logo = view.findViewById(R.id.logo)
        toolbar = view.findViewById(R.id.toolbar)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveState(outState)
    }

    override fun onDestroy() {
        authView.showProgress(false)
        presenter.onDestroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showProgress(show: Boolean) = authView.showProgress(show)

    override fun showErrorMessage(message: String) = authView.showErrorMessage(message)

    override fun showErrorToast(message: String) = authView.showErrorToast(message)

    override fun showDialog(
        title: String,
        message: String,
        positiveText: String,
        onPositiveClick: (() -> Unit)?,
        negativeText: String?,
        onNegativeClick: (() -> Unit)?,
        cancelable: Boolean,
        onCancel: (() -> Unit)?
    ) = authView.showDialog(title, message, positiveText, onPositiveClick, negativeText, onNegativeClick, cancelable, onCancel)

    override fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate =
        authView.createCommonApiErrorViewDelegate()
}
