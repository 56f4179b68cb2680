/*
 * Reuses the RegistrationFragment screen for when registration is required. It hides the close
 * button and the secondary button, so the user can neither close the screen nor take the other
 * path. It also shows its own title.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.RegistrationFragment

class RegistrationRequiredFragment : RegistrationFragment() {
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        requireView().findViewById<ImageButtonLoggerable?>(R.id.close_button)!!.setVisibility(View.GONE)
        requireView().findViewById<ButtonCustomLoggerable?>(R.id.main_subbutton)!!.setVisibility(View.GONE)
        requireView().findViewById<AppCompatTextView>(R.id.txtTitle).setText(R.string.registration_required_title)
    }

    companion object {
        fun newInstance(): RegistrationRequiredFragment {
            // No arguments bundle is attached, so arguments stays null for this fragment.
            return RegistrationRequiredFragment()
        }
    }
}
