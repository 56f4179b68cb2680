/*
 * Shows the languages as a horizontal RecyclerView strip. The container keeps focus and handles
 * D-pad left/right itself rather than letting the rows take focus. initData must run first,
 * because it creates the lateinit recycler and adapter and installs the key and focus listeners.
 * On key down, the selection moves by one and the list scrolls if needed; at either end the
 * listener is told that focus left the menu. On key up, the listener gets the selected position
 * and language. The selection is held both in each MenuItem's isSelected flag and in the adapter's
 * selectedIndex, and the adapter's changeSelectedIndex keeps the two in step.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ItemLanguageSelectBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.LocalizationHelper.LocalizationLanguage
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator

class LanguageMenuView : LinearLayoutCompat {
    private lateinit var mRecycler: RecyclerView
    private lateinit var mAdapter: MenuAdapter
    /**
     * 0 matches LinearLayoutManager.HORIZONTAL, and nothing here changes it, so the list always
     * lays out horizontally.
     */
    private var menuOrientation = 0
    private var mListener: ILanguageViewListener? = null
    private var mSnapHelper: SnapHelper? = null
    /**
     * The caller's list is shared with the adapter rather than copied, so flag changes made by the
     * adapter show up here too.
     */
    private var mItems = arrayListOf<MenuItem>()

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.language_menu_view_layout, this)

    }

    fun initData(
        items: ArrayList<MenuItem>,
        listener: ILanguageViewListener?
    ) {
        mListener = listener
        mItems = items

        // With an empty list, the method returns before mRecycler, mAdapter and the listeners are
        // set, so no key handling is ever installed.
        if (items.size == 0) return

        // If no item is flagged, the first one is marked, so the adapter's selectedIndex starts at
        // 0.
        items.find { it.isSelected } ?: let { items[0].isSelected = true }

        mSnapHelper = LinearSnapHelper()

        mRecycler = this.findViewById(
            R.id.recycler_view
        )

        val outerSpacing = mRecycler.resources.getDimensionPixelSize(R.dimen.settings_parent_fragment_last_item_spacing)
        val innerSpacing = mRecycler.resources.getDimensionPixelSize(R.dimen.settings_parent_fragment_items_spacing)
        mRecycler.apply {
            addItemDecoration(LeftRightOuterSpacingDecorator(left = 0, right = outerSpacing))
            addItemDecoration(LeftRightInnerSpacingDecorator(horizontalSpacing = innerSpacing))
        }

        mAdapter = MenuAdapter(items)

        mRecycler.layoutManager = LinearLayoutManager(context, menuOrientation, false)

        mRecycler.adapter = mAdapter

        // Removing the animator makes notifyItemChanged rebind rows at once, without the change
        // cross-fade on every D-pad step.
        mRecycler.itemAnimator = null

        // Blocking descendants keeps focus on this container, so its key listener receives the
        // D-pad events instead of the rows.
        this.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // Only the selected row is rebound, because it is the one whose isActivated depends on the
        // container's focus.
        this.setOnFocusChangeListener { _, _ -> mAdapter.setIsFocused() }

        setOnKeyListener { v, keyCode, event ->
            when (event.action) {
                KeyEvent.ACTION_DOWN -> onKeyDown(event)
                KeyEvent.ACTION_UP -> onKeyUp(event)
                else -> false
            }
        }
    }

    /**
     * Returning false lets the key event go on to normal focus search, which is how focus leaves
     * the menu at the edges. The listener gets the language of the still-selected edge item.
     */
    private fun onKeyDown(it: KeyEvent): Boolean {
        val idx = mAdapter.selectedIndex
        return when (it.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (tryMoveSelection(mRecycler, -1)) {
                    true
                } else {
                    mListener?.onMenuLoseFocusLeft(mItems[idx].language)
                    false
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (tryMoveSelection(mRecycler, 1)) {
                    true
                } else {
                    mListener?.onMenuLoseFocusRight(mItems[idx].language)
                    false
                }
            }
            else -> false
        }
    }

    /**
     * Left/right key up always reports the current selection, even when key down did not move it.
     */
    private fun onKeyUp(it: KeyEvent) = when (it.keyCode) {
        KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
            selectItem()
            true
        }
        else -> false
    }

    /**
     * Failures here, such as an index out of range, are only logged so that key handling does not
     * crash.
     */
    private fun selectItem() {
        try {
            mListener?.onMenuItemFocusedPosition(mAdapter.selectedIndex)
            mListener?.onMenuItemFocused(mItems[mAdapter.selectedIndex].language)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    private fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val layoutManager = mRecyclerView.layoutManager
        val currentIdx = mAdapter.selectedIndex
        // If the selected row has no laid-out view, the key is consumed (true) without moving the
        // selection.
        val currentView = layoutManager?.findViewByPosition(currentIdx) ?: return true
        var tryingNewIdx = currentIdx + direction

        // Проверка конечного диапазона
        if (tryingNewIdx >= 0 && tryingNewIdx < mItems.size) {
            val selectionChanged = changeSelectedItem(tryingNewIdx)

            val firstVisibleIndex = (layoutManager as LinearLayoutManager?)!!.findFirstCompletelyVisibleItemPosition()
            // The minus one treats the last fully visible row as not visible, so stepping onto it
            // also scrolls. For example, with rows 2..5 fully visible, lastVisibleIndex is 4 and
            // moving to 5 triggers a snap scroll.
            val lastVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition() - 1

            // Если выбранный вами вид полностью виден, вы ничего не делаете.
            if (tryingNewIdx >= firstVisibleIndex && lastVisibleIndex >= tryingNewIdx) {
                // Do nothing.
            } else {
                // Вычислить, сколько пикселей нужно прокрутить, чтобы текущий элемент оказался в положении привязки
                val snapDistance = mSnapHelper?.calculateDistanceToFinalSnap(layoutManager, currentView)
                // The distance is measured for the view of the row selected before the move, and
                // scrolling is skipped when the snap offset is zero on both axes.
                snapDistance?.apply {
                    if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                        mRecyclerView.smoothScrollBy(snapDistance[0], snapDistance[1])
                    }
                }

            }
            // Reports whether the adapter accepted the requested index, which decides whether
            // onKeyDown consumes the key.
            return selectionChanged
        } else {
            return false
        }
    }

    /**
     * Returns true only when the adapter did not clamp the index. Any exception is logged and
     * gives false.
     */
    private fun changeSelectedItem(_newSelectedIdx: Int): Boolean {
        try {
            val selectedIdx = mAdapter.changeSelectedIndex(_newSelectedIdx)
            // Scrolling to the new row makes sure it gets laid out, so findViewByPosition can find
            // it on the next key press.
            mRecycler.scrollToPosition(selectedIdx)
            return (selectedIdx == _newSelectedIdx)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
        return false
    }

    inner class MenuAdapter constructor(private val items: ArrayList<MenuItem>)
        : RecyclerView.Adapter<MenuAdapter.ItemViewHolder>() {

        /**
         * indexOfFirst gives -1 when nothing is flagged, and the coercion turns that into 0.
         */
        var selectedIndex = items.indexOfFirst { it.isSelected }.coerceAtLeast(0)

        /**
         * Clamps into range: with 5 items, -1 becomes 0 and 7 becomes 4. Both the old and new rows
         * are notified so their selected state is rebound.
         */
        fun changeSelectedIndex(_newIndex: Int): Int {
            val newIndex = when {
                _newIndex < 0 -> 0
                _newIndex >= itemCount -> itemCount - 1
                else -> _newIndex
            }

            val prevSelectedIndex = selectedIndex

            items[prevSelectedIndex].isSelected = false
            items[newIndex].isSelected = true
            selectedIndex = newIndex

            notifyItemChanged(prevSelectedIndex)
            notifyItemChanged(newIndex)

            return selectedIndex
        }

        fun setIsFocused() {
            notifyItemChanged(selectedIndex)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder
        {
            val binding = ItemLanguageSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int)
        {
            val itemVertListInfo = items[position]
            val binding = viewHolder.binding

            // When isUnico is true the row shows the language title; otherwise it shows
            // countryDocumentName.
            val languageTitle = if (UtilWithoutContext.isUnico()) itemVertListInfo.language.title
            else itemVertListInfo.language.countryDocumentName

            binding.apply {
                title.text = languageTitle
                icon.setImageResource(itemVertListInfo.language.iconResId)
                mainLayout.isSelected= items[position].isSelected
                // isActivated captures the container's focus only at bind time, which is why the
                // focus listener forces a rebind.
                mainLayout.isActivated = this@LanguageMenuView.isFocused
            }
        }

        inner class ItemViewHolder(val binding: ItemLanguageSelectBinding) :
            RecyclerView.ViewHolder(binding.root) {
        }
    }

    /**
     * isSelected is declared in the body, so equals and hashCode compare only the language.
     */
    data class MenuItem(val language: LocalizationLanguage) {
        var isSelected: Boolean = false
    }

    /**
     * Every method has an empty default body, so an implementer overrides just the callbacks it
     * needs.
     */
    interface ILanguageViewListener {
        // Навели фокус на строчку
        fun onMenuItemFocused(language: LocalizationLanguage) {}

        // Навели фокус на строчку... выдаем еще и позицию
        fun onMenuItemFocusedPosition(position: Int) {}

        // Ушли фокусом влево
        fun onMenuLoseFocusLeft(language: LocalizationLanguage) {}

        // Ушли фокусом вправо
        fun onMenuLoseFocusRight(language: LocalizationLanguage) {}

        // Ушли фокусом вверх
        fun onMenuLoseFocusUp(language: LocalizationLanguage) {}

        // Ушли фокусом вниз
        fun onMenuLoseFocusDown(language: LocalizationLanguage) {}
    }

    companion object {
        private const val TAG = "VerticalMenuView"
    }
}
