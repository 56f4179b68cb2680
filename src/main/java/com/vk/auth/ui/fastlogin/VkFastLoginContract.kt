/*
 * Declares the view, presenter and router contract for the fast login screen. The View renders
 * users, phone or login input, progress, external services and errors, and exposes phone, login
 * and country changes as observables. The Presenter takes configuration through setters and screen
 * events through on* methods, and has attach, detach, resume and pause hooks. The Router extends
 * AuthAfterPhoneConfirmation and opens the password, alternative-auth and email-confirmation
 * screens. API errors go through CommonApiErrorView and CommonApiErrorHandler, which the View and
 * Presenter extend.
 */
package com.vk.auth.ui.fastlogin

import androidx.annotation.StringRes
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.CommonApiErrorView
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.ui.password.askpassword.VkAskPasswordEmailLoginData
import com.vk.auth.ui.tertiarybutton.TertiaryButtonConfig
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.auth.validation.AuthAfterPhoneConfirmation
import com.vk.rx.TextViewTextChangeEvent
import com.vk.stat.sak.scheme.SchemeStatSak
import io.reactivex.rxjava3.core.Observable

internal interface VkFastLoginContract {

    /**
     * Display side of the screen. Every member is abstract except showError, so an implementation
     * supplies all the rendering and the three input streams.
     */
    interface View : CommonApiErrorView {

        fun showLoginKeyboard()
        fun showPhoneKeyboard()
        fun hideKeyboard()
        fun selectCountry(country: Country)
        fun selectUser(index: Int)
        fun scrollToPosition(position: Int)
        fun setChooseCountryEnable(isEnabled: Boolean)
        fun setContinueButtonEnabled(enabled: Boolean)
        fun showContinueButtonProgress(loading: Boolean)
        fun showIncorrectPhoneError()
        fun hideIncorrectPhoneError()
        fun showIncorrectLoginError()
        fun hideIncorrectLoginError()
        fun setPhoneWithoutCode(phoneWithoutCode: String)
        fun setLogin(login: String)
        fun showCountryChooser(countries: List<Country>)
        /**
         * Text and country edits reach the subscriber only through these Observables. No input
         * callbacks take their place.
         */
        fun phoneChangeEvents(): Observable<TextViewTextChangeEvent>
        fun loginChangeEvents(): Observable<TextViewTextChangeEvent>
        fun countryChangeEvents(): Observable<Country>

        /**
         * Both flags come with the user list, so the view can apply them in the same call that
         * renders the users.
         */
        fun showUsers(users: List<VkSilentAuthUiInfo>, removePhotos: Boolean, hideAlternativeAuth: Boolean)
        /**
         * The two progress variants get the same LoadingUiInfo. Its secondaryAuthIsEnabled flag
         * comes with the toolbar mode.
         */
        fun showUsersExistProgress(loadingUiInfo: LoadingUiInfo)
        fun showNoUsersExistProgress(loadingUiInfo: LoadingUiInfo)
        fun showEnterPhone(uiInfo: InputUiInfo)
        fun showEnterLogin(uiInfo: InputUiInfo)
        fun showProvidedUser(phone: String, name: String, phoneMask: String)
        fun showConsentScreen(avatarUrl: String)
        fun showOnlyContinueButton(userInfo: VkFastLoginNoNeedDataUserInfo)
        fun setAlternativeAuthButtonText(text: String)
        fun showExternalServices(services: List<VkOAuthService>)
        fun hideExternalServices()
        fun showSecondaryAuth(secondaryAuth: VkOAuthService)
        fun hideSecondaryAuth()

        fun onResume()
        fun onPause()

        fun applyTertiaryButtonState(config: TertiaryButtonConfig)

        /**
         * Errors flagged shouldSkip are dropped silently; the rest go to a toast when isToast
         * holds, otherwise to a dialog with no title.
         */
        fun showError(error: VkAuthErrorsUtils.VkError) {
            if (!error.shouldSkip) {
                if (error.isToast) {
                    showErrorToast(error.text)
                } else {
                    showErrorDialog(error.text)
                }
            }
        }

        /**
         * Takes the error text only. showError sends non-skipped toast errors here.
         */
        fun showErrorToast(error: String)

        /**
         * The title resource is optional and defaults to null. showError passes no title, so its
         * dialogs are untitled.
         */
        fun showErrorDialog(
            error: String,
            @StringRes errorTitleResId: Int? = null
        )

