/*
 * Shows a modal dialog built from its own inflated layout. When the dialog is created, it sends a
 * popup-view analytics event for the layout root, hides the title if it has no text, and makes the
 * OK button cancel the dialog. It then wraps the activity in a themed context and returns an
 * AlertDialog that uses the binding root as its content view.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.DiVpnBinding
import ru.zallalin.androidmobile.ui.activities.DialogFragmentBasic

class DiVPN : DialogFragmentBasic() {

    /**
     * INFLATE makes the delegate inflate the layout itself, because this dialog never gets a view
     * from onCreateView.
     */
    private val viewBinding: DiVpnBinding by viewBinding(CreateMethod.INFLATE)

    companion object {
        fun newInstance(): DiVPN {
            return DiVPN()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val elementBlock: BlockElement = LoggerableUtils.getElementBlock(viewBinding.root)
        getAnalytics().sendPopupView(elementBlock)

        viewBinding.run {
            // The title text comes only from the layout, so an empty title collapses instead of
            // leaving blank space.
            if (TextUtils.isEmpty(txtTitle.text)) txtTitle.visibility =
                View.GONE
            else txtTitle.visibility = View.VISIBLE

            okButton.setOnClickListener {
                // Inside this lambda, dialog is the fragment's dialog property, since the local
                // val below is not in scope yet; at click time it holds the dialog returned here.
                dialog?.cancel()
            }

            val wrapper = ContextThemeWrapper(activity, R.style.SF_BASE_DIALOG)
            val dialog: AlertDialog = AlertDialog.Builder(wrapper).setView(root).create()

            return dialog
        }
    }
}
