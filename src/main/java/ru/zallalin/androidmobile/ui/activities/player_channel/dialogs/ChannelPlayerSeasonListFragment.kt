/*
 * Shows a bottom sheet that hosts the season selection screen for one channel's program and passes
 * the chosen stream back to a caller. newInstance puts the channel id and program into the
 * arguments and keeps the listener in a field. onViewCreated reads those arguments and places a
 * ChannelPlayerSeasonsSelectFragment in R.id.container. This class implements that fragment's
 * Listener, so a close cancels the dialog and a stream pick is forwarded. When the dialog is
 * shown, setupRatio sizes the sheet from the window height.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.data.catchups.ProgramItem
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class ChannelPlayerSeasonListFragment : BottomSheetDialogFragment(), ChannelPlayerSeasonsSelectFragment.Listener {

    /**
     * Dropping the listener here keeps the fragment from holding on to the caller once its view is
     * gone. After that, onStreamClick can only reach a parent fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }
    interface Listener {
        fun onStreamClick(catchupItem: CatchupStreamItem)
    }

    /**
     * Set only through newInstance and not kept in arguments, so a fragment recreated by the
     * system falls back to the parent fragment when it implements Listener.
     */
    private var listener: Listener? = null
    companion object {

        private const val EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID"
        /**
         * The key string differs from the constant's name, but newInstance and getProgramItem both
         * use this constant, so the two always match.
         */
        private const val EXTRA_PROGRAM = "EXTRA_CATCHUP_ID"

        /**
         * This lives in the companion object, so every instance shares it, and each call to
         * setupRatio overwrites it.
         */
        private var expandedHeight = 0

        fun newInstance(
            channelId: String?,
            programItem: ProgramItem?,
            listener: Listener
        ): ChannelPlayerSeasonListFragment {
            return ChannelPlayerSeasonListFragment().apply {
                this.listener = listener
                arguments = Bundle().apply {
                    putString(EXTRA_CHANNEL_ID, channelId)
                    putParcelable(EXTRA_PROGRAM, programItem)
                }
            }
        }
    }

    private fun getChannelId(): String? {
        return arguments?.getString(EXTRA_CHANNEL_ID, null)
    }

    private fun getProgramItem(): ProgramItem? {
        return arguments?.getParcelable(EXTRA_PROGRAM)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_channel_player_seasons_main, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // This sets the state before the sheet view exists, and setupRatio sets it again once the
        // dialog is shown.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            setupRatio(dialogInterface as BottomSheetDialog)
        }
        return bottomSheetDialog
    }

    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        // If the sheet container is not found, the dialog keeps its default size.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?: return
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = bottomSheetDialogTabletHeight
        layoutParams.height = windowHeight
        expandedHeight = layoutParams.height
        // For example, a 2000 px window gives a 1900 px sheet, and 1900 / 1.3 = 1461.5, which
        // truncates to a peek height of 1461.
        val peekHeight: Int = (expandedHeight / 1.3).toInt()

        bottomSheet.layoutParams = layoutParams

        // With collapsing allowed, the sheet can rest at the peek height, and being hideable lets
        // it be dragged away.
        BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false)
        BottomSheetBehavior.from(bottomSheet).setPeekHeight(peekHeight)
        BottomSheetBehavior.from(bottomSheet).setHideable(true)
    }

    /**
     * Multiplying before dividing matters here, because 95 / 100 in integer math would be 0. For
     * example, 2000 * 95 / 100 = 1900.
     */
    private val bottomSheetDialogTabletHeight: Int
        get() = windowHeight * 95 / 100

    private val windowHeight: Int
        get() {
            // The cast needs the context to be an Activity, or it throws a ClassCastException.
            val displayMetrics = DisplayMetrics()
            (requireContext() as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps no longer close the dialog, but the explicit cancel() in
        // onCloseClick still does.
        dialog?.setCancelable(false)
        replaceFragment(
            this,
            ChannelPlayerSeasonsSelectFragment.newInstance(
                getChannelId(),
                getProgramItem()
            ),
            R.id.container
        )
    }

    override fun onCloseClick() {
        dialog?.cancel()
    }

    /**
     * The listener from newInstance comes first, and the parent fragment is used only when it
     * implements Listener. If neither is there, the click is dropped.
     */
    override fun onStreamClick(catchupItem: CatchupStreamItem) {
        (listener ?: parentFragment as? Listener)?.onStreamClick(catchupItem)
    }
}
