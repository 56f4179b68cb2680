/*
 * Lets the user add or change the account name from settings. The optional name in the arguments
 * decides the mode: null or empty gives the "add" screen info, title and button label, anything
 * else gives the "change" versions. Save first runs the field's local validator through checkName.
 * Only if that passes does it show a loader and send the name to the activity-scoped view model.
 * The reply comes back through onValidationResult, which hides the loader and then either shows a
 * toast and goes back or shows the server error under the field.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentEditNameBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class SettingsEditNameFragment : FragmentLoggerable(R.layout.fragment_edit_name),
    IValidationServerResult<EnumServerResponse> {

    /**
     * Scoped to the host activity, so this fragment shares the view model instance with the
     * activity and its other fragments.
     */
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    private val viewBinding: FragmentEditNameBinding by viewBinding(FragmentEditNameBinding::bind)

    /**
     * Returns null when the fragment was built without arguments; every caller treats null and ""
     * alike as add mode.
     */
    private fun getName() = arguments?.getString(NAME_USER)
    /**
     * Screen info is set per mode so add and change visits are logged as separate screen
     * attributes.
     */
    override fun initScreenInfo() {
        screenInfo =
            if (getName().isNullOrEmpty())
                ScreenInfo(
                    ScreenInfo.ScreenType.SETTINGS,
                    ScreenInfo.ScreenAttribute.SETTINGS_ACC_NAME_ADD
                )
            else
                ScreenInfo(
                    ScreenInfo.ScreenType.SETTINGS,
                    ScreenInfo.ScreenAttribute.SETTINGS_ACC_NAME_CHANGE
                )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillHeader()
        fillBody()
        fillButton()
    }

    private fun fillHeader() {
        with(viewBinding) {
            header.closeButton.setOnClickListener { requireActivity().onBackPressed() }
            header.titleTextView.contentDescription = getString(R.string.locator_edit_name_title)
            header.titleTextView.text =
                if (getName().isNullOrEmpty()) localizationHelper.getStringByResId(R.string.settings_add_name_title) else localizationHelper.getStringByResId(
                    R.string.settings_change_name_title
                )
        }
    }

    private fun fillButton() {
        with(viewBinding) {
            baseLayout.btnSave.setOnClickListener {
                // If validation fails, checkName has already shown the error, so no loader appears
                // and no request is sent.
                if (checkName()) {
                    baseLayout.btnSave.showLoader()
                    onClickChangeName()
                }
            }
            // The same empty-name test as the title picks the label, and the accessibility
            // description is set to match it.
            if (getName().isNullOrEmpty()) {
                baseLayout.btnSave.text =
                    localizationHelper.getStringByResId(R.string.settings_edit_phone_add_button_title)
                baseLayout.btnSave.element.updateParams(contentDescription = getString(R.string.settings_edit_phone_add_button_title))
            } else {
                baseLayout.btnSave.text =
                    localizationHelper.getStringByResId(R.string.settings_edit_phone_change_button_title)
                baseLayout.btnSave.element.updateParams(contentDescription = getString(R.string.settings_edit_phone_change_button_title))
            }
        }
    }

    private fun fillBody() {

        with(viewBinding) {
            baseLayout.editTextName.setValidator(object : Validator<InputCustomLoggerable>() {
                override fun validate(view: InputCustomLoggerable?): Int {
                    // The validator returns a bit mask of ValidationResult flags, which checkName
                    // tests one flag at a time.
                    return ValidationUitls.checkName(view?.text)
                }
            })

            // Captured once, when the view is created: the last fragment in the activity's manager
            // at that moment. Losing focus then validates only if this fragment was that last one.
            val fragment = requireActivity().supportFragmentManager.fragments.lastOrNull()
            baseLayout.editTextName.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && fragment == this@SettingsEditNameFragment) {
                    checkName()
                }
            }

            // Change mode prefills the current name; add mode leaves the field empty and hides the
            // placeholder image.
            if (!getName().isNullOrEmpty()) {
                baseLayout.editTextName.setText(getName())
            } else {
                baseLayout.editTextName.setPlaceholderImageVisibility(false)
            }
        }
    }

    /**
     * Posts to the UI thread; if the fragment has no activity, the error is dropped. A null
     * errorId clears the error.
     */
    private fun setError(input: InputCustomLoggerable?, errorId: Int?) {

        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }

    }

    /**
     * Flags are checked in a fixed order: empty, then too long, then invalid format, and only the
     * first match is shown. For example, a mask with both IsEmpty and InvalidFormat shows only the
     * empty-name message.
     */
    private fun checkName(): Boolean {
        with(viewBinding) {
            val errorCheck = baseLayout.editTextName.validate()
            if (errorCheck and ValidationResult.IsEmpty > 0) {
                setError(baseLayout.editTextName, R.string.error_name_is_empty)
                return false
            } else if (errorCheck and ValidationResult.TooLong > 0) {
                setError(baseLayout.editTextName, R.string.error_name_long)
                return false
            } else if (errorCheck and ValidationResult.InvalidFormat > 0) {
                setError(baseLayout.editTextName, R.string.error_name_invalid_format)
                return false
            }
            setError(baseLayout.editTextName, null)
            return true
        }
    }

    private fun onClickChangeName() {
        // Clears any earlier server error before the new request.
        viewBinding.baseLayout.editTextName.setError(null)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. The
        // !! throws if a null value is emitted.
        viewModel.putAccountName(viewBinding.baseLayout.editTextName.text)
            .observe(viewLifecycleOwner) { onValidationResult(it!!) }
    }


    companion object {
        private const val NAME_USER = "name"

        /**
         * Passing "" here opens the fragment in add mode.
         */
        fun newInstance(name: String): SettingsEditNameFragment {
            val fragment = SettingsEditNameFragment()
            fragment.arguments = Bundle().apply {
                putString(NAME_USER, name)
            }
            return fragment
        }
    }

    /**
     * Clearing focus can fire the focus listener from fillBody, which may run checkName again.
     */
    override fun onStop() {
        super.onStop()
        UtilWithoutContext.hideKeyboard(context)
        viewBinding.baseLayout.editTextName.clearFocus()
    }

    override fun onValidationResult(result: EnumServerResponse) {
        with(viewBinding) {
            baseLayout.btnSave.hideLoader()
            // Valid shows a success toast and closes the screen; any other response shows its own
            // resId as the field error and leaves the screen open.
            when (result) {
                EnumServerResponse.Valid -> {
                    val msg =
                        localizationHelper.getStringByResId(R.string.toast_change_name_success)

                    UtilWithoutContext.showAppToast(requireContext(), msg)
                    requireActivity().onBackPressed()
                }
                else -> {
                    setError(baseLayout.editTextName, result.resId)
                }
            }

        }
    }

}
