/*
 * Presents a dialog whose message holds a single clickable phrase that points to a support link
 * from resources. Building the dialog works in a fixed order: inflate the layout, wire the close
 * button, format the text with the phrase, then find the phrase and span it. The span keeps the
 * link and this fragment as its listener. A tap on the phrase reaches onUrlClick, which starts
 * ActivityDocs and passes the title and link as extras.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.utils.ActivityDocs
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan

class DiCancelHuaweiSubscription: DialogFragment(), ColoredClickableUrlSpan.ISpanUrlClick {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A host activity is required for the builder; with none, control reaches the exception
        // after the block.
        activity?.let {
            val mdBuilder = AlertDialog.Builder(it)
            val infoLayout = View.inflate(requireContext(), R.layout.di_huawei_subscription, null)

            // The close button calls cancel, so any cancel handling runs before the dialog is
            // removed.
            infoLayout.findViewById<View>(R.id.btnClose).setOnClickListener { dialog?.cancel() }

            val url: String? = localizationHelper.getStringByResId(R.string.huawei_support_link)
            val substring: String = localizationHelper
                .getStringByResId(R.string.settings_di_by_link_substring) ?: ""
            // The phrase goes into the text as a format argument, and the span step relies on
            // finding it there; an absent phrase gives start -1 and an out-of-range setSpan.
            val text: String = localizationHelper
                .getStringByResId(R.string.settings_di_google_subscription, substring) ?: ""

            //сделаем подстроку кликабельной ссылкой
            val start = text.indexOf(substring)
            val spanned: Spannable = SpannableStringBuilder(text)

            // For example, a phrase of length 6 found at index 20 is spanned over 20 to 26;
            // INCLUSIVE_EXCLUSIVE widens it only for text inserted at its start.
            spanned.setSpan(
                ColoredClickableUrlSpan(url, this,
                    UtilWithoutContext.resolveColorFromAttr(requireContext(), R.color.bgControlAccent)),
                start, start+substring.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            val textAlert = infoLayout.findViewById<AppCompatTextView>(R.id.textAlert)
            textAlert.text = spanned
            // This movement method routes taps to the span; without it onUrlClick never fires.
            textAlert.movementMethod = LinkMovementMethod.getInstance()

            mdBuilder.setView(infoLayout)

            return mdBuilder.create()
        }

        throw java.lang.IllegalStateException("Activity cannot be null")
    }

    /**
     * The url arrives from the span exactly as it was read in onCreateDialog, null included, and
     * is sent on to ActivityDocs.
     */
    override fun onUrlClick(url: String?) {
        startActivity(Intent(context, ActivityDocs::class.java).apply {
            putExtra(
                "EX_DOC_TITLE",
                localizationHelper.getStringByResId(R.string.settings_di_huawei_subscription_title)
            )
            putExtra("EX_DOC_URL", url)
        })
    }
}
