package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

/**
 * The consent to the terms that the TV sign-in screens ask for after a sign-in when the account has
 * not given it: RESULT_OK once given (sent to the server), RESULT_CANCELED when refused twice.
 */
class LoginGdprActivity : GdprActivity() {

    override val firstMessage: String get() = localizationHelper.getString(R.string.gdpr_login_message_1)

    override val secondMessage: String get() = localizationHelper.getString(R.string.gdpr_login_message_2)

    override val firstNameForEvent: String = "gdpr_login"

    override val secondNameForEvent: String = "gdpr_login_refuse"

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, LoginGdprActivity::class.java)
    }
}
