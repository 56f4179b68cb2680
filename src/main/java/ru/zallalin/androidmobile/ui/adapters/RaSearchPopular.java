/*
 * Shows popular search strings as tappable rows. Each bind sets the text, registers the row with
 * analytics as a link at its position and tags the view with the query. A tap copies the tagged
 * query into the view model's setQueryInEditText value.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;

public class RaSearchPopular extends RecyclerView.Adapter<RaSearchPopular.ViewHolder> {
    private JSONArray jsonArray;
    private VmActivityCabinet vmCabinet;

    public RaSearchPopular(JSONArray jsonArray, VmActivityCabinet vmCabinet) {
        this.jsonArray = jsonArray;
        this.vmCabinet = vmCabinet;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView searchText;
        public LinearLayoutLoggerable ll_search_text;

        public ViewHolder(View itemView) {
            super(itemView);

            searchText = itemView.findViewById(R.id.search_text);
            ll_search_text = itemView.findViewById(R.id.ll_search_text);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_popular_search, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String query = null;

        try {
            // Each entry is read as a plain string, not an object. If the read throws, the text,
            // analytics params and tag keep what an earlier binding of this view left, or stay
            // unset on a fresh view.
            query = jsonArray.getString(position);

            holder.searchText.setText(query);
            holder.ll_search_text.getElement().setParams(
                    ElementType.LINK.getNameString(),
                    null,
                    position,
                    query);

            holder.ll_search_text.setTag(R.id.query, query);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.ll_search_text.setOnClickListener(view -> {
            // The query comes from the tag, so an untagged view yields the text "null" via
            // String.valueOf.
            String taggedQuery = String.valueOf(view.getTag(R.id.query));
            vmCabinet.setQueryInEditText.setValue(taggedQuery);
        });
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }
}
