/*
 * Shows a settings screen that asks for a password before unlinking a Yandex account, and fills in
 * the login from the view model shared with the host activity. A tap on the unlink button first
 * checks the password locally, then posts the unlink request through the view model and observes
 * the result. A Valid response closes the screen through the back dispatcher, and any other
 * response is shown as an error on the password field. The host activity gets the restore-password
 * tap only if it implements ISettingsAccountListener, and only between attach and detach.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSettingsAccountYandexUnlinkBinding
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.account.ISettingsAccountListener
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class SettingsAccountYandexConnectFragment
    : FragmentLoggerable(R.layout.fragment_settings_account_yandex_unlink),
    IValidationServerResult<EnumServerResponse> {

    // Scoped to the host activity, so login data and unlink requests go through the same view
    // model instance the other settings fragments use.
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    private val viewBinding: FragmentSettingsAccountYandexUnlinkBinding by viewBinding(
        CreateMethod.BIND,
        emptyVbCallback()
    )
    // Stays null when the host does not implement the interface, and then the restore button does
    // nothing.
    private var listener: ISettingsAccountListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsAccountListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so the fragment keeps no reference to an activity it has left.
        listener = null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.SETTINGS,
            ScreenInfo.ScreenAttribute.SETTINGS_YANDEX_ID_UNLINK,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillHeader()

        val baseLayout = viewBinding.baseLayout
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        viewModel.getYandexInfo().observe(viewLifecycleOwner) { item ->
            baseLayout.editTextLogin.setText(item?.login)
        }

        baseLayout.tilcPass.setValidator(object : Validator<InputCustomLoggerable>() {
            override fun validate(view: InputCustomLoggerable?): Int =
                ValidationUitls.checkPassword(view?.text)
        })
        baseLayout.yandexUnlinkButton.setOnClickListener { validateMainClick() }
        baseLayout.restorePassButton.setOnClickListener { listener?.onYandexRestorePassword() }
    }

    override fun onStop() {
        super.onStop()
        viewBinding.baseLayout.tilcPass.clearFocus()
    }

    private fun fillHeader() {
        viewBinding.header.titleTextView.text =
            localizationHelper.getStringByResId(R.string.settings_yandex_connect_title)
        viewBinding.header.closeButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun validateMainClick() {
        val layout = viewBinding.baseLayout
        // Clears the previous error at once, before local and server checks can set a new one.
        layout.tilcPass.setError(null)

        if (checkPass()) {
            val text = layout.tilcPass.text
            // The password is sent only after checkPass passes, so an empty or over-long value
            // never reaches the request.
            viewModel.postYandexUnlink(text).observe(viewLifecycleOwner) {
                if (it == EnumServerResponse.Valid) {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    return@observe
                }
                onValidationResult(it!!)
            }
        }
    }

    private fun checkPass(): Boolean {
        val layout = viewBinding.baseLayout
        val validResult = layout.tilcPass.validate()

        // validate returns a bit mask, and only the TooShort and TooLong bits block the request.
        // TooShort is tested first, so a value flagged with both bits reports the too-short
        // message.
        if ((validResult and ValidationResult.TooShort) > 0
        ) {
            setError(R.string.error_pass_login_is_too_short)
            return false
        }
        if ((validResult and ValidationResult.TooLong) > 0
        ) {
            setError(R.string.error_input_text_is_too_long)
            return false
        }
        setError(null)
        return true
    }

    private fun setError(errorId: Int?) {
        val tilPass = viewBinding.baseLayout.tilcPass
        // The change is posted to the view's message queue, so the error appears after the current
        // UI pass and not at once.
        tilPass.post {
            tilPass.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    // Each server response carries its own message resource, which becomes the password field
    // error.
    override fun onValidationResult(result: EnumServerResponse) {
        setError(result.resId)
    }

    companion object {
        fun newInstance() = SettingsAccountYandexConnectFragment()
    }
}
