/*
 * Hosts the multi-account switcher as a FrameLayout that owns a MultiAccountSwitcherPresenter and
 * shows each State the presenter pushes through setState. Row clicks, add-account taps and
 * swipe-to-logout reach the presenter through the adapter callback and the touch helper. Logout is
 * confirmed in a dialog first. The presenter is attached while the view is in a window, and an
 * optional observer follows every state.
 */
package com.vk.auth.multiaccount

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.common.R
import com.vk.auth.internal.AuthLibBridge
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.firstCharToUpper
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.util.Screen
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.utils.VKCLogger
import com.vk.superapp.utils.styledSak

class MultiAccountSwitcherView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx.styledSak(), attrs, defStyleAttr), MultiAccountSwitcherContract.View {

    /**
     * A new presenter is built per view from the factory repository, an auth helper on this
     * context and the read-only session repository.
     */
    private val presenter = MultiAccountSwitcherPresenter(
        MultiAccountFactory.repositoryInstance(),
        MultiAccountAuthHelper(context),
        AuthLibBridge.sessionReadOnlyRepository
    )

    /** An observer to the state changes in [MultiAccountSwitcherContract.State]. */
    private var stateObserver: ((MultiAccountSwitcherContract.State) -> Unit)? = null

    /**
     * Only one observer is kept: a later call replaces the earlier one, and detaching from the
     * window clears it.
     */
    fun observeState(stateObserver: (MultiAccountSwitcherContract.State) -> Unit) {
        this.stateObserver = stateObserver
    }

    /**
     * This object is shared by the adapter and the touch helper, so both taps and swipes end here.
     */
    private val adapterCallback = object : AdapterCallback {
        override fun onUserClick(user: MultiAccountUser) {
            presenter.onAccountClick(user)
        }

        override fun onAddUserClick() {
            // findFragment throws when the view is not inside a MultiAccountSwitcherFragment; the
            // error is logged and the add-account flow still runs.
            try {
                FragmentManager.findFragment<MultiAccountSwitcherFragment>(this@MultiAccountSwitcherView)
                    .dismiss()
            } catch (ex: Exception) {
                VKCLogger.e("Could not find fragment MultiAccountSwitcherFragment")
            }

            presenter.onAddAccountClick()
        }

        // A finished swipe arrives here from the touch helper; nothing is logged out unless the
        // dialog's positive button is pressed.
        override fun onDeleteUserClick(userId: UserId) {
            showLogoutDialog(userId)
        }
    }

    /**
     * A 32 dp indeterminate spinner, centred and tinted from the theme, stays hidden until a
     * loading state arrives.
     */
    private val progressBar: ProgressBar = ProgressBar(context).apply {
        setIndeterminate(true)
        indeterminateTintList = ColorStateList.valueOf(
            context.resolveColor(R.attr.vk_activity_indicator_tint)
        )
        indeterminateTintMode = PorterDuff.Mode.SRC_IN
        layoutParams = LayoutParams(
            Screen.dp(32),
            Screen.dp(32),
            Gravity.CENTER
        )
    }.also {
        it.setGone()
    }

    private val adapter = MultiAccountSwitcherAdapter(
        emptyList(),
        adapterCallback,
    )

    /**
     * The list reuses this view's attrs and defStyleAttr, fills the frame and has nested scrolling
     * disabled.
     */
    private val recyclerView = RecyclerView(context, attrs, defStyleAttr).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )

        layoutManager = LinearLayoutManager(context)
        setAdapter(this@MultiAccountSwitcherView.adapter)
        setNestedScrollingEnabled(false)
    }

    private val touchHelper: MultiAccountTouchHelper = MultiAccountTouchHelper(
        context,
        adapterCallback
    )

    private val itemTouchHelper = ItemTouchHelper(touchHelper).apply {
        attachToRecyclerView(recyclerView)
    }

    /**
     * The spinner and the list are stacked in one inner frame that fills this view.
     */
    init {
        FrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }.also(::addView).run {
            addView(progressBar)
            addView(recyclerView)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        presenter.onAttachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The observer is cleared before the presenter detaches, so callers must call observeState
        // again after reattaching.
        stateObserver = null

        presenter.onDetachView()
    }

    override fun setState(state: MultiAccountSwitcherContract.State) {
        // The spinner and the list always have opposite visibility, driven by the same loading
        // flag.
        progressBar.setVisibleOrGone(state.loading.isLoading())
        recyclerView.setVisibleOrGone(!state.loading.isLoading())

        // The adapter data is replaced on every state, including loading ones, before the observer
        // is notified.
        adapter.setData(state.data)

        stateObserver?.invoke(state)
    }

    private fun showLogoutDialog(userId: UserId) {
        VkBaseAlertDialog.Builder(context)
            .setCancelable(true)
            .setTitle(R.string.vk_multiaccount_logout_dialog_title)
            .setMessage(R.string.vk_multiaccount_logout_dialog_message)
            .setNegativeButton(R.string.vk_auth_exchange_delete_dialog_cancel) { _, _ ->
                touchHelper.lastSwipedViewHolder?.let { viewHolder ->
                    adapter.notifyItemChanged(viewHolder.bindingAdapterPosition)
                    // Cancel rebinds the last swiped row with notifyItemChanged and restarts its
                    // swipe in the ItemTouchHelper; the presenter is not called.
                    itemTouchHelper.startSwipe(viewHolder)
                }
            }
            .setPositiveButton(context.getString(R.string.vk_multiaccount_logout).firstCharToUpper()) { _, _ ->
                touchHelper.lastSwipedViewHolder?.let { viewHolder ->
                    adapter.notifyItemChanged(viewHolder.bindingAdapterPosition)
                    itemTouchHelper.startSwipe(viewHolder)
                }

                // Only this button reaches the presenter, after the swiped row is rebound the same
                // way as on cancel.
                presenter.onLogoutClick(userId)
            }
            .show()
    }
}
