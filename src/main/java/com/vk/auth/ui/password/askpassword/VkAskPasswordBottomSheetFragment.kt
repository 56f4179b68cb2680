/*
 * Bottom sheet that reads ask-password data from its arguments, passes it to the embedded
 * VkAskPasswordView and gives that view focus. When the dialog is shown, it moves the sheet to the
 * expanded state. createArgs writes the data under the same key that onViewCreated reads, and
 * newInstance uses createArgs, so a fragment made that way always has the data.
 */
package com.vk.auth.ui.password.askpassword

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.client.R
import com.vk.auth.ui.VkAuthBottomSheetFragment
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.utils.VkConnectToolbarUtils

open class VkAskPasswordBottomSheetFragment : VkAuthBottomSheetFragment() {

    @LayoutRes
    override var layoutId: Int = R.layout.vk_ask_password_bottomsheet

    private lateinit var askPasswordData: VkAskPasswordData

    @StyleRes
    override fun getTheme(): Int = R.style.VkFastLoginBottomSheetTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws when the arguments or the entry are missing, which happens if the fragment
        // was not built through newInstance or createArgs.
        askPasswordData = arguments?.getParcelable("extra_extend_token_password_data")!!
        val toolbar = view.findViewById<VkAuthToolbar>(R.id.toolbar)
        toolbar.setPicture(VkConnectToolbarUtils.getToolbarPicture(requireContext()))
        val askPassView: VkAskPasswordView = view.findViewById(R.id.vk_ask_pass_view)
        askPassView.setAskPasswordData(askPasswordData)
        askPassView.requestFocus()
        // The listener is set after view setup; if dialog is null, no listener is set and the
        // sheet is not expanded when shown.
        initOnShowListener()
    }

    private fun initOnShowListener() {
        dialog?.setOnShowListener { dialogInterface ->
            expandBottomSheet(dialogInterface)
        }
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // The unchecked cast throws ClassCastException if the shown dialog is not a
        // BottomSheetDialog.
        val dialog = dialogInterface as BottomSheetDialog
        // The state is set to expanded only when the dialog holds the design bottom sheet
        // container; otherwise the sheet keeps its default state.
        if (dialog.findViewById<View>(R.id.design_bottom_sheet) != null) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object {

        fun createArgs(extendTokenData: VkAskPasswordData): Bundle {
            // The capacity of 1 fits the one parcelable entry this bundle holds.
            val bundle = Bundle(1)
            bundle.putParcelable("extra_extend_token_password_data", extendTokenData)
            return bundle
        }

        fun newInstance(extendTokenData: VkAskPasswordData): VkAskPasswordBottomSheetFragment {
            val extendTokenFragment = VkAskPasswordBottomSheetFragment()
            extendTokenFragment.arguments = createArgs(extendTokenData)
            return extendTokenFragment
        }
    }
}
