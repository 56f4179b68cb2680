/*
 * Renders search results as vertical sections, each with an uppercased title and its own
 * horizontal RecyclerView of cards. Every bind builds a new RaSearchResultCard for the section's
 * items array and passes the same IProductClickListener down, so card taps reach the listener
 * given here. The nested list gets a fresh horizontal layout manager on each bind, while the snap
 * helper and decorations are added only once per view.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.ui.elements.FirstLeftItemDecoration;
import ru.zallalin.androidmobile.ui.elements.LastRightItemDecoration;
import ru.zallalin.androidmobile.ui.elements.MiddleItemDecoration;
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;

public class RaSearchResults extends RecyclerView.Adapter<RaSearchResults.ViewHolder> {
    private JSONArray jsonArray;
    private IProductClickListener listener;

    public RaSearchResults(JSONArray jsonArray, IProductClickListener listener) {
        this.jsonArray = jsonArray;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView itemTitle;
        private RecyclerView rvSectionLine;

        public ViewHolder(View view) {
            super(view);
            itemTitle = view.findViewById(R.id.item_title);
            rvSectionLine = view.findViewById(R.id.rvSectionLine);
        }
    }

    @Override
    public RaSearchResults.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_section, parent, false);

        return new RaSearchResults.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RaSearchResults.ViewHolder holder, int position) {
        String title;
        JSONArray section_items;
        try {
            // toUpperCase uses the device's default locale; for example "New films" becomes "NEW
            // FILMS".
            title = jsonArray.getJSONObject(position).getString("title").toUpperCase();
            holder.itemTitle.setText(title);

            section_items = jsonArray.getJSONObject(position).getJSONArray("items");
            RaSearchResultCard raSectionLine = new RaSearchResultCard(section_items, listener);
            // Nested scrolling is turned off for the inner list, and fixed size tells RecyclerView
            // that adapter changes don't alter the list's own size.
            holder.rvSectionLine.setNestedScrollingEnabled(false);
            holder.rvSectionLine.setHasFixedSize(true);
            Context context = holder.rvSectionLine.getContext();
            LinearLayoutManager glayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.rvSectionLine.setLayoutManager(glayoutManager);
            // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
            // set, so a recycled view that already has its snap helper keeps it.
            if (holder.rvSectionLine.getOnFlingListener() == null) {
                StartSnapHelper sectionLineSnapHelper = new StartSnapHelper();
                sectionLineSnapHelper.attachToRecyclerView(holder.rvSectionLine);
            }
            // Item decorations add up on a recycled holder, so the set of three is added only
            // once per nested list.
            if (holder.rvSectionLine.getItemDecorationCount() == 0) {
                holder.rvSectionLine.addItemDecoration(new MiddleItemDecoration(context));
                holder.rvSectionLine.addItemDecoration(new FirstLeftItemDecoration(context));
                holder.rvSectionLine.addItemDecoration(new LastRightItemDecoration(context));
            }
            // Setting a new adapter replaces the previous section's cards on a recycled view.
            holder.rvSectionLine.setAdapter(raSectionLine);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // One section per entry; a section whose title or items fail to parse still takes a row
        // showing whatever the recycled view last held.
        return jsonArray.length();
    }
}
