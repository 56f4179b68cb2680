/*
 * Asks the user whether to go on downloading over mobile internet, and logs the popup's display
 * and each button press to the statistics repository. newInstance packs the content fields into
 * the fragment arguments, and onCreateDialog reads them back to build an AlertDialog. The chosen
 * button passes those fields on to DiMobileInetConfirmDownloadListener. The listener comes from
 * newInstance or, when the hosting activity implements the interface, from onAttach, which runs
 * later and replaces it. onStart recolours both buttons once the dialog is showing.
 */
package ru.zallalin.androidmobile.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.blockable.SampleElement

class DiMobileInetConfirmDownload : DialogFragment() {
    /**
     * Receives the user's choice; while it is null, the buttons only log statistics and close the
     * dialog.
     */
    private var listener: DiMobileInetConfirmDownloadListener? = null

    interface DiMobileInetConfirmDownloadListener {
        fun onDiStartDownloadConfirm(contentId: String?, contentUid: String?, contentType: String?, uriString: String?, title: String?, productData: String?, downloadOptions: String?)
        fun onDiStartDownloadCancel(contentId: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only an activity that implements the interface overrides the listener; otherwise the one
        // set in newInstance stays.
        if (context is DiMobileInetConfirmDownloadListener)
            listener = context
    }

    /**
     * Runs after super.onStart has shown the dialog, because AlertDialog.getButton returns null
     * before then; the safe calls tolerate that case anyway.
     */
    override fun onStart() {
        super.onStart()
        val outValue = TypedValue()
        // With resolveRefs set to true, a reference attribute is followed to its final value, so
        // data holds the colour itself rather than a resource id.
        requireActivity().theme.resolveAttribute(R.attr.txtDialogButtonColor, outValue, true)
        val color = outValue.data
        (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
        (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val downloadUrl = arguments?.getString("downloadUrl")
        val contentId = arguments?.getString("contentId")
        val contentUid = arguments?.getString("contentUid")
        val contentType = arguments?.getString("contentType")
        val title = arguments?.getString("title")
        val productData = arguments?.getString("productData")
        val downloadOptions = arguments?.getString("downloadOptions")

        // The same block object is passed with each click event below, which ties those clicks to
        // this popup.
        val block = BlockElement(BlockType.POPUP.nameString, BlockAttribute.MOBILE_DATA_DOWNLOAD.nameString, null)
        App.repo.postStatShowPopup(block, App.referer_screen_info)

        val builder =
            AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.mobile_internet_activated_need_continue_downloading)
            .setPositiveButton(
                R.string.download_button
            ) { _, _ ->
                App.repo.postStatClick(SampleElement(ElementType.BUTTON.nameString, ElementAttribute.DOWNLOAD.nameString, null, getString(R.string.download_button)), block, App.referer_screen_info)
                // Forwards every argument, mapping downloadUrl to uriString; the positive button
                // dismisses the dialog on its own.
                listener?.onDiStartDownloadConfirm(contentId, contentUid, contentType, downloadUrl, title, productData, downloadOptions)
            }
            .setNegativeButton(
                R.string.cancel_button
            ) { dialog, _ ->
                App.repo.postStatClick(SampleElement(ElementType.BUTTON.nameString, ElementAttribute.CANCEL.nameString, null, getString(R.string.cancel_button)), block, App.referer_screen_info)
                listener?.onDiStartDownloadCancel(contentId)
                dialog?.cancel()
            }
        return builder.create()
    }

    companion object {
        @JvmStatic
        fun newInstance(contentId: String?, contentUid: String?, contentType: String?, downloadUrl: String?, title: String?, productData: String?, downloadOptions: String?, listener: DiMobileInetConfirmDownloadListener? = null) =
            DiMobileInetConfirmDownload().apply {
                this.listener = listener
                arguments = Bundle().apply {
                    putString("downloadUrl", downloadUrl)
                    putString("contentId", contentId)
                    putString("contentUid", contentUid)
                    putString("contentType", contentType)
                    putString("title", title)
                    putString("productData", productData)
                    putString("downloadOptions", downloadOptions)
                }
            }
    }

}
