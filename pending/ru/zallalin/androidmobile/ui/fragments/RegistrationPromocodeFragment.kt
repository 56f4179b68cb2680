/*
 * Reuses the RegistrationFragment screen for promo-code registration. It gives the screen its own
 * analytics screen info and sets its own title. newInstance passes whether login is offered as a
 * boolean argument.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo

class RegistrationPromocodeFragment : RegistrationFragment() {
    init {
        screenInfo = ScreenInfo(EnumScreenType.REGISTRATION, "registration_promocode", App.referer_screen_info)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // This runs after super.onViewCreated, so the parent's view setup is finished before the
        // title is set.
        requireView().findViewById<AppCompatTextView?>(R.id.txtTitle)!!.setText(R.string.registration_promocode_title)
    }

    companion object {
        fun newInstance(canLogin: Boolean): RegistrationPromocodeFragment {
            val fragment = RegistrationPromocodeFragment()

            val args = Bundle()
            // The value is stored under the LOGIN_AVAILABLE key, and the lookup must use exactly
            // this string.
            args.putBoolean("LOGIN_AVAILABLE", canLogin)
            fragment.setArguments(args)

            return fragment
        }
    }
}
