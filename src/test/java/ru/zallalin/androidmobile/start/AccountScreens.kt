package ru.zallalin.androidmobile.start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import ru.zallalin.android.inputcustom.InputCustom

/** What the account tests do on a screen as a user does: type into a field, tap a view, read its error. */
internal object AccountScreens {

    /** The shown view [id] of the screen, once it shows (the app fills its screens as its data comes, within seconds). */
    fun <T : View> view(activity: Activity, id: Int): T {
        val deadline = System.currentTimeMillis() + 10_000
        var found = activity.window.decorView.findViewById<T>(id)
        while ((found == null || !found.isShown) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(25)
            found = activity.window.decorView.findViewById(id)
        }
        assertTrue("no view ${activity.resources.getResourceEntryName(id)} on\n${AppStart.describe(activity)}", found != null && found.isShown)
        return found
    }

    /** Types [text] into the field [id] (a plain EditText or the app's InputCustom field). */
    fun type(activity: Activity, id: Int, text: String) {
        when (val field = view<View>(activity, id)) {
            is InputCustom -> field.setText(text)
            is EditText -> field.setText(text)
            else -> error("${field.javaClass} is no field")
        }
    }

    /** Taps [id] and follows what the app starts; returns the activity then on screen. */
    fun tap(activity: Activity, id: Int): Activity {
        view<View>(activity, id).performClick()
        return AppStart.follow(activity)
    }

    /** Signs in on the sign-in screen [activity] shows, by the code the stand-in mails to [email]. */
    fun signInByEmail(activity: Activity, email: String): Activity {
        type(activity, ru.zallalin.androidmobile.R.id.tilc_email, email)
        val codeScreen = tap(activity, ru.zallalin.androidmobile.R.id.main_button)
        type(codeScreen, ru.zallalin.androidmobile.R.id.txt_code_entry, AppStart.backend.lastCode(email)!!)
        return tap(codeScreen, ru.zallalin.androidmobile.R.id.main_button)
    }

    /** Hands [to] the result [from] finished with, as the system does for an activity started for a result. */
    fun returnResult(from: Activity, to: Activity): Activity {
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        return AppStart.follow(to)
    }
}
