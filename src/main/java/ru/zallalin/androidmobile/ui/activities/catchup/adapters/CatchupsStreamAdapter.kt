/*
 * Shows the streams of a catchup as a vertical list driven by a D-pad or Enter key, and marks one
 * row as selected. The adapter keeps its own focused index rather than using view focus. Key
 * events arrive at the RecyclerView listener, move that index through tryMoveSelection and
 * setFocused, and the affected rows are then rebound. Each bind sets the row's selected state from
 * focusedPosition and recyclerFocused, so both must be current before the notify calls run. Enter
 * or centre clicks the focused row, and the click reaches the listener with the item at that
 * position.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlin.math.max

import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ItemCatchupStreamBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.catchup.metadata.StreamsMetaDataHelper
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys
import ru.zallalin.network.model.catchups.CatchupStream

/**
 * thumbnailUrl is the same for every row and is loaded as each row's thumbnail; list is never
 * replaced after construction.
 */
class CatchupsStreamAdapter(
    private var list: List<CatchupStream>,
    private val listener: OnItemClickFocusListener<CatchupStream>? = null,
    private val thumbnailUrl: String?
) :
    RecyclerView.Adapter<CatchupsStreamAdapter.ViewHolder>() {

    /**
     * Index of the highlighted row, kept by the adapter rather than by view focus; it starts at
     * the first row.
     */
    private var focusedPosition: Int = 0
    private var recyclerFocused: Boolean = false
    /**
     * Time of the last accepted key press, used with KEY_EVENT_TIMEOUT to throttle repeated
     * presses.
     */
    private var lastKeyEvent: Long = 0
    private val KEY_EVENT_TIMEOUT = 300L
    private val metadataHelper: IMetaDataHelper<CatchupStream> = StreamsMetaDataHelper()

    /**
     * Maps metadata style keys to the text styles used when the metadata row is built in bind.
     */
    private fun getCatchupStylesMap(): Map<IStyles, Int> {
        val idsMap: Map<IStyles, Int> = mapOf(
            StylesKeys.STYLE_DESCRIPTION to R.style.DescriptionCatchupMeta,
            StylesKeys.STYLE_DIVIDER to R.style.DividerMetaData
        )
        return idsMap
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemCatchupStreamBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position], position)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Handles only ACTION_DOWN events, and only when 300 ms have passed since the last
        // accepted one. For example, with lastKeyEvent at 1000, a press at 1250 fails 1300 < 1250
        // and is ignored. Ignored and unmatched keys return false, so the system can use them.
        recyclerView.setOnKeyListener { v, keyCode, event ->
            var result = false
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (lastKeyEvent + KEY_EVENT_TIMEOUT < System.currentTimeMillis()) {
                    lastKeyEvent = System.currentTimeMillis()
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            result = tryMoveSelection(recyclerView, -1)
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            result = tryMoveSelection(recyclerView, 1)
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            // The focused row may be off screen with no holder; Enter is still
                            // reported as handled then.
                            val holder = recyclerView.findViewHolderForAdapterPosition(focusedPosition)
                            holder?.let {
                               it.itemView.callOnClick()
                            }
                            result = true
                        }
                    }

                }
            }
            result
        }

        // When the list gains or loses focus, the focused row is rebound so its selected state
        // follows recyclerFocused.
        recyclerView.setOnFocusChangeListener { _, recyclerHasFocus ->
            this.recyclerFocused = recyclerHasFocus
            notifyItemChanged(focusedPosition)
        }
    }

    /**
     * Both the old and the new index are notified so the old row loses its highlight and the new
     * one gains it.
     */
    private fun setFocused(position: Int) {
        val old = focusedPosition
        focusedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(focusedPosition)
    }

    /**
     * Moves the focused index by direction (-1 up, 1 down). If the focused row has no laid-out
     * view, nothing moves and true is still returned, so the key is consumed. It returns false
     * only at the list's ends, which lets focus leave the list. The layout manager must be a
     * LinearLayoutManager.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        var result = true
        val layoutManager: RecyclerView.LayoutManager? = mRecyclerView.layoutManager
        val selectedView: View? = layoutManager?.findViewByPosition(focusedPosition)
        if (selectedView != null) {
            val itemPosition = focusedPosition + direction
            if (itemPosition < 0 || itemPosition >= list.size) {
                result = false
            } else {
                setFocused(itemPosition)
                val first = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val last = layoutManager.findLastCompletelyVisibleItemPosition()
                // Scrolls one row past the target so the next row is visible too. For example,
                // moving from 4 to 5 with rows 2–5 fully visible scrolls to 6. max keeps the value
                // at 0 when moving up to row 0.
                if (itemPosition <= first || last <= itemPosition) {
                    mRecyclerView.scrollToPosition(max(itemPosition + direction, 0))
                }
            }
        }
        return result
    }

    inner class ViewHolder(val binding: ItemCatchupStreamBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: CatchupStream, position: Int) {
            with(binding) {
                val view = root
                // On the first row, DPAD_UP is consumed so focus cannot move above the list.
                view.setOnKeyListener { _, _, keyEvent ->
                    val result = if (position == 0 && keyEvent.action == KeyEvent.ACTION_DOWN) {
                        when (keyEvent.keyCode) {
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                true
                            }
                            else -> {
                                false
                            }
                        }
                    } else {
                        false
                    }
                    result

                }

                // Tags the row's custom element with the program id and list position.
                binding.mainView.element?.setAttributes(
                    localizationHelper.getString(R.string.custom_element_type_catchup),
                    data.program?.id,
                    position,
                    null
                )

                binding.mainView.element?.setProductId(data.channel?.id)
                binding.mainView.element?.setContentId(data.program?.id)

                binding.mainView.setOnClickListener {
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onItemClick(list[position])
                    }
                }

                // A row shows as selected only when it is the focused index and the RecyclerView
                // itself has focus.
                view.isSelected = (position == focusedPosition) && recyclerFocused

                val options = UIHelper.getRequestOptionsForProductCard()
                Glide.with(thumbnail)
                    .load(thumbnailUrl)
                    .placeholder(R.drawable.ic_catchup_placeholder_icon)
                    .apply(options)
                    .dontAnimate()
                    .into(thumbnail)

                Glide.with(logoImageview)
                    .load(data.channel?.getLogo())
                    .placeholder(R.drawable.ic_catchup_placeholder_icon)
                    .into(logoImageview)

                title.setText(data.channel?.title)

                // Rebuilds the metadata flexbox from the stream on every bind, because recycled
                // views keep the previous row's content.
                metadataHelper.fillMetaFlexBoxByNewData(
                    binding.descriptionMetaData,
                    metadataHelper.generateMetaDataList(data, getCatchupStylesMap())
                )
            }
        }
    }

}
