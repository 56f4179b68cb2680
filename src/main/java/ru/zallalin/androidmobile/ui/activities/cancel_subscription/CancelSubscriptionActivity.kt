/*
 * Hosts CancelSubscriptionFragment and turns the user's choice there into a result for the calling
 * screen. Confirming the cancellation opens the feedback screen with request code 1017, and that
 * screen's result decides what this activity returns. Declining or pressing back returns
 * RESULT_NOT_CANCELED_SUB at once and finishes.
 */
package ru.zallalin.androidmobile.ui.activities.cancel_subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.FeedBackSubActivity
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class CancelSubscriptionActivity : AppCompatActivity(),
        CancelSubscriptionFragment.ICancelSubscriptionListener {

    companion object {
        const val RESULT_SEND_FEEDBACK = 4
        const val RESULT_NOT_SEND_FEEDBACK = 5
        /**
         * Private, so callers cannot compare against it by name; they see it as the raw code 2.
         */
        private const val RESULT_NOT_CANCELED_SUB = 2

        fun newIntent(context: Context): Intent {
            return Intent(context, CancelSubscriptionActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_subscription)
        replaceFragment(this, CancelSubscriptionFragment.newInstance(), R.id.container)
    }


    override fun onCancelSubscription() {
        // The result of this call comes back through onActivityResult under the same request code.
        startActivityForResult(FeedBackSubActivity.newIntent(this), 1017)
    }

    override fun onNotCancelSubscription() {
        setResult(RESULT_NOT_CANCELED_SUB)
        finish()
    }

    override fun onBackPressedTap() {
        setResult(RESULT_NOT_CANCELED_SUB)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The feedback screen reports feedback as sent: pass RESULT_SEND_FEEDBACK on to the
        // caller.
        if (requestCode == 1017 && resultCode == RESULT_SEND_FEEDBACK) {
            setResult(RESULT_SEND_FEEDBACK)
            finish()
        }
        // Feedback declined is reported as "not canceled". Any other result code from the feedback
        // screen leaves this activity open.
        if (requestCode == 1017 && resultCode == RESULT_NOT_SEND_FEEDBACK) {
            setResult(RESULT_NOT_CANCELED_SUB)
            finish()
        }
    }
}
