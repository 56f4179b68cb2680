/*
 * Renders the home screen's vertical list of sections, where each element of the backing JSONArray
 * becomes either a banner row (when the object has an "isBanner" key) or a titled horizontal strip
 * of cards driven by a nested RaMainCard adapter. onBindViewHolder picks bindBanner or
 * bindProduct; both reuse one row layout and switch its banner and section parts on and off.
 * bindBanner loads the image, hides "change_profile" banners while no profile id is known, and
 * picks a click listener from bannerType. setData refills the shared array in place, and
 * setProfileId only takes effect for rows bound after it is called.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockAttribute;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.RelativeLayoutLoggerable;
import ru.zallalin.androidmobile.data.SharedPrefCustom;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.ui.activities.ActivityCabinet;
import ru.zallalin.androidmobile.ui.activities.utils.ActivityDocs;
import ru.zallalin.androidmobile.ui.elements.FirstLeftItemDecoration;
import ru.zallalin.androidmobile.ui.elements.LastRightItemDecoration;
import ru.zallalin.androidmobile.ui.elements.MiddleItemDecoration;
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;
import ru.zallalin.androidmobile.helpers.UtilWithoutContext;

public class RaMain extends RecyclerView.Adapter<RaMain.ViewHolder> {
    /**
     * setData empties and refills this same instance rather than swapping the reference, so the
     * array passed to the constructor changes with it.
     */
    private JSONArray jsonArray;
    private SharedPrefCustom sp;
    private Context context;
    /**
     * Null until setProfileId is called; while it is empty, bindBanner collapses "change_profile"
     * banners, and the action listener passes it to the cabinet dialog.
     */
    private String profileId;
    private IProductClickListener listener;
    private ScreenInfo screenInfo;

    public RaMain(JSONArray jsonArray, Context context, IProductClickListener listener, ScreenInfo screenInfo) {
        this.jsonArray = jsonArray;
        this.sp = App.getSp();
        this.context = context;
        this.screenInfo = screenInfo;
        this.listener = listener;
    }

    /**
     * No notify call here, so rows that are already bound keep their visibility until they are
     * rebound.
     */
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * Removes from the end backwards so each removal leaves the indexes still to visit unchanged,
     * then appends every element of listNew. If an exception is thrown (for example a null listNew
     * fails on length() after the clearing loop), it is logged, already removed items stay
     * removed, and notifyDataSetChanged is not reached.
     */
    public void setData(JSONArray listNew) {

        try {
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                jsonArray.remove(i);
            }
            for (int i = 0; i < listNew.length(); i++) {
                jsonArray.put(listNew.get(i));
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            Log.e("setData", ex.getMessage(), ex);
        }
    }

    @NonNull
    @Override
    public RaMain.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // applies the layout params from the XML root.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rv_item_section, parent, false);
        return new RaMain.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RaMain.ViewHolder holder, int position) {
        try {
            // A non-object element throws JSONException, which is printed below, and the holder
            // keeps whatever it showed before.
            JSONObject jsonObject = jsonArray.getJSONObject(position);

            // Only the key's presence is checked, so an "isBanner": false entry is still bound as
            // a banner.
            if (jsonObject.has("isBanner"))
                bindBanner(holder, jsonObject, position);
            else bindProduct(holder, jsonObject, position);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * bannerBlockName, bannerType, bannerImg and bannerButton are required and throw JSONException
     * when missing; the optional text fields fall back to "".
     */
    void bindBanner(ViewHolder holder, JSONObject jsonObject, int position) throws JSONException {
        String name = jsonObject.getString("bannerBlockName");
        String bannerType = jsonObject.getString("bannerType");
        String bannerAction = jsonObject.has("bannerAction") ?
                jsonObject.getString("bannerAction") : "";
        String bannerAlias = jsonObject.has("bannerAlias") ?
                jsonObject.getString("bannerAlias") : "";
        String title = jsonObject.has("title") ?
                jsonObject.getString("title") : "";
        String bannerImg = jsonObject.getString("bannerImg");
        boolean isBannerButton = jsonObject.getBoolean("bannerButton");
        String bannerText = jsonObject.has("bannerTextRus")
                ? jsonObject.getString("bannerTextRus") : "";
        String bannerLink = jsonObject.has("bannerUrl")
                ? jsonObject.getString("bannerUrl") : "";

        // A later setBlock call passes the block name and a 1-based adapter position instead of
        // the alias and the raw position.
        holder.mainView.setBlock(BlockType.BANNER.getNameString(), bannerAlias, position);
        // The row may last have been bound as a section, so each part's visibility is set on every
        // bind.
        holder.rlBanner.setVisibility(View.VISIBLE);
        holder.itemTitle.setVisibility(View.GONE);
        holder.rvSectionLine.setVisibility(View.GONE);

        holder.btnBanner.setVisibility(isBannerButton ? View.VISIBLE : View.GONE);
        // The text is set even when the button is hidden, so a recycled button does not keep text
        // from an earlier banner.
        holder.btnBanner.setText(bannerText);
        // bannerImg is a path appended to the API host; DATA keeps the downloaded source data in
        // the disk cache.
        Glide.with(holder.imgBanner)
                .load("https://api.streaming.example" + bannerImg)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imgBanner);

        // Example: bannerAction "change_profile" with profileId null or "" collapses the row to
        // 0x0; every other banner row is expanded again.
        if (bannerAction.equals("change_profile") && TextUtils.isEmpty(profileId))
            holder.setVisibility(false);
        else holder.setVisibility(true);

        // Stays null when bannerType matches none of the four types, so the setOnClickListener
        // calls below clear a recycled holder's listener and the banner ignores clicks.
        View.OnClickListener btnBanner = null;

        if (bannerType.equals(BlockType.PRODUCT.getNameString()))
            btnBanner = bindBannerClickProduct(holder, bannerAlias);
        else if (bannerType.equals(BlockType.LINK.getNameString()))
            btnBanner = bindBannerClickLink(holder, bannerLink, bannerAlias);
        else if (bannerType.equals(BlockType.COLLECTION.getNameString()))
            btnBanner = bindBannerClickCollection(holder, bannerAlias, title);
        else if (bannerType.equals(BlockType.ACTION.getNameString()))
            btnBanner = bindBannerClickAction(holder, bannerAction);

        holder.mainView.setBlock(BlockType.BANNER.getNameString(), name, holder.getAdapterPosition() + 1);

        // The button and the whole banner area share one listener.
        holder.btnBanner.setOnClickListener(btnBanner);
        holder.rlBanner.setOnClickListener(btnBanner);
    }

    /**
     * The product is looked up in the SharedPrefCustom cache at click time under the MD5 of
     * "/mobile/" plus the alias, e.g. alias "abc" gives key MD5("/mobile/abc"); if nothing is
     * cached, or the listener is null, the click does nothing.
     */
    View.OnClickListener bindBannerClickProduct(ViewHolder holder, String bannerAlias){
        holder.rlBanner.getElement().setParams(BlockType.BANNER.getNameString(), bannerAlias, null, null);
        return view -> {
            String productJson = sp.getProductCommon(UtilWithoutContext.MD5("/mobile/" + bannerAlias));
            if (productJson != null)
                try {
                    if (listener != null)
                        listener.onProductClick(new JSONObject(productJson), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        };
    }

    /**
     * The caller passes the banner alias as title, and it is used only for the analytics params.
     * The same bannerLink fills both the title and URL extras of ActivityDocs, which is started
     * from the banner view's own context.
     */
    View.OnClickListener bindBannerClickLink(ViewHolder holder, String bannerLink,
                                              String title){
        holder.rlBanner.getElement().setParams(BlockType.BANNER.getNameString(), title, null, null);
        return view -> {
            Context bannerContext = holder.rlBanner.getContext();
            Intent intent = new Intent(bannerContext, ActivityDocs.class);
            intent.putExtra("EX_DOC_TITLE", bannerLink);
            intent.putExtra("EX_DOC_URL", bannerLink);
            intent.putExtra("EX_DOC_FROM_BANNER", true);
            bannerContext.startActivity(intent);
        };
    }

    /**
     * Logged as a COLLECTION block under its alias; the click forwards the alias and the raw,
     * non-uppercased title.
     */
    View.OnClickListener bindBannerClickCollection(ViewHolder holder, String bannerAlias, String title){
        holder.rlBanner.getElement().setParams(BlockType.COLLECTION.getNameString(), bannerAlias, null, null);
        return view -> {
            if (listener != null) listener.onCollectionClick(bannerAlias, title);
        };
    }

    /**
     * Only "change_profile" acts, and only when the adapter's context is an ActivityCabinet; every
     * other action makes the click a no-op.
     */
    View.OnClickListener bindBannerClickAction(ViewHolder holder, String bannerAction){
        holder.rlBanner.getElement().setParams(BlockType.COLLECTION.getNameString(), bannerAction, null, null);
        return view -> {
            if (bannerAction.equals("change_profile")) {
                if (context instanceof ActivityCabinet) {
                    ((ActivityCabinet) context).openDialogChangeProfileToChild(profileId);
                }
            }
        };
    }

    /**
     * "title" and "items" are required; a "collection" key of any value marks a collection, and
     * product_display_mode equal to 1 turns on heroes mode.
     */
    void bindProduct(ViewHolder holder, JSONObject jsonObject, int position) throws JSONException {
        // Undoes the 0x0 collapse that an earlier banner bind may have left on this holder.
        holder.setVisibility(true);
        holder.rlBanner.setVisibility(View.GONE);
        holder.itemTitle.setVisibility(View.VISIBLE);
        holder.rvSectionLine.setVisibility(View.VISIBLE);
        String collectionTitle = jsonObject.getString("title").toUpperCase();
        boolean isCollection = jsonObject.has("collection");
        boolean isHeroes = jsonObject.has("product_display_mode") && jsonObject.getInt("product_display_mode") == 1;
        // The block position is 1-based, so the first row reports 1.
        if (isCollection)
            holder.mainView.setBlock(BlockType.SLIDER.getNameString(),
                    BlockAttribute.COLLECTION.getNameString(), position + 1);
        else
            holder.mainView.setBlock(BlockType.COLLECTION.getNameString(),
                    collectionTitle, position + 1);

        // Clears the banner button state left by an earlier banner bind of this holder.
        holder.btnBanner.setVisibility(View.GONE);
        holder.btnBanner.setText("");
        holder.itemTitle.setText(collectionTitle);
        holder.itemTitle.setVisibility(isCollection ? View.VISIBLE : View.GONE);
        // This second assignment is the one that takes effect, so the title is hidden only in
        // heroes mode, whatever isCollection is.
        holder.itemTitle.setVisibility(isHeroes ? View.GONE : View.VISIBLE);
        JSONArray productsInCollection = jsonObject.getJSONArray("items");

        Context context = holder.rvSectionLine.getContext();
        // A new inner adapter is built on every bind with the 1-based section position, the
        // section flags and the current child flag from preferences.
        RaMainCard nestedAdapter =
                new RaMainCard(
                        productsInCollection,
                        position + 1,
                        collectionTitle,
                        isHeroes,
                        isCollection,
                        sp.isChild(), listener, screenInfo);

        // The inner horizontal list does not take part in nested scrolling with the outer list,
        // and its size is not fixed because the item count changes from bind to bind.
        holder.rvSectionLine.setNestedScrollingEnabled(false);
        holder.rvSectionLine.setHasFixedSize(false);

        // Horizontal layout manager for the inner recycler
        LinearLayoutManager layoutManager =
                new LinearLayoutManager
                        (context, LinearLayoutManager.HORIZONTAL, false);

        // Set layout manager for inner recycler
        holder.rvSectionLine.setLayoutManager(layoutManager);


        // One StartSnapHelper per holder; SnapHelper.attachToRecyclerView returns early when it is
        // given the same RecyclerView again, so re-attaching on rebind is harmless.
        if (holder.snapHelper == null)
            holder.snapHelper = new StartSnapHelper();
        holder.snapHelper.attachToRecyclerView(holder.rvSectionLine);

        // Decorations are added only once per recycled view
        if (holder.rvSectionLine.getItemDecorationCount() == 0) {
            // Without the count check, every rebind of a recycled holder would add another set of
            // three decorations and stack their offsets.
            holder.rvSectionLine.addItemDecoration(new MiddleItemDecoration(context));
            holder.rvSectionLine.addItemDecoration(new FirstLeftItemDecoration(context));
            holder.rvSectionLine.addItemDecoration(new LastRightItemDecoration(context));
        }

        // The adapter is set last, after the layout manager, snap helper and decorations are in
        // place.
        holder.rvSectionLine.setAdapter(nestedAdapter);
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * One holder type serves both banner rows and section rows; bind decides which parts are
     * visible.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayoutBlock mainView;
        private TextView itemTitle;
        private RecyclerView rvSectionLine;
        /**
         * Public and created lazily by bindProduct, then kept for the life of the holder.
         */
        public StartSnapHelper snapHelper;
        private ImageView imgBanner;
        private RelativeLayoutLoggerable rlBanner;
        private ButtonLoggerable btnBanner;

        public ViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.main_view);
            itemTitle = itemView.findViewById(com.kino.start.R.id.item_title);
            rvSectionLine = itemView.findViewById(com.kino.start.R.id.rvSectionLine);
            imgBanner = itemView.findViewById(R.id.imgBanner);
            rlBanner = itemView.findViewById(R.id.rlBanner);
            btnBanner = itemView.findViewById(R.id.btnBanner);
        }

        /**
         * Making the view GONE also shrinks its layout params to 0x0 so the hidden row takes no
         * space; showing it restores WRAP_CONTENT height and MATCH_PARENT width. The cast relies
         * on the view having RecyclerView layout params.
         */
        public void setVisibility(boolean visibility) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility) {
                itemView.setVisibility(View.VISIBLE);
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }

}
