/*
 * Defines the contract for a profile-entry screen. The view shows profile fields, errors and the
 * continue button state, and it exposes streams of name and birthday edits. The presenter reacts
 * to the continue button, the avatar and gender choices. An error reaches the view either as
 * server text or as a birthday enum that carries a string resource.
 */
package com.vk.auth.entername

import android.net.Uri
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.vk.auth.base.AuthPresenter
import com.vk.auth.base.AuthView
import com.vk.auth.common.R
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.superapp.core.api.models.VkGender
import io.reactivex.rxjava3.core.Observable

interface EnterProfileContract {
    enum class FieldTypes {
        FIRST_NAME, LAST_NAME, GENDER, BIRTHDAY
    }

    data class ProfileData(val firstName: String, val lastName: String, val birthday: SimpleDate, val gender: VkGender, val avatarUri: Uri?) {
        companion object {
            /**
             * Placeholder with empty names, a birthday whose three parts are all -1, undefined
             * gender and no avatar.
             */
            val STUB = ProfileData("", "", SimpleDate.STUB, VkGender.UNDEFINED, null)
        }
    }

    interface View : AuthView {
        fun showError(errorType: ErrorType)
        /**
         * Re-declares the inherited error overload next to the ErrorType one and forwards it to
         * the AuthView default.
         */
        override fun showError(error: VkAuthErrorsUtils.VkError) = super.showError(error)

        fun setFieldVisible(fields: EnterProfileContract.FieldTypes)
        fun lockFields(fields: Set<EnterProfileContract.FieldTypes>)
        fun setProfileData(profileData: ProfileData)
        fun lockContinueButton(lock: Boolean)
        fun onBirthdayVerified(date: SimpleDate)
        fun firstNameChangeEvents(): Observable<String>
        fun lastNameChangeEvents(): Observable<String>
        fun birthdayChangeEvents(): Observable<SimpleDate>
    }

    interface Presenter : AuthPresenter<EnterProfileContract.View> {
        fun onContinueClick()
        fun onAvatarClick(fragment: Fragment)
        fun onGenderSelected(clickedGender: VkGender)
    }

    /**
     * Marker type, implemented below by ServerErrorType and BirthdayErrorType.
     */
    interface ErrorType

    data class ServerErrorType(val text: String): EnterProfileContract.ErrorType

    enum class BirthdayErrorType(@StringRes val textId: Int) : EnterProfileContract.ErrorType {
        INCORRECT_DATE(R.string.vk_auth_sign_up_enter_birthday_incorrect),
        TOO_YOUNG(R.string.vk_auth_sign_up_enter_birthday_too_young),
        TOO_OLD(R.string.vk_auth_sign_up_enter_birthday_too_old)
    }
}
