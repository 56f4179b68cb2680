/*
 * Shows a bottom sheet asking how to continue when the identity is already bound to another
 * account. The class is itself a DefaultAuthView and attaches itself to its own presenter, so the
 * presenter's results come back to this view. Both buttons call authWithRebound with the stored
 * auth state: the positive one passes true and the negative one passes false. The close icon only
 * dismisses the sheet and does not call the presenter.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import com.vk.auth.base.DefaultAuthView
import com.vk.auth.base.VkAuthModalDialogDelegate
import com.vk.auth.common.R
import com.vk.core.extensions.getDrawableWithTintWithAttrRes
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.ext.styledSak

class EsiaAlreadyBoundModal(private val authState: VkAuthState, private val activity: Activity) : DefaultAuthView(activity) {
    /**
     * Created once per modal and attached to this view only when open runs.
     */
    private val presenter = EsiaAlreadyBoundPresenter()

    fun open() {
        val icon = activity.getDrawableWithTintWithAttrRes(R.drawable.vk_icon_error_outline_56, R.attr.vk_dynamic_red)
        val endDrawable = activity.getDrawableWithTintWithAttrRes(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon)
        val delegate = VkAuthModalDialogDelegate(SchemeStatSak.EventScreen.ALERT_AUTH_PHONE, false)
        // Attaching happens before the sheet is shown, so the view is already in place when a
        // button triggers the presenter.
        presenter.attachView(this)
        // Kept nullable and assigned from the builder chain so the close-icon listener can refer
        // to the sheet it belongs to.
        var alert: ModalBottomSheet? = null

        val builder = ModalBottomSheet.Builder(activity, delegate).styledSak()
        alert = builder
            .setIcon(icon)
            .setEndDrawable(endDrawable)
            .setOnEndClickListener { alert?.dismiss() }
            .setTitle(R.string.vk_auth_id_already_bound_to_another_account_modal_title)
            .verticalButtons()
            .setMessage(activity.getString(R.string.vk_auth_id_already_bound_to_another_account_modal_subtitle))
            .setPositiveButton(R.string.vk_auth_id_already_bound_to_another_account_positive_button_text) {
                // Passes true, asking the presenter to authenticate with rebinding.
                presenter.authWithRebound(authState, true)
            }
            .setNegativeButton(R.string.vk_auth_id_already_bound_to_another_account_negative_button_text) {
                // Passes false, so the same presenter call runs without rebinding.
                presenter.authWithRebound(authState, false)
            }
            .show("EsiaAlreadyBoundModal")
    }

    companion object
}
