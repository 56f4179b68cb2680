/*
 * Renders a vertical list of products from a JSON array. Each row shows a title, a "soon" label
 * for preview items and a horizontal image; the subtitle is always hidden. The clickable layout
 * carries analytics params ("product", the alias, the adapter position). It forwards taps through
 * onProductClick, which re-reads the entry and passes it to the product click listener.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;

public class RaGenreList extends RecyclerView.Adapter<RaGenreList.ViewHolder> {

    private JSONArray jsonArray;
    private IProductClickListener listener;

    public RaGenreList(JSONArray jsonArray, IProductClickListener listener) {
        this.jsonArray = jsonArray;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtSubtitle;
        TextView txtSoon;
        ImageView imgPlay;
        ImageView img;
        LinearLayoutLoggerable ll_startfilm_fav;

        public ViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtSubtitle = view.findViewById(R.id.txtSubtitle);
            txtSoon = view.findViewById(R.id.txtSoon);
            img = view.findViewById(R.id.imgItem);
            imgPlay = view.findViewById(R.id.imgPlay);
            ll_startfilm_fav = view.findViewById(R.id.ll_startfilm_fav);
        }
    }


    @Override
    public RaGenreList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_item_genre_list, parent, false);
        return new RaGenreList.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RaGenreList.ViewHolder holder, int position) {
        try {
            JSONObject jsonObject = this.jsonArray.getJSONObject(position);

            String title = jsonObject.getString("title");
            holder.txtTitle.setText(title);

            String alias = jsonObject.getString("alias");

            // A missing is_preview key counts as false, so the label shows only when the key is
            // present and true.
            boolean is_preview = jsonObject.has("is_preview") && jsonObject.getBoolean("is_preview");
            holder.txtSoon.setVisibility(!is_preview ? View.GONE : View.VISIBLE);

            holder.txtSubtitle.setVisibility(View.GONE);

            // imageUrl stays empty unless horizontal exists and its image_15x is both non-null and
            // non-empty. When it stays empty, the load request is made with the bare host string.
            String imageUrl = "";
            if (jsonObject.has("horizontal") && !jsonObject.getJSONObject("horizontal").isNull("image_15x"))
                if (!jsonObject.getJSONObject("horizontal").getString("image_15x").isEmpty())
                    imageUrl = jsonObject.getJSONObject("horizontal").getString("image_15x");

            Glide.with(holder.img)
                    .load("https://api.zallalin.ru" + imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.img);

            holder.ll_startfilm_fav.getElement().setParams("product", alias, holder.getAdapterPosition(), null);
            holder.ll_startfilm_fav.setOnClickListener(view -> {
                // When the holder has no current adapter position, for example while its row is
                // being removed, the tap is ignored instead of indexing the array with -1.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onProductClick(holder.getAdapterPosition());
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure reading the entry is only logged, and the listener is then not called.
     */
    private void onProductClick(int adapterPosition) {
        try {
            JSONObject item = this.jsonArray.getJSONObject(adapterPosition);
            listener.onProductClick(item, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return this.jsonArray.length();
    }
}
