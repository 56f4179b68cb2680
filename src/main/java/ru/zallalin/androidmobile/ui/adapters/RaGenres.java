/*
 * Lists genres from a JSON array as tappable labels. Each label's layout is tagged for analytics
 * as a link with the slug and title. A tap converts the tapped entry into a Genre, stores it on
 * the cabinet view model, then sets enumOpenScreen to FR_GENRE.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.data.EnumOpenScreen;
import ru.zallalin.androidmobile.data.samples.Genre;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;

public class RaGenres extends RecyclerView.Adapter<RaGenres.ViewHolder> {

    private JSONArray jsonArray;
    private VmActivityCabinet vmCabinet;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public LinearLayoutLoggerable ll_genre;

        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.tvGenre);
            ll_genre = v.findViewById(R.id.ll_genre);
        }
    }


    public RaGenres(JSONArray jsonArray, VmActivityCabinet vmCabinet) {
        this.jsonArray = jsonArray;
        this.vmCabinet = vmCabinet;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.rv_item_genre, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            JSONObject jsonObject = this.jsonArray.getJSONObject(position);
            String title = jsonObject.getString("title");
            // The analytics alias comes from the "slug" key, not "alias" as in the product
            // adapters. Both title and slug must be present, since a missing key throws before the
            // text and click handler are set.
            String alias = jsonObject.getString("slug");
            holder.textView.setText(title);
            holder.ll_genre.getElement().setParams("link", alias, holder.getAdapterPosition(), title);
            holder.ll_genre.setOnClickListener(view -> {
                try {
                    JSONObject item = jsonArray.getJSONObject(holder.getAdapterPosition());
                    // The genre is assigned before the screen value is set, so anything reacting
                    // to FR_GENRE already finds the chosen genre on the view model.
                    vmCabinet.genre = Genre.fromJSON(item);

                    vmCabinet.enumOpenScreen.setValue(EnumOpenScreen.FR_GENRE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return this.jsonArray.length();
    }

}
