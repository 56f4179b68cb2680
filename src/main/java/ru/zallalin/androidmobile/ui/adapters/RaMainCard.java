/*
 * Renders the cards of one horizontal section; RaMain creates a new instance on every bind of a
 * section row. Constructor flags choose one of three modes: collection cards with a background_3
 * image that open a collection, heroes cards with a character photo on a back_light colour, or
 * product posters from the horizontal image. The click handlers read the item again at the
 * holder's current adapter position when the click happens, not the position at bind time.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.data.samples.Collection;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;

public class RaMainCard extends RecyclerView.Adapter<RaMainCard.ViewHolder> {
    private JSONArray jsonArray;
    /**
     * 1-based position of the parent section row, as RaMain passes it.
     */
    private int sectionPosition;
    private String sectionTitle;
    private boolean isHeroes;
    private boolean isCollection;
    private boolean isChild;
    private IProductClickListener listener;
    private ScreenInfo screenInfo;

    public RaMainCard(JSONArray listNew,
                      int sectionPosition,
                      String sectionTitle,
                      boolean isHeroes,
                      boolean isCollection,
                      boolean isChild,
                      IProductClickListener listener, ScreenInfo screenInfo) {
        this.jsonArray = listNew;
        this.sectionPosition = sectionPosition;
        this.sectionTitle = sectionTitle;
        this.isHeroes = isHeroes;
        this.isCollection = isCollection;
        this.isChild = isChild;
        this.screenInfo = screenInfo;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RaMainCard.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // isCollection is applied last, so it takes precedence over isHeroes when the layout is
        // chosen.
        int layoutId = isHeroes ? R.layout.rv_item_section_card_circle : R.layout.rv_item_section_card;
        layoutId = isCollection ? R.layout.rv_item_section_card_collection : layoutId;
        // Inflating with a null root drops the XML root's layout_width and layout_height, so
        // RecyclerView gives the view the layout manager's default params.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layoutId, null);
        return new RaMainCard.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RaMainCard.ViewHolder holder, int position) {
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(position);
            if (isHeroes) {
                // Cancels any pending Glide load and resets the image and background, so a
                // recycled card does not show the previous character while the new one loads or
                // when it has none.
                Glide.with(holder.img).clear(holder.img);
                holder.img.setImageResource(R.drawable.ic_temp);
                holder.vBg.setBackgroundColor(Color.TRANSPARENT);
                // Skips both a missing key and an explicit JSON null.
                if (jsonObject.has("character") && !jsonObject.isNull("character")) {
                    // "photo_app_section" может быть пустым, надо проверять на null
                    if (!jsonObject.getJSONObject("character").isNull("photo_app_section")) {
                        Glide.with(holder.img)
                                .load("https://api.streaming.example" + jsonObject.getJSONObject("character").getString("photo_app_section"))
                                .placeholder(R.drawable.ic_temp)
                                .error(R.drawable.ic_temp)
                                .into(holder.img);
                        // "back_light" is a hex color without "#". An empty string leaves the
                        // transparent background set above.
                        final String lColor = jsonObject.getJSONObject("character").getString("back_light");
                        if (lColor.length() > 0)
                            holder.vBg.setBackgroundColor(Color.parseColor("#" + lColor));
                    }
                }
            } else {
                // When the image field is missing or null, imgUrl stays null, and Glide shows the
                // error drawable for a null model.
                String imgUrl = null;
                if (isCollection) {
                    if (jsonObject.has("background_3") && (!jsonObject.getJSONObject("background_3").isNull("image_1x")))
                        imgUrl = "https://api.streaming.example" + jsonObject.getJSONObject("background_3").getString("image_1x");
                } else
                    imgUrl = jsonObject.has("horizontal") && !(jsonObject.getJSONObject("horizontal").isNull("image_15x"))
                            ? "https://api.streaming.example" + jsonObject.getJSONObject("horizontal").getString("image_15x")
                            : null;

                Glide.with(holder.img)
                        .load(imgUrl)
                        .placeholder(R.drawable.ic_temp)
                        .error(R.drawable.ic_temp)
                        .into(holder.img);
            }

            if (isCollection) {
                // The collection is parsed from the item at the adapter position; the analytics
                // position here is the 0-based card index, while the section position is 1-based.
                Collection collection = new Collection(jsonArray.getJSONObject(holder.getAdapterPosition()));
                holder.mainView.getElement().setParams(BlockType.COLLECTION.getNameString(),
                        collection.alias, holder.getAdapterPosition(), null);
                holder.mainView.setOnClickListener(view -> {
                    // NO_POSITION means the item was removed before the click was handled, and the
                    // click is then ignored.
                    int clickedPosition = holder.getAdapterPosition();
                    if (clickedPosition != RecyclerView.NO_POSITION)
                        try {
                            Collection clickedCollection = new Collection(jsonArray.getJSONObject(clickedPosition));
                            if (listener != null) listener.onCollectionClick(clickedCollection.alias, clickedCollection.name);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                });
            } else {
                // A missing alias throws JSONException, which ends the bind in the catch below
                // after the image has already been set.
                String productAlias = jsonObject.getString("alias");
                holder.mainView.getElement().setParams(BlockType.PRODUCT.getNameString(),
                        productAlias, holder.getAdapterPosition(), null);
                holder.mainView.setOnClickListener(view -> {
                    int clickedPosition = holder.getAdapterPosition();
                    if (clickedPosition != RecyclerView.NO_POSITION)
                        try {
                            if (listener != null)
                                listener.onProductClick(jsonArray.getJSONObject(clickedPosition), false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * Fields are looked up once per inflated view; vBg is only used in heroes mode.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayoutLoggerable mainView;
        private ImageView img;
        private View vBg;

        public ViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.main_view);
            img = itemView.findViewById(com.kino.start.R.id.img);
            vBg = itemView.findViewById(R.id.vBg);
        }
    }

}
