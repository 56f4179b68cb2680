/*
 * Binds rows from a JSON array of products and episodes. Each row shows a title (prefixed with the
 * season for episodes), a description, an image and a red progress bar filled from the item's
 * progress field. The item's url, _cls and full JSON text are stored as tags on both the image and
 * the row layout. A row tap passes the JSON object at the holder's current position to the product
 * click listener with true.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class RaSfUpdates extends RecyclerView.Adapter<RaSfUpdates.ViewHolder> {

    private JSONArray jsonArray;
    private IProductClickListener listener;

    public RaSfUpdates(JSONArray jsonArray, IProductClickListener listener) {
        this.jsonArray = jsonArray;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_item_sf_updates, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The tint is reapplied on every bind, and ColorStateList.valueOf gives the same red for
        // every state.
        holder.pb.setProgressTintList(ColorStateList.valueOf(Color.RED));

        try {
            // _cls, title, alias, url and progress are required. A missing one throws, and the
            // catch below leaves the row partly bound.
            final JSONObject object = jsonArray.getJSONObject(position);

            String type = object.getString("_cls");
            String title = object.getString("title");

            String alias = object.getString("alias");

            String seasonTitle = "";
            // Only Episode items get a season prefix, and only when season_title is present and
            // not JSON null, e.g. "Season 1" and "Pilot" give "Season 1: Pilot".
            if (type.equals("Episode")) {
                if(object.has("season_title") && !object.isNull("season_title")) {
                    seasonTitle = object.getString("season_title");
                }
            }
            if(!seasonTitle.equals("")) {
                title = seasonTitle + ": " + title;
            }

            holder.txtTitle.setText(title);

            String subTitle = "";
            // A missing or JSON-null description clears the subtitle, so a recycled row does not
            // keep the old text.
            if(object.has("description") && !object.isNull("description")) {
                subTitle = object.getString("description");
            }
            holder.txtSubtitle.setText(subTitle);

            // Images are tried in order: horizontal image_15x, then thumbnail image_15x, then a
            // bundled placeholder. The paths are relative, so the API host is prepended.
            if(object.has("horizontal") && !object.getJSONObject("horizontal").isNull("image_15x")) {
                Glide.with(holder.img)
                        .load("https://api.zallalin.ru" + object.getJSONObject("horizontal").getString("image_15x"))
                        .into(holder.img);
            } else if(object.has("thumbnail") && !object.getJSONObject("thumbnail").isNull("image_15x")) {
                Glide.with(holder.img)
                        .load("https://api.zallalin.ru" + object.getJSONObject("thumbnail").getString("image_15x"))
                        .into(holder.img);
            } else {
                Glide.with(holder.img)
                        .load(R.drawable.ic_temp)
                        .into(holder.img);
            }

            // With a max of 100, progress is read as a percentage, and ProgressBar clamps values
            // outside 0 to 100.
            holder.pb.setMax(100);
            int progress = object.getInt("progress");
            holder.pb.setProgress(progress);

            // The url, the type and the whole item as JSON text are kept on both the image and the
            // row for handlers that read them from the view.
            holder.img.setTag(R.id.product_url, object.getString("url"));
            holder.img.setTag(R.id.product_type, object.getString("_cls"));
            holder.img.setTag(R.id.product_common, object.toString());

            holder.ll_startfilm_updates.setTag(R.id.product_url, object.getString("url"));
            holder.ll_startfilm_updates.setTag(R.id.product_type, object.getString("_cls"));
            holder.ll_startfilm_updates.setTag(R.id.product_common, object.toString());

            // Episodes use the composed title as the analytics label, and other types use the
            // alias.
            String alias_str = type.equals("Episode") ? title : alias;
            holder.ll_startfilm_updates.getElement().setParams("product", alias_str, holder.getAdapterPosition(), null);
            holder.ll_startfilm_updates.setOnClickListener(view -> {
                // The item is re-read at click time by its current position, and a JSONException
                // there is only printed.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if(listener != null) {
                        try {
                            listener.onProductClick(jsonArray.getJSONObject(holder.getAdapterPosition()), true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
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

        TextView txtTitle, txtSubtitle;
        ImageView img;
        LinearLayoutLoggerable ll_startfilm_updates;
        ProgressBar pb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubtitle = itemView.findViewById(R.id.txtSubtitle);
            img = itemView.findViewById(R.id.imgHorisontal);
            ll_startfilm_updates = itemView.findViewById(R.id.ll_startfilm_updates);
            pb = itemView.findViewById(R.id.pb);
        }
    }

}
