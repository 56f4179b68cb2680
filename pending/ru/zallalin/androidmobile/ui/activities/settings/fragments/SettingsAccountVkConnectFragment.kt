/*
 * Lets the user unlink their VK account after confirming the password. The linked phone or VK id
 * comes from the settings view model, which is shared with the host activity. The typed password
 * is checked locally through the validator's bit flags, and only then is the unlink request
 * posted. A Valid response notifies the host and closes the screen, while any other response is
 * shown as an error under the password field. Host callbacks are taken from the context in
 * onAttach and cleared in onDetach.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.info.ScreenInfo.ScreenAttribute
import ru.zallalin.androidmobile.analytics.info.ScreenInfo.ScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSettingsAccountVkUnlinkBinding
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.account.ISettingsAccountAndSubscriptionsListener
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PasswordValidator

/**
 * Фрагмент для настройки аккаунта VK.
 */
class SettingsAccountVkConnectFragment : FragmentLoggerable(R.layout.fragment_settings_account_vk_unlink),
    IValidationServerResult<EnumServerResponse> {

    /**
     * Obtained through activityViewModels, so it is the host activity's instance rather than one
     * owned by this fragment.
     */
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    private val viewBinding: FragmentSettingsAccountVkUnlinkBinding by viewBinding()
    /**
     * Both listeners stay null unless the host context implements the matching interface, and
     * every call on them is null-safe.
     */
    private var listener: ISettingsAccountAndSubscriptionsListener? = null
    private var unlinkListener: ISettingsAccountVKUnlinkListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsAccountAndSubscriptionsListener) listener = context
        if (context is ISettingsAccountVKUnlinkListener) unlinkListener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        unlinkListener = null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenType.SETTINGS, ScreenAttribute.SETTINGS_ACC_VK_CONNECT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        viewModel.getVKInfo()
            .observeOnce(viewLifecycleOwner) {
                // The phone is preferred, and the VK id is shown as text only when the phone is
                // null.
                val value = it.phone ?: it.vkId.toString()
                viewBinding.baseVkLayout.vkidTextView.text = value
            }

        with(viewBinding.baseVkLayout) {
            vkPasswordTilc.validator = PasswordValidator()

            vkUnlinkButton.setOnClickListener {
                validateMainClick()
            }
        }

        viewBinding.baseVkLayout.restorePassButton.setOnClickListener {
            listener?.onVKRestorePassword()
        }
    }

    /**
     * Валидация пароля.
     * Также отправка запроса на сервер.
     */
    private fun validateMainClick() {
        val passTilc = viewBinding.baseVkLayout.vkPasswordTilc

        // Clears the previous server error at once, before the posted update from checkPass
        // arrives.
        passTilc.error = null

        if (checkPass()) {
            val pass = passTilc.text

            // Sent only after checkPass returns true, and the response is observed against the
            // view lifecycle.
            viewModel.postVkUnlink(pass)
                .observe(viewLifecycleOwner) {
                    when (it) {
                        // The host is told about the success before the screen is popped through
                        // the back dispatcher.
                        EnumServerResponse.Valid -> {
                            unlinkListener?.onVkUnlinkSuccess()
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }

                        else -> onValidationResult(it)
                    }
                }
        }
    }

    /**
     * Turns a non-Valid server response into its string resource and shows it under the password
     * field.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        setError(result.resId)
    }

    /**
     * Валидация пароля.
     */
    private fun checkPass(): Boolean {
        val vkPasswordTilc = viewBinding.baseVkLayout.vkPasswordTilc

        // validate() returns a set of bits, and the 8 bit is tested before the 0x10 bit. For
        // example, 24 (8 and 16 both set) shows only the too-short message, and 0 counts as valid.
        val passCheck = vkPasswordTilc.validate()

        // Пароль слишком короткий
        if (passCheck and 8 > 0)
            setError(R.string.error_pass_login_is_too_short)

        // Пароль слишком длинный
        else if (passCheck and 0x10 > 0)
            setError(R.string.error_input_text_is_too_long)

        // Пароль валиден
        else {
            setError(null)
            return true
        }

        return false
    }

    /**
     * Получение и установка локализованной строки из ресурсов по id в любом потоке.
     */
    private fun setError(errorId: Int?) {
        val vkPasswordTilc = viewBinding.baseVkLayout.vkPasswordTilc
        // Posting through the view runs the update on its UI queue, so callers on any thread may
        // use this, and null clears the error.
        vkPasswordTilc.post {
            vkPasswordTilc.error = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    /**
     * Implemented by the host activity to learn that the unlink succeeded.
     */
    interface ISettingsAccountVKUnlinkListener {
        fun onVkUnlinkSuccess()
    }

    companion object {
        fun newInstance() = SettingsAccountVkConnectFragment()
    }
}
