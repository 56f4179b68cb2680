/*
 * Base dialog fragment that, on devices whose is_tablet resource is true, sets the dialog window
 * to the fixed dialog_tablet_width on each resume, when the window exists, and keeps its current
 * height.
 */
package ru.zallalin.androidmobile.ui.activities

import androidx.fragment.app.DialogFragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

abstract class DialogFragmentBasic : DialogFragment() {
    override fun onResume() {
        super.onResume()

        if (appContext.resources.getBoolean(R.bool.is_tablet)) {
            val attributes = dialog?.window?.attributes
            dialog?.window?.setLayout(
                resources.getDimensionPixelSize(R.dimen.dialog_tablet_width),
                attributes?.height ?: 0
            );
        }
    }
}
