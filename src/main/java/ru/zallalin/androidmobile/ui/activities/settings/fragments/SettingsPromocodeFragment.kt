/*
 * Settings screen, shown through AbstractSettingsWithAuthFragment, where the user enters and
 * activates a promo code. fillMainView attaches a validator and a keyboard-hiding focus listener
 * to the input and wires the button. A click clears the old error, checks the field is not empty,
 * then asks the activity-scoped AuthorizationViewModel to activate the code. On success it shows a
 * toast with the subscription expiry date, empties the field and refreshes after the code; any
 * other response puts that response's message on the input.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.view.View

import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumPromocodeActivateResponse
import ru.zallalin.androidmobile.databinding.FragmentSettingsPromocodeBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.validation.PromocodeValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel

class SettingsPromocodeFragment : AbstractSettingsWithAuthFragment() {
    // region FIELDS
    private val viewBinding by viewBinding<FragmentSettingsPromocodeBinding>(CreateMethod.INFLATE)
    // endregion

    // region FRAGMENT ANALYTICS
    override fun createScreenInfo(): ScreenInfo {
        return ScreenInfo(ScreenInfo.ScreenType.SETTINGS, "promocode")
    }
    // endregion

    // region MAIN VIEW
    override fun fillMainView(): View {
        with(viewBinding) {
            tilcPromocode.setValidator(PromocodeValidator())
            tilcPromocode.setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    UIHelper.hideKeyboard(view)
                }
            }

            activateButton.setOnClickListener {
                tilcPromocode.error = null
                if (validatePromocode()) {
                    val text = tilcPromocode.text
                    // Scoped to the activity, so this is the same view model instance other
                    // fragments of the activity get from ViewModelProvider(requireActivity()).
                    val model = ViewModelProvider(requireActivity()).get(AuthorizationViewModel::class.java)
                    // Each valid click starts a new request and a new observer tied to the view
                    // lifecycle.
                    model.promocodeActivate(text).observe(viewLifecycleOwner) {
                        if (it == EnumPromocodeActivateResponse.SUCCESS) {
                            UIHelper.showAppToast(
                                requireContext(),
                                localizationHelper.getString(
                                    R.string.auth_activate_subscription_date,
                                    AuthorizationInfo.subscription?.getExpirationDate(
                                        localizationHelper.appInterfaceLocale.isoCode
                                    )
                                )
                            )
                            tilcPromocode.setText("")
                            model.refreshAfterPromoCode()
                        } else {
                            setError(tilcPromocode, it.getMessage())
                        }
                    }
                }
            }
        }
        return viewBinding.root
    }
    // endregion

    // region HELPERS
    private fun setError(input: TextInputLayoutLocalized, error: String?) {
        input.error = error
    }
    // endregion

    // region PROMOCODE
    private fun validatePromocode(): Boolean {
        var result = true
        with(viewBinding) {
            val promocodeValidation = tilcPromocode.validate()
            // validate returns bit flags; a nonzero AND with IsEmpty means the empty flag is set.
            // No other flag is checked here, so any other result clears the error and passes.
            if ((promocodeValidation and ValidationResult.IsEmpty) > 0) {
                setError(tilcPromocode, localizationHelper.getString(R.string.error_promocode_is_empty))
                result = false
            } else {
                setError(tilcPromocode, null)
            }
        }
        return result
    }
    // endregion

    override val authDescription = R.string.settings_fragment_promocode_auth_description
}
