/*
 * Fills the passport's avatar, title and subtitle from a short profile, choosing the two text
 * lines from whichever of name, phone and email are present.
 */
package com.vk.auth.passport

import android.view.View
import android.widget.TextView
import com.vk.auth.common.R
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.api.dto.account.ProfileShortInfo

class PassportUserInformationDelegate(
    private val view: VkBasePassportView,
    avatarController: VKImageController<out View>,
) {
    private val avatarController = avatarController as VKImageController<View>
    private val titleView = view.findViewById<TextView>(R.id.vk_passport_title)
    private val subtitleView = view.findViewById<TextView>(R.id.vk_passport_subtitle)

    fun showData(profile: ProfileShortInfo) {
        avatarController.load(profile.photo200, VkAuthViewUtils.createAvatarImageParams(view.context))

        // Blank values count as missing, so a name of only spaces falls through to the phone.
        var name = profile.fullName?.takeIf { it.isNotBlank() }
        val phone = profile.phone?.takeIf { it.isNotBlank() }?.let { phone ->
            VkPhoneFormatUtils.replacePhoneAsterisks(phone)
        }
        val email = profile.email?.takeIf { it.isNotBlank() }
        // The first available of name, phone and email becomes the title, the next one the subtitle
        val info = when {
            name != null -> phone ?: email
            phone != null -> {
                name = phone
                email
            }
            else -> {
                name = email
                null
            }
        }
        titleView.text = name
        subtitleView.text = info
    }
}
