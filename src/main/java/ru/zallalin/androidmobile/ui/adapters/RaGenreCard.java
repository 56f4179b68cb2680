/*
 * Binds one horizontal row of product cards, each with a title and a preview image. Each card's
 * image view is tagged for analytics with the product type, the entry's alias and its adapter
 * position. A tap passes the whole JSON entry to the shared product click listener. The array is
 * read again on every bind and click, so the adapter position selects the entry.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;

public class RaGenreCard extends RecyclerView.Adapter<RaGenreCard.ViewHolder> {

    private JSONArray jsonArray;
    private IProductClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageViewLoggerable img;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.txtTitle);
            img = itemView.findViewById(R.id.imgCard);
        }
    }

    public RaGenreCard(JSONArray jsonArray, IProductClickListener listener) {
        this.jsonArray = jsonArray;
        this.listener = listener;
    }

    @Override
    public RaGenreCard.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.rv_item_section_card_with_title, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RaGenreCard.ViewHolder holder, int position) {
        try {
            JSONObject item = this.jsonArray.getJSONObject(position);
            // Reading alias, _id, url and _cls here means an entry lacking any of them throws
            // before the title and image are set. Only the alias value is kept.
            String alias = item.getString("alias");
            item.getString("_id");
            item.getString("url");
            item.getString("_cls");
            item.toString();

            String title = item.getString("title");
            holder.tvTitle.setText(title);

            // The image is requested only for a non-empty horizontal.image_15x path, appended to
            // the fixed API host. The placeholder and the error image are the same temporary
            // drawable.
            String imgPreviewUrl = "";
            if (this.jsonArray.getJSONObject(position).has("horizontal"))
                imgPreviewUrl = this.jsonArray.getJSONObject(position).getJSONObject("horizontal").getString("image_15x");

            if (!imgPreviewUrl.equals("")) {
                Glide.with(holder.img.getContext())
                        .load("https://api.zallalin.ru" + imgPreviewUrl)
                        .placeholder(R.drawable.ic_temp)
                        .error(R.drawable.ic_temp)
                        .into(holder.img);
            }

            holder.img.getElement().setParams(ElementType.PRODUCT.getNameString(), alias, holder.getAdapterPosition(), null);
            holder.img.setOnClickListener(view -> {
                try {
                    // Uses the holder's adapter position at click time rather than the bound
                    // position, so the clicked entry matches the row's current place after list
                    // changes.
                    JSONObject clickedItem = this.jsonArray.getJSONObject(holder.getAdapterPosition());
                    listener.onProductClick(clickedItem, false);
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
