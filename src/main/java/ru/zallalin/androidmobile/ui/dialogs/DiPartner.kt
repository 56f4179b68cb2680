package ru.zallalin.androidmobile.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.BlockElement

/**
 * The partner that sells the content (the film card asks it when the content has no playlist and
 * names a partner): its logo, message and phone, and its page to go to.
 */
class DiPartner : DialogFragment() {

    companion object {
        private const val EX_LOGO = "EX_LOGO"
        private const val EX_MSG = "EX_MSG"
        private const val EX_PHONE = "EX_PHONE"
        private const val EX_URL = "EX_URL"

        @JvmStatic
        fun newInstance(logo: String?, message: String?, phone: String?, url: String?) = DiPartner().apply {
            arguments = Bundle().apply {
                putString(EX_LOGO, logo)
                putString(EX_MSG, message)
                putString(EX_PHONE, phone)
                putString(EX_URL, url)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        App.repo.postStatShowPopup(BlockElement(BlockType.POPUP, BlockAttribute.NEW_PARTNER), App.referer_screen_info)

        val view: View = View.inflate(requireContext(), R.layout.di_partner, null)
        Glide.with(this).load(args.getString(EX_LOGO)).into(view.findViewById<ImageView>(R.id.imgLogo))
        view.findViewById<TextView>(R.id.txtMsg).text = args.getString(EX_MSG)
        view.findViewById<TextView>(R.id.txtPhone).text = args.getString(EX_PHONE)

        return AlertDialog.Builder(requireContext()).setView(view)
            .setPositiveButton(R.string.partner_button) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.getString(EX_URL))))
            }
            .setNegativeButton(R.string.close_button, null)
            .create()
    }
}
