/*
 * Password-check screen that builds its presenter in onCreate, binds its views in onViewCreated
 * and only then hands over to the base class. When showUser runs, it loads the avatar into a view
 * from the image factory, swaps that view into the placeholder and fills in the name and the
 * formatted masked phone. getInstance stores the init structure in the fragment arguments under
 * the key "structure".
 */
package com.vk.auth.ui.password.accesscheck

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.vk.auth.client.R
import com.vk.auth.delegates.checkaccess.VkCheckAccessFragmentRouter
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.checkaccess.BasePasswordCheckFragment
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure
import com.vk.auth.ui.checkaccess.PasswordCheckPresenter
import com.vk.auth.utils.AuthUtils
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.auth.utils.VkConnectToolbarUtils
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.superapp.bridges.superappImage

class PasswordCheckFragment : BasePasswordCheckFragment() {

    @LayoutRes
    override var layoutId: Int = R.layout.vk_check_password_layout
    private lateinit var nameTextView: TextView
    private lateinit var phoneTextView: TextView
    private lateinit var avatarController: VKImageController<out View>
    private lateinit var avatarPlaceHolder: VKPlaceholderView
    private lateinit var toolbar: VkAuthToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is assigned in onCreate, so it already exists when onViewCreated and the
        // base class setup run; the presenter and the router get the same context.
        presenter = PasswordCheckPresenter(requireContext(), this, VkCheckAccessFragmentRouter(requireContext()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nameTextView = view.findViewById(R.id.name)
        phoneTextView = view.findViewById(R.id.phone)
        avatarPlaceHolder = view.findViewById(R.id.profile_avatar_placeholder)
        // The avatar view comes from the image controller factory, not from the layout, and
        // showUser later puts it where the placeholder was.
        avatarController = superappImage.factory.create(requireContext())
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.isNavigationIconVisible = true
        toolbar.setNavigationOnClickListener {
            AuthUtils.hideKeyboard(it.context)
            // dialog is nullable, so when the fragment is not shown as a dialog the tap only hides
            // the keyboard.
            dialog?.dismiss()
        }
        toolbar.setPicture(VkConnectToolbarUtils.getToolbarPicture(requireContext()))
        // super is called last so every lateinit field is set before base class setup runs;
        // reading one earlier would throw UninitializedPropertyAccessException.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showUser(userName: String, maskedPhone: String, userAvatarLink: String?) {
        avatarController.load(userAvatarLink, VkAuthViewUtils.createAvatarImageParams(requireContext()))
        avatarPlaceHolder.replaceWith(avatarController.view)
        nameTextView.text = userName
        // The masked phone is passed through replacePhoneAsterisks before it is shown, not
        // displayed raw.
        phoneTextView.text = VkPhoneFormatUtils.replacePhoneAsterisks(maskedPhone)
    }

    companion object {
        fun getInstance(structure: PasswordCheckInitStructure): PasswordCheckFragment {
            val fragment = PasswordCheckFragment()
            // The capacity of 1 matches the single parcelable entry stored under "structure".
            val bundle = Bundle(1)
            bundle.putParcelable("structure", structure)
            fragment.arguments = bundle
            return fragment
        }
    }
}
