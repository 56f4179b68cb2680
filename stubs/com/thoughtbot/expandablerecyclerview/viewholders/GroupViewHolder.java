// Stand-in for the expandable-list library com.thoughtbot:expandablerecyclerview (no registry here
// serves it): the row of a group; a tap on it opens or closes the group, and expand()/collapse()
// tell the row which state it shows.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
