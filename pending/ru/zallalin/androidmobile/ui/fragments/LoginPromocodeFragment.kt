/*
 * Shows the login screen with the promocode title in place of the parent's title, and records the
 * screen for analytics as an auth screen named login_promocode. `newInstance` passes the
 * registration flag to the inherited login logic.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo

class LoginPromocodeFragment: LoginFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the parent's view setup, so this title replaces whatever text `txtTitle`
        // held.
        requireView().findViewById<TextView>(R.id.txtTitle).setText(R.string.login_promocode_title)
    }
    companion object {
        fun newInstance(canReg: Boolean): LoginPromocodeFragment {
            val fragment = LoginPromocodeFragment()
            val args = Bundle()
            args.putBoolean("REG_AVAILABLE", canReg)
            fragment.arguments = args
            return fragment
        }
    }

    init {
        // Set at construction, so `screenInfo` is ready before any lifecycle callback reads it.
        screenInfo = ScreenInfo(EnumScreenType.AUTH, "login_promocode", App.referer_screen_info)
    }
}
