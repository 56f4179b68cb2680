/*
 * Drives sign-up by walking the ordered data screens (phone, password, name) from strategyInfo and
 * opening the next one that still has missing fields, then submitting the collected data. Entry
 * points write user input or server responses into the shared SignUpDataHolder and then call
 * openNextScreen or openFirstSignUpScreen. tryOpenScreen decides for each screen whether to
 * navigate, and openScreenBySignUpField is the fallback that maps the first missing field to a
 * screen or to performSignUp. Phone confirmation branches into direct auth, an existing-profile
 * screen, a restore dialog or a PhoneConfirmedStrategy step. performSignUp needs signUpSid to be
 * stored by an earlier step, and it chains registration, auth and avatar upload into one stream
 * for the auth delegate.
 */
package com.vk.auth.main

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable

import com.vk.auth.AuthHelper
import com.vk.auth.common.R
import com.vk.auth.entername.EnterProfileData
import com.vk.auth.entername.RequiredNameType
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.SignUpRouter.DataScreen
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.getSuperappApi
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import com.vk.superapp.core.api.models.VkGender
import com.vk.superapp.ext.styledSak

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Open for subclassing: onNotMyAccountClick and onPhoneConfirmed are protected open hooks, reached
 * from the module through their internal wrappers.
 */
open class SignUpStrategy(
    protected val context: Context,
    protected val signUpDataHolder: SignUpDataHolder,
    protected val signUpRouter: SignUpRouter,
    protected val strategyInfo: VkSignUpStrategyInfo
) {

    /** Порядок экранов регистрации,
     *  см [VkSignUpStrategyInfo.getScreensOrder()]
     * */
    protected val signUpDataScreenOrder = strategyInfo.screensOrder

    /**
     * Stores forceSidSaving before routing, so a later onNeedNewNumber knows whether to pass the
     * current signUpSid back to phone entry.
     */
    fun openEnterPhone(
        sid: String? = null,
        preFillCountry: Country? = null,
        preFillPhoneWithoutCode: String? = null,
        forceSidSaving: Boolean = false
    ) {
        signUpDataHolder.forceSidSaving = forceSidSaving
        signUpRouter.openEnterPhone(
            sid = sid,
            preFillCountry = preFillCountry,
            preFillPhoneWithoutCode = preFillPhoneWithoutCode
        )
    }

    /**
     * Saves the entered profile data, then advances to whichever screen after NAME still needs
     * input.
     */
    internal fun onNameEnteredInternal(enterProfileData: EnterProfileData, authDelegate: VkAuthActionsDelegate) {
        signUpDataHolder.name = enterProfileData
        openNextScreen(from = DataScreen.NAME, authDelegate)
    }

    /**
     * Forgets the fields of PHONE and every screen after it, so they are asked again for the new
     * number. Example: order [NAME, PHONE, PASSWORD] gives indexOf(PHONE) = 1, subList(1, 3) =
     * [PHONE, PASSWORD], so NAME fields stay entered.
     */
    fun onNeedNewNumber() {
        val phoneEntrySubScreens = signUpDataScreenOrder.subList(
            fromIndex = signUpDataScreenOrder.indexOf(DataScreen.PHONE),
            toIndex = signUpDataScreenOrder.size
        )
        signUpDataHolder.enteredFields.removeAll(phoneEntrySubScreens.flatMap { it.fields })

        // A new number means a normal registration, so tryOpenScreen may open phone entry again
        // and performSignUp will send the phone.
        signUpDataHolder.isAdditionalSignUp = false
        // The sid survives only when forceSidSaving was set by openEnterPhone; otherwise phone
        // entry starts without one.
        val sid = if (signUpDataHolder.forceSidSaving) signUpDataHolder.signUpSid else null
        signUpRouter.openEnterPhone(
            sid = sid
        )
    }

    /**
     * Stores the sid so performSignUp and the restore flow use the same session that phone entry
     * is opened with.
     */
    internal fun onNeedOAuthPhoneValidation(sid: String, authMetaInfo: VkAuthMetaInfo) {
        signUpDataHolder.signUpSid = sid
        signUpRouter.openEnterPhone(
            sid = sid,
            authMetaInfo = authMetaInfo
        )
    }

    /**
     * Entered when an existing account needs more data on login. isAdditionalSignUp makes
     * tryOpenScreen skip PHONE and makes performSignUp omit the phone and allow skipping the
     * password unless isForceSignUp is set.
     */
    fun onNeedSignUpOnAuth(
        signUpFields: List<SignUpField>,
        sid: String,
        signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
        authDelegate: VkAuthActionsDelegate,
        isForceSignUp: Boolean
    ) {
        signUpDataHolder.requiredFields = signUpFields
        signUpDataHolder.signUpSid = sid
        signUpDataHolder.isAdditionalSignUp = true
        signUpDataHolder.signUpIncompleteFieldsModel = signUpIncompleteFieldsModel
        signUpDataHolder.forceSignUp = isForceSignUp

        // If no ordered screen has missing fields, falls back to the first missing field, or
        // straight to performSignUp when nothing is missing.
        if (!openFirstSignUpScreen()) {
            openScreenBySignUpField(signUpDataHolder.getMissingFields().getOrNull(0), authDelegate)
        }
    }

    /**
     * Handles the user denying ownership of the profile found for the phone. In the passwordless
     * flow no question is asked, and the result depends only on canUnbindPhone.
     */
    protected open fun onNotMyAccountClick(
        vkAuthProfileInfo: VkAuthProfileInfo,
        phone: String,
        authDelegate: VkAuthActionsDelegate
    ) {
        if (signUpDataHolder.useFlowWithoutPassword) {
            if (!vkAuthProfileInfo.canUnbindPhone) {
                // The phone cannot be detached from that profile, so the flow stops at the
                // unavailable screen; a null restricted subject is passed as an empty string.
                signUpRouter.openAccountUnavailable(vkAuthProfileInfo, phone, signUpDataHolder.signupRestrictedSubject.orEmpty())
            } else {
                openNextScreen(from = DataScreen.PHONE, authDelegate)
            }
            return
        }
        // mutate() gives this drawable its own state, so the tint does not leak to other users of
        // the same resource.
        val icon: Drawable? = context.getDrawableCompat(R.drawable.vk_icon_user_circle_outline_56)
        icon?.apply {
            mutate()
            setTint(context.resolveColor(R.attr.vk_landing_primary_button_background))
        }

        // One listener serves both buttons. Negative ("no") continues like the passwordless
        // branch, positive ("yes") sends the user to log in with a password.
        val listener = ModalDialogInterface.OnClickListener { which ->
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    if (!vkAuthProfileInfo.canUnbindPhone) {
                        signUpRouter.openAccountUnavailable(
                            vkAuthProfileInfo,
                            phone,
                            signUpDataHolder.signupRestrictedSubject.orEmpty()
                        )
                    } else {
                        openNextScreen(from = DataScreen.PHONE, authDelegate)
                    }
                }

                DialogInterface.BUTTON_POSITIVE -> {
                    signUpRouter.openEnterLoginPassword(withCloseButton = true)
                }
            }
        }

        ModalBottomSheet.Builder(context)
            .styledSak()
            .setIcon(icon)
            .setTitle(R.string.vk_connect_profile_exists_question_vkid)
            .setPositiveButton(R.string.vk_connect_profile_exists_yes, listener)
            .setNegativeButton(R.string.vk_connect_profile_exists_no, listener)
            .show("NotMyAccount")
    }

    /**
     * Internal entry point that dispatches to the overridable hook, so a subclass override is what
     * runs.
     */
    internal fun onNotMyAccountClickInternal(
        vkAuthProfileInfo: VkAuthProfileInfo,
        phone: String,
        authDelegate: VkAuthActionsDelegate
    ) {
        onNotMyAccountClick(vkAuthProfileInfo, phone, authDelegate)
    }

    /**
     * Saves the password, then advances past PASSWORD.
     */
    internal fun onPasswordEnteredInternal(password: String, authDelegate: VkAuthActionsDelegate) {
        signUpDataHolder.password = password
        openNextScreen(from = DataScreen.PASSWORD, authDelegate)
    }

    protected open fun onPhoneConfirmed(
        verificationScreenData: VerificationScreenData,
        vkAuthConfirmResponse: VkAuthConfirmResponse,
        authDelegate: VkAuthActionsDelegate
    ) {
        val sid = vkAuthConfirmResponse.sid
        val profile = vkAuthConfirmResponse.profile
        // The password is asked unless the server returned a profile and allows skipping the
        // password screen.
        val askPassword = profile == null || !vkAuthConfirmResponse.skipPasswordScreen()
        // If the router handles confirmation itself (returns true), nothing else runs here.
        if (signUpRouter.openOnPhoneConfirmation(askPassword, sid)) {
            return
        } else {
            val nextStep = vkAuthConfirmResponse.nextStep
            // In the passwordless flow a server-provided next step takes over fully through a
            // fresh PhoneConfirmedStrategy sharing this holder and router.
            if (signUpDataHolder.useFlowWithoutPassword && nextStep != null) {
                val phoneConfirmedStrategy = PhoneConfirmedStrategy(
                    context = context,
                    signUpDataHolder = signUpDataHolder,
                    signUpRouter = signUpRouter,
                    strategyInfo = strategyInfo
                )
                val info = PhoneConfirmedInfo(
                    verificationScreenData,
                    vkAuthConfirmResponse,
                    authDelegate,
                    nextStep
                )

                phoneConfirmedStrategy.performNextStep(info)
                return
            }
        }

        // No profile found for the phone: when the strategy asks for it, the user is asked whether
        // they already have an account before registration continues.
        if (profile == null &&
            strategyInfo.askForVKCOnPhoneConfirm
        ) {
            val authStatSender = AuthLibBridge.authStatSender
            ModalBottomSheet.Builder(context)
                .setTitle(context.getString(R.string.vk_auth_sign_up_profile_exists_question))
                .setPositiveButton(context.getString(R.string.vk_auth_sign_up_profile_exists_yes)) {
                    // "Yes" reports the answer and opens restore with the login and the stored
                    // sign-up sid.
                    authStatSender?.onHasAccountDialogAnswer(true, sid)
                    val restoreReason = RestoreReason.AlreadyHaveVkAccount(
                        verificationScreenData.login,
                        signUpDataHolder.signUpSid
                    )
                    signUpRouter.openRestore(restoreReason)
                }
                .setNegativeButton(context.getString(R.string.vk_auth_sign_up_profile_exists_no)) {
                    // "No" reports the answer and continues with the screen after PHONE.
                    authStatSender?.onHasAccountDialogAnswer(false, sid)
                    openNextScreen(from = DataScreen.PHONE, authDelegate)
                }
                .setOnCancelListener {
                    // Dismissing the sheet resets the holder and starts registration over.
                    startRegistration()
                }
                .show("CheckForVKCExist")
        } else if (profile != null) {
            val canSkipPassword = vkAuthConfirmResponse.canSkipPassword
            // Auto login needs both the verification screen's flag and the server's
            // canSkipPassword. Example: autoLogin = true, canSkipPassword = false gives false.
            val autoLogin = verificationScreenData.autoLogin && canSkipPassword
            // Authenticates directly with the confirmation sid; isPhoneSid is true only on the
            // auto-login path.
            if (autoLogin || vkAuthConfirmResponse.skipPasswordScreen()) {
                val vkAuthState = VkAuthState.forDirectAuth(
                    sid = vkAuthConfirmResponse.sid,
                    username = verificationScreenData.login,
                    isPhoneSid = autoLogin
                )
                authDelegate.runAuth(AuthHelper.auth(context, state = vkAuthState, authMetaInfo = signUpDataHolder.authMetaInfo))
            } else {
                // Otherwise the user sees the found profile and decides there, with password
                // asking taken from the response.
                val existingProfileScreenData = VkExistingProfileScreenData(
                    login = verificationScreenData.login,
                    authProfileInfo = profile,
                    askPassword = vkAuthConfirmResponse.askPassword(),
                    sid = vkAuthConfirmResponse.sid,
                    canSkipPassword = canSkipPassword
                )
                signUpRouter.openExistingProfile(existingProfileScreenData)
            }
        } else {
            // No profile and no question to ask: registration simply continues after PHONE.
            openNextScreen(from = DataScreen.PHONE, authDelegate)
        }
    }

    /**
     * Clears the phone and later screens like onNeedNewNumber, then copies the confirmation
     * response into the holder before calling the hook. onPhoneConfirmed and the screens it opens
     * read these values.
     */
    internal fun onPhoneConfirmedInternal(
        verificationScreenData: VerificationScreenData,
        vkAuthConfirmResponse: VkAuthConfirmResponse,
        authDelegate: VkAuthActionsDelegate
    ) {
        val phoneEntrySubScreens = signUpDataScreenOrder.subList(
            fromIndex = signUpDataScreenOrder.indexOf(DataScreen.PHONE),
            toIndex = signUpDataScreenOrder.size
        )
        signUpDataHolder.enteredFields.removeAll(phoneEntrySubScreens.flatMap { it.fields })

        signUpDataHolder.isAdditionalSignUp = false

        val isPhoneConfirm = verificationScreenData is VerificationScreenData.Phone
        // The phone is kept only for phone verification; for other types it is null, so
        // tryOpenScreen(PHONE) would open phone entry again in a non-additional flow.
        val phone = if (isPhoneConfirm) {
            verificationScreenData.login
        } else {
            null
        }

        signUpDataHolder.phone = phone
        signUpDataHolder.signUpSid = vkAuthConfirmResponse.sid
        signUpDataHolder.requiredFields = vkAuthConfirmResponse.signUpFields
        signUpDataHolder.signupRestrictedSubject = vkAuthConfirmResponse.restrictedSubject
        signUpDataHolder.useFlowWithoutPassword = verificationScreenData.useFlowWithoutPassword
        signUpDataHolder.singUpParams = vkAuthConfirmResponse.signUpParams

        // The incomplete-fields model is replaced only when the response has one; names stay
        // editable only if it is not empty.
        vkAuthConfirmResponse.signUpIncompleteFieldsModel?.let {
            signUpDataHolder.signUpIncompleteFieldsModel = it
            signUpDataHolder.areFieldsEditable = it.isSignUpIncompleteFieldsModelNotEmpty()
        }

        onPhoneConfirmed(verificationScreenData, vkAuthConfirmResponse, authDelegate)
    }

    internal fun onPhoneEnteredInternal(
        country: Country?,
        phone: String,
        vkAuthValidatePhoneResult: VkAuthValidatePhoneResult
    ) {
        signUpDataHolder.country = country
        signUpDataHolder.phone = phone
        val useFlowWithoutPassword = signUpDataHolder.useFlowWithoutPassword

        // When fromApiResponse builds Libverify data, that confirmation screen is used; null means
        // SMS confirmation.
        val branchScreenData = LibverifyScreenData.fromApiResponse(
            context,
            phone,
            vkAuthValidatePhoneResult,
            useFlowWithoutPassword = useFlowWithoutPassword
        )

        if (branchScreenData != null) {
            signUpRouter.openLibverifyConfirmNumber(branchScreenData)
            return
        }

        // The formatted phone is only for display; the raw phone is still sent as the login.
        val formattedPhone = VkPhoneFormatUtils.formatPhone(context, phone)

        val screenData = VerificationScreenData.Phone(
            phone = phone,
            maskedPhone = formattedPhone,
            sid = vkAuthValidatePhoneResult.sid,
            validationResult = vkAuthValidatePhoneResult,
            useFlowWithoutPassword = useFlowWithoutPassword
        )
        signUpRouter.openSmsConfirmNumber(screenData)
    }

    fun openEnterProfile() {
        // Screen flags come from requiredFields, not from the missing fields, so already entered
        // values are still shown as required.
        val hasFields = signUpDataHolder.requiredFields
        val isAdditionalSignUp = signUpDataHolder.isAdditionalSignUp
        val requiredNameType = RequiredNameType.getTypeByRequiredFields(hasFields)
        signUpRouter.openEnterProfile(
            EnterProfileScreenData(
                nameType = requiredNameType,
                isGenderRequired = hasFields.contains(SignUpField.GENDER),
                isBirthdayRequired = hasFields.contains(SignUpField.BIRTHDAY),
                isAdditionalSignUp = isAdditionalSignUp,
                isNamesEditable = signUpDataHolder.areFieldsEditable
            )
        )
    }

    /** Пытается открыть первый экран из сценария [DataScreen]
     *  вернёт true если смог его найти
     * */
    protected fun openFirstSignUpScreen(): Boolean = signUpDataScreenOrder.firstOrNull {
        // firstOrNull stops at the first screen that tryOpenScreen actually opened, so at most one
        // screen is opened.
        tryOpenScreen(it)
    } != null

    /** Пытается открыть экран в списке [DataScreen] после указанного
     *  если не смогло на нужном, то делаем рекурсию
     * */
    protected fun openNextScreen(
        from: DataScreen,
        authDelegate: VkAuthActionsDelegate
    ) {
        // Example: order [PHONE, PASSWORD, NAME], from PHONE with the password entered. PASSWORD
        // cannot open, so it recurses from PASSWORD to NAME. If NAME fields are missing the
        // profile screen opens. Otherwise NAME is the last screen, and the first missing field, or
        // performSignUp, decides.
        val currentScreenIndex = signUpDataScreenOrder.indexOf(from)
        val nextScreenIndex = currentScreenIndex + 1

        // A screen missing from the order (-1) and the last screen are treated alike: no further
        // ordered screen exists.
        if (currentScreenIndex == -1 || currentScreenIndex == signUpDataScreenOrder.lastIndex) {
            openScreenBySignUpField(signUpDataHolder.getMissingFields().getOrNull(0), authDelegate)
            return
        }

        val nextScreen = signUpDataScreenOrder[nextScreenIndex]

        /** Если можем открыть следующий экран - открываем, а если нет - рекурсия, если нечего
         *  больше смотреть - делаем signUP
         *  */
        if (!tryOpenScreen(nextScreen)) {
            openNextScreen(nextScreen, authDelegate)
        }
    }

    /**
     * Maps one missing field to its screen. null (nothing missing) and fields outside NAME and
     * PASSWORD both submit the sign-up.
     */
    protected fun openScreenBySignUpField(field: SignUpField?, authDelegate: VkAuthActionsDelegate) {
        when (field) {
            null -> performSignUp(signUpDataHolder, authDelegate)
            in DataScreen.NAME.fields -> openEnterProfile()

            in DataScreen.PASSWORD.fields -> signUpRouter.openEnterPassword(
                ignoreLibverifyPassword = signUpDataHolder.isAdditionalSignUp
            )
            else -> performSignUp(signUpDataHolder, authDelegate)
        }
    }

    /**
     * Clears all collected data. If no ordered screen needs opening, phone entry opens anyway.
     */
    fun startRegistration() {
        signUpDataHolder.reset()
        if (!openFirstSignUpScreen()) {
            signUpRouter.openEnterPhone()
        }
    }

    /** Пытается открыть экран, если его есть смысл открывать
     *  вернёт true если смогла и false если нет
     * */
    protected fun tryOpenScreen(screen: DataScreen): Boolean {
        // PHONE is decided by whether a phone is stored, not by missing fields: it opens only in a
        // non-additional flow with no phone yet. PASSWORD and NAME open only when one of their
        // fields is missing.
        val missingFields = signUpDataHolder.getMissingFields()
        val nextScreenHasFields = containsFieldInScreen(missingFields, screen)
        return when (screen) {
            DataScreen.PHONE -> {
                when {
                    signUpDataHolder.isAdditionalSignUp -> false
                    signUpDataHolder.phone == null -> {
                        signUpRouter.openEnterPhone()
                        true
                    }
                    else -> false
                }
            }
            DataScreen.PASSWORD -> {
                when {
                    !nextScreenHasFields -> false
                    else -> {
                        signUpRouter.openEnterPassword(
                            ignoreLibverifyPassword = signUpDataHolder.isAdditionalSignUp
                        )
                        true
                    }
                }
            }
            DataScreen.NAME -> {
                when {
                    !nextScreenHasFields -> false
                    else -> {
                        openEnterProfile()
                        true
                    }
                }
            }
        }
    }

    private fun performSignUp(signUpDataHolder: SignUpDataHolder, authDelegate: VkAuthActionsDelegate) {
        // Requires signUpSid from an earlier step; !! throws NullPointerException if it is null.
        val sid = signUpDataHolder.signUpSid!!
        val phone = signUpDataHolder.phone
        val password = signUpDataHolder.password
        val avatarUri = signUpDataHolder.avatarUri
        val birthday = signUpDataHolder.birthday?.toString()
        val isAdditionalSignUp = signUpDataHolder.isAdditionalSignUp
        val forceSignUp = signUpDataHolder.forceSignUp

        // A new registration tags later silent auth with the REGISTRATION source and writes it
        // back to the holder. Additional sign-up keeps its meta info.
        if (!isAdditionalSignUp) {
            signUpDataHolder.authMetaInfo = signUpDataHolder.authMetaInfo.copy(silentAuthSource = SilentAuthSource.REGISTRATION)
        }
        val authMetaInfo = signUpDataHolder.authMetaInfo
        val useFlowWithoutPassword = signUpDataHolder.useFlowWithoutPassword

        val superappApi = getSuperappApi()
        val signUpModel = AuthLibBridge.signUpModel
        val authStatSender = AuthLibBridge.authStatSender

        val signUp = superappApi.auth.signUp(
            firstName = signUpDataHolder.firstName,
            lastName = signUpDataHolder.lastName,
            fullName = signUpDataHolder.fullName,
            gender = signUpDataHolder.gender ?: VkGender.UNDEFINED,
            birthday = birthday,
            phone = phone.takeIf { !isAdditionalSignUp },
            sid = sid,
            password = password,
            canSkipPassword = isAdditionalSignUp && !forceSignUp,
            profileType = signUpModel.getSignUpProfileType(),
            email = signUpDataHolder.email,
            extendedAuth = useFlowWithoutPassword
        )
            .doOnNext {
                // Sign-up statistics are reported from the raw registration result, before auth
                // runs.
                authStatSender?.onSignUpSuccess()
            }
            .doOnError {
                authStatSender?.onSignUpError(it)
            }
            .flatMap {
                val csrf = it.csrfHash
                // The phone is the login; if it is null the stored login is used instead.
                val login = phone ?: signUpDataHolder.login
                // Additional sign-up with a csrf hash extends the existing sid. Passwordless with
                // no password authenticates directly by phone sid. Otherwise it logs in by
                // username and password, with an empty password if none was entered.
                val vkAuthState = when {
                    isAdditionalSignUp && csrf != null -> VkAuthState.forExtendSid(sid, csrf)
                    useFlowWithoutPassword && password == null -> VkAuthState.forDirectAuth(sid, login!!, true)
                    else -> VkAuthState.byUsernamePassword(login!!, password ?: "", sid)
                }
                AuthHelper.auth(context, vkAuthState, authMetaInfo)
            }
            .observeOn(Schedulers.io())
            .doOnNext { vkAuth ->
                avatarUri?.let {
                    // The avatar is uploaded on the IO scheduler after auth succeeds, and only
                    // when one was chosen.
                    signUpModel.uploadAvatar(vkAuth, it)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())

        // Passes the assembled stream with the sid and the collected sign-up data to the delegate;
        // nothing in this method subscribes to it.
        authDelegate.runSignUp(sid, signUpDataHolder.createSignUpData(), signUp)
    }

    companion object {
        /**
         * True when any of the fields belongs to the screen; an empty list gives false.
         */
        private fun containsFieldInScreen(fields: List<SignUpField>, screen: DataScreen): Boolean =
            fields.any { screen.fields.contains(it) }
    }
}
