/*
 * Reuses the login screen for promocode entry: it inherits LoginFragment's behavior and changes
 * only the analytics screen attribute and the title text.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.os.Bundle
import android.view.View
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo

class LoginPromocodeFragment : LoginFragment() {

    companion object {
        fun newInstance(canReg: Boolean): LoginPromocodeFragment {
            return LoginPromocodeFragment()
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.AUTH, ScreenInfo.ScreenAttribute.LOGIN_PROMOCODE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, so the base layout is already set up and this title
        // replaces any text set before.
        viewBinding.baseLayout.txtTitle.setTextLocalized(R.string.login_promocode_title)
    }
}
