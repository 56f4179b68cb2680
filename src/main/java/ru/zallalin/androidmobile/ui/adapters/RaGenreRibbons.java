/*
 * Builds the outer vertical list of collection sections. Each JSON entry gives an upper-cased
 * title and an items array, which becomes a nested horizontal RecyclerView driven by a new
 * RaGenreCard sharing this adapter's click listener. The section layout is registered as a
 * collection block for analytics with the title and position. The inner list snaps items to its
 * start edge.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import org.json.JSONArray;
import org.json.JSONException;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.ui.elements.FirstLeftItemDecoration;
import ru.zallalin.androidmobile.ui.elements.LastRightItemDecoration;
import ru.zallalin.androidmobile.ui.elements.MiddleItemDecoration;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;

public class RaGenreRibbons extends RecyclerView.Adapter<RaGenreRibbons.ViewHolder> {

    private JSONArray jsonArray;
    private IProductClickListener listener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvSectionLine;
        private TextView itemTitle;
        private LinearLayoutBlock mainView;

        public ViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);
            itemTitle = view.findViewById(R.id.item_title);
            rvSectionLine = view.findViewById(R.id.rvSectionLine);
        }
    }


    public RaGenreRibbons(JSONArray jsonArray, IProductClickListener listener) {
        this.jsonArray = jsonArray;
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_item_section, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            String title = this.jsonArray.getJSONObject(position).getString("title").toUpperCase();
            holder.itemTitle.setText(title);

            JSONArray jsonArray = this.jsonArray.getJSONObject(position).getJSONArray("items");
            // A new inner adapter is created on every bind, so a recycled section shows the items
            // of the entry now bound.
            RaGenreCard adapter = new RaGenreCard(jsonArray, listener);

            holder.mainView.setBlock(BlockType.COLLECTION.getNameString(), title, position);

            // Nested scrolling is off so the horizontal row does not take vertical scroll from the
            // outer list. Fixed size tells RecyclerView that adapter changes do not affect the
            // inner list's own size.
            holder.rvSectionLine.setNestedScrollingEnabled(false);
            holder.rvSectionLine.setHasFixedSize(true);

            Context context = holder.rvSectionLine.getContext();
            holder.rvSectionLine.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            // The fling listener must be cleared first: attachToRecyclerView throws
            // IllegalStateException when a recycled view still has the OnFlingListener from a
            // previous bind.
            holder.rvSectionLine.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(holder.rvSectionLine);

            // Decorations stay on a view through recycling, so they are added only when it has
            // none. Adding them on every bind would stack the spacing.
            if (holder.rvSectionLine.getItemDecorationCount() == 0) {
                //dividers between items
                holder.rvSectionLine.addItemDecoration(new MiddleItemDecoration(context));

                holder.rvSectionLine.addItemDecoration(new FirstLeftItemDecoration(context));
                holder.rvSectionLine.addItemDecoration(new LastRightItemDecoration(context));
            }
            holder.rvSectionLine.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return this.jsonArray.length();
    }
}
