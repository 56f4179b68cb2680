/*
 * Shows a bottom sheet about changing the account email, with a close button and a button that
 * hands the user off to support. The host activity or parent fragment gets that hand-off through
 * Listener, which is bound in onAttach and cleared in onDetach. When the view is created, the
 * sheet logs a popup view and picks its background by screen type.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetChangeEmailBinding

class DialogChangeEmail : BottomSheetDialogFragment() {
    interface Listener {
        fun onDialogChangeEmailStartSupport()
    }

    private var listener : Listener? = null

    private val viewBinding by viewBinding<FragmentModalBottomSheetChangeEmailBinding>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding delegate reads its views from the layout returned here.
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet_change_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getAnalytics().sendPopupView(LoggerableUtils.getElementBlock(view))
        setDialogBackground()
        viewBinding.closeButton.setOnClickListener { dismiss() }
        viewBinding.buttonSendSupport.setOnClickListener {
            // If no host implements Listener, the click only dismisses the sheet.
            listener?.onDialogChangeEmailStartSupport()
            dismiss()
        }
    }

    private fun setDialogBackground() {
        // Phones get the half-rounded background and tablets get the fully rounded one.
        if(!resources.getBoolean(R.bool.is_tablet))
            viewBinding.container.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.bottom_sheet_dialog_background_halfrounded_big_dark)
         else viewBinding.container.background = ContextCompat.getDrawable(requireContext(),
            R.drawable.bottom_sheet_dialog_background_rounded_big_dark)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is Listener) listener = context
        // This check runs second, so a parent fragment wins when both hosts implement Listener.
        if(parentFragment is Listener) listener = parentFragment as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the field drops the reference to the host once it is detached.
        listener = null
    }

    companion object {
        const val TAG = "DialogChangeEmail"
        fun newInstance() = DialogChangeEmail()
    }
}
