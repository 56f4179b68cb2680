/*
 * Bottom sheet offering a virtual user login or registration before subscribing to a product
 * notification. The listener is not taken from the context; it is only the one passed to
 * newInstance and kept in a field. Login and register each call their listener method and dismiss,
 * while the close button only dismisses. The layout is inflated in onCreateView, and the view
 * binding delegate binds to that view.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetSubscribeNotifyProductBinding

class DialogVirtualUserNotifyProduct : BottomSheetDialogFragment() {

    private val viewBinding: FragmentModalBottomSheetSubscribeNotifyProductBinding by viewBinding<FragmentModalBottomSheetSubscribeNotifyProductBinding>()

    private var listener: IDialogVirtualNotifyProduct? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(ru.zallalin.androidmobile.R.layout.fragment_modal_bottom_sheet_subscribe_notify_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))

        viewBinding.bottomsheetButtonOk.setOnClickListener {
            listener?.onVirtualUserSubscribeLogin()
            dismiss()
        }

        viewBinding.bottomsheetButtonRegister.setOnClickListener {
            listener?.onVirtualUserSubscribeRegister()
            dismiss()
        }

        // Closing reports nothing to the listener.
        viewBinding.closeButton.setOnClickListener { dismiss() }
    }

    interface IDialogVirtualNotifyProduct {
        fun onVirtualUserSubscribeLogin()
        fun onVirtualUserSubscribeRegister()
    }

    companion object {
        const val TAG = "DialogVirtualUserNotifyProduct"

        fun newInstance(listener: IDialogVirtualNotifyProduct): DialogVirtualUserNotifyProduct {
            val dialog = DialogVirtualUserNotifyProduct()
            // Without this assignment the login and register buttons would only dismiss, since
            // listener starts out null.
            dialog.listener = listener
            return dialog
        }
    }
}
