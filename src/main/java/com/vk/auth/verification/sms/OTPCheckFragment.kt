package com.vk.auth.verification.sms

import android.os.Bundle
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.states.VkAuthState

/**
 * Экран проверки SMS
 */
internal open class OTPCheckFragment : BaseCheckFragment<OTPCheckContract.OTPCheckPresenter>(), OTPCheckContract.OTPCheckView {

    /**
     * Each factory picks one CheckPresenterInfo variant. That choice decides which flow the
     * presenter runs after the code is accepted, so a new flow needs its own variant rather than
     * reusing one of these.
     */
    companion object {

        /**
         * Возвращает бандл для открытия экрана для авторизации
         * @param phoneMask Маска номера телефона
         * @param authState Параметр [VkAuthState]
         * @param validationSid Идентификатор сессии верификации
         * @param initialCodeState Начальное состояние формы. Смотреть [CodeState]
         * @param deviceName Имя устройства от сервиса авторизации
         * @param useLoginInRestore если true, в бандл передаётся логин из данных авторизации [VkAuthState]
         * @return Параметры открытия экрана проверки
         */
        fun createArgsForAuth(
            phoneMask: String,
            authState: VkAuthState,
            validationSid: String,
            initialCodeState: CodeState?,
            deviceName: String,
            useLoginInRestore: Boolean
        ): Bundle = createBundle(
            phone = phoneMask,
            validationSid = validationSid,
            checkPresenterInfo = CheckPresenterInfo.Auth(authState = authState),
            codeState = initialCodeState,
            deviceName = deviceName,
            restoreLogin = if (useLoginInRestore) authState.authCredentials?.username else null,
            0
        )

        /**
         * Возвращает бандл для открытия экрана для беспарольного входа
         * @param verificationScreenData Данные для отображения проверки
         * @param validationSid Идентификатор сессии верификации
         * @param initialCodeState Начальное состояние формы. Смотреть [CodeState]
         * @return Параметры открытия экрана проверки
         */
        fun createArgsForPasswordLess(
            verificationScreenData: VerificationScreenData,
            validationSid: String,
            initialCodeState: CodeState?
        ): Bundle = createBundle(
            phone = verificationScreenData.maskedData,
            validationSid = validationSid,
            checkPresenterInfo = CheckPresenterInfo.PasswordLessAuth(verificationScreenData),
            codeState = initialCodeState,
            anotherButton = verificationScreenData.showAnotherPhoneButton
        )

        /**
         * Возвращает бандл для открытия экрана для регистрации
         * @param verificationScreenData Данные для отображения проверки
         * @param validationSid Идентификатор сессии верификации
         * @param initialCodeState Начальное состояние формы. Смотреть [CodeState]
         * @return Параметры открытия экрана проверки
         */
        fun createArgsForSignUp(
            verificationScreenData: VerificationScreenData,
            validationSid: String,
            initialCodeState: CodeState?
        ): Bundle = createBundle(
            phone = verificationScreenData.maskedData,
            validationSid = validationSid,
            checkPresenterInfo = CheckPresenterInfo.SignUp(verificationScreenData),
            codeState = initialCodeState,
            deviceName = verificationScreenData.validationResult?.deviceName.orEmpty(),
            anotherButton = verificationScreenData.showAnotherPhoneButton
        )

        /**
         * Возвращает бандл для открытия экрана для валидации контакта
         * @param phone Номер телефона
         * @param phoneMask Маска номера телефона
         * @param validationSid Идентификатор сессии верификации
         * @param isAuth Признак верификации регистрации/аутентификации или восстановления
         * @param initialCodeState Начальное состояние формы. Смотреть [CodeState]
         * @param isFromDialog Признак открытия экрана из диалога
         * @return Параметры открытия экрана проверки
         */
        fun createArgsForValidation(
            phone: String?,
            phoneMask: String,
            validationSid: String,
            isAuth: Boolean,
            initialCodeState: CodeState?,
            isFromDialog: Boolean
        ): Bundle = createBundle(
            phone = phoneMask,
            validationSid = validationSid,
            checkPresenterInfo = CheckPresenterInfo.Validation(
                phone = phone,
                isAuth = isAuth,
                isFromDialog = isFromDialog
            ),
            codeState = initialCodeState
        )
    }

    /**
     * The fragment passes itself as the view because it implements OTPCheckView, which is the only
     * view type OTPCheckPresenter accepts.
     */
    override fun attachView() {
        presenter.attachView(this)
    }

    /**
     * The presenter is built from the arguments produced by the companion factories: initial code
     * state, validation session id and flow info. savedInstanceState is also passed, so the
     * presenter is handed the saved bundle when the screen is recreated. The fragment's own
     * startActivityForResult is passed as a function reference, so the presenter can only start
     * activities through this fragment.
     */
    override fun createPresenter(savedInstanceState: Bundle?): OTPCheckContract.OTPCheckPresenter = OTPCheckPresenter(
        codeState = initialCodeState,
        savedInstanceState = savedInstanceState,
        validationSid = validationSid,
        checkPresenterInfo = presenterInfo,
        startActivityForResult = ::startActivityForResult
    )
}
