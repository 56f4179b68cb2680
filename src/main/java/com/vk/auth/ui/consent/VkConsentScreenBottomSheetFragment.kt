package com.vk.auth.ui.consent

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.vk.auth.common.R
import com.vk.core.ui.bottomsheet.ModalBottomSheet

/**
 * The consent sheet: the app's title and the scopes it asks for, each with its description, and
 * its legal links.
 */
class VkConsentScreenBottomSheetFragment : ModalBottomSheet() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(ContextThemeWrapper(requireContext(), theme))
            .inflate(R.layout.vk_consent_screen_bottom_sheet, null, false)
        setCustomView(view, true)
        val info = arguments?.getParcelable<ConsentScreenInfo>(KEY_INFO)
        view.findViewById<TextView>(R.id.vk_consent_title).text = info?.appTitle
        view.findViewById<TextView>(R.id.vk_consent_scopes).text = info?.scopeList.orEmpty()
            .joinToString("\n\n") { "${it.title}\n${it.description}" }
        view.findViewById<TextView>(R.id.vk_consent_links).text = info?.links.orEmpty()
            .joinToString("\n") { "${it.nominativeCaseName}: ${it.url}" }
        return super.onCreateDialog(savedInstanceState)
    }

    companion object {
        private const val KEY_INFO = "consent_screen_info"
        private const val KEY_AVATAR = "avatar_url"

        fun newInstance(consentScreenInfo: ConsentScreenInfo? = null, avatarUrl: String? = null) =
            VkConsentScreenBottomSheetFragment().apply {
                arguments = Bundle(2).apply {
                    putParcelable(KEY_INFO, consentScreenInfo)
                    putString(KEY_AVATAR, avatarUrl)
                }
            }
    }
}
