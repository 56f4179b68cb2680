/*
 * Shows the signed-in user's account settings: contact rows, personal-data rows, a logout button
 * and a PIN-code section. fillMainView builds the view once, and this fragment owns the rows it
 * adds. The personal rows are first filled with placeholders, then rebuilt each time the settings
 * view model emits personal data. The PIN section's visibility and text are recomputed when the
 * view is built and again whenever a PIN activity launched from here returns. Missing or empty
 * values are shown as "--".
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSettingsAccountBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.pin.activities.CreatePinActivity
import ru.zallalin.androidmobile.pin.activities.SettingsPinActivity
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.model.AuthData
import ru.zallalin.network.model.PersonalData

class SettingsAccountFragment : AbstractSettingsWithAuthFragment() {
    private val viewBinding by viewBinding<FragmentSettingsAccountBinding>(createMethod = CreateMethod.INFLATE)

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires. The callback ignores the result code and just rereads
     * PIN state, so it covers both creating and removing a PIN.
     */
    private val pincodeResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            checkPincodeStatus()
        }

    /**
     * Placeholder shown by paramOrReplace for any null or empty value.
     */
    private val replaceString: String = "--"

    override fun createScreenInfo() = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, "account_edit")

    override fun fillMainView(): View {
        viewBinding.exitButton.setOnClickListener {
            // The view model is scoped to the activity. Each emission of the returned LiveData
            // notifies the host listener and then calls refreshView. Observing with
            // viewLifecycleOwner stops delivery once this view is destroyed.
            ViewModelProvider(requireActivity()).get(AuthorizationViewModel::class.java).logout(true).observe(
                viewLifecycleOwner
            ) {
                settingsListener?.onAuthWasChanged()
                refreshView()
            }
        }
        viewBinding.mainParamsLayout.apply {
            // Clearing first means a second call to fillMainView replaces the rows instead of
            // appending duplicates.
            removeAllViews()
            addView(createParamsRowAccount(
                localizationHelper.getString(R.string.settings_fragment_account_param_item_email),
                AuthorizationInfo.data?.email.paramOrReplace(),
                localizationHelper.getString(R.string.locator_email)
            ))
            addView(createParamsRowAccount(
                localizationHelper.getString(R.string.settings_fragment_account_param_item_phone),
                AuthorizationInfo.data?.phone.paramOrReplace(),
                localizationHelper.getString(R.string.locator_phone)
            ))
            addView(
                createPasswordRow(
                    localizationHelper.getString(R.string.settings_fragment_account_param_item_password)
                )
            )
        }
        // Draws the personal rows with "--" placeholders right away, so the section is not empty
        // before the LiveData below delivers.
        fillPersonalData(null)
        checkPincodeStatus()
        viewBinding.pincodeCreateButton.setOnClickListener {
            pincodeResult.launch(CreatePinActivity.newIntent(requireContext(), "SETTINGS"))
        }
        viewBinding.pincodeRemoveButton.setOnClickListener {
            pincodeResult.launch(SettingsPinActivity.newIntent(requireContext(), false))
        }

        // Every emission, including null, clears and rebuilds all three personal rows through
        // fillPersonalData.
        vmSettings.getPersonalData().observe(this) {
            fillPersonalData(it)
        }
        return viewBinding.root
    }

    private fun fillPersonalData(data: PersonalData?) {
        // Rebuilds the three personal rows from scratch, so repeated calls never stack rows.
        viewBinding.additionalParamsLayout.apply {
            removeAllViews()
            addView(createParamsRowAccount(
                localizationHelper.getString(R.string.settings_fragment_account_param_item_name),
                data?.name.paramOrReplace(),
                localizationHelper.getString(R.string.locator_name)
            ))
            addView(createParamsRowAccount(
                localizationHelper.getString(R.string.settings_fragment_account_param_item_gender),
                data?.gender.getGenderRes().paramOrReplace(),
                localizationHelper.getString(R.string.locator_gender)
            ))
            addView(createParamsRowAccount(
                localizationHelper.getString(R.string.settings_fragment_account_param_item_birthday),
                data?.getBirthday(localizationHelper.getAppInterfaceLocale().isoCode).paramOrReplace(),
                localizationHelper.getString(R.string.locator_date_of_birthday)
            ))
        }
    }

    // Position in R.array.genders: 0 - not set, 1 - male, 2 - female
    private fun String?.getGenderRes(): String {
        val genderArray = resources.getStringArray(R.array.genders)
        // Only the exact lowercase strings "male" and "female" pick a label. Any other value, such
        // as "Male" or "other", falls back to 0.
        val genderPosition = when (this) {
            "male" -> 1
            "female" -> 2
            "" -> 0
            null -> 0
            else -> 0
        }
        // This relies on R.array.genders having at least three entries.
        return genderArray[genderPosition]
    }

    private fun String?.paramOrReplace(): String {
        // Both null and "" become "--". A whitespace-only string is not empty, so it is shown as
        // it is.
        return if (this.isNullOrEmpty())
            replaceString
        else
            this
    }

    private fun checkPincodeStatus() {
        // Any one of these conditions hides the whole PIN block, whatever the subscription or PIN
        // status.
        if (UtilWithoutContext.isUnico() || !AuthorizationInfo.isUserAuthorized() || profileHelper.isChildSelected) {
            viewBinding.pinCodeLayout.isVisible = false
        } else {
            viewBinding.pinCodeLayout.isVisible = true
            // With a subscription, exactly one button is shown: "remove" when a PIN is REQUIRED,
            // and "create" for any other status, including null data. Without a subscription, both
            // buttons are hidden and a different explanation is shown.
            if (AuthorizationInfo.hasActiveSubscription()) {
                viewBinding.pincodeTextview.setTextLocalized(R.string.pincode_settings_info)
                if (AuthorizationInfo.data?.pin_status == AuthData.PinStatus.REQUIRED) {
                    viewBinding.pincodeRemoveButton.isVisible = true
                    viewBinding.pincodeCreateButton.isVisible = false
                } else {
                    viewBinding.pincodeRemoveButton.isVisible = false
                    viewBinding.pincodeCreateButton.isVisible = true
                }
            } else {
                viewBinding.pincodeRemoveButton.isVisible = false
                viewBinding.pincodeCreateButton.isVisible = false
                viewBinding.pincodeTextview.setTextLocalized(R.string.pincode_settings_info_without_subscription)
            }
        }
    }

    /**
     * The string resource the base class exposes as the description for the unauthorized state.
     */
    override val authDescription = R.string.settings_fragment_account_auth_description
}
