package ru.zallalin.androidmobile.ui.activities.player.dialogs

import android.os.Bundle
import android.view.View
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

/**
 * Bottom sheet hosting the player feedback form and, once it is sent, the thank-you screen in one
 * container.
 */
class PlayerFeedbackMainDialog : BottomSheetDialogExpandedFragment(R.layout.fragment_player_feedback_main_dialog),
    PlayerFeedbackFragment.IPlayerFeedbackDialogListener,
    PlayerFeedbackSuccessFragment.IPlayerFeedbackSuccessDialogListener {

    companion object {
        fun newInstance() = PlayerFeedbackMainDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(true)
        replaceFragment(PlayerFeedbackFragment(), R.id.container)
    }

    override fun onClose() {
        dialog?.cancel()
    }

    override fun onSuccessFeedback() {
        replaceFragment(PlayerFeedbackSuccessFragment.newInstance(), R.id.container)
    }
}