        /**
         * View and Presenter each declare a trackedScreen of the same type.
         */
        val trackedScreen: SchemeStatSak.EventScreen
        fun hideProgress()
    }

    /**
     * Setters take configuration and on* methods take UI events. Because it extends
     * CommonApiErrorHandler, API failures can be handled here too.
     */
    interface Presenter : CommonApiErrorHandler {

        fun setAuthMetaInfo(authMetaInfo: VkAuthMetaInfo)
        fun provideUsers(users: List<VkSilentAuthUiInfo>)
        fun providePreFillNumber(country: Country?, phoneWithoutCode: String?)
        fun setEmailAvailable(loginSource: String?)
        fun setEnterPhoneOnly()
        /**
         * phoneMask is nullable and defaults to null, but View.showProvidedUser needs a non-null
         * mask.
         */
        fun provideUser(phone: String, name: String, phoneMask: String? = null)

        fun setSecondaryAuth(secondaryAuth: VkOAuthService?)
        fun setHideHeader(hideHeader: Boolean)
        fun setNoNeedData(userInfo: VkFastLoginNoNeedDataUserInfo?)
        fun removeSingleEmptyPhoto(remove: Boolean)
        fun setDisableAutoLoad(disableAutoLoad: Boolean)
        fun setValidatePhoneSid(validatePhoneSid: String)
        fun hideAlternativeAuth(hide: Boolean)
        fun removeVkcLogo(remove: Boolean)
        fun reloadWithCacheClear(forceLoadUsers: Boolean, showLoader: Boolean = true)
        /**
         * showLoader defaults to true in both reload variants, so a caller passes false only to
         * hide the loader.
         */
        fun reload(forceLoadUsers: Boolean, showLoader: Boolean = true)

        val trackedScreen: SchemeStatSak.EventScreen
        fun onAttach()
        fun onDetach()

        fun onResume()
        fun onPause()

        fun onCountrySelected(country: Country)
        fun onPhoneFocusChange(hasFocus: Boolean)
        fun onUserClicked(index: Int)
        fun onUserChanged(index: Int)
        /**
         * This is the only Presenter member with a body, which is empty. An implementation that
         * doesn't override it ignores the click.
         */
        fun onAnotherWayAuthClick() {}
        fun onAlternativeAuthClick()
        fun onSecondaryAuthClick()
        fun onCancelAuth()
        fun onSelectCountryClick()
        fun onTermsMoreClick()
        fun onLegalInfoLinkClick(link: String)
        fun onOAuthServiceClick(service: VkOAuthService)
        fun onContinueClick()
        fun restoreUserState()

        fun setCallback(callback: VkFastLoginView.FastLoginViewCallback?)
        fun setStateChangeListener(listener: VkFastLoginStateChangeListener?)
    }

    /**
     * The enter-phone and enter-login screens get only the toolbar mode.
     */
    data class InputUiInfo(
        val toolbarMode: ToolbarMode
    )

    data class LoadingUiInfo(
        val toolbarMode: ToolbarMode,
        val secondaryAuthIsEnabled: Boolean
    )

    /**
     * Two toolbar styles, shared by InputUiInfo and LoadingUiInfo.
     */
    enum class ToolbarMode {
        VKC_LOGO,
        PHONE_TEXT
    }

    interface Router : AuthAfterPhoneConfirmation {

        /**
         * Every property has a default, so AlternativeAuthData() with no arguments is valid. Its
         * fields match the values the Presenter setters accept, such as the secondary auth,
         * prefilled phone, validatePhoneSid and authMetaInfo.
         */
        data class AlternativeAuthData(
            val secondaryAuth: VkOAuthService? = null,
            val externalServices: List<VkOAuthService> = emptyList(),
            val preFillCountry: Country? = null,
            val preFillPhoneWithoutCode: String? = null,
            val validatePhoneSid: String? = null,
            val authMetaInfo: VkAuthMetaInfo? = null,
            val isEmailAvailable: Boolean = false,
            val loginSource: String? = null,
            val removeVkcLogo: Boolean = false,
            val isHeaderHide: Boolean = false
        )

        fun openEnterPassword(data: VkAskPasswordEmailLoginData)

        fun openAlternativeSecondaryAuth(data: AlternativeAuthData)

        /**
         * Takes the email variant of VerificationScreenData, while the phone follow-up comes from
         * AuthAfterPhoneConfirmation.
         */
        fun openAuthAfterEmailConfirmation(validationData: VerificationScreenData.Email)
    }
}
