package com.vk.auth.ui.fastlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.fastloginbutton.VkFastLoginButton

/** The fast sign-in as a sheet: the VK ID button (terms shown), closed once a sign-in is done. */
class VkFastLoginBottomSheetFragment : BottomSheetDialogFragment() {

    private val authCallback = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AuthLib.addAuthCallback(authCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        VkFastLoginButton(requireActivity()).apply { setTermsAreShown(true) }

    override fun onDestroy() {
        AuthLib.removeAuthCallback(authCallback)
        super.onDestroy()
    }

    class Builder {
        fun show(fm: FragmentManager, tag: String?): VkFastLoginBottomSheetFragment =
            VkFastLoginBottomSheetFragment().also { it.show(fm, tag) }
    }
}
