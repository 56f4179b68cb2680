/*
 * Builds a title-less dialog from a layout, pinned to the bottom and stretched to full width like
 * a snackbar, showing the given text and one action button. A button click dismisses the dialog
 * first and then runs the optional callback, which is read at click time.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ru.welsavia.channelone.tv1player.R

class WarningDialogBuilder(
    var context: Context,
    val text: String,
    val button: String
) {

    private var onClickButton: (() -> Unit)? = null

    fun build(): Dialog {
        val snackbar = Dialog(context)
        val layout = LayoutInflater.from(context).inflate(R.layout.snakebar_view, null) as LinearLayout

        // Must come before setContentView, because the platform rejects window feature requests
        // after content is set.
        snackbar.requestWindowFeature(Window.FEATURE_NO_TITLE)
        snackbar.setContentView(layout)

        // The safe calls mean a layout without these ids silently leaves the text and button
        // unset.
        layout.findViewById<TextView>(R.id.text)?.text = text
        layout.findViewById<Button>(R.id.button)?.run {
            text = button
            setOnClickListener {
                snackbar.dismiss()
                onClickButton?.invoke()
            }
        }
        snackbar.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        // Reassigning attributes makes the window apply the MATCH_PARENT width.
        snackbar.window?.attributes = snackbar.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        return snackbar
    }

    fun setOnClickButton(onClickButton: (() -> Unit)?): WarningDialogBuilder {
        this.onClickButton = onClickButton
        return this
    }


}
