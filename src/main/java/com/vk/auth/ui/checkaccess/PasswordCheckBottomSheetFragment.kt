package com.vk.auth.ui.checkaccess

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.client.R
import com.vk.auth.delegates.checkaccess.VkCheckAccessFragmentRouter

/**
 * The password check as a bottom sheet (not full screen).
 */
class PasswordCheckBottomSheetFragment : BasePasswordCheckFragment() {

    @LayoutRes
    override var layoutId: Int = R.layout.vk_check_password_bottom_sheet_layout
    private lateinit var nameTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = PasswordCheckPresenter(requireContext(), this, VkCheckAccessFragmentRouter(requireContext()))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nameTextView = view.findViewById(R.id.name)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showUser(userName: String, maskedPhone: String, userAvatarLink: String?) {
        nameTextView.text = userName
    }

    companion object {
        fun getInstance(structure: PasswordCheckInitStructure): PasswordCheckBottomSheetFragment {
            val fragment = PasswordCheckBottomSheetFragment()
            fragment.arguments = Bundle(1).apply { putParcelable("structure", structure) }
            return fragment
        }
    }
}
