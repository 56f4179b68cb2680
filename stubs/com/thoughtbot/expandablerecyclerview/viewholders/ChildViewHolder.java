// Stand-in for the expandable-list library com.thoughtbot:expandablerecyclerview (no registry here
// serves it): the row of one item of an open group.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
