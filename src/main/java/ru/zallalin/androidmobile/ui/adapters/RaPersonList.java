/*
 * Shows a vertical list of products, each with a title, an optional "soon" label driven by
 * is_preview, and a horizontal image. Each card is logged as a "product" element under its alias,
 * and a click hands the product's JSON object to the IProductClickListener.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;

public class RaPersonList extends RecyclerView.Adapter<RaPersonList.ViewHolder> {
    private JSONArray jsonArray;
    private IProductClickListener listener;

    public RaPersonList(JSONArray jsonArray, IProductClickListener listener) {
        this.jsonArray = jsonArray;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RaPersonList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rv_item_human_list, parent, false);
        return new RaPersonList.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RaPersonList.ViewHolder holder, int position) {

        try {
            final JSONObject jsonObject_ = jsonArray.getJSONObject(position);
            final String title = jsonObject_.getString("title");
            final String alias = jsonObject_.getString("alias");
            holder.txtTitle.setText(title);
            // is_preview is optional and counts as false when it is absent.
            final boolean soon = jsonObject_.has("is_preview") && jsonObject_.getBoolean("is_preview");
            holder.txtSoon.setVisibility(soon ? View.VISIBLE : View.GONE);
            // The subtitle is hidden for every item in this list.
            holder.txtSubtitle.setVisibility(View.GONE);

            // A missing horizontal image or a null image_15x loads the host with an empty path.
            Glide.with(holder.img)
                    .load("https://api.streaming.example" +
                            (jsonObject_.has("horizontal") && (!jsonObject_.getJSONObject("horizontal").isNull("image_15x")) ?
                                    jsonObject_.getJSONObject("horizontal").getString("image_15x") : ""))
                    .into(holder.img);

            // Analytics params are the element type "product", the alias and the bind position.
            holder.ll_startfilm_fav.getElement().setParams("product",alias,position,null);
            // The guard checks the holder's current adapter position, but the object handed to the
            // listener is read at the position captured when this bind ran.
            holder.ll_startfilm_fav.setOnClickListener(view -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    try {
                        JSONObject object = jsonArray.getJSONObject(position);
                        listener.onProductClick(object, false);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * txtSubtitle and txtSoon are toggled on every bind; imgPlay is looked up but never set
         * here.
         */
        TextView txtTitle, txtSubtitle, txtSoon;
        ImageView img, imgPlay;
        LinearLayoutLoggerable ll_startfilm_fav;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(com.kino.start.R.id.txt_title);
            txtSubtitle = itemView.findViewById(com.kino.start.R.id.txt_subtitle);
            txtSoon = itemView.findViewById(R.id.txtSoon);
            img = itemView.findViewById(com.kino.start.R.id.img);
            imgPlay = itemView.findViewById(R.id.imgPlay);
            ll_startfilm_fav = itemView.findViewById(R.id.ll_startfilm_fav);
        }
    }

}
