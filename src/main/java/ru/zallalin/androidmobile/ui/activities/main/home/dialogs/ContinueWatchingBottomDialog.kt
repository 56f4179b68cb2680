/*
 * Shows a bottom sheet of actions for one continue-watching item. newInstance stores the item and
 * its list index in the fragment arguments, and every later access reads them back from there.
 * onAttach finds a listener on the host activity or the parent fragment. Each action button
 * records the index on its analytics element, passes the item to the listener and then dismisses
 * the sheet. The item's product type decides whether the season button appears and which "about"
 * label is used.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetControlCwBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel

class ContinueWatchingBottomDialog :
    BottomSheetDialogExpandedFragment(R.layout.fragment_modal_bottom_sheet_control_cw) {

    companion object {

        const val EXTRA_CONTINUE_WATCHING_ITEM = "EXTRA_CONTINUE_WATCHING_ITEM"
        const val EXTRA_CONTINUE_WATCHING_INDEX = "EXTRA_CONTINUE_WATCHING_INDEX"

        /**
         * The item may be null. Putting both values in arguments lets them survive the fragment
         * being recreated.
         */
        fun newInstance(item: ContinueWatchingItemModel?, index: Int) =
            ContinueWatchingBottomDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_CONTINUE_WATCHING_ITEM, item)
                    putInt(EXTRA_CONTINUE_WATCHING_INDEX, index)
                }
            }
    }

    /**
     * Set in onAttach and cleared in onDetach. Callbacks go through a safe call, so with no
     * listener the buttons only dismiss.
     */
    private var listener: IDialogCWControl? = null

    interface IDialogCWControl {

        fun onDeleteCWContent(item: ContinueWatchingItemModel?)
        fun onSeasonClick(item: ContinueWatchingItemModel?)
        fun onContentClick(item: ContinueWatchingItemModel?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity is checked first, so if both the activity and the parent fragment implement
        // the interface, the activity wins.
        if (context is IDialogCWControl) {
            listener = context
        } else if (parentFragment is IDialogCWControl) {
            listener = parentFragment as? IDialogCWControl
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private val viewBinding: FragmentModalBottomSheetControlCwBinding by viewBinding(CreateMethod.BIND)

    private fun getItem() =
        arguments?.getParcelable<ContinueWatchingItemModel>(EXTRA_CONTINUE_WATCHING_ITEM)

    /**
     * getInt returns 0 when the key is missing. The result is null only when arguments itself is
     * null.
     */
    private fun getIndex() =
        arguments?.getInt(EXTRA_CONTINUE_WATCHING_INDEX)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // elementBlock is null when no block is found for the view, and it is still passed to
        // sendPopupView.
        val elementBlock = LoggerableUtils.getElementBlock(view)?.apply {
            setContent(getItem()?.uid, getItem()?.cls, getItem()?.uid)
        }
        analytics.sendPopupView(elementBlock)

        viewBinding.closeButton.setOnClickListener { dismiss() }

        viewBinding.textContentTitle.text = getItem()?.seriesTitle

        updateTypeView()

        viewBinding.bottomsheetButtonAbout.setOnClickListener {
            // The index is recorded before the callback so the click is logged with the item's
            // position.
            viewBinding.bottomsheetButtonAbout.element.updateParams(index = getIndex())
            listener?.onContentClick(getItem())
            dismiss()
        }

        // Only EPISODE makes the button visible, but its click listener is attached whatever the
        // type.
        if (getItem()?.productType == ProductType.EPISODE) {
            viewBinding.bottomsheetButtonSeason.visibility = View.VISIBLE
        }
        viewBinding.bottomsheetButtonSeason.setOnClickListener {
            viewBinding.bottomsheetButtonSeason.element.updateParams(index = getIndex())
            listener?.onSeasonClick(getItem())
            dismiss()
        }

        viewBinding.bottomsheetButtonRemove.setOnClickListener {
            viewBinding.bottomsheetButtonRemove.element.updateParams(index = getIndex())
            listener?.onDeleteCWContent(getItem())
            dismiss()
        }
    }

    private fun updateTypeView() {

        // SERIES, EPISODE and SEASON get the serial label. Any other type, including a null item,
        // gets the movie label.
        if (getItem()?.productType == ProductType.SERIES || getItem()?.productType == ProductType.EPISODE || getItem()?.productType == ProductType.SEASON) {
            viewBinding.bottomsheetButtonAbout.text = localizationHelper.getStringByResId(R.string.main_control_cw_bottom_sheet_about_serial)
            // The subtitle row is shown only for a non-null subtitle. Otherwise it keeps its
            // layout visibility.
            if (getItem()?.subtitle != null) {
                viewBinding.subtextSerial.visibility = View.VISIBLE
                viewBinding.subtextSerial.text = getItem()?.subtitle
            }
        } else {
            viewBinding.bottomsheetButtonAbout.text = localizationHelper.getStringByResId(R.string.main_control_cw_bottom_sheet_about_movie)
        }
    }
}
