/*
 * Hosts the flow for adding a missing phone number. It starts with the phone entry fragment, then
 * swaps in the code or terms fragments as the fragments report through IMissingPhoneListener. Once
 * the phone is set, it returns RESULT_OK and closes. The view model is scoped to the activity and
 * is used here only to log out.
 */
package ru.zallalin.androidmobile.ui.activities.settings.missing_phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsDescFragment
import ru.zallalin.androidmobile.ui.activities.settings.missing_phone.fragments.AuthMissingPhoneCodeFragment
import ru.zallalin.androidmobile.ui.activities.settings.missing_phone.fragments.AuthMissingPhoneFragment
import ru.zallalin.androidmobile.ui.activities.settings.missing_phone.listeners.IMissingPhoneListener
import ru.zallalin.androidmobile.ui.activities.settings.missing_phone.viewmodels.AuthMissingPhoneViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class AuthMissingPhoneActivity : ActivityRotatable(), IMissingPhoneListener {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AuthMissingPhoneActivity::class.java)
    }

    /**
     * Created on first access and kept across rotation, so a logout already started is not
     * restarted.
     */
    private val viewModel: AuthMissingPhoneViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_missing_phone)

        // Runs only on the first create; after rotation the fragment manager restores the screen.
        if (savedInstanceState == null) {
            replaceFragment(this, AuthMissingPhoneFragment.newInstance(), R.id.view_container)
        }
    }

    override fun onSetPhoneSuccess() {
        // RESULT_OK tells the caller that started this activity that the phone was set, and
        // finish() closes the whole flow, fragments included.
        setResult(RESULT_OK)
        finish()
    }

    override fun onSetPhoneNeedConfirmCode(data: ResponseAuthPhoneSet?) {
        replaceFragmentToBackStack(this, AuthMissingPhoneCodeFragment.newInstance(data), R.id.view_container)
    }

    override fun onTermsItemSelected(itemMenu: TermsType) {
        replaceFragmentToBackStack(this, SettingsTermsDescFragment.newInstance(itemMenu), R.id.view_container)
    }

    override fun onLoginOtherWay() {
        // Logout is launched without waiting, so the flag below is cleared before logout has
        // finished.
        viewModel.logOut(this)
        sharedPrefs.setIsPurchaseOnstartShown(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Передаём результат во все фрагменты
        val fragments = supportFragmentManager.fragments
        // Only fragments attached directly to this activity get the result; nested child fragments
        // are not reached.
        for (fragment in fragments) {
            // Every fragment receives every result, so each one must check requestCode itself
            // before acting on it.
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
