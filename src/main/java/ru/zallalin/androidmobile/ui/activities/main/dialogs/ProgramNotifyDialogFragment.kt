/*
 * Shows a full-screen confirmation popup and reports its display to analytics once the view
 * exists. A caller creates it through newInstance with a Listener. The OK button calls onSuccess
 * and the cancel button calls onCancel, and each then calls dismiss, so the listener hears the
 * choice before the dialog closes.
 */
package ru.zallalin.androidmobile.ui.activities.main.dialogs

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.FragmentProgramNotifyBinding

class ProgramNotifyDialogFragment : DialogFragment(R.layout.fragment_program_notify) {

    companion object {
        @JvmStatic
        fun newInstance(listener: Listener): ProgramNotifyDialogFragment {
            return ProgramNotifyDialogFragment().apply {
                this.listener = listener
            }
        }
    }

    /**
     * Binds to the view inflated from the layout passed to the constructor, so it can only be read
     * while the fragment has a view.
     */
    private val viewBinding: FragmentProgramNotifyBinding by viewBinding(CreateMethod.BIND)

    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the full-screen theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists once the fragment is started, so this is where the size is
        // widened to fill the screen.
        dialog?.window?.apply {
            attributes = attributes?.apply {
                width  = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsClient.onPopupView(viewBinding.mainView.block)

        viewBinding.buttonOk.setOnClickListener {
            listener?.onSuccess()
            dismiss()
        }
        viewBinding.buttonCancel.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
    }

    interface Listener {
        fun onSuccess()
        fun onCancel()
    }
}
