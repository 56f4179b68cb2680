/*
 * Shows a warning that the account has no email and reports the outcome to the activity that
 * started it through a result code. On each onCreate it stores the current time in
 * sharedPrefs.dateEmailWarning and sends a popup-view analytics event for the main block. Close
 * returns RESULT_CODE_CLOSE. The main button returns RESULT_CODE_ADD_EMAIL and opens
 * AccountActivity. A system back press sets no code, so the caller gets the platform default of
 * RESULT_CANCELED.
 */
package ru.zallalin.androidmobile.ui.activities.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.databinding.ActivityAbsenseWarningEmailBinding
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity

class EmailAbsenseWarningActivity : ActivityRotatable() {

    companion object {
        fun newIntent(context: Context) = Intent(context, EmailAbsenseWarningActivity::class.java)
    }


    /**
     * Values 2 and 3 sit above the platform codes RESULT_CANCELED (0), RESULT_OK (-1) and
     * RESULT_FIRST_USER (1), so the caller can tell them apart.
     */
    enum class ResultCodes(val value: Int) {
        RESULT_CODE_CLOSE(2),
        RESULT_CODE_ADD_EMAIL(3)
    }

    private val viewBinding by viewBinding<ActivityAbsenseWarningEmailBinding>(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_absense_warning_email)

        // The timestamp is in epoch milliseconds and is written again whenever onCreate runs,
        // including when the activity is recreated.
        sharedPrefs.dateEmailWarning = System.currentTimeMillis()
        with (viewBinding.mainBlock) {
            analytics.sendPopupView(block)
        }

        viewBinding.closeButton.setOnClickListener {
            setResult(ResultCodes.RESULT_CODE_CLOSE.value)
            finish()
        }

        viewBinding.mainButton.setOnClickListener {
            // setResult must come before finish, or the caller would not receive this code.
            setResult(ResultCodes.RESULT_CODE_ADD_EMAIL.value)
            startActivity(AccountActivity.newIntent(this))
            finish()
        }
    }
}
