package ru.zallalin.androidmobile.start

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertTrue
import ru.zallalin.android.inputcustom.InputCustom

/** What the account tests do on a screen as a user does: type into a field, tap a view, read its error. */
internal object AccountScreens {

    fun <T : View> view(activity: Activity, id: Int): T {
        val found = activity.window.decorView.findViewById<T>(id)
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
}
