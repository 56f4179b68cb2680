/*
 * Reuses the base registration screen for promo-code registration, changing only its analytics
 * screen tag and its title.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.os.Bundle
import android.view.View

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.info.ScreenInfo

class RegistrationPromocodeFragment : RegistrationFragment() {

    companion object {
        fun newInstance(canLogin: Boolean): RegistrationPromocodeFragment {
            return RegistrationPromocodeFragment().apply {
                arguments = Bundle().apply {
                    // The login flag is stored in the arguments under this literal key.
                    putBoolean("LOGIN_AVAILABLE", canLogin)
                }
            }
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.REGISTRATION,
            ScreenInfo.ScreenAttribute.REGISTRATION_PROMOCODE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super.onViewCreated, so any title set during the base setup is replaced.
        viewBinding.baseLayout.apply {
            txtTitle.text = localizationHelper.getStringByResId(R.string.registration_promocode_title)
        }
    }
}
