/*
 * Shows a bottom sheet that cannot be dismissed by the user, whose single OK button tells the host
 * to switch to an adult profile. The host is found when the fragment attaches, checking the
 * activity first and then the parent fragment, and the reference is cleared on detach. A popup
 * view event is sent once the view is created.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetForceProfileChangeBinding
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment

class ForceProfileChangeBottomDialogFragment : BottomSheetDialogExpandedFragment(R.layout.fragment_modal_bottom_sheet_force_profile_change) {



    interface Listener {
        fun onChangeForceAdultProfile()
    }

    private var listener: Listener? = null

    private val viewBinding: FragmentModalBottomSheetForceProfileChangeBinding by viewBinding(CreateMethod.BIND)



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins if both implement Listener, because the early return skips the parent
        // check. If neither does, listener stays null and OK only dismisses.
        if (context is Listener) {
            listener = context
            return
        } else {
            if (parentFragment is Listener) {
                listener = parentFragment as? Listener
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference once the fragment is no longer attached.
        listener = null
    }

    companion object {
        const val TAG = "ModalBottomSheet"
        fun newInstance() = ForceProfileChangeBottomDialogFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.sendPopupView(viewBinding.root.block)
        // Back presses and outside taps do not close the sheet, so OK is the only way out.
        this.dialog?.setCancelable(false)

        viewBinding.bottomsheetButtonOk.setOnClickListener {
            listener?.onChangeForceAdultProfile()
            dismiss()
        }
    }
}
