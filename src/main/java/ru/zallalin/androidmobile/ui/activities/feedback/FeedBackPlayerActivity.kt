/*
 * Serves as the FeedbackPlayerFragment.Listener that the fragment finds by casting its context,
 * and closes itself after either a back press or a sent form; newIntent builds the explicit intent
 * that opens it.
 */
package ru.zallalin.androidmobile.ui.activities.feedback

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.feedback.fragments.FeedbackPlayerFragment

class FeedBackPlayerActivity : AppCompatActivity(R.layout.activity_feedback_player), FeedbackPlayerFragment.Listener {

    override fun onBackClick() {
        finish()
    }

    override fun onFeedbackSent() {
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, FeedBackPlayerActivity::class.java)
        }
    }
}
