package ru.zallalin.androidmobile.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.ui.activities.ActivitySettings

/**
 * The account's password, asked before the e-mail changes to the given one (ActivitySettings'
 * changeEmail); its restore link sends the password's restore instead (restorePass).
 */
class DiCheckPassword : DialogFragment() {

    companion object {
        private const val EX_EMAIL = "EX_EMAIL"

        @JvmStatic
        fun newInstance(email: String?) = DiCheckPassword().apply {
            arguments = Bundle().apply { putString(EX_EMAIL, email) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        App.repo.postStatShowPopup(BlockElement(BlockType.POPUP, BlockAttribute.CONFIRM_BY_PASSWORD), App.referer_screen_info)
        val settings = requireActivity() as ActivitySettings

        val view: View = View.inflate(requireContext(), R.layout.di_check_password, null)
        val password = view.findViewById<EditText>(R.id.edPassword)
        view.findViewById<View>(R.id.btnOk).setOnClickListener {
            settings.changeEmail(password.text.toString(), requireArguments().getString(EX_EMAIL))
            dialog?.cancel()
        }
        view.findViewById<View>(R.id.btnRestorePass).setOnClickListener {
            settings.restorePass()
            dialog?.cancel()
        }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener { dialog?.cancel() }

        return AlertDialog.Builder(requireContext()).setView(view).create()
    }
}
