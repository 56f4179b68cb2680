/*
 * Shows a full-screen dialog that edits the selected flags of a MenuItemCategoryButton's items and
 * returns the button to a Listener on save. The button is read once from the arguments. Item
 * clicks from the adapter change the flags in place on that object, and updateData then refreshes
 * the list and the clear button. The clear button is shown in the start state of the MotionLayout
 * buttonsContainer and hidden in its end state. A SORT button acts as a single choice that never
 * shows the clear button; other types toggle items independently.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.dialogs

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.databinding.FragmentCatalogFilterMultiselectionContainerBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.CatalogFiltersMultiSelectionAdapter
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemCategoryButton
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemFiltersItem

class CatalogFilterSelectionDialogFragment :
    DialogFragment(R.layout.fragment_catalog_filter_multiselection_container),
    CatalogFiltersMultiSelectionAdapter.Listener {
    /**
     * Receives the edited button when Save is pressed; the value is null if no button could be
     * read from the arguments.
     */
    interface Listener {
        fun onFilterSelectionSave(filter: MenuItemCategoryButton?)
    }

    companion object {
        private const val EXTRA_INFO_FILTER = "EXTRA_INFO_FILTER"
        fun newInstance(filter: MenuItemCategoryButton?) =
            CatalogFilterSelectionDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        EXTRA_INFO_FILTER,
                        filter
                    )
                }
            }
    }

    private var listener: Listener? = null

    private val viewBinding: FragmentCatalogFilterMultiselectionContainerBinding by viewBinding(CreateMethod.BIND)

    /**
     * Read lazily on first use, so every later call works on the same instance. The result is null
     * when there are no arguments or the value is missing or of another type. API 33+ uses the
     * typed getParcelable; older versions cast the result of the deprecated call.
     */
    private val filter: MenuItemCategoryButton? by lazy {
        val args = arguments ?: return@lazy null
        val button = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable(EXTRA_INFO_FILTER, MenuItemCategoryButton::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>(EXTRA_INFO_FILTER) as? MenuItemCategoryButton
        }
        button?.copy()
    }
    private val filtersAdapter = CatalogFiltersMultiSelectionAdapter(this)

    /**
     * Only onTransitionChange acts here. The short clear label is shown only at progress exactly
     * 0, the start state, and the text is blank during movement and at the end state.
     */
    private val transitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

        }

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
            with(viewBinding.baseLayout) {
                if (progress == 0f) {
                    clearButton.text = localizationHelper.getStringByResId(
                        R.string.main_search_filter_cancel_selection_short
                    )
                } else {
                    clearButton.text = null
                }
            }
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {

        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked after the context, so a parent fragment that is a
        // Listener wins over a host activity that is one. If neither is a Listener, a save only
        // dismisses the dialog.
        if (context is Listener) {
            listener = context
        }
        if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogThemeTransparent)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it is stretched to full screen here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The analytics block attribute is the fixed SORT attribute for sort buttons and the
        // button's alias for others. The popup view is reported right after the block is set.
        viewBinding.baseLayout.frameLayoutBlock.setBlock(
            BlockType.POPUP.nameString,
            if (filter?.type == MenuItemCategoryButton.Type.SORT) BlockAttribute.SORT.nameString else filter?.alias,
            null
        )
        analytics.sendPopupView(viewBinding.baseLayout.frameLayoutBlock.block)
        viewBinding.baseLayout.frameLayoutBlock.contentDescription = getString(
            R.string.locator_search_filter_by_category,
            filter?.alias
        )
        // fillContent already sets the clear button state through updateData; fillButtons then
        // attaches the transition listener and the click handlers.
        fillHeader()
        fillContent()
        fillButtons()
    }

    private fun fillHeader() {
        val headerTitle = if (filter?.type == MenuItemCategoryButton.Type.SORT) {
            localizationHelper.getStringByResId(R.string.main_search_filter_title_selection)
        } else {
            filter?.title
        }
        with(viewBinding.baseLayout) {
            header.closeButton.setOnClickListener {
                cancelClick()
            }
            header.headerTitleView.text = headerTitle
        }
    }

    private fun fillContent() {
        with(viewBinding.baseLayout.filtersLayout) {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            // The default divider is replaced only when the drawable resource resolves.
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.layer_decorator_support,
                    null
                )?.let {
                    setDrawable(it)
                }
            }
            addItemDecoration(decoration)
            adapter = filtersAdapter
            updateData()
        }
    }

    private fun fillButtons() {
        with(viewBinding.baseLayout) {
            if (filter?.type == MenuItemCategoryButton.Type.SORT) {
                onHideCancelButton()
            }
            buttonsContainer.setTransitionListener(transitionListener)
            // With a null items list nothing happens here. With items but none selected, the clear
            // button is moved to its hidden end state.
            filter?.items?.none { it.selected == true }?.let {
                if (it) {
                    buttonsContainer.transitionToEnd()
                }
            }
            saveButton.setOnClickListener {
                saveClick()
            }
            clearButton.setOnClickListener {
                // Progress 0 means the clear button is currently visible. Then clearClick
                // deselects everything, and its updateData call also hides the button, since
                // nothing is left selected.
                val secondState = buttonsContainer.progress == 0f
                if (secondState) {
                    onHideCancelButton()
                }
                clearClick()
            }
        }
    }

    private fun updateData() {
        val items = filter?.items ?: emptyList()
        filtersAdapter.setData(items)
        // True when at least one item has selected == true; null counts as not selected.
        val hasSelected = items.firstOrNull { it.selected == true } != null
        // The clear button is shown only for non-SORT buttons with at least one selected item.
        if (hasSelected && filter?.type != MenuItemCategoryButton.Type.SORT) {
            onShowCancelButton()
        } else {
            onHideCancelButton()
        }
    }

    override fun onFilterItemClick(item: MenuItemFiltersItem) {
        val items = filter?.items ?: return
        if (filter?.type == MenuItemCategoryButton.Type.SORT) {
            // Single choice: each item's flag becomes whether it equals the clicked item. For
            // example, with A, B, C and a click on B, the flags become false, true, false.
            // Clicking the selected item again keeps it selected.
            items.forEach {
                it.selected = it == item
            }
        } else {
            // Multiple choice: only the clicked item flips. Null or false becomes true, and true
            // becomes false.
            items.forEach {
                if (it == item) {
                    it.selected = !(it.selected == true)
                }
            }
        }
        updateData()
    }

    private fun saveClick() {
        // The possibly null, in-place-edited button is passed on, and the dialog closes whether or
        // not a listener is set.
        listener?.onFilterSelectionSave(filter)
        dismiss()
    }

    private fun clearClick() {
        // Does nothing without items; otherwise it deselects every item and refreshes the list and
        // the clear button.
        val items = filter?.items ?: return
        items.forEach {
            it.selected = false
        }
        updateData()
    }

    /**
     * Closes without calling the listener. Flags already changed in place on the button are not
     * reverted.
     */
    private fun cancelClick() {
        dismiss()
    }

    private fun onShowCancelButton() {
        // The start state of buttonsContainer is the one with the clear button visible.
        viewBinding.baseLayout.buttonsContainer.transitionToStart()
    }

    private fun onHideCancelButton() {
        // The end state of buttonsContainer hides the clear button.
        viewBinding.baseLayout.buttonsContainer.transitionToEnd()
    }
}
