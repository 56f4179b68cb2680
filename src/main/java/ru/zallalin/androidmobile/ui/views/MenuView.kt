/*
 * A focusable menu for D-pad navigation, backed by a RecyclerView laid out vertically or
 * horizontally according to a styled attribute. The container keeps focus itself, turns key
 * presses into selection moves in the inner MenuAdapter, and mirrors the selection onto each
 * MenuItem's isSelected flag and each row's selected and activated states. initData must run with
 * a non-empty list before the methods that touch the lateinit mAdapter. The adapter reads the same
 * list object as mItems, so addItem and updateItem change what it shows. Listener callbacks report
 * focus leaving in each direction, the focused item on key release, and clicks by id and position.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.channels.model.ChannelCategoryData
import ru.zallalin.network.model.CategoryGenre
import ru.zallalin.network.model.channels.TvSelection

/**
 * a menu, which can be appeared in vertical or horizontal layout
 */

open class MenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    enum class LocatorAttributeType {
        ACCOUNT_TYPE, PLAY_TYPE
    }

    /**
     * id is what addItem uses to detect duplicates and to choose the insertion order, so it should
     * be unique within one menu. The JvmName annotations give Java callers the getters getSubtext,
     * getAttribute and getType.
     */
    data class MenuItem(
        val id: Int,
        val iconId: Int? = null,
        val text: String?,
        @get:JvmName("getSubtext") val subText: String? = null,
        @get:JvmName("getAttribute") val attributeName: String?,
        @get:JvmName("getType") val typeName: String? = null,
        val locatorType: String? = null
    ) {
        /**
         * Declared in the body rather than the constructor, so the generated equals, hashCode and
         * copy ignore it, and a copy starts unselected.
         */
        var isSelected = false

        companion object {
            fun fromRaw(raw: CategoryGenre): MenuItem {
                // The category with id -1 gets a localized "all" string as its analytics
                // attribute; every other category uses its alias.
                val genreId = when (raw.id) {
                    -1 -> localizationHelper.getString(R.string.custom_element_category_all)
                    else -> raw.alias
                }

                return MenuItem(
                    id = raw.id,
                    text = raw.title,
                    attributeName = genreId
                )
            }

            fun fromRaw(raw: TvSelection): MenuItem {
                return MenuItem(
                    id = raw.id.hashCode(),
                    text = raw.title,
                    attributeName = raw.title
                )
            }

            fun fromRaw(raw: ChannelCategoryData): MenuItem {
                // Only the category whose id equals "ID_FAVORITES" gets an icon; every other
                // category is built with iconId null, so its icon view is hidden.
                val drawableId = if (raw.id == "ID_FAVORITES") R.drawable.ic_channels_menu_favorites_selector else null
                return MenuItem(
                    id = raw.id.hashCode(),
                    iconId = drawableId,
                    text = raw.title,
                    attributeName = raw.title
                )
            }
        }
    }

    //an event listener
    interface IMenuViewListener {
        fun onMenuFocused() {}
        fun onMenuItemFocused(id: Int) {}
        fun onMenuItemFocusedPosition(position: Int) {}

        fun onMenuLoseFocusUp(id: Int) {}
        fun onMenuLoseFocusDown(id: Int) {}
        fun onMenuLoseFocusLeft(id: Int) {}
        fun onMenuLoseFocusRight(id: Int) {}
        fun onMenuItemClicked(id: Int) {}
        fun onMenuItemClickedPosition(position: Int) {}
    }

    //menu orientations
    private var menuOrientation = LinearLayout.VERTICAL
    /**
     * -1 means no custom row layout, and onCreateViewHolder then falls back to rv_item_menu.
     */
    private var menuItemLayout = -1
    //array of items for a menu
    private var mItems: MutableList<MenuItem> = mutableListOf()
    //adapter of the menu items
    lateinit var mAdapter: MenuAdapter
    private lateinit var mRecycler: RecyclerView

    init {
        // The inflated layout must contain a view with the id recycler_view, which is looked up at
        // the end of init.
        View.inflate(context, R.layout.vertical_menu_view_layout, this)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MenuView,
            0,
            0
        )
        try {
            // The appearance value is passed straight to LinearLayoutManager as its orientation,
            // so it must hold LinearLayout.HORIZONTAL or VERTICAL.
            menuOrientation = typedArray.getInt(R.styleable.MenuView_appearance, LinearLayout.VERTICAL)
            menuItemLayout = typedArray.getResourceId(R.styleable.MenuView_menu_item_layout, -1)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle()
        }
        mRecycler = findViewById(R.id.recycler_view)
    }

    fun initData(
        items: List<MenuItem>,
        listener: IMenuViewListener?,
    ) {
        // The listener and the list are stored before the empty check, but with an empty list
        // mAdapter is never created, so adapterInitialized stays false.
        mListener = listener
        mItems = items.toMutableList()
        if (items.isEmpty()) return

        val selected = items.find { it.isSelected }
        // toMutableList copies only the list and not the items, so flagging items[0] also flags
        // mItems[0], which the adapter then reads as the initial selection.
        if (selected == null) {
            items[0].isSelected = true
        }

        // The adapter receives the same list object as mItems, so later inserts and replacements
        // in mItems reach it directly.
        mAdapter = MenuAdapter(this.mItems)
        mRecycler.layoutManager =
            LinearLayoutManager(context, menuOrientation, false)
        mRecycler.adapter = mAdapter
        mRecycler.itemAnimator = null //disable animation for changing the data set

        // Children never take focus; the menu itself handles focus and keys.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        //listener of isFocused change for the whole view
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus: Boolean ->
            if (hasFocus) {
                // This uses the listener passed to this call rather than mListener.
                if (listener != null) {
                    listener.onMenuFocused()
                }
            }
            // This runs on both gaining and losing focus, so the selected row rebinds and its
            // activated state tracks whether the menu has focus.
            mAdapter.setIsFocused()
        }
        //listener of item click
        setOnClickListener {
            // Each click acts on the current selectedIndex rather than on a touched row, because
            // the rows never take focus.
            clickItem()
        }
        //listener of key events
        setOnKeyListener { _, _, event: KeyEvent ->
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    // Key presses move the selection, and key releases below report which item
                    // ended up focused.
                    return@setOnKeyListener onKeyDown(event)
                }
                KeyEvent.ACTION_UP -> {
                    return@setOnKeyListener onKeyUp(event)
                }
                else -> {
                    return@setOnKeyListener false
                }
            }
        }
    }

    fun addItem(menuItem: MenuItem) {
        // An item whose id is already present is ignored.
        if (mItems.find { it.id == menuItem.id } != null) {
            return
        }

        // The item goes before the first item with a larger id, which keeps an ascending list in
        // order; for example, adding id 4 to ids [1, 3, 5] gives i = 2 and [1, 3, 4, 5].
        var i = -1
        for (j in mItems.indices) {
            if (mItems[j].id > menuItem.id) {
                i = j
                break
            }
        }
        if (i == -1) {
            // When no id is larger, the item is appended at the end.
            i = mItems.size
        }
        mItems.add(i, menuItem)
        // selectedIndex is shifted when inserting before the selected row, so it keeps pointing at
        // the same item.
        if (i <= mAdapter.selectedIndex) {
            mAdapter.selectedIndex += 1
        }
        // A single-row insert notification is enough because the adapter shares this list.
        mAdapter.notifyItemInserted(i)
    }

    fun updateItem(menuItem: MenuItem) {
        for (j in mItems.indices) {
            if (mItems[j].id == menuItem.id) {
                // Replacing the object drops the old flag, but changeSelectedItem then selects
                // this row and scrolls to it, so updating an item also moves the selection onto
                // it.
                mItems[j] = menuItem
                changeSelectedItem(j)
                break
            }
        }
    }

    /**
     * adapter of the menu items
     */
    inner class MenuAdapter(private val items: List<MenuItem>) :
        RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

        /**
         * The starting index is the first flagged item, or 0 when none is flagged, since -1 is
         * coerced up to 0.
         */
        var selectedIndex: Int
            = items.indexOfFirst { it.isSelected }.coerceAtLeast(0)

        /**
         * The index is clamped to the list bounds; with 5 items, -1 becomes 0 and 7 becomes 4. The
         * clamped result is returned so that changeSelectedItem can tell an edge was hit.
         */
        fun changeSelectedIndex(selectedNewIndex: Int): Int {
            var fixedNewIndex = selectedNewIndex
            if (fixedNewIndex < 0)
                fixedNewIndex = 0
            else if (fixedNewIndex >= itemCount)
                fixedNewIndex = itemCount - 1

            val oldSelectedIndex = selectedIndex

            // The old flag is cleared before the new one is set, so moving to the same index
            // leaves that item selected.
            items[oldSelectedIndex].isSelected = false
            items[fixedNewIndex].isSelected = true

            selectedIndex = fixedNewIndex

            changeFocusedByPosition(oldSelectedIndex, false)
            changeFocusedByPosition(fixedNewIndex, true)

            return selectedIndex
        }

        fun setIsFocused() {
            changeFocusedByPosition(selectedIndex, true)
        }

        /**
         * notifyItemChanged with a non-null payload asks for a rebind of the row, and the holder's
         * states are also set directly so a visible row updates at once. An off-screen row has no
         * holder and gets its states from onBindViewHolder later.
         */
        private fun changeFocusedByPosition(position: Int, isFocused: Boolean) {
            val viewHolder = mRecycler.findViewHolderForAdapterPosition(position) as? ViewHolder
            notifyItemChanged(position, Any())
            viewHolder?.mainView?.isSelected = isFocused
            // activated shows whether the whole menu has focus, while selected marks the chosen
            // row.
            viewHolder?.mainView?.isActivated = this@MenuView.isFocused
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each view is nullable, so a custom item layout may leave any of these ids out.
             */
            internal val mainView: ConstraintLayoutLoggerable? =
                itemView.findViewById(R.id.main_view)
            internal val icon: AppCompatImageView? =
                itemView.findViewById(R.id.icon)
            internal val title: AppCompatTextView? =
                itemView.findViewById(R.id.title)
            internal val subtitle: AppCompatTextView? =
                itemView.findViewById(R.id.subtitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemLayout = if (menuItemLayout != -1) menuItemLayout else R.layout.rv_item_menu
            val view = LayoutInflater.from(parent.context).inflate(
                itemLayout,
                parent, false
            )
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            if (item.iconId == null) {
                holder.icon?.visibility = View.GONE
            } else {
                holder.icon?.visibility = View.VISIBLE
                holder.icon?.setImageResource(item.iconId)
            }
            holder.subtitle?.text = item.subText
            holder.title?.text = item.text
            // The row's logging element gets a fixed tag, the item's attribute name, its position
            // and its text.
            holder.mainView?.element?.setAttributes("menu_item", item.attributeName, position, item.text)

            holder.mainView?.isSelected = items[position].isSelected
            // This hook fires on every bind of the selected row while the menu is focused,
            // including the rebinds caused by changeFocusedByPosition, so subclasses may see
            // repeated calls for the same item.
            if (items[position].isSelected && this@MenuView.isFocused)
                onItemSelected(mAdapter.selectedIndex, mItems[mAdapter.selectedIndex])
            holder.mainView?.isActivated = this@MenuView.isFocused
            // The locator type is exposed through contentDescription.
            holder.mainView?.contentDescription = item.locatorType
        }
    }

    /**
     * In a horizontal menu, returning false when the selection cannot move leaves the key
     * unhandled by this listener. In a vertical menu, every arrow key is consumed and the listener
     * receives only the lose-focus callback.
     */
    private fun onKeyDown(keyEvent: KeyEvent): Boolean {
        val index = mAdapter.selectedIndex
        if (menuOrientation == LinearLayout.HORIZONTAL) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // index is read before the move, so the lose-focus callback reports the item
                    // that was selected when the key was pressed.
                    return if (!tryMoveSelection(index, -1)) {
                        mListener?.onMenuLoseFocusLeft(
                            mItems[index].id
                        )
                        false
                    } else {
                        true
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    return if (!tryMoveSelection(index, 1)) {
                        mListener?.onMenuLoseFocusRight(mItems[index].id)
                        false
                    } else {
                        true
                    }
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    mListener?.onMenuLoseFocusUp(mItems[index].id)
                    return false
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    mListener?.onMenuLoseFocusDown(mItems[index].id)
                    return false
                }
                else -> return false
            }
        } else {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // At the top, index 0 asks for -1, which clamps to 0, so changeSelectedItem
                    // returns false. The current item is then reported as focused and focus leaves
                    // upward.
                    if (!changeSelectedItem(index - 1)) {
                        selectItem()
                        mListener?.onMenuLoseFocusUp(mItems[index].id)
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (!changeSelectedItem(index + 1)) {
                        selectItem()
                        mListener?.onMenuLoseFocusDown(mItems[index].id)
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    mListener?.onMenuLoseFocusLeft(mItems[index].id)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    mListener?.onMenuLoseFocusRight(mItems[index].id)
                    return true
                }
                else -> return false
            }
        }
    }

    /**
     * Held keys send several down events but only one up event, so the focused item is reported
     * once, after the movement stops.
     */
    private fun onKeyUp(keyEvent: KeyEvent): Boolean {
        if (menuOrientation == LinearLayout.VERTICAL && (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                    keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP)
        ) {
            selectItem()
            return true
        }
        if (menuOrientation == LinearLayout.HORIZONTAL && (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                    keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        ) {
            selectItem()
            return true
        }
        return false
    }

    /**
     * Set by initData, and null until then.
     */
    private var mListener: IMenuViewListener? = null
    private fun clickItem() {
        // The catch logs errors such as an uninitialized mAdapter or an out-of-range index instead
        // of crashing on a click.
        try {
            // The subclass hook runs first, followed by the id callback and then the position
            // callback.
            onItemClicked(mAdapter.selectedIndex, mItems[mAdapter.selectedIndex])
            mListener?.onMenuItemClicked(mItems[mAdapter.selectedIndex].id)
            mListener?.onMenuItemClickedPosition(mAdapter.selectedIndex)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    private fun selectItem() {
        try {
            mListener?.onMenuItemFocused(mItems[mAdapter.selectedIndex].id)
            mListener?.onMenuItemFocusedPosition(mAdapter.selectedIndex)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * Returns true only when the requested position was within bounds; with 5 items, a request for
     * 5 selects 4 and returns false. offset, when given, places the item that many pixels from the
     * list start.
     */
    fun changeSelectedItem(position: Int, offset: Int? = null): Boolean {
        try {
            val index = mAdapter.changeSelectedIndex(position)
            val llManager: LinearLayoutManager = mRecycler.layoutManager as LinearLayoutManager
            if (offset != null) {
                llManager.scrollToPositionWithOffset(index, offset)
            } else {
                llManager.scrollToPosition(index)
            }
            return index == position
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            return false
        }
    }

    //special techniques for titles ListView type, which can be gone out of a list
    fun tryMoveSelection(position: Int, direction: Int): Boolean {
        // When the current row has no laid-out view, nothing moves and true is returned, so the
        // caller treats the key as consumed.
        val layoutManager = mRecycler.layoutManager
        val view = layoutManager?.findViewByPosition(position)
        if (view != null) {
            val newPosition = position + direction
            // At either end, false is returned with no change, which onKeyDown turns into a
            // lose-focus callback.
            if (newPosition < 0 || newPosition >= mItems.size) {
                //can't move out of list
                return false
            }
            mAdapter.changeSelectedIndex(newPosition)

            val llManager: LinearLayoutManager = layoutManager as LinearLayoutManager
            val visibleFirst =
                llManager.findFirstCompletelyVisibleItemPosition()
            val visibleLast =
                llManager.findLastCompletelyVisibleItemPosition()
            // The range leaves out the first and last completely visible positions, so moving onto
            // an edge row also scrolls. With rows 3 to 7 fully visible, moving to 3 or 7 scrolls
            // and moving to 4 to 6 does not.
            val isVisible = newPosition in (visibleFirst + 1) until visibleLast
            if (!isVisible) {
                mRecycler.scrollToPosition(newPosition)
            }
        }
        //can't have view because it scrolled out of list
        return true
    }

    // chosen item of menu
    fun selectedItem(): MenuItem? {
        // Returns null when the list is empty or the index is out of range, but mAdapter must
        // already exist.
        val count = mItems.size
        val index = mAdapter.selectedIndex
        val isCorrectIndex = index >= 0 && index < count
        return if (isCorrectIndex) mItems[mAdapter.selectedIndex] else null
    }

    /**
     * Only the flags are cleared, while selectedIndex stays as it was. The next
     * changeSelectedIndex still unflags that stale index and flags the new one.
     */
    fun clearSelections() {
        val size = mItems.size
        for (index in 0 until size) {
            mItems[index].isSelected = false
            mAdapter.notifyItemChanged(index)
        }
    }

    fun selectedIndex(): Int {
       return mAdapter.selectedIndex
    }

    /**
     * Callers can check this before using methods that reach mAdapter, since initData with an
     * empty list never creates it.
     */
    fun adapterInitialized(): Boolean {
        return this::mAdapter.isInitialized
    }

    fun addItemDecoration(decoration: RecyclerView.ItemDecoration) {
        mRecycler.addItemDecoration(decoration)
    }

    /**
     * These are no-op hooks for subclasses, called on click and on binding the selected row while
     * focused.
     */
    open fun onItemClicked(position: Int, item: MenuItem) {}
    open fun onItemSelected(position: Int, item: MenuItem) {}

    companion object {
        /**
         * The tag is used for the Log.e calls in the error handlers.
         */
        private const val TAG = "VerticalMenuView"
    }
}
