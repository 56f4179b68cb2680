/*
 * Shows paged catch-up streams as cards and runs its own D-pad selection apart from Android view
 * focus. When the adapter is attached, it installs key and focus listeners on the RecyclerView. Up
 * and down keys move focusedPosition, at most once every 300 ms, and Enter or center clicks the
 * selected card. Each move rebinds the old and new rows, so bind sets isSelected from
 * focusedPosition and recyclerFocused. A move also reports focus to analytics and snap-scrolls
 * toward the new item when its neighbour on either side is not fully visible.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Glide

import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.ItemCatchupPopularBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.catchup.models.CatchupStreamData
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.MetaDataCatchupHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys

/**
 * The snap helper is used only to work out scroll distances for selection moves. When listener is
 * null, clicks are ignored.
 */
class PopularCatchupsAdapter(
    diffUtil: DiffUtil.ItemCallback<CatchupStreamData>,
    private val mSnapHelper: SnapHelper,
    private val listener: OnItemClickFocusListener<CatchupStreamData>? = null
) :
    PagingDataAdapter<CatchupStreamData, PopularCatchupsAdapter.ViewHolder>(diffUtil) {

    inner class ViewHolder(val binding: ItemCatchupPopularBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(catchup: CatchupStreamData, position: Int) {
            with(binding) {
                // Поглощаем нажатие вверх на первом элементе
                root.setOnKeyListener { _, _, event ->
                    position == 0 && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_UP
                }

                // The same element gets the catch-up id and bound position, and tryMoveSelection
                // later reads its type and attribute for the focus analytics event.
                popularCard.element?.setAttributes(localizationHelper.getString(R.string.custom_element_type_catchup), catchup.id, position, null)

                popularCard.element?.setContentId(catchup.id)
                popularCard.setOnClickListener {
                    // The position is read at click time, so paging inserts or removals
                    // do not shift the click onto another item.
                    val clickedPosition = bindingAdapterPosition
                    // NO_POSITION appears while the holder is being removed or before layout, and
                    // then the click is dropped.
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        getItem(clickedPosition)?.let { item ->
                            listener?.onItemClick(item)
                        }
                    }
                }

                // A row is highlighted only while the RecyclerView itself holds focus. With
                // focusedPosition 2 and recyclerFocused false, no row is selected.
                itemView.isSelected = when {
                    position == focusedPosition && recyclerFocused -> true
                    else -> false
                }
                val requestOptions = UIHelper.getRequestOptionsCardRadius6()
                Glide.with(thumbnail)
                    .load(catchup.correctImageForMain)
                    .placeholder(R.drawable.ic_placeholder_channel_program)
                    .error(R.drawable.ic_placeholder_channel_program)
                    .apply(requestOptions)
                    .dontAnimate()
                    .into(thumbnail)
                title.text = catchup.title
                metaDataHelper.fillMetaFlexBoxByNewData(
                    metaData,
                    metaDataHelper.generateMetaDataList(catchup, getCatchupStylesMap())
                )
                description.text = catchup.description
            }
        }
    }

    /**
     * This index is kept by the adapter and starts at the first item. It is not shifted when
     * paging inserts or removes items.
     */
    private var focusedPosition = 0

    private var recyclerFocused = false
    /**
     * Key-down events that come less than this many milliseconds after the last accepted one are
     * not handled and return false.
     */
    private val KEY_EVENT_TIMEOUT = 300L
    private var lastKeyEvent = 0L

    private val metaDataHelper: IMetaDataHelper<CatchupStreamData?> = MetaDataCatchupHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCatchupPopularBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for placeholders that are not loaded yet, and such holders keep
        // their previous content.
        getItem(position)?.let { holder.bind(it, position) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                var res = false
                // With lastKeyEvent at 1000, a key at 1250 is ignored and a key at 1301 is
                // accepted, which resets the timestamp.
                if (event.action == KeyEvent.ACTION_DOWN && lastKeyEvent + KEY_EVENT_TIMEOUT < System.currentTimeMillis()) {
                    lastKeyEvent = System.currentTimeMillis()
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            res = tryMoveSelection(recyclerView, -1)
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            res = tryMoveSelection(recyclerView, 1)
                        }
                        // This only clicks a card whose view holder is currently laid out. The key
                        // is still consumed even when no view holder is found.
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            recyclerView.findViewHolderForAdapterPosition(focusedPosition)?.itemView?.callOnClick()
                            res = true
                        }
                    }
                }
                return res
            }
        })

        // Gaining or losing focus rebinds only the selected row, because that row is the only one
        // whose highlight depends on recyclerFocused.
        recyclerView.setOnFocusChangeListener { _, hasFocus ->
            recyclerFocused = hasFocus
            notifyItemChanged(focusedPosition)
        }
    }

    /**
     * Returns false only when the move would leave the list, so the key can move focus outside the
     * list. Every move inside the list returns true.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val lm = mRecyclerView.layoutManager
        val nextPosition = focusedPosition + direction

        if (nextPosition < 0 || nextPosition >= itemCount) {
            return false
        }

        // If the target row has no laid-out view, the selection stays where it is, but the key is
        // still reported as handled.
        val currentView = lm?.findViewByPosition(nextPosition)

        currentView?.let {
            setFocused(nextPosition)

            val currentHolder = mRecyclerView.findViewHolderForAdapterPosition(nextPosition)
            val viewWithBlock =
                ((currentHolder as? ViewHolder)?.binding?.popularCard?.element)
            analyticsClient.onFocus(
                LoggerableElement(null, viewWithBlock?.elementType, viewWithBlock?.elementAttribute, nextPosition, null),
                mRecyclerView.getParentWithBlock()
            )

            // The layout manager must be a LinearLayoutManager to query completely visible
            // positions.
            val llm = lm as LinearLayoutManager
            val firstVisibleItemPosition = llm.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition = llm.findLastCompletelyVisibleItemPosition()

            // Scrolling happens only when the new item's neighbour on the movement side is not
            // fully visible, e.g. moving to 5 with fully visible items 3..5 scrolls because 6 > 5.
            if ((nextPosition - 1 < firstVisibleItemPosition) || (lastVisibleItemPosition < nextPosition + 1)) {
                // The snap helper gives the x and y offsets that would align currentView to its
                // snap point. A scroll starts only when at least one offset is non-zero.
                val mSnapDistances =
                    mSnapHelper.calculateDistanceToFinalSnap(lm, currentView)
                if (mSnapDistances != null) {
                    if (mSnapDistances[0] != 0 || mSnapDistances[1] != 0) {
                        mRecyclerView.smoothScrollBy(mSnapDistances[0], mSnapDistances[1])
                    }
                }
            }
        }
        return true
    }

    private fun setFocused(position: Int) {
        val prevFocused = focusedPosition
        focusedPosition = position
        // Both rows are rebound so the old one loses its highlight and the new one gains it. When
        // the position does not change, the same row is rebound twice.
        notifyItemChanged(prevFocused)
        notifyItemChanged(focusedPosition)
    }

    /**
     * This map is built again on every bind and maps each metadata style key to the text
     * appearance used on popular cards.
     */
    private fun getCatchupStylesMap(): Map<IStyles, Int> = mapOf(
        StylesKeys.STYLE_GENRES to R.style.GenresPopularsCatchupAgeMeta,
        StylesKeys.STYLE_RATING_AGE to R.style.RatingPopularsCatchupAgeMeta,
        StylesKeys.STYLE_DIVIDER to R.style.DividerMetaData
    )
}
