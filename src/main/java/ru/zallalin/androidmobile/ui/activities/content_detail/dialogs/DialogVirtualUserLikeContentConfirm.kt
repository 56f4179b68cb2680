/*
 * Bottom sheet asking a virtual user to log in before liking content and reporting the answer to a
 * host. The host implementing IDialogVirtualUserLike is taken in onAttach, the activity before the
 * parent fragment, and is cleared in onDetach. Each button reports its choice, login or cancel,
 * and then dismisses.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetVirtualUserLikeContentBinding
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment

class DialogVirtualUserLikeContentConfirm : BottomSheetDialogExpandedFragment(ru.zallalin.androidmobile.R.layout.fragment_modal_bottom_sheet_virtual_user_like_content) {

    private val viewBinding: FragmentModalBottomSheetVirtualUserLikeContentBinding by viewBinding<FragmentModalBottomSheetVirtualUserLikeContentBinding>()

    private var listener: IDialogVirtualUserLike? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If neither the activity nor the parent fragment implements the interface, the buttons
        // still dismiss but report nothing.
        if (context is IDialogVirtualUserLike) {
            this.listener = context
        } else if (parentFragment is IDialogVirtualUserLike) {
            this.listener = parentFragment as? IDialogVirtualUserLike
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))

        viewBinding.bottomsheetButtonOk.setOnClickListener {
            listener?.onVirtualUserLikeLogin()
            dismiss()
        }

        viewBinding.bottomsheetButtonCancel.setOnClickListener {
            // Cancel is reported to the host as well, not just dismissed.
            listener?.onVirtualUserLikeCancel()
            dismiss()
        }
    }

    interface IDialogVirtualUserLike {
        fun onVirtualUserLikeCancel()
        fun onVirtualUserLikeLogin()
    }

    companion object {
        /**
         * The tag differs from the class name, so lookups by tag must use this constant.
         */
        const val TAG = "BottomSheetVirtualUserLike"

        fun newInstance(): DialogVirtualUserLikeContentConfirm {
            return DialogVirtualUserLikeContentConfirm()
        }
    }
}
