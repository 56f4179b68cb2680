/*
 * Shows a bottom-sheet prompt to register or log in and reports each outcome to the hosting
 * activity through IDialogPopUpEnter. The callback is picked up in onAttach and cleared in
 * onDetach. The enter button, the close button and cancelling the sheet each notify the host. Both
 * buttons also dismiss the sheet.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.databinding.FragmentPopupEnterBinding
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment

class PopUpEnterBottomDialog : BottomSheetDialogExpandedFragment(R.layout.fragment_popup_enter) {

    private var iDialogPopUpEnter: IDialogPopUpEnter? = null

    private val viewBinding: FragmentPopupEnterBinding
            by viewBinding<FragmentPopupEnterBinding>(CreateMethod.BIND)

    interface IDialogPopUpEnter {
        fun onClickEnterBtn()
        fun onClickCloseBtn()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is set only when the host context implements the interface; otherwise,
        // every button tap still dismisses the sheet but notifies nobody.
        if (context is IDialogPopUpEnter) iDialogPopUpEnter = context
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops the fragment from holding the activity after detach.
        iDialogPopUpEnter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendPopupView(viewBinding.root.block)

        if (resources.getBoolean(R.bool.is_tablet)) {
            with(viewBinding.root) {
                // The cast requires the root's parent to provide MarginLayoutParams; any other
                // type throws ClassCastException.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin =
                        this@PopUpEnterBottomDialog.resources.getDimensionPixelSize(R.dimen.bottom_sheet_dialog_bottom_margin)
                }
            }
        }

        viewBinding.regOrEnterBtn.setOnClickListener {
            iDialogPopUpEnter?.onClickEnterBtn()
            dismiss()
        }

        viewBinding.header.closeButton.setOnClickListener {
            iDialogPopUpEnter?.onClickCloseBtn()
            dismiss()
        }
    }

    /**
     * Back-press and outside-tap cancellation reach here and are reported as a close. dismiss()
     * from the buttons does not call onCancel, so a close is not reported twice.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        iDialogPopUpEnter?.onClickCloseBtn()
    }
}
