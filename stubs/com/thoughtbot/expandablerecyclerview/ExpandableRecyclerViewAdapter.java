// Stand-in for the expandable-list library com.thoughtbot:expandablerecyclerview, which no registry
// here serves: a RecyclerView adapter over groups, each shown as a group row followed, while the
// group is open, by one row per item. A tap on a group row opens or closes it.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;

    /** Told of the user's tap that opened or closed a group, with the group's index. */
    public interface GroupExpandCollapseListener {
        void onGroupExpandCollapse(int groupIndex);
    }

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expanded;
    private GroupExpandCollapseListener groupListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        this.groupListener = listener;
    }

    public boolean isExpanded(int groupIndex) {
        return expanded[groupIndex];
    }

    /** Opens a closed group or closes an open one (by its index among the groups). */
    public void toggleGroup(int groupIndex) {
        int flat = flatPositionOf(groupIndex);
        int count = groups.get(groupIndex).getItemCount();
        expanded[groupIndex] = !expanded[groupIndex];
        notifyItemChanged(flat);
        if (count > 0) {
            if (expanded[groupIndex]) notifyItemRangeInserted(flat + 1, count);
            else notifyItemRangeRemoved(flat + 1, count);
        }
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (int i = 0; i < groups.size(); i++) {
            if (expanded[i]) count += groups.get(i).getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return childIndexAt(position) < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_GROUP) return onCreateChildViewHolder(parent, viewType);
        GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            int groupIndex = groupIndexAt(position);
            toggleGroup(groupIndex);
            if (groupListener != null) groupListener.onGroupExpandCollapse(groupIndex);
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int groupIndex = groupIndexAt(position);
        int childIndex = childIndexAt(position);
        ExpandableGroup group = groups.get(groupIndex);
        if (childIndex < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (expanded[groupIndex]) groupHolder.expand();
            else groupHolder.collapse();
        } else {
            onBindChildViewHolder((CVH) holder, position, group, childIndex);
        }
    }

    private int flatPositionOf(int groupIndex) {
        int flat = 0;
        for (int i = 0; i < groupIndex; i++) {
            flat += 1 + (expanded[i] ? groups.get(i).getItemCount() : 0);
        }
        return flat;
    }

    private int groupIndexAt(int flatPosition) {
        int flat = 0;
        for (int i = 0; i < groups.size(); i++) {
            int size = 1 + (expanded[i] ? groups.get(i).getItemCount() : 0);
            if (flatPosition < flat + size) return i;
            flat += size;
        }
        throw new IndexOutOfBoundsException("flat position " + flatPosition);
    }

    /** The item's index in its group, or -1 for a group row. */
    private int childIndexAt(int flatPosition) {
        int groupIndex = groupIndexAt(flatPosition);
        return flatPosition - flatPositionOf(groupIndex) - 1;
    }
}
