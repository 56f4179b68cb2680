package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.core.utils.ThreadUtils

/**
 * Registration funnels entrypoint
 */
@Suppress("TooManyFunctions", "LargeClass")
object RegistrationFunnel {

    /**
     * Start reg/auth flow
     */
    fun onAuthStart() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.AUTH_START)
    }

    /**
     * Proceed to LK phone number screen
     */
    fun onProceedToPhoneNumber() {
        openScreen(EventScreen.REGISTRATION_PHONE)
    }

    /**
     * Set country for entered phone number in phone input
     *
     * @param countryId id of selected country
     */
    fun onSelectCountryDone(countryId: String) {
        // Builds a single-element list carrying the selected country id.
        val field = createFieldItem(RegistrationFieldItem.Name.SELECT_COUNTRY_NAME, countryId)
        val fields = arrayListOf<RegistrationFieldItem>()
        fields.add(field)
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SELECT_COUNTRY_DONE, fields)
    }

    /**
     * Trigger on entered invalid phone number
     */
    fun onIncorrectPhone(fields: ArrayList<RegistrationFieldItem>?) {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INCORRECT_PHONE_NUMBER, fields)
    }

    /**
     * Trigger on entered invalid phone number
     *
     * @param countryId id of selected country
     * @param phone entered phone number
     */
    fun onIncorrectPhone(countryId: String, phone: String) {
        // The country field is added before the phone field.
        val fields = arrayListOf<RegistrationFieldItem>()
        fields.add(createFieldItem(RegistrationFieldItem.Name.SELECT_COUNTRY_NAME, countryId))
        fields.add(createFieldItem(RegistrationFieldItem.Name.PHONE_NUMBER, phone))
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INCORRECT_PHONE_NUMBER, fields)
    }

    /**
     * Proceed to LK phone number screen as change
     */
    fun onProceedToPhoneChangeOpened() {
        openScreen(EventScreen.PHONE_CHANGE_ACCOUNT)
    }

    /**
     * Event if entered phone number already in use
     */
    fun onExistingPhoneNumber() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.EXISTING_PHONE_NUMBER)
    }

    /**
     * User select email as entry
     */
    fun onProceedToEnterEmail() {
        openScreen(EventScreen.VK_MAIL_CREATE)
    }

    /**
     * Proceed to registration with email screen
     */
    fun onProceedToRegistrationEmailPassword(fields: ArrayList<RegistrationFieldItem>? = null) {
        // The substitute is built only if the current screen is still valid when the UI thread
        // runs it.
        runIfScreenValid(RegistrationEmailPasswordScreen(fields))
    }

    /**
     * Proceed to registration with email screen back action (return to prev screen)
     */
    fun onReturnFromRegistrationEmailPassword() {
        runIfScreenValid(ReturnFromRegistrationEmailPassword)
    }

    /**
     * Proceed to registration with email screen if proceed action pressed
     */
    fun onProceedFromRegistrationEmailPassword() {
        // This is the same substitute as the proceed-to call, but passed as an object reference
        // without fields.
        runIfScreenValid(ReturnRegistrationEmailPassword)
    }

    /**
     * Proceed to enter lk password screen
     */
    fun onProceedToRegistrationSatPassword(fields: ArrayList<RegistrationFieldItem>? = null) {
        openScreen(EventScreen.LK_PASSWORD, fields)
    }

    /**
     * Proceed to enter lk password screen back action (return to prev screen)
     */
    fun onReturnFromRegistrationSatPassword() {
        runIfScreenValid(ReturnFromRegistrationSatPasswordAction)
    }

    /**
     * Proceed to enter lk password screen if proceed action pressed
     */
    fun onProceedFromRegistrationSatPassword() {
        runIfScreenValid(ReturnLkPassword)
    }

    /**
     * Emit if auth code in modal alert auth outdated
     *
     * @param authId modal auth code id
     * @param appId service app id
     */
    fun onAuthCodeIrrelevant(authId: String, appId: String? = null) {
        // There is no screen here, so authId is always sent as AUTH_CODE_ID.
        RegistrationFunnelsTracker.event(
            TypeRegistrationItem.EventType.ALERT_REFRESH_ERROR,
            buildFieldList(authId, null, appId)
        )
    }

    /**
     * Emit if unsafe auth error
     *
     * @param authId modal auth code id
     * @param appId service app id
     */
    fun onUnsafeAuthError(authId: String, appId: String? = null) {
        RegistrationFunnelsTracker.event(
            TypeRegistrationItem.EventType.ALERT_UNSAFE_AUTH_ERROR,
            buildFieldList(authId, null, appId)
        )
    }

    /**
     * Event in case auth without password is available
     */
    fun onAvailableAuthWithoutPassword() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.AVAILABLE_AUTH_WITHOUT_PASSWORD)
    }

    /**
     * Event on alert about no available auth factors
     */
    fun onNoAvailableFactors() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ALERT_NO_AVAILABLE_FACTORS)
    }

    /**
     * Logs a tap on the no user account option.
     */
    fun onNoUserAccountTap() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.NO_USER_ACCOUNT_TAP)
    }

    /**
     * Event on successful auth for subapp
     */
    fun onAuthSubAppSuccess() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.AUTH_SUBAPP_SUCCESS)
    }

    /**
     * Event on auth for subapp
     */
    fun onAuthSubApp() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.AUTH_SUBAPP)
    }

    /**
     * Event for auth by modal auth code (ok)
     *
     * @param authId modal auth code id
     * @param appId service app id
     */
    fun onMvkAuthOpened(authId: String, appId: Int?) {
        // appId is Int?, and a null appId becomes the string "null" rather than the field being
        // dropped.
        val fields = arrayListOf<RegistrationFieldItem>()
        fields.add(createFieldItem(RegistrationFieldItem.Name.AUTH_CODE_ID, authId))
        fields.add(createFieldItem(RegistrationFieldItem.Name.APP_ID, appId.toString()))
        openScreen(EventScreen.ENTRY_ASK_CONFIRM, fields)
    }

    /**
     * Event for auth by qr code (ok)
     *
     * @param authId qr code id
     * @param appId service app id
     * @param isExternal qr code was scanned by external camera
     */
    fun onQrScreenOpened(authId: String, appId: Int?, isExternal: Boolean) {
        // The QR source is sent as one of two fixed strings: "external_camera" when isExternal is
        // true, and "internal_camera" otherwise.
        val source = if (isExternal) "external_camera" else "internal_camera"
        val fields = arrayListOf<RegistrationFieldItem>()
        fields.add(createFieldItem(RegistrationFieldItem.Name.QR_CODE_SOURCE, source))
        fields.add(createFieldItem(RegistrationFieldItem.Name.QR_CODE_ID, authId))
        fields.add(createFieldItem(RegistrationFieldItem.Name.APP_ID, appId.toString()))
        openScreen(EventScreen.QR_CODE_ASK_CONFIRM, fields)
    }

    /**
     * Event for auth confirm
     *
     * @param authId modal auth/qr code id
     * @param eventScreen modal auth/qr code screen
     * @param appId service app id
     */
    fun onAllowModalAuth(authId: String, eventScreen: EventScreen, appId: Int?) {
        // Only the two confirm screens produce an event. Any other screen is ignored without
        // logging anything.
        when (eventScreen) {
            EventScreen.QR_CODE_ASK_CONFIRM -> {
                // appId.toString() turns a null appId into "null", so buildFieldList still adds an
                // APP_ID field in that case.
                RegistrationFunnelsTracker.event(
                    TypeRegistrationItem.EventType.ENTRY_BY_QR_CODE_CONFIRM_TAP,
                    buildFieldList(authId, eventScreen, appId.toString())
                )
            }
            EventScreen.ENTRY_ASK_CONFIRM -> {
                RegistrationFunnelsTracker.event(
                    TypeRegistrationItem.EventType.ENTRY_CONFIRM_TAP,
                    buildFieldList(authId, eventScreen, appId.toString())
                )
            }
            else -> {}
        }
    }

    /**
     * Event on click on button to select auth factors by phone
     */
    fun onSelectAuthByPhone() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SELECT_AUTH_BY_PHONE)
    }

    /**
     * Event on click on button to select auth factors by password
     */
    fun onSelectAuthByPassword() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SELECT_AUTH_BY_PASSWORD)
    }

    /**
     * Event on click on button to select country code
     */
    fun onSelectCountry() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SELECT_COUNTRY)
    }

    /**
     * Proceed from partial expand screen with password
     */
    fun onProceedFromPartialExpandEnterPassword() {
        runIfScreenValid(ReturnPartialExpandEnterPassword)
    }

    /**
     * Event on return from partial expand screen with password
     */
    fun onReturnFromPartialExpandEnterPassword() {
        runIfScreenValid(ReturnFromPartialExpandEnterPasswordAction)
    }

    /**
     * Proceed to entering password screen
     */
    fun onProceedToPartialExpandEnterPassword() {
        openScreen(EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD)
    }

    /**
     * Proceed from partial(silent mail) expand screen with password
     */
    fun onProceedFromPartialSilentExpandPassword() {
        runIfScreenValid(ReturnPartialSilentExpandPassword)
    }

    /**
     * Event on return from partial(silent mail) expand screen with password
     */
    fun onReturnFromPartialSilentExpandPassword() {
        runIfScreenValid(ReturnFromPartialSilentExpandPasswordAction)
    }

    /**
     * Proceed to entering password screen
     */
    fun onProceedToPartialSilentExpandPassword() {
        // This repeats the runIfScreenValid pattern inline.
        ThreadUtils.runUiThread {
            if (RegistrationFunnelsTracker.isCurrentScreenValid) {
                PartialSilentExpandPasswordScreen()
            }
        }
    }

    /**
     * Proceed to restore account registration flow funnel screen
     */
    fun onProceedToRestoreAccount(fields: ArrayList<RegistrationFieldItem>?) {
        runIfScreenValid(RestoreAccountScreen(fields))
    }

    /**
     * Proceed to nowhere substitute screen
     */
    fun onProceedToNowhere(fields: ArrayList<RegistrationFieldItem>? = null) {
        runIfScreenValid(NowhereScreen(fields))
    }

    /**
     * Proceed to proceed as screen with subprofile
     */
    fun onProceedToSubProfile() {
        openScreen(EventScreen.PROCEED_AS_WITH_SUBPROFILE)
    }

    /**
     * Start registration for edu account
     */
    fun onCreateEduAccountClick() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.CREATE_SUBPROFILE_CLICK)
    }

    /**
     * Auth with edu account completed
     */
    fun onEduAuthCompleted() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.AUTH_SUBPROFILE)
    }

    /**
     * Event when email for registration is not found
     */
    fun onRegistrationEmailNotFound() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.REGISTRATION_EMAIL_NOT_FOUND)
    }

    /**
     * Event when registration by email is denied
     */
    fun onEmailRegistrationDenied() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.EMAIL_REG_DENIED)
    }

    /**
     * Event when registration by email is allowed
     */
    fun onEmailRegistrationAllowed() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.EMAIL_REG_ALLOWED)
    }

    /**
     * Event on general error for vk mail auth
     */
    fun onMailAuthError() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ERROR_VK_MAIL_LOGIN)
    }

    /**
     * Event when vk mail suggestion is selected
     */
    fun onMailSuggestSelected() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.VK_MAIL_SELECTED)
    }

    /**
     * Event on vk mail creation screen without error
     */
    fun onMailCreated() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.VK_MAIL_CREATED)
    }

    /**
     * Event on general error for vk mail creation
     */
    fun onMailCreateError() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ERROR_VK_MAIL_CREATED)
    }

    /**
     * Event on fast auth funnel start (way from main screen)
     */
    fun onFastLoginButtonShow() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_START_BUTTON_SHOW)
    }

    /**
     * Event on fast auth funnel click start (way from main screen)
     */
    fun onFastLoginButtonClicked() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_START_BUTTON_CLICK)
    }

    /**
     * Event on fast auth funnel start (way from user screen - with saved phone)
     */
    fun onFastLoginButtonUserFound() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_USER_BUTTON_SHOW)
    }

    /**
     * Event on fast auth funnel click (way from user screen - with saved phone)
     */
    fun onFastLoginButtonUserFoundClicked() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_USER_BUTTON_CLICK)
    }

    /**
     * Event on fast auth funnel start (way from empty user screen - without saved phone)
     */
    fun onFastLoginButtonUserNotFound() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_EMPTY_BUTTON_SHOW)
    }

    /**
     * Event on fast auth funnel click (way from empty user screen - without saved phone)
     */
    fun onFastLoginButtonUserNotFoundClicked() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_EMPTY_BUTTON_CLICK)
    }

    /**
     * Event on click by other reg/auth option button from main screen
     */
    fun onAnotherWayAuthClicked() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.CHOOSE_ANOTHER_WAY)
    }

    /**
     * Open banned account screen
     */
    fun onProceedToBannedAccount(fields: ArrayList<RegistrationFieldItem>?) {
        runIfScreenValid(BannedAccountScreen(fields))
    }

    /**
     * Open contacting support screen
     */
    fun onProceedToContactingSupport() {
        runIfScreenValid(ContactingSupportScreen)
    }

    /**
     * Open assist screen, if couldn't recover existing account
     */
    fun onProceedToHaveAccountSupport() {
        runIfScreenValid(HaveAccountSupportScreen)
    }

    /**
     * Open assist screen, before input credentials for recover account
     */
    fun onProceedToHaveAccountCredentials() {
        runIfScreenValid(HaveAccountCredentialsScreen)
    }

    /**
     * Open screen , if account exists
     */
    fun onProceedToExistingAccount(fields: ArrayList<RegistrationFieldItem>?) {
        runIfScreenValid(ExistentAccountScreen(fields))
    }

    /**
     * Open screen , if no available auth factors for login existing account
     */
    fun onProceedToExistingAccountNoPassword(fields: ArrayList<RegistrationFieldItem>?) {
        runIfScreenValid(ExistentAccountNoPasswordScreen(fields))
    }

    /**
     * Event on return from verification vkPhone screen about existing vkPhone error
     */
    fun onReturnFromVerificationBusyNumber() {
        runIfScreenValid(ReturnFromVerificationBusyNumberAction)
    }

    /**
     * Opened after click on proceed on screen about existing vkPhone(with email) error
     */
    fun onProceedToVerificationBusyNumber() {
        runIfScreenValid(VerificationBusyNumberScreen)
    }

    /**
     * Opened after click on enter new number button on screen about existing vkPhone error
     */
    fun onProceedToVerificationEnterNumber() {
        runIfScreenValid(VerificationEnterNumberScreen)
    }

    /**
     * Runs block on UI thread if current screen is valid
     */
    private fun runIfScreenValid(block: () -> Unit) {
        // The screen check runs on the UI thread, at the moment the block executes rather than
        // when it was posted. If the current screen is not valid by then, the block is dropped.
        ThreadUtils.runUiThread {
            if (RegistrationFunnelsTracker.isCurrentScreenValid) {
                block()
            }
        }
    }

    /**
     * Open screen, to login into existing (once) account with email login or mobile phone
     */
    fun onProceedToAuthPassword() {
        openScreen(EventScreen.AUTH_PASSWORD)
    }

    /**
     * This is the only openScreen call that marks its screen as final.
     */
    fun onProceedToAuthStartLoading() {
        openScreen(EventScreen.AUTH_START_LOADING, final = true)
    }

    /**
     * Open start with phone screen
     */
    fun onProceedToStartWithPhone() {
        openScreen(EventScreen.START_WITH_PHONE)
    }

    fun onReturnFromConsentScreen() {
        runIfScreenValid(ReturnFromConsentScreenAction)
    }

    fun onProceedToConsentScreen() {
        runIfScreenValid(ConsentScreen)
    }

    fun onAccessTokenProvided() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ACCESS_TOKEN_PROVIDED)
    }

    fun onTinkoffIdNewNumberClick() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.TINKOFF_NEW_NUMBER)
    }

    fun onSberIdNewNumberClick() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SBER_NEW_NUMBER)
    }

    fun onYandexIdNewNumberClick() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.YANDEX_NEW_NUMBER)
    }

    // VKC migration

    fun onVkcMigrationLoading() {
        openScreen(EventScreen.VKC_ACCOUNT_LINK_LOADING)
    }

    /**
     * A count of zero adds no field. When both counts are zero, the screen proceeds with an empty
     * list rather than null. The OK count is always added before the silent count. For example,
     * (2, 0) produces only ACCOUNT_FOUND_BY_NUMBER with "2".
     */
    fun vkcMigrationAccountsFound(silentAccountsCount: Int, okAccountsCount: Int) {
        val fields = arrayListOf<RegistrationFieldItem>()
        if (okAccountsCount != 0) {
            fields.add(
                createFieldItem(
                    RegistrationFieldItem.Name.ACCOUNT_FOUND_BY_NUMBER,
                    okAccountsCount.toString()
                )
            )
        }
        if (silentAccountsCount != 0) {
            fields.add(
                createFieldItem(
                    RegistrationFieldItem.Name.ACCOUNT_FOUND_SEAMLESSLY,
                    silentAccountsCount.toString()
                )
            )
        }
        // Unlike openScreen, this call is not posted to the UI thread and does not check whether
        // the screen is valid; it runs on the caller's thread.
        RegistrationFunnelsTracker.onScreenProceedWithSubstitute(
            null,
            to = EventScreen.VKC_ACCOUNT_FOUND,
            fields = fields
        )
    }

    /**
     * This proceeds to the same found screen as vkcMigrationAccountsFound, but with null fields
     * instead of a list.
     */
    fun vkcMigrationScreenWithContent() {
        RegistrationFunnelsTracker.onScreenProceedWithSubstitute(
            null,
            to = EventScreen.VKC_ACCOUNT_FOUND,
            fields = null
        )
    }

    fun vkcMigrationPasswordScreen() {
        openScreen(EventScreen.VKC_ACCOUNT_LINK_PASSWORD)
    }

    fun vkcMigrationNewUserScreen() {
        openScreen(EventScreen.VKC_ACCOINT_MANY_CHOICES)
    }

    fun vkcMigrationTokenError() {
        openScreen(EventScreen.VKC_ACCOUNT_LINK_TOKEN_ERROR)
    }

    fun vkcMigrationAlreadyLinked() {
        openScreen(EventScreen.VKC_ACCOUNT_ALREADY_LINKED)
    }

    fun vkcMigrationPhoneLinkedError() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ERROR_NUMBER_LINKED)
    }

    /**
     * Fields stay null unless isOldPhone is true, so a false value sends no flag at all rather
     * than a false one.
     */
    fun vkcMigrationNoAccounts(isOldPhone: Boolean) {
        var fields: ArrayList<RegistrationFieldItem>? = null
        if (isOldPhone) {
            fields = arrayListOf()
            fields.add(
                createFieldItem(
                    RegistrationFieldItem.Name.IS_OLD_SERVICE_NUMBER,
                    isOldPhone.toAnalyticsBoolean()
                )
            )
        }
        RegistrationFunnelsTracker.onScreenProceedWithSubstitute(
            null,
            to = EventScreen.VKC_ACCOUNT_NOT_FOUND,
            fields = fields
        )
    }

    /**
     * The network error flag is always sent as "1", on the same not-found screen used by
     * vkcMigrationNoAccounts.
     */
    fun vkcMigrationNetworkError() {
        val fields = arrayListOf<RegistrationFieldItem>()
        fields.add(createFieldItem(RegistrationFieldItem.Name.IS_NET_ERROR, "1"))
        RegistrationFunnelsTracker.onScreenProceedWithSubstitute(
            null,
            to = EventScreen.VKC_ACCOUNT_NOT_FOUND,
            fields = fields
        )
    }

    fun onOpenAccount() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.OPEN_ACCOUNT)
    }

    fun onPhoneValidationErrorOpened() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ALERT_SOMETHING_WENT_WRONG)
    }

    fun onProceedToSuccessUnlinkPhoneOpened() {
        openScreen(EventScreen.ALERT_SUCCESS_UNLINK_PHONE_NUMBER)
    }

    fun onProceedToSuccessConfirmPhoneOpened() {
        openScreen(EventScreen.ALERT_PHONE_SUCCESS_VERIFICATION)
    }

    /**
     * Returns from the alert directly on the caller's thread, without the UI thread posting that
     * onProceedToAlertUnlinkPhoneOpened uses.
     */
    fun onProceedToAlertUnlinkPhoneClosed() {
        RegistrationFunnelsTracker.onScreenReturn(EventScreen.ALERT_UNLINK_PHONE_NUMBER, null)
    }

    fun onProceedToAlertUnlinkPhoneOpened() {
        openScreen(EventScreen.ALERT_UNLINK_PHONE_NUMBER)
    }

    fun onOAuthConfirmed() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.OAUTH_ASK_CONFIRMED)
    }

    fun onProceedToOAuthPhoneNumber() {
        openScreen(EventScreen.OAUTH_REGISTRATION_PHONE)
    }

    fun onVerificationSuccess() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.PHONE_SUCCESS_VERIFICATION)
    }

    fun onProceedToVerificationPhoneVerify() {
        openScreen(EventScreen.VERIFICATION_PHONE_VERIFY)
    }

    fun onVerificationSendAnotherWayTap() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.VERIFY_BY_ANOTHER_WAY_TAP)
    }

    fun onVerificationContinueTap() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.CONTINUE_VERIFICATION_TAP)
    }

    fun onVerificationSendAgainTap() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.VERIFY_AGAIN_TAP)
    }

    fun onVerificationSmsAlreadySent() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ALERT_SMS_ALREADY_SEND)
    }

    fun onVerificationIncorrectCode() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ALERT_VERIFICATION_CODE_ERROR)
    }

    fun onSendSmsFailed() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SEND_SMS_CODE_FAILED)
    }

    fun onResendSmsFailed() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.RESEND_SMS_CODE_FAILED)
    }

    fun onUnifiedAccountAllServices() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.UNIFIED_ACCOUNT_ALL_SERVICES)
    }

    /**
     * Opens the screen with NOWHERE as its substitute.
     */
    fun onProceedToPhoneRevalidationOpened() {
        openScreen(
            screen = EventScreen.VERIFICATION_ASK_NUMBER,
            substituteScreen = EventScreen.NOWHERE
        )
    }

    /**
     * The return is posted to the UI thread without any screen validity check.
     */
    fun onProceedToPhoneRevalidationClosed() {
        ThreadUtils.runUiThread {
            RegistrationFunnelsTracker.onScreenReturn(
                current = EventScreen.VERIFICATION_ASK_NUMBER,
                to = null
            )
        }
    }

    fun onProceedToMigration() {
        openScreen(EventScreen.SILENT_AUTH_MIGRATION)
    }

    /**
     * This sends the same single country field as onSelectCountryDone, but under a different event
     * type.
     */
    fun onProceedOtherCountryCode(countryId: String) {
        val field = createFieldItem(RegistrationFieldItem.Name.SELECT_COUNTRY_NAME, countryId)
        val fields = arrayListOf<RegistrationFieldItem>()
        fields.add(field)
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.PROCEED_OTHER_COUNTRY_CODE, fields)
    }

    fun onIncorrectCaptcha() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INCORRECT_CAPTCHA)
    }

    fun onIncorrectName() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INCORRECT_NAME)
    }

    fun onCaptchaSolved() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.CAPTCHA_SUCCESS)
    }

    fun onProceedToCaptcha() {
        runIfScreenValid(CaptchaScreen)
    }

    /**
     * The return carries whether the captcha was filled as a substitute flag.
     */
    fun onReturnFromCaptcha(isFilled: Boolean) {
        runIfScreenValid(CaptchaFilledFlag(isFilled))
    }

    fun onCommonServerError() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.COMMON_SERVER_ERROR)
    }

    fun onInvalidPassword() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INCORRECT_PASSWORD)
    }

    fun onProceedToPassport(fields: ArrayList<RegistrationFieldItem>?) {
        runIfScreenValid(PassportRestoreScreen(fields))
    }

    fun onProceedToPassword(fields: ArrayList<RegistrationFieldItem>?) {
        runIfScreenValid(RegistrationPasswordScreen(fields))
    }

    fun onProceedToProfile(fields: ArrayList<RegistrationFieldItem>?) {
        runIfScreenValid(RegistrationInfoAboutYourselfScreen(fields))
    }

    fun onProceedToPasswordAdditional(fields: ArrayList<RegistrationFieldItem>?) {
        runIfScreenValid(RegistrationPasswordAddScreen(fields))
    }

    fun onProceedToProfileAdditional(fields: ArrayList<RegistrationFieldItem>?) {
        runIfScreenValid(RegistrationInfoAboutYourselfAddScreen(fields))
    }

    fun onProceedToLoginConfirmation() {
        openScreen(EventScreen.VKID_USER_CONFIRMATION)
    }

    fun onSmartLockSaveSuggest() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SMART_LOCK_SAVE_SUGGEST)
    }

    fun onSmartLockSavingConfirmed() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SMART_LOCK_SAVING_CONFIRMED)
    }

    fun onSmartLockSavingDeclined() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SMART_LOCK_SAVING_DECLINED)
    }

    fun onSmartLockUseAgreed() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SMART_LOCK_USE_AGREED)
    }

    fun onSmartLockUseCanceled() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SMART_LOCK_USE_CANCELED)
    }

    fun onSmartLockUseSuggest() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SMART_LOCK_USE_SUGGEST)
    }

    fun onSocialGraphLoginImportConfirmation() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SHOW_IMPORT_CONTACTS_CONFIRMATION_MODAL)
    }

    fun onSocialGraphLoginProceed() {
        openScreen(EventScreen.REGISTRATION_IMPORT_CONTACTS)
    }

    fun onSocialGraphLoginSkip() {
        // Records the import contacts screen as skipped instead of opened.
        RegistrationFunnelsTracker.onScreenSkip(null, to = EventScreen.REGISTRATION_IMPORT_CONTACTS)
    }

    fun onSilentAuthObtainAccountsError() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SILENT_AUTH_INFO_OBTAIN_ERROR)
    }

    fun onUseAuthDataFromAccountManager() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.TOKEN_RELOAD_FROM_AM)
    }

    fun onInputNumberInteraction() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INPUT_NUMBER_INTERACTION)
    }

    fun onInputCodeInteraction() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INPUT_CODE_INTERACTION)
    }

    fun onInputPhone() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INPUT_PHONE)
    }

    fun onInputEmail() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INPUT_EMAIL)
    }

    fun onSmsCodeDetected() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SMS_CODE_DETECTED)
    }

    fun onSexDetected() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SEX_DETECTED)
    }

    fun onPartialExpandSuccess() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.PARTIAL_EXPAND_SUCCESS)
    }

    fun onProceedToFastSilentAuthDownload() {
        runIfScreenValid(FastSilentAuthDownloadProceed)
    }

    fun onProceedToFastSilentAuthError() {
        runIfScreenValid(FastSilentAuthErrorProceed)
    }

    fun onProceedToFastSilentAuthSuccess() {
        runIfScreenValid(FastSilentAuthSuccessProceed)
    }

    fun onProceedToFastSilentExistingAccount() {
        openScreen(EventScreen.FAST_SILENT_AUTH_EXISTING_ACCOUNT)
    }

    fun onProceedToFastSilentExistingAccountWithSubstitute() {
        runIfScreenValid(FastSilentAuthExistingAccountProceed)
    }

    /**
     * A null eventScreen is passed through unchanged to the tracker.
     */
    fun onScreenLoadingError(eventScreen: EventScreen? = null) {
        RegistrationFunnelsTracker.onScreenFail(
            eventScreen,
            null,
            TypeRegistrationItem.EventType.SCREEN_LOADING_FAILED
        )
    }

    /**
     * currentScreen becomes the substitute screen and also chooses between the QR and auth id
     * fields in buildFieldList.
     */
    fun onQrNetworkProblem(authId: String, currentScreen: EventScreen? = null, appId: String? = null) {
        openScreen(
            screen = EventScreen.ALERT_AUTH_NETWORK_ERROR,
            substituteScreen = currentScreen,
            fields = buildFieldList(authId, currentScreen, appId)
        )
    }

    fun onQrSimilarRequest(authId: String, currentScreen: EventScreen? = null, appId: String? = null) {
        openScreen(
            screen = EventScreen.ALERT_AUTH_FLOOD_CONTROL_ERROR,
            substituteScreen = currentScreen,
            fields = buildFieldList(authId, currentScreen, appId)
        )
    }

    fun onQrUnknownError(authId: String, currentScreen: EventScreen? = null, appId: String? = null) {
        openScreen(
            screen = EventScreen.ALERT_AUTH_UNKNOWN_ERROR,
            substituteScreen = currentScreen,
            fields = buildFieldList(authId, currentScreen, appId)
        )
    }

    /**
     * Success between authId and appId creation shield alert
     *
     * @param authId auth/qr id
     * @param currentScreen auth/qr screen before shield alert
     * @param appId id from shield alert
     */
    fun onMvkAuthSuccess(
        authId: String,
        currentScreen: EventScreen? = null,
        appId: Int?
    ) {
        // A null appId is sent as the string "null".
        openScreen(
            screen = EventScreen.ALERT_AUTH_SUCCESS,
            substituteScreen = currentScreen,
            fields = buildFieldList(authId, currentScreen, appId.toString())
        )
    }

    /**
     * Opens screen in funnels tracker on UI thread
     */
    internal fun openScreen(
        screen: EventScreen,
        fields: ArrayList<RegistrationFieldItem>? = null,
        substituteScreen: EventScreen? = null,
        final: Boolean = false
    ) {
        // All screen openings are posted to the UI thread. As a result, calls that are made one
        // after another still reach the tracker in UI thread order.
        ThreadUtils.runUiThread {
            RegistrationFunnelsTracker.openScreen(screen, fields, substituteScreen, final)
        }
    }

    /**
     * Builds the id and app fields for modal auth and QR code events. The authId goes under
     * QR_CODE_ID only when the screen is QR_CODE_ASK_CONFIRM or QR_CODE_MAP; any other screen,
     * including null, uses AUTH_CODE_ID. A null authId or appId is left out, so the list can be
     * empty. For example, ("42", null, null) gives a single AUTH_CODE_ID field with value "42".
     */
    private fun buildFieldList(authId: String?, screen: EventScreen?, appId: String?): ArrayList<RegistrationFieldItem> {
        val field = if (screen == EventScreen.QR_CODE_ASK_CONFIRM || screen == EventScreen.QR_CODE_MAP) {
            RegistrationFieldItem.Name.QR_CODE_ID
        } else {
            RegistrationFieldItem.Name.AUTH_CODE_ID
        }

        val fields = arrayListOf<RegistrationFieldItem>()
        authId?.let { fields.add(createFieldItem(field, it)) }
        appId?.let { fields.add(createFieldItem(RegistrationFieldItem.Name.APP_ID, it)) }

        return fields
    }

    /**
     * Every field is sent with both middle strings empty; only the name and the value vary.
     */
    private fun createFieldItem(name: RegistrationFieldItem.Name, value: String): RegistrationFieldItem {
        return RegistrationFieldItem(name, "", "", value)
    }

    /**
     * User touched modal auth/qr code link, favicon was opened
     *
     * @param eventScreen modal screen
     * @param authId auth/qr code
     * @param appId auth service app id
     */
    fun onModalMapOpened(eventScreen: EventScreen, authId: String, appId: String) {
        openScreen(eventScreen, buildFieldList(authId, eventScreen, appId))
    }

    /**
     * User changed his mind to open modal auth favicon
     *
     * @param eventScreen modal screen type
     * @param authId auth/qr code
     * @param appId auth service app id
     */
    fun onModalMapClosed(eventScreen: EventScreen, authId: String, appId: String?) {
        // Called on the caller's thread, while the matching onModalMapOpened opens its screen on
        // the UI thread.
        RegistrationFunnelsTracker.onScreenReturn(eventScreen, null, buildFieldList(authId, eventScreen, appId))
    }

    /**
     * Log event for case, when user followed the modal auth/qr link,
     * but didn't click on green button and didn't opened favicon
     *
     * @param authId auth/qr code
     * @param appId auth service app id
     */
    fun onModalAuthFlowStart(authId: String?, appId: String?) {
        // Both ids may be null; with neither present, the event is sent with an empty field list.
        RegistrationFunnelsTracker.event(
            TypeRegistrationItem.EventType.ENTRY_LINK_OPEN,
            buildFieldList(authId, null, appId)
        )
    }

    /**
     * Sends whatever event type the caller passes, with optional fields.
     */
    fun onAuthFullyCompleted(event: TypeRegistrationItem.EventType, fields: ArrayList<RegistrationFieldItem>? = null) {
        RegistrationFunnelsTracker.event(event, fields)
    }

    fun onRegistrationStart() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.REGISTRATION_START)
    }

    /**
     * Both trackers are reset before the start screen opens, so a new start never carries screens
     * or elements over from an earlier flow. The reset runs on the calling thread at once, while
     * the screen itself opens later on the UI thread.
     */
    fun onStartWithProceedAs(accountsCount: Int) {
        RegistrationFunnelsTracker.reset()
        RegistrationElementsTracker.reset()
        openScreen(EventScreen.START_PROCEED_AS, arrayListOf(createFieldItem(RegistrationFieldItem.Name.ACCOUNTS_CNT, accountsCount.toString())))
    }

    /**
     * Starts the landing flow from a clean state. It resets the same trackers and in the same
     * order as onStartWithProceedAs, so both entry points begin the funnel from an empty state.
     */
    fun onStartWithLanding() {
        RegistrationFunnelsTracker.reset()
        RegistrationElementsTracker.reset()
        openScreen(EventScreen.START)
    }
}
