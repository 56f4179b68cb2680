/*
 * Lets the user change the account name. The current name arrives through the argument bundle set
 * by newInstance, is read in onCreate and prefills the field in fillBody. Both save buttons run
 * checkName, which turns the validator's bit mask into at most one error message, and only then
 * send the name to the repository. The answer goes to onValidationResult: on success it updates
 * the activity-scoped settings view model and leaves the screen, and otherwise it shows the
 * response's own message on the name field.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.loggerable.ButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.view_models.VmSettingsCommunicator
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.NameValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class SettingsEditNameFragment : FrBasic(), IValidationServerResult<EnumServerResponse> {

    override fun getCurrentEnumFragmentTag() = EnumFragmentTag.FR_SETTINGS_EDIT_NAME
    private lateinit var vmSettingsCommunicator: VmSettingsCommunicator
    /**
     * Starts as an empty string and is replaced in onCreate by the argument, which newInstance
     * always sets.
     */
    private var name: String? = ""

    companion object {
        private const val NAME_USER = "name"
        /**
         * The name is stored under NAME_USER so onCreate can restore it, also after the fragment
         * is recreated.
         */
        fun newInstance(name: String): SettingsEditNameFragment {
            return SettingsEditNameFragment().apply {
                arguments = bundleOf(NAME_USER to name)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            name = it.getString(NAME_USER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_edit_name, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenInfo = ScreenInfo(screenType = EnumScreenType.SETTINGS, screenAttributes = EnumScreenAttribute.SETTINGS_ACC_NAME.getNameString(), referer = App.referer_screen_info)

        // Scoped to the activity, so the user data posted on success lands in the view model
        // instance that other fragments of that activity share.
        vmSettingsCommunicator = ViewModelProvider(requireActivity())[VmSettingsCommunicator::class.java]
        fillHeader()
        fillBody()
    }

    private fun fillHeader() {
        requireView().findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun fillBody() {

        // Both buttons follow the same rule: no request is sent unless checkName passes.
        requireView().findViewById<ButtonLoggerable>(R.id.btn_save).setOnClickListener {
            if (checkName()) {
                onClickChangeName()
            }
        }

        requireView().findViewById<ImageButtonLoggerable>(R.id.ok_button).setOnClickListener {
            if (checkName()) {
                onClickChangeName()
            }
        }
        requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name)?.setValidator(NameValidator())
        // Prefills only a non-empty name, so an empty argument leaves the field blank.
        if(name != ""){
            requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name)?.setText(name)
        }
    }

    /**
     * Ignored once the fragment is detached; a null errorId clears the error, otherwise the
     * resolved string is set on the UI thread.
     */
    private fun setError(
        input: TextInputLayoutCustom?,
        errorId: Int?
    ) {
        val activity = activity

        if (activity != null) {
            activity.runOnUiThread {
                input?.error = errorId?.let { getString(it) }
            }
        }
    }

    private fun checkName(): Boolean {
        with(requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name)) {
            // validate() returns a bit mask of failed checks
            val validation = validate()
            // The first matching check wins, so a value failing several checks shows one message:
            // for a mask of 10, masking with 0xA leaves 10, which is above 4, so the long-name
            // message appears and the later checks are skipped; with none of the checked bits set,
            // the error is cleared and true is returned.
            return when {
                // 0xA keeps bits 8 and 2; a result above 4 means bit 8 is set.
                validation and 0xA > 0x4 -> {
                    this@SettingsEditNameFragment.setError(this, R.string.error_name_long)
                    false
                }
                // An empty name (bit 2) is refused with its own message.
                validation and ValidationResult.IsEmpty > 0 -> {
                    this@SettingsEditNameFragment.setError(this, R.string.error_name_is_empty)
                    false
                }
                validation and ValidationResult.InvalidFormat > 0 -> {
                    this@SettingsEditNameFragment.setError(this, R.string.error_name_invalid_format)
                    false
                }
                else -> {
                    this@SettingsEditNameFragment.setError(this, null)
                    true
                }
            }
        }
    }

    private fun onClickChangeName() {
        // The old error is cleared before the request so that only the server's answer, if any, is
        // shown.
        requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name).error = null

        // Each emitted response is passed on unchanged; observing with viewLifecycleOwner ends
        // delivery when the view is destroyed.
        App.repo.putAccountName(requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name).text)
            .observe(viewLifecycleOwner) { onValidationResult(result = it) }
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the fragment stops, including after a successful save leaves
        // the screen.
        UtilWithoutContext.hideKeyboard(context)
    }

    /**
     * On Valid, the name is read back from App.sp rather than from the field and posted to the
     * shared view model before leaving; every other response shows the string resource it carries
     * in resId.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            EnumServerResponse.Valid -> {
                val succ = getString(R.string.toast_change_name_success)
                UtilWithoutContext.showAppToast(requireContext(), succ)

                val userData = vmSettingsCommunicator.getUserData_2()
                userData?.nameData = App.sp.accountName
                vmSettingsCommunicator.postUserData(userData)

                requireActivity().onBackPressed()
            }

            else -> setError(requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name), result.resId)
        }
    }
}
