/*
 * Shows a bottom sheet sized to 95% of the window height that holds either a similar-titles list
 * or a seasons list in its child container. It picks the list from the product type in the
 * activity-scoped PlayerViewModel. The inner fragments call back through the two implemented
 * interfaces. Episode and similar picks go to the listener found in onAttach, and then the sheet
 * is dismissed. Sizing is applied when the dialog is shown and again on configuration change,
 * using the same height and peek formulas.
 */
package ru.zallalin.androidmobile.ui.activities.player.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.activityViewModels

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.ui.activities.player.fragments.PlayerSeasonsInnerFragment
import ru.zallalin.androidmobile.ui.activities.player.fragments.PlayerSimilarInnerFragment
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.addFragmentToBackStack
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class PlayerSeasonsEnterDialog : BottomSheetDialogFragment(), PlayerSeasonsInnerFragment.IDialogPlayerSeasons,
    PlayerSimilarInnerFragment.IDialogPlayerSimilars {
    /**
     * Scoped to the hosting activity, so the product read here is the one held by the activity's
     * PlayerViewModel.
     */
    private val viewModel by activityViewModels<PlayerViewModel>()

    private var listener: IPlayerSeasonsEnterListener? = null

    private val currentProgress: Int?
        get() = arguments?.getInt(EXTRA_CURRENT_PROGRESS)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IPlayerSeasonsEnterListener) {
            listener = context
        }
        // Checked after the activity, so a parent fragment that listens takes precedence over the
        // activity.
        if (parentFragment is IPlayerSeasonsEnterListener) {
            listener = parentFragment as IPlayerSeasonsEnterListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enter_season_player_main, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Sizing is done in the show listener, once the sheet's container view can be looked
            // up in the dialog.
            setOnShowListener { di -> setupRatio(di as BottomSheetDialog) }
        }
    }

    /**
     * ## setupRatio
     * Делает размер диалогового окна нужным пропорциями
     */
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog
            .findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = bottomSheetDialogDefaultHeight
        expandedHeight = layoutParams.height
        // Worked example: with a 2000 px window, the height is 1900 and the peek height is 1900 /
        // 1.3 = 1461.5, which toInt truncates to 1461.
        val peekHeight: Int = ((expandedHeight) / PEEK_HEIGHT_RATIO).toInt()
        bottomSheet.layoutParams = layoutParams
        // With collapsing allowed and isHideable set, dragging down can stop at the peek height or
        // dismiss the sheet.
        BottomSheetBehavior.from(bottomSheet).skipCollapsed = false
        BottomSheetBehavior.from(bottomSheet).peekHeight = peekHeight
        BottomSheetBehavior.from(bottomSheet).isHideable = true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        // Runs only on first creation; after recreation the child fragment manager already
        // restores the inner list that was added.
        if (savedInstanceState == null) {
            viewModel.getProduct().observe(viewLifecycleOwner) { item ->
                if (item?.productType == ProductType.MOVIE) {
                    onSimilarsClick()
                } else {
                    onSeasonsClick()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Window height changes with rotation, so the height and peek are recomputed here; the
        // state and hide settings from setupRatio are not reapplied.
        super.onConfigurationChanged(newConfig)
        val bottomSheetDialog = dialog
        if (bottomSheetDialog != null) {
            val bottomSheet: FrameLayout? = bottomSheetDialog
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = bottomSheetDialogDefaultHeight
                expandedHeight = layoutParams.height
                behavior.peekHeight = ((expandedHeight) / PEEK_HEIGHT_RATIO).toInt()
            }
        }
    }

    override fun onSimilarClick(item: ContentItem) {
        listener?.onSimilarClick(item)
        dismiss()
    }

    override fun onEpisodeClick(item: ContentItem?) {
        // Reads the product from the view model so the listener gets the chosen episode together
        // with its product before the dialog closes.
        viewModel.getProduct().observeOnce(viewLifecycleOwner) { product ->
            listener?.onEpisodeClick(item, product)
            dismiss()
        }
    }

    override fun onBottomDialogClose() {
        this.dismiss()
    }

    override fun onSimilarsClick() {
        // Puts the similar list into R.id.container, passing this dialog as that fragment's
        // callback target.
        this.addFragmentToBackStack(
            PlayerSimilarInnerFragment.newInstance(this),
            R.id.container
        )
    }

    override fun onSeasonsClick() {
        // Passes the stored progress on to the seasons list.
        this.addFragmentToBackStack(
            PlayerSeasonsInnerFragment.newInstance(this, currentProgress),
            R.id.container
        )
    }

    override fun onBackPress() {
        // Pops the child back stack, returning to the inner list that was added before.
        childFragmentManager.popBackStack()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface IPlayerSeasonsEnterListener {
        fun onEpisodeClick(item: ContentItem?, product: ContentItem)
        fun onSimilarClick(item: ContentItem)
    }

    private val bottomSheetDialogDefaultHeight: Int
        get() = windowHeight * 95 / 100

    private val windowHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            (requireContext() as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    companion object {
        private const val PEEK_HEIGHT_RATIO = 1.3
        /**
         * Held in the companion object, so the last computed height is shared by every instance of
         * this dialog.
         */
        private var expandedHeight = 0
        private const val EXTRA_CURRENT_PROGRESS = "EXTRA_CURRENT_PROGRESS"

        const val TAG: String = "PlayerSeasonsEnterDialog"

        fun newInstance(percentProgress: Int?) =
            PlayerSeasonsEnterDialog().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_CURRENT_PROGRESS, percentProgress ?: 0)
                }
            }
    }
}
