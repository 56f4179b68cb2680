/*
 * Presents several child RecyclerView adapters as one list, one after another in the order they
 * were added. A merged position is turned into a child and a local position by walking the
 * children and adding up their item counts. Child view types are renumbered into merged types that
 * are unique per adapter, and onCreateViewHolder maps them back. Each child gets a ChildObserver
 * that shifts its change notifications by the child's starting offset. Adding or removing a child
 * triggers a full data-set refresh, but only while attached to a RecyclerView.
 */
package com.vk.lists;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.core.extensions.RecyclerViewExtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MergedAdapter extends RecyclerView.Adapter implements Clearable {

    /**
     * The order in this list sets the merged positions; the same adapter appears at most once,
     * which addAdapter enforces.
     */
    private ArrayList<RecyclerView.Adapter> adapters = new ArrayList<>();
    /**
     * Keeps each child's observer so that it can be unregistered on removal.
     */
    private HashMap<RecyclerView.Adapter, ChildObserver> observers = new HashMap<>();
    /**
     * Maps a merged view type to the child that produced it; it is filled in by getItemViewType,
     * which RecyclerView calls before creating a holder of that type.
     */
    private SparseArray<RecyclerView.Adapter> adaptersByViewType = new SparseArray<>();
    /**
     * For each child, maps its own view type to the merged type; removeAdapter leaves these
     * entries in place.
     */
    private HashMap<RecyclerView.Adapter, HashMap<Integer, Integer>> viewTypeMappings = new HashMap<>();

    private RecyclerView recyclerView;

    /**
     * The next merged view type to hand out; it starts at 0 and is never reused.
     */
    private int nextViewType;

    public static MergedAdapter from(RecyclerView.Adapter... adapters) {
        MergedAdapter adapter = new MergedAdapter();
        for (RecyclerView.Adapter it : adapters) {
            adapter.addAdapter(it);
        }
        return adapter;
    }

    private void notifyDataChanged() {
        if (recyclerView != null) {
            RecyclerViewExtKt.safeNotifyDataSetChanged(recyclerView);
        }
    }

    public void addAdapter(RecyclerView.Adapter adapter) {
        addAdapter(adapters.size(), adapter);
    }

    @Override
    public void clear() {
        int n = adapters.size();
        for (int i = 0; i < n; i++) {
            // Every child must implement Clearable, or the cast throws ClassCastException.
            Clearable clearable = (Clearable) adapters.get(i);
            clearable.clear();
        }
    }

    public RecyclerView.Adapter getAdapterAt(int index) {
        return adapters.get(index);
    }

    public int getAdapterCount() {
        return adapters.size();
    }

    /**
     * With child counts [3, 2], position 4 skips the first range (0 to 2) and falls in 3 to 4, so
     * the second adapter is returned; a position past the total returns null.
     */
    public RecyclerView.Adapter getAdapterForPosition(int position) {
        int prevPosition = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            int count = adapter.getItemCount();
            if (position >= prevPosition && position < prevPosition + count) {
                return adapter;
            }
            prevPosition += count;
        }
        return null;
    }

    /**
     * Same walk as getAdapterForPosition, giving the local index: position 4 with counts [3, 2]
     * gives 1. An out-of-range position comes back unchanged.
     */
    public int getAdapterPosition(int position) {
        int prevPosition = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            int count = adapter.getItemCount();
            if (position >= prevPosition && position < prevPosition + count) {
                return position - prevPosition;
            }
            prevPosition += count;
        }
        return position;
    }

    public int getIndexOfAdapter(RecyclerView.Adapter adapter) {
        return adapters.indexOf(adapter);
    }

    public int getItemCount() {
        int result = 0;
        int n = adapters.size();
        for (int i = 0; i < n; i++) {
            RecyclerView.Adapter adapter = adapters.get(i);
            result += adapter.getItemCount();
        }
        return result;
    }

    public long getItemId(int position) {
        RecyclerView.Adapter adapter = getAdapterForPosition(position);
        // Returns -1, RecyclerView's NO_ID, when no child covers the position.
        return adapter != null ? adapter.getItemId(getAdapterPosition(position)) : -1;
    }

    /**
     * Merged types are assigned on first sight, so adapter A's type 7 might become 0 and adapter
     * B's type 7 become 1, which keeps their holders from being mixed up; an uncovered position
     * returns 0.
     */
    public int getItemViewType(int position) {
        RecyclerView.Adapter adapter = getAdapterForPosition(position);
        if (adapter != null) {
            int type = adapter.getItemViewType(getAdapterPosition(position));
            HashMap<Integer, Integer> m = viewTypeMappings.get(adapter);
            if (m == null) {
                m = new HashMap<>();
                viewTypeMappings.put(adapter, m);
            }
            Integer t = m.get(type);
            if (t == null) {
                t = nextViewType++;
                m.put(type, t);
            }
            adaptersByViewType.put(t, adapter);
            return t;
        }
        return 0;
    }

    /**
     * Gives the merged index of the adapter's first item; for an adapter not in the list it
     * returns the total item count.
     */
    public int getPositionForAdapter(RecyclerView.Adapter adapter) {
        int count = 0;
        for (RecyclerView.Adapter ad : adapters) {
            if (ad == adapter) {
                return count;
            }
            count += ad.getItemCount();
        }
        return count;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index, List payloads) {
        RecyclerView.Adapter adapter = getAdapterForPosition(index);
        if (adapter != null) {
            adapter.onBindViewHolder(holder, getAdapterPosition(index), payloads);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.Adapter adapter = adaptersByViewType.get(viewType);
        HashMap<Integer, Integer> m = viewTypeMappings.get(adapter);
        // Map the merged view type back to the child adapter's own type; 0 if unknown
        int childViewType = 0;
        if (m != null) {
            for (Map.Entry<Integer, Integer> entry : m.entrySet()) {
                if (entry.getValue() == viewType) {
                    childViewType = entry.getKey();
                    break;
                }
            }
        }
        // Assumes the view type was produced earlier by getItemViewType, since adaptersByViewType
        // is only filled there.
        return adapter.onCreateViewHolder(parent, childViewType);
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    public void removeAdapter(RecyclerView.Adapter adapter) {
        // The observer is looked up before its map entry is removed, because unregistering needs
        // it.
        adapters.remove(adapter);
        adapter.unregisterAdapterDataObserver(observers.get(adapter));
        observers.remove(adapter);
        notifyDataChanged();
    }

    public void removeAdapterAt(int index) {
        removeAdapter(adapters.get(index));
    }

    public void removeAllAdapters() {
        for (RecyclerView.Adapter it : adapters) {
            it.unregisterAdapterDataObserver(observers.get(it));
            observers.remove(it);
        }
        // The list is cleared after the loop, because removing from it while iterating would throw
        // ConcurrentModificationException.
        adapters.clear();
        notifyDataChanged();
    }

    public void addAdapter(int index, RecyclerView.Adapter adapter) {
        // Adding an adapter that is already present throws IllegalArgumentException; an index
        // outside 0 to size throws from ArrayList.add.
        if (!adapters.contains(adapter)) {
            adapters.add(index, adapter);
            ChildObserver adapterDataObserver = new ChildObserver(adapter);
            adapter.registerAdapterDataObserver(adapterDataObserver);
            observers.put(adapter, adapterDataObserver);
            notifyDataChanged();
            return;
        }
        throw new IllegalArgumentException("Adapter " + adapter + " is already added!");
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        RecyclerView.Adapter adapter = getAdapterForPosition(index);
        if (adapter != null) {
            adapter.onBindViewHolder(holder, getAdapterPosition(index));
        }
    }


    /**
     * Forwards one child's change events with positions shifted by that child's current offset,
     * which is recomputed on each event, so adding or removing earlier children is handled. For
     * example, if a child after one with 3 items inserts 2 items at 0, it becomes an insert of 2
     * items at merged position 3.
     */
    private final class ChildObserver extends RecyclerView.AdapterDataObserver {
        private RecyclerView.Adapter childAdapter;

        public ChildObserver(RecyclerView.Adapter adapter) {
            this.childAdapter = adapter;
        }

        @Override
        public final void onChanged() {
            // A full change in one child refreshes the whole merged list.
            MergedAdapter.this.notifyDataChanged();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            MergedAdapter.this.notifyItemRangeChanged(MergedAdapter.this.getPositionForAdapter(this.childAdapter) + positionStart, itemCount);
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            MergedAdapter.this.notifyItemRangeInserted(MergedAdapter.this.getPositionForAdapter(this.childAdapter) + positionStart, itemCount);
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only single-item moves can be mapped; moving more than one item throws
            // UnsupportedOperationException.
            if (itemCount == 1) {
                int offset = MergedAdapter.this.getPositionForAdapter(this.childAdapter);
                MergedAdapter.this.notifyItemMoved(fromPosition + offset, offset + toPosition);
                return;
            }
            throw new UnsupportedOperationException("Can't move more than one item");
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            MergedAdapter.this.notifyItemRangeRemoved(MergedAdapter.this.getPositionForAdapter(this.childAdapter) + positionStart, itemCount);
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            MergedAdapter.this.notifyItemRangeChanged(MergedAdapter.this.getPositionForAdapter(this.childAdapter) + positionStart, itemCount, payload);
        }
    }
}
