/*
 * Base bottom sheet that prompts the user to log in or register. When the view is created it logs
 * a popup view, lets the subclass fill in the text through setupContent, and then wires up the two
 * buttons. Results go to a Listener picked on attach, and it is cleared on detach. The main button
 * reports success; the close button and a system cancel both report cancel.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.databinding.FragmentPopupEnterBinding
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment

abstract class AbstractEnterBottomDialog :
    BottomSheetDialogExpandedFragment(R.layout.fragment_popup_enter) {



    /**
     * Tied to the inflated view, so subclasses may read it from setupContent onward but not before
     * onViewCreated.
     */
    protected val viewBinding: FragmentPopupEnterBinding by viewBinding(CreateMethod.BIND)

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        } else {
            // The host context takes priority; the parent fragment is checked only when the
            // context does not implement Listener.
            if (parentFragment is Listener) {
                listener = parentFragment as? Listener
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendPopupView(viewBinding.root.block)

        setupContent()

        setClickListeners()
    }

    abstract fun setupContent()

    private fun setClickListeners() {
        viewBinding.regOrEnterBtn.setOnClickListener {
            listener?.onAuthDialogSuccess()
            dismiss()
        }

        viewBinding.header.closeButton.setOnClickListener {
            listener?.onAuthDialogCancel()
            dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        listener?.onAuthDialogCancel()
    }

    interface Listener {
        fun onAuthDialogSuccess()
        fun onAuthDialogCancel()
    }


}
