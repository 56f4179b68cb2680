/*
 * Binds favorite content items to rows showing the title, packshot, genre list and either a play
 * icon or a "soon" label for previews. A row tap passes the item at the holder's current position
 * to the product click listener with false. The row's analytics element is tagged as a product
 * with the item's alias.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.api_models.Genre;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;

public class RaSfFavorites extends RecyclerView.Adapter<RaSfFavorites.ViewHolder> {

    /**
     * Read directly by position. The adapter keeps the reference it was given, so changes to the
     * list show only after a RecyclerView notify call.
     */
    private List<ContentItem> favorites;
    private IProductClickListener listener;

    public RaSfFavorites(List<ContentItem> favorites, IProductClickListener listener) {
        this.favorites = favorites;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_sf_fav, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception while binding the item is only printed and leaves the row partly bound.
        try {
            ContentItem object = favorites.get(position);

            String title = object.getTitle();

            holder.txtTitle.setText(title);

            boolean is_preview = object.isPreview();

            // Previews show the "soon" label instead of the play icon, and the two are always set
            // to opposite visibility.
            holder.txtSoon.setVisibility(is_preview ? View.VISIBLE : View.GONE);
            holder.imgPlay.setVisibility(is_preview ? View.GONE : View.VISIBLE);

            // Genre titles are joined with ", " and null titles are skipped, e.g. Drama, null,
            // Comedy gives "Drama, Comedy". A null genre list, an all-null list or any error gives
            // an empty string.
            String genre;
            if (object.getGenres() != null) {
                try {
                    List<String> titleList = new ArrayList<>();
                    List<Genre> genres = object.getGenres();
                    for (int i = 0; i < genres.size(); i++) {
                        if(genres.get(i).getTitle() != null){
                            titleList.add(genres.get(i).getTitle());
                        }
                    }
                    if (titleList.size() > 0) {
                        genre = TextUtils.join(", ", titleList);
                    } else {
                        genre = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    genre = "";
                }
            } else {
                genre = "";
            }

            // An empty genre string hides the subtitle, so the row leaves no blank line.
            boolean isVisibleLabel = !genre.equals("");
            holder.txtSubtitle.setVisibility(isVisibleLabel ? View.VISIBLE : View.GONE);
            holder.txtSubtitle.setText(genre);

            Glide.with(holder.itemView.getContext())
                    .load(object.getPackshot())
                    .into(holder.img);

            String product_url = object.getAlias();

            // Analytics use the bind-time position, while the click below uses the current one.
            holder.ll_startfilm_fav.getElement().setParams("product", product_url, position, null);
            holder.ll_startfilm_fav.setOnClickListener(view -> {
                // NO_POSITION means the holder is leaving the list, so the tap is dropped.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if(listener != null){
                        listener.onContentItemClick(favorites.get(holder.getAdapterPosition()), false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    /**
     * Holds the row's views, looked up once per inflated layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtSubtitle, txtSoon;
        ImageView img, imgPlay;
        LinearLayoutLoggerable ll_startfilm_fav;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubtitle = itemView.findViewById(R.id.txtSubtitle);
            txtSoon = itemView.findViewById(R.id.txtSoon);
            img = itemView.findViewById(R.id.imgHorisontal);
            imgPlay = itemView.findViewById(R.id.imgPlay);
            ll_startfilm_fav = itemView.findViewById(R.id.ll_startfilm_fav);
        }
    }
}
