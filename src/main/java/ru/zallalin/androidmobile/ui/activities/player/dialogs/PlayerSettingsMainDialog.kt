/*
 * Bottom-sheet dialog that hosts player settings navigation inside R.id.container. On first
 * creation it shows the select menu. Menu callbacks then swap in an audio, quality or subtitle
 * list, or the speed screen, each pushed onto the child back stack. The list fragments call back
 * through the listener interfaces, which they find as their parent fragment. Their back action
 * pops one entry, and close cancels the whole dialog.
 */
package ru.zallalin.androidmobile.ui.activities.player.dialogs

import android.os.Bundle
import android.view.View
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class PlayerSettingsMainDialog : BottomSheetDialogExpandedFragment(R.layout.fragment_player_settings_main),
    PlayerSettingsListFragment.IPlayerSettingsListListener,
    PlayerSettingsSelectFragment.IPlayerSettingsSelectListener {

    /**
     * getBoolean yields false for a missing key; the value is null only when arguments themselves
     * are absent.
     */
    private val playerOffline: Boolean?
        get() = arguments?.getBoolean(EXTRA_PLAYER_OFFLINE)
    private val isTrailer: Boolean?
        get() = arguments?.getBoolean(EXTRA_PLAYER_TRAILER)

    companion object {

        // region Constants

        private const val EXTRA_CONTENT_UID = "EXTRA_CONTENT_UID"
        private const val EXTRA_CONTENT_CLS = "EXTRA_CONTENT_CLS"
        private const val EXTRA_PLAYER_OFFLINE = "EXTRA_PLAYER_OFFLINE"
        private const val EXTRA_PLAYER_TRAILER = "EXTRA_PLAYER_TRAILER"

        // endregion Constants

        fun newInstance(uid: String?, cls: String?, isOffline: Boolean = false, isTrailer: Boolean = false) =
            PlayerSettingsMainDialog().apply {
                val bundle = Bundle()
                bundle.putString(EXTRA_CONTENT_UID, uid)
                bundle.putString(EXTRA_CONTENT_CLS, cls)
                bundle.putBoolean(EXTRA_PLAYER_OFFLINE, isOffline)
                bundle.putBoolean(EXTRA_PLAYER_TRAILER, isTrailer)
                arguments = bundle
            }

    }

    // region Override Fragment
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets back press and outside taps dismiss the sheet.
        dialog?.setCancelable(true)
        // After recreation the child fragment manager restores its own fragments, so adding the
        // menu again would stack a duplicate.
        if (savedInstanceState == null) {
            // The menu is placed with replaceFragment rather than the back-stack variant used for
            // the screens below.
            replaceFragment(PlayerSettingsSelectFragment.newInstance(playerOffline, isTrailer), R.id.container)
        }
    }
    // endregion Override Fragment

    // region Interfaces Implementations

    override fun onCloseClick() {
        // Closes the dialog, and with it any child screen currently shown.
        dialog?.cancel()
    }

    override fun onAudioSelect() {
        // The list fragment reads the type to choose its header, its analytics block and which
        // track list to show.
        replaceFragmentToBackStack(PlayerSettingsListFragment.newInstance(PlayerTrackItem.Type.AUDIO), R.id.container)
    }

    override fun onQualitySelect() {
        replaceFragmentToBackStack(PlayerSettingsListFragment.newInstance(PlayerTrackItem.Type.VIDEO), R.id.container)
    }

    override fun onSpeedsSelect() {
        replaceFragmentToBackStack(PlayerSettingsSpeedFragment.newInstance(), R.id.container)
    }

    override fun onSubtitlesSelect() {
        replaceFragmentToBackStack(PlayerSettingsListFragment.newInstance(PlayerTrackItem.Type.SUBTITLE), R.id.container)
    }

    override fun onBackTextPressed() {
        // Returns to the previous child screen, for example from the audio list back to the select
        // menu.
        childFragmentManager.popBackStack()
    }
    // endregion Interfaces Implementations
}
