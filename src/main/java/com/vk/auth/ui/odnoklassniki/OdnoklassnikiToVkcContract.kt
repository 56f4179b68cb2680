/*
 * Declares the contract between a screen's view and its presenter. The presenter is first
 * initialised with names, an avatar, an optional service bitmap and a token, then drives user
 * loading, selection and continuation. The view renders the resulting State, loading states and
 * the different kinds of error.
 */
package com.vk.auth.ui.odnoklassniki

import android.graphics.Bitmap
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.CommonApiErrorView
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.superapp.api.dto.auth.FlowType

interface OdnoklassnikiToVkcContract {

    interface View : CommonApiErrorView {

        fun showResult(state: State)

        fun showToast(message: String?)

        fun showErrorMessage(message: String?)

        fun showErrorState()

        fun showLoadingState(state: State)

        fun showButtonLoading(state: Boolean)

        fun showInvalidTokenError()

        fun startNewAccFlow(sid: String?)

        /**
         * Routes a VkError to one output: nothing when shouldSkip is set, otherwise showToast for
         * toast errors and showErrorMessage for the rest. Implementers therefore only supply those
         * two outputs.
         */
        fun showError(error: VkAuthErrorsUtils.VkError) {
            if (error.shouldSkip) return
            if (error.isToast) {
                showToast(error.text)
            } else {
                showErrorMessage(error.text)
            }
        }
    }

    interface Presenter : CommonApiErrorHandler {

        fun init(
            fullName: String,
            serviceName: String,
            avatarUrl: String,
            serviceAvatar: Bitmap? = null,
            sakToken: String
        )

        fun loadUsers()

        fun loginWithAnotherPhone()

        fun onUserChosen(user: UserInfo)

        fun continueButtonCLick()

        fun onDestroy()

        fun getUserListForExtendedFragment(userToDrop: Int): List<UserInfo>
    }

    /**
     * sakToken is non-null, so a State can only be built once a token is present.
     */
    data class State(
        val mainInformation: VkcMigrationUserInfo,
        val userList: List<UserInfo>,
        val sid: String?,
        val flowType: FlowType?,
        val sakToken: String,
        val maskedPhone: String?
    )
}
