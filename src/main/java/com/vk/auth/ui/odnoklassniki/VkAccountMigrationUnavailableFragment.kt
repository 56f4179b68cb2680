/*
 * Shows the screen for when account linking is unavailable, with a back path and a support link.
 * The keyboard is hidden on create. Once the layout is inflated with the styledSak inflater,
 * onViewCreated sets up the toolbar, the subtitle and the click listeners. The toolbar's back icon
 * and the try-another-number text both go to onNavigateBack, which hides the keyboard and asks the
 * activity to go back. The lateinit buttons are set only in onViewCreated and must not be read
 * before it.
 */
package com.vk.auth.ui.odnoklassniki

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.vk.auth.common.R
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.utils.AuthUtils
import com.vk.auth.utils.VkConnectToolbarUtils
import com.vk.superapp.bridges.getSuperappLinksBridge
import com.vk.superapp.utils.styledSak

internal class VkAccountMigrationUnavailableFragment : Fragment() {

    private lateinit var supportButton: View

    private lateinit var tryAnotherPhoneButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AuthUtils.hideKeyboard(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.styledSak().inflate(R.layout.vk_auth_linking_account_unavailable_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<VkAuthToolbar>(R.id.toolbar)?.setPicture(VkConnectToolbarUtils.getToolbarPicture(requireContext()))
        supportButton = view.findViewById(R.id.support_button)
        tryAnotherPhoneButton = view.findViewById(R.id.try_another_number_text_view)
        val subTitleTextView: TextView = view.findViewById(R.id.subtitle_text_view)
        // The subtitle is the linking-failed format string, with the friends string put into its
        // placeholder.
        subTitleTextView.text = getString(
            R.string.vk_account_linking_failed,
            getString(R.string.vk_account_linking_friends)
        )

        view.findViewById<VkAuthToolbar>(R.id.toolbar).apply {
            isNavigationIconVisible = true
            setNavigationOnClickListener {
                onNavigateBack(it)
            }
        }
        // These method references fit View.OnClickListener, since each takes the clicked View.
        tryAnotherPhoneButton.setOnClickListener(::onNavigateBack)
        supportButton.setOnClickListener(::onSupportClicked)
    }

    private fun onNavigateBack(view: View) {
        AuthUtils.hideKeyboard(view.context)
        requireActivity().onBackPressed()
    }

    private fun onSupportClicked(view: View) {
        // If legal info gives no support link, error throws IllegalStateException with a message
        // asking for it to be set up.
        val clientSupportServiceLink = VkClientAuthLib.legalInfo.getClientSupportServiceLink()
            ?: error("init VkClientLegalInfo with clientSupportServiceLink")
        val uri = Uri.parse(clientSupportServiceLink)
        // The link opens through the superapp links bridge, not through an intent from this
        // fragment.
        getSuperappLinksBridge().openUri(requireContext(), uri)
    }
}
