/*
 * Shows an existing account for sign-in without a password field. It overrides
 * BaseExistingProfileFragment hooks to set the layout, turn off askPassword and pick the analytics
 * screen. It binds one extra phone view and fills the avatar, name, masked phone and the "continue
 * as" button text from the screen data.
 */
package com.vk.auth.existingprofile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.vk.auth.common.R
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.stat.sak.scheme.SchemeStatSak

open class ExistingProfileNoPasswordFragment : BaseExistingProfileFragment() {

    /**
     * lateinit: assigned in initAdditionalViews, so fillFromProfileInfo running before it would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var phoneNumberView: TextView

    override var contentLayoutId: Int = R.layout.vk_auth_existing_profile_login_no_password_fragment

    override var askPassword: Boolean = false

    override val eventScreen: SchemeStatSak.EventScreen =
        SchemeStatSak.EventScreen.REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD

    override fun fillFromProfileInfo() {
        val context = requireContext()
        val params = VkAuthViewUtils.createAvatarImageParams(context)
        avatarController.load(this.data.authProfileInfo.avatar, params)

        this.nameView.text = this.data.authProfileInfo.fullName
        this.phoneNumberView.text = VkPhoneFormatUtils.replacePhoneAsterisks(this.data.authProfileInfo.phone)
        this.loginButton.text = getString(R.string.vk_auth_account_continue_as, this.data.authProfileInfo.fullName)
    }

    override fun initAdditionalViews(view: View, savedInstanceState: Bundle?) {
        this.phoneNumberView = view.findViewById(R.id.phone_number)
    }

    /**
     * Nothing to release: phoneNumberView is simply reassigned by the next initAdditionalViews
     * call.
     */
    override fun detachAdditionalViews() {
    }
}
