/*
 * Shows a feedback-success screen whose close button and main button both call the same onClose
 * callback. The callback target is found in onAttach, where a parent fragment that implements the
 * listener replaces an activity that does. The reference is cleared in onDetach, so clicks after
 * detaching reach no one.
 */
package ru.zallalin.androidmobile.ui.activities.player.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import androidx.fragment.app.Fragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentPlayerFeedbackSuccessBinding

class PlayerFeedbackSuccessFragment : Fragment(R.layout.fragment_player_feedback_success) {
    /**
     * Binds to the view inflated from the layout given to the Fragment constructor, so it can only
     * be read once that view exists, as in onViewCreated.
     */
    private val viewBinding: FragmentPlayerFeedbackSuccessBinding by viewBinding(CreateMethod.BIND)
    var listener: IPlayerFeedbackSuccessDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IPlayerFeedbackSuccessDialogListener) {
            listener = context
        }
        // Checked after the activity, so a parent fragment that listens takes precedence over the
        // activity.
        if (parentFragment is IPlayerFeedbackSuccessDialogListener) {
            listener = parentFragment as IPlayerFeedbackSuccessDialogListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.closeButton.setOnClickListener {
            listener?.onClose()
        }
        viewBinding.mainButton.setOnClickListener {
            listener?.onClose()
        }
    }

    interface IPlayerFeedbackSuccessDialogListener {
        fun onClose()
    }

    companion object {
        private const val EXTRA_CURRENT_PROGRESS = "EXTRA_CURRENT_PROGRESS"

        fun newInstance(percentProgress: Int? = null) =
            PlayerFeedbackSuccessFragment().apply {
                arguments = Bundle().apply {
                    // A null progress is stored as 0, so the bundle always holds an Int under this
                    // key.
                    putInt(EXTRA_CURRENT_PROGRESS, percentProgress ?: 0)
                }
            }
    }
}
