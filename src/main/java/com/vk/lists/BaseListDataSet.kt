/*
 * Keeps two separate lists of RecyclerView adapter observers and broadcasts list-change events to
 * them. The notify* methods reach only the registered adapter observers, and the notify*Pre*
 * methods reach only the premature observers. Each single-item method is a range call with a count
 * of 1. wrapAdapter builds an observer that replays these events on a RecyclerView adapter,
 * shifted by a start offset, so a data set can drive part of a larger adapter. Subclasses supply
 * the storage through DataSet; this class only routes notifications and logs each one.
 */
package com.vk.lists

import android.util.Log
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListDataSet<T : Any> : DataSet<T> {
    companion object {
        /**
         * JvmOverloads gives Java callers a one-argument overload that uses the default provider,
         * whose offset of 0 passes positions through unchanged.
         */
        @JvmOverloads
        fun wrapAdapter(
            adapter: RecyclerView.Adapter<*>,
            startPositionProvider: StartPositionProvider = object : StartPositionProvider {
                override fun startPosition(): Int {
                    return 0
                }
            }
        ): RecyclerView.AdapterDataObserver {
            // Forwards changes to the adapter, shifted by the start position
            return object : RecyclerView.AdapterDataObserver() {
                /**
                 * A full reset covers every row, so no offset is applied.
                 */
                override fun onChanged() {
                    adapter.notifyDataSetChanged()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    // For example, with a start position of 2, a change at data position 3 is
                    // reported to the adapter at position 5.
                    adapter.notifyItemRangeChanged(startPositionProvider.startPosition() + positionStart, itemCount)
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    adapter.notifyItemRangeChanged(startPositionProvider.startPosition() + positionStart, itemCount, payload)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    adapter.notifyItemRangeInserted(startPositionProvider.startPosition() + positionStart, itemCount)
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    adapter.notifyItemRangeRemoved(startPositionProvider.startPosition() + positionStart, itemCount)
                }

                /**
                 * itemCount is ignored and a single item is moved. With a start of 2, a move from
                 * 0 to 4 becomes notifyItemMoved(2, 6).
                 */
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    // The offset is read once, so both ends of the move use the same value.
                    val start = startPositionProvider.startPosition()
                    adapter.notifyItemMoved(start + fromPosition, start + toPosition)
                }
            }
        }
    }

    /**
     * Receives the notify* events without "Pre" in the name.
     */
    private val adapterObservers = arrayListOf<RecyclerView.AdapterDataObserver>()

    /**
     * Receives only the notify*Pre* events, kept apart from the adapter observers so the two
     * groups can be driven at different moments.
     */
    private val prematureObservers = arrayListOf<RecyclerView.AdapterDataObserver>()

    fun notifyDataSetChanged() {
        logd("notifyDataSetChanged")

        // The range end is computed once, before the first call.
        for (i in 0 until adapterObservers.size) {
            adapterObservers[i].onChanged()
        }
    }

    fun notifyDataSetPreChanged() {
        logd("notifyDataSetPreChanged")

        for (observer in prematureObservers) {
            observer.onChanged()
        }
    }

    fun notifyItemChanged(position: Int) {
        logd("notifyItemChanged($position)")

        for (i in 0 until adapterObservers.size) {
            adapterObservers[i].onItemRangeChanged(position, 1)
        }
    }

    fun notifyItemInserted(position: Int) {
        logd("notifyItemInserted($position)")

        for (i in 0 until adapterObservers.size) {
            adapterObservers[i].onItemRangeInserted(position, 1)
        }
    }

    fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
        logd("notifyItemMoved($fromPosition, $toPosition)")

        for (i in 0 until adapterObservers.size) {
            adapterObservers[i].onItemRangeMoved(fromPosition, toPosition, 1)
        }
    }

    fun notifyItemPreChanged(position: Int) {
        logd("notifyItemPreChanged($position)")

        for (observer in prematureObservers) {
            observer.onItemRangeChanged(position, 1)
        }
    }

    fun notifyItemPreInserted(position: Int) {
        logd("notifyItemPreInserted($position)")

        for (observer in prematureObservers) {
            observer.onItemRangeInserted(position, 1)
        }
    }

    fun notifyItemPreMoved(fromPosition: Int, toPosition: Int) {
        logd("notifyItemPreMoved($fromPosition, $toPosition)")

        for (observer in prematureObservers) {
            observer.onItemRangeMoved(fromPosition, toPosition, 1)
        }
    }

    fun notifyItemPreRemoved(position: Int) {
        logd("notifyItemPreRemoved($position)")

        for (observer in prematureObservers) {
            observer.onItemRangeRemoved(position, 1)
        }
    }

    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        logd("notifyItemRangeChanged($positionStart, $itemCount)")

        for (i in 0 until adapterObservers.size) {
            adapterObservers[i].onItemRangeChanged(positionStart, itemCount)
        }
    }

    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        logd("notifyItemRangeInserted($positionStart, $itemCount)")

        for (i in 0 until adapterObservers.size) {
            adapterObservers[i].onItemRangeInserted(positionStart, itemCount)
        }
    }

    fun notifyItemRangePreChanged(positionStart: Int, itemCount: Int) {
        logd("notifyItemRangePreChanged($positionStart, $itemCount)")

        for (observer in prematureObservers) {
            observer.onItemRangeChanged(positionStart, itemCount)
        }
    }

    fun notifyItemRangePreInserted(positionStart: Int, itemCount: Int) {
        logd("notifyItemRangePreInserted($positionStart, $itemCount)")

        for (observer in prematureObservers) {
            observer.onItemRangeInserted(positionStart, itemCount)
        }
    }

    fun notifyItemRangePreRemoved(positionStart: Int, itemCount: Int) {
        logd("notifyItemRangePreRemoved($positionStart, $itemCount)")

        for (observer in prematureObservers) {
            observer.onItemRangeRemoved(positionStart, itemCount)
        }
    }

    fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
        logd("notifyItemRangeRemoved($positionStart, $itemCount)")

        for (i in 0 until adapterObservers.size) {
            adapterObservers[i].onItemRangeRemoved(positionStart, itemCount)
        }
    }

    fun notifyItemRemoved(position: Int) {
        logd("notifyItemRemoved($position)")

        for (i in 0 until adapterObservers.size) {
            adapterObservers[i].onItemRangeRemoved(position, 1)
        }
    }

    /**
     * contains compares with equals, so registering the same observer again is ignored. Observers
     * are called in the order they were registered.
     */
    fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        if (!adapterObservers.contains(observer)) {
            adapterObservers.add(observer)
        }
    }

    /**
     * Deduplicated the same way as the adapter observers, but in a separate list: an observer in
     * both lists receives both kinds of events.
     */
    fun registerPrematureAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        if (!prematureObservers.contains(observer)) {
            prematureObservers.add(observer)
        }
    }

    /**
     * Removing an observer that was never registered has no effect.
     */
    fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        adapterObservers.remove(observer)
    }

    fun unregisterPrematureAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        prematureObservers.remove(observer)
    }

    /**
     * By default the payload is dropped and the call goes to the two-argument updateItemAt.
     * Subclasses override this to pass the payload on.
     */
    open fun updateItemAt(position: Int, item: T, payload: Any?) {
        updateItemAt(position, item)
    }

    /**
     * By default the payload is discarded, as with updateItemAt.
     */
    open fun updateItems(filter: (T) -> Boolean, itemModification: (T) -> T, payload: Any?) {
        updateItems(filter, itemModification)
    }

    fun notifyItemChanged(position: Int, payload: Any?) {
        logd("notifyItemChanged($position, $payload)")

        for (i in 0 until adapterObservers.size) {
            adapterObservers[i].onItemRangeChanged(position, 1, payload)
        }
    }

    /**
     * The log line leaves out the payload, although observers still receive it.
     */
    fun notifyItemPreChanged(position: Int, payload: Any?) {
        logd("notifyItemPreChanged($position)")

        for (observer in prematureObservers) {
            observer.onItemRangeChanged(position, 1, payload)
        }
    }

    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        logd("notifyItemRangeChanged($positionStart, $itemCount, $payload)")

        for (i in 0 until adapterObservers.size) {
            adapterObservers[i].onItemRangeChanged(positionStart, itemCount, payload)
        }
    }

    /**
     * Queried on every forwarded event, so the offset may change over time, for example as rows
     * are added before this data set.
     */
    interface StartPositionProvider {
        fun startPosition(): Int
    }
}

/**
 * Every notification is logged at debug level under one shared tag.
 */
private fun logd(message: String) {
    Log.d("ListDataSet", message)
}
