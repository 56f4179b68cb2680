/*
 * Binds the cards of one search-result section, where each JSON object gives a title, an optional
 * horizontal image and an alias. The image view is registered with analytics as a product keyed by
 * alias. A tap hands the row's whole JSON object to IProductClickListener with false as the second
 * argument.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;

public class RaSearchResultCard  extends RecyclerView.Adapter<RaSearchResultCard.ViewHolder> {
    private JSONArray jsonArray;
    private IProductClickListener listener;

    public RaSearchResultCard(JSONArray jsonArray, IProductClickListener listener) {
        this.jsonArray = jsonArray;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_section_card_search, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String title;
        String alias;
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(position);

            title = jsonObject.getString("title");
            holder.tvTitle.setText(title);


            // The image is optional; a row without "horizontal" skips the Glide load and shows
            // the placeholder image instead.
            String imageUrl = jsonObject.has("horizontal") ? jsonObject.getJSONObject("horizontal").getString("image_15x") : "";
            if (!imageUrl.equals("")) {
                Glide
                        .with(holder.img)
                        .load("https://api.zallalin.ru" + imageUrl)
                        .placeholder(R.drawable.ic_temp)
                        .error(R.drawable.ic_temp)
                        .into(holder.img);
            } else {
                // Clearing cancels any Glide load still pending from an earlier binding of this
                // recycled view, so it cannot replace the placeholder set next.
                Glide.with(holder.img).clear(holder.img);
                holder.img.setImageResource(R.drawable.ic_temp);
            }

            // alias is read after the title and image are set, so when it is missing the catch
            // below skips only the analytics params and the click listener for this binding.
            alias = jsonObject.getString("alias");
            holder.img.getElement().setParams(
                    "product",
                    alias,
                    holder.getAdapterPosition(),
                    null);

            holder.img.setOnClickListener(view -> {
                try {
                    // The position is looked up at tap time, not captured at bind; -1 means the
                    // holder has no current position, so the tap is ignored.
                    if (holder.getAdapterPosition()== -1)return;
                    if (listener != null)
                        listener.onProductClick(jsonArray.getJSONObject(holder.getAdapterPosition()), false);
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
        // Each entry yields one card, whether or not its fields parse.
        return jsonArray.length();
    }

    /**
     * Only holds the title and image views; the image view also carries the analytics element.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageViewLoggerable img;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            img = view.findViewById(R.id.img);

        }
    }
}
