/*
 * Builds a cancelable alert dialog that reports a playback error and offers a retry and an exit
 * button. The title, message and button labels come from string resources when the object is
 * constructed. Callbacks are attached through chainable setters. The click and cancel lambdas read
 * the callback fields only when they fire, so a setter called after build() still takes effect.
 * Every callback receives the constructor's errorId.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.player.model.ErrorId

class ErrorDialogBuilder(
    val context: Context,
    val errorId: ErrorId,
    individualErrorCode: String?
) {
    private val title = context.getString(R.string.video_live_stream_error_title)
    private val code = errorId.errorId
    /**
     * The leading space separates the code from the resource text; for example, code 5 with
     * individual code 42 gives " (5 #42)", and a null individual code gives " (5)".
     */
    private val errorMessage = if (individualErrorCode == null) {
        " ($code)"
    } else {
        " ($code #$individualErrorCode)"
    }
    private val content = context.getString(R.string.video_live_stream_error_text) + errorMessage
    private val exit = context.getString(R.string.video_exit_button)
    private val retry = context.getString(R.string.video_retry_button)

    private var onClickRetryButton: ((errorId: ErrorId) -> Unit)? = null
    private var onClickExitButton: ((errorId: ErrorId) -> Unit)? = null
    private var onCancelListener: ((errorId: ErrorId) -> Unit)? = null

    fun build(): Dialog {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(retry) { dialogInterface: DialogInterface, i: Int ->
                onClickRetryButton?.invoke(errorId)
                // The callback runs while the dialog is still showing; pressing a button dismisses
                // rather than cancels, so onCancelListener does not fire.
                dialogInterface.dismiss()
            }
            .setNegativeButton(exit) { dialogInterface: DialogInterface, i: Int ->
                onClickExitButton?.invoke(errorId)
                dialogInterface.dismiss()
            }
            .setCancelable(true)
            .setOnCancelListener {
                // Fires only on cancellation, such as the back key, which setCancelable(true)
                // allows.
                onCancelListener?.invoke(errorId)
            }
            .run { return create() }
    }

    /**
     * Passing null clears the callback; returning this allows chaining.
     */
    fun setOnRetryClickButton(onClickButton: ((errorId: ErrorId) -> Unit)?): ErrorDialogBuilder {
        onClickRetryButton = onClickButton
        return this
    }

    fun setOnExitClickButton(onClickButton: ((errorId: ErrorId) -> Unit)?): ErrorDialogBuilder {
        onClickExitButton = onClickButton
        return this
    }

    fun setOnCancelListener(onCancelListener: ((errorId: ErrorId) -> Unit)?): ErrorDialogBuilder {
        this.onCancelListener = onCancelListener
        return this
    }
}
