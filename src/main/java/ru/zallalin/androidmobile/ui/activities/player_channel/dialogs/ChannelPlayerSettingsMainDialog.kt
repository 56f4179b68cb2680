/*
 * Bottom sheet that runs the player settings flow inside R.id.container. It starts with the select
 * screen, then replaces it with a track list for quality (VIDEO) or subtitles through
 * replaceFragmentToBackStack. It is the listener for both child screens; the list fragment finds
 * it through parentFragment. Back text pops childFragmentManager's back stack, while the close
 * icon and onClose dismiss the whole sheet.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class ChannelPlayerSettingsMainDialog :
    BottomSheetDialogFragment(),
    ChannelPlayerSettingsListFragment.IChannelPlayerSettingsListListener,
    ChannelPlayerSettingsSelectFragment.IChannelPlayerSettingsSelectListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_channel_player_settings_main, container, false)

    /**
     * The sheet is set to expanded when shown, so it opens at full height without dragging. The
     * cast assumes the superclass creates a BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(true)

        // The select screen is added without the back stack, so it is the base that
        // onBackTextPressed pops back to.
        replaceFragment(ChannelPlayerSettingsSelectFragment.newInstance(), R.id.container)
    }

    override fun onQualitySelect() {
        replaceFragmentToBackStack(
            ChannelPlayerSettingsListFragment.newInstance(PlayerTrackItem.Type.VIDEO),
            R.id.container
        )
    }

    override fun onSubtitlesSelect() {
        replaceFragmentToBackStack(
            ChannelPlayerSettingsListFragment.newInstance(PlayerTrackItem.Type.SUBTITLE),
            R.id.container
        )
    }

    override fun onClose() {
        dismiss()
    }

    /**
     * This removes the current list screen and shows the screen below it.
     */
    override fun onBackTextPressed() {
        childFragmentManager.popBackStack()
    }

    /**
     * The close icon ends the whole flow, not just the current list.
     */
    override fun onBackIconPressed() {
        dismiss()
    }

    companion object {
        fun newInstance() = ChannelPlayerSettingsMainDialog()
    }
}
