package ru.zallalin.androidmobile.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.BlockElement

/**
 * A message under its title with a close button (the older settings' popups); the name is the
 * popup's analytics attribute.
 */
open class DiTitleMsg : DialogFragment() {

    companion object {
        private const val EX_TITLE = "EX_TITLE"
        private const val EX_MSG = "EX_MSG"
        private const val EX_NAME = "EX_NAME"

        @JvmStatic
        fun newInstance(title: String?, msg: String?, name: String?) = DiTitleMsg().withArgs(title, msg, name)

        internal fun <T : DiTitleMsg> T.withArgs(title: String?, msg: String?, name: String?): T = apply {
            arguments = Bundle().apply {
                putString(EX_TITLE, title)
                putString(EX_MSG, msg)
                putString(EX_NAME, name)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        App.repo.postStatShowPopup(BlockElement(BlockType.POPUP, args.getString(EX_NAME)), App.referer_screen_info)

        val view: View = View.inflate(requireContext(), R.layout.di_promocode_error, null)
        view.findViewById<TextView>(R.id.txtTtitle).text = args.getString(EX_TITLE)
        view.findViewById<TextView>(R.id.txtMsg).text = args.getString(EX_MSG)
        view.findViewById<View>(R.id.close_button).setOnClickListener { dialog?.cancel() }

        return AlertDialog.Builder(requireContext()).setView(view).create()
    }
}
