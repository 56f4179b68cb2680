/*
 * Base screen that lists saved accounts in a carousel and lets the user pick one, remove one after
 * confirming, or continue as the selected one. onViewCreated wires the carousel's selection to the
 * presenter's onUserClick, its delete action to a confirmation dialog that ends in
 * onUserDeleteClick, and the continue button to onContinueClick. The View callbacks the presenter
 * makes are forwarded to the carousel, the continue button or a delayed progress dialog.
 * Subclasses supply attachView, which runs last so both lateinit fields are set before the
 * presenter can call back into the view.
 */
package com.vk.auth.init.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.auth.ui.carousel.UserCarouselView
import com.vk.auth.utils.AuthUtils
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.core.ui.VkDelayedProgressDialog

abstract class BaseProfileCarouselFragment<P : ProfileCarouselContract.Presenter<*>> : LandingFragment<P>(), ProfileCarouselContract.View {

    protected open val showCounter: Boolean = true

    protected lateinit var userCarousel: UserCarouselView
    protected lateinit var progressDialog: VkDelayedProgressDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vk_auth_base_profile_carousel_fragment, container, false)
    }

    /**
     * Carousel cleanup and presenter detach come before the base call, while the views are still
     * in place.
     */
    override fun onDestroyView() {
        userCarousel.onDestroy()
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AuthUtils.hideKeyboard(view.context)

        userCarousel = view.findViewById<UserCarouselView>(R.id.user_carousel).apply {
            configure(
                showCounter = showCounter,
                onUserSelected = presenter::onUserClick,
                onUserDeleteClicked = { users, position ->
                    showRemoveUserDialog(users, position)
                }
            )
        }

        continueButton?.setOnClickListenerWithLock { presenter.onContinueClick() }
        progressDialog = VkDelayedProgressDialog(superappUiRouter.createLoadingDialog(requireActivity(), false))
        attachView()
    }

    protected abstract fun attachView()

    /**
     * Removal happens only from the positive button; the negative button just closes the dialog.
     */
    private fun showRemoveUserDialog(users: List<UserItem>, position: Int) {
        VkBaseAlertDialog.Builder(requireContext())
            .setTitle(R.string.vk_auth_remove_user_title)
            .setMessage(R.string.vk_auth_remove_user_message)
            .setPositiveButton(R.string.vk_auth_remove_accept) { _, _ ->
                confirmRemoveUser(users, position)
            }
            .setNegativeButton(R.string.vk_auth_remove_cancel, null)
            .show()
    }

    private fun confirmRemoveUser(users: List<UserItem>, position: Int) {
        presenter.onUserDeleteClick(users, position)
    }

    override fun selectUser(users: List<UserItem>, selectedIndex: Int) {
        updateContinueButton(users, selectedIndex)
    }

    /**
     * The label reads "continue as" plus the chosen user's first name; index must be a valid
     * position in users, or the lookup throws.
     */
    protected open fun updateContinueButton(users: List<UserItem>, index: Int) {
        continueButton?.text = getString(R.string.vk_auth_account_continue_as, users[index].firstName)
    }

    override fun setLoginButtonLocked(lock: Boolean) {
        continueButton?.isEnabled = !lock
    }

    /**
     * Only the carousel is locked here; the continue button has its own switch in
     * setLoginButtonLocked.
     */
    override fun setUiLocked(lock: Boolean) {
        userCarousel.lock(lock)
    }

    override fun showLoadingState() {
        progressDialog.show()
    }

    override fun hideLoadingState() {
        progressDialog.dismissNow()
    }

    override fun updateUser(user: UserItem) {
        userCarousel.updateUser(user)
    }

    override fun showUsers(users: List<UserItem>, selectedIndex: Int) {
        userCarousel.showUsers(users, selectedIndex)
    }
}
