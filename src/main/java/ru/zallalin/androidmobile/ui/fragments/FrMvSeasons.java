/*
 * Shows a product's seasons as an expandable list and relays clicks from that list to the host
 * activity. onCreateView reads the product URL from the arguments and asks the shared
 * VmActivityCabinet for the product JSON. Once a non-null string arrives, it parses the colors,
 * the flags and the "items" array into Season objects. These go to a SeasonAdapter, which gets
 * this fragment as its listener. Each ISfDownloadsClickListener callback from the adapter is
 * passed on to the activity captured in onAttach, or dropped while the fragment is detached.
 */
package ru.zallalin.androidmobile.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockAttribute;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.data.samples.Season;
import ru.zallalin.androidmobile.data.samples.Seria;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.adapters.SeasonAdapter;
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration;
import ru.zallalin.androidmobile.ui.listeners.ISfDownloadsClickListener;

public class FrMvSeasons extends Fragment implements ISfDownloadsClickListener {

    /**
     * Color strings from the product's "color" object, stored without a leading "#". They keep
     * their previous values when a later product JSON has no "color" object.
     */
    private String special_font_color, special_back_color_2;

    /**
     * Read from the arguments in onCreateView; the URL selects which product JSON the view model
     * returns.
     */
    private String productUrl;
    private String productId;
    private VmActivityCabinet vmCabinet;
    /**
     * The host activity, set in onAttach and cleared in onDetach; every forwarding method checks
     * it for null.
     */
    private ISfDownloadsClickListener listener;
    RecyclerViewBlock rvMvSeasonse;

    public FrMvSeasons() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments bundle rather than constructor parameters so they survive
     * when the system recreates the fragment through the empty constructor.
     */
    public static FrMvSeasons newInstance(String producturl, String productid) {
        FrMvSeasons fragment = new FrMvSeasons();
        Bundle args = new Bundle();
        args.putString("EX_PRODUCT_URL", producturl);
        args.putString("EX_PRODUCT_ID", productid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mv_seasons, container, false);

        // Scoped to the activity, so this fragment shares one VmActivityCabinet instance with the
        // activity and its other fragments.
        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);

        // Without arguments both fields stay null, and a null URL reaches getProductDataLight.
        if (getArguments() != null) {
            productUrl = getArguments().getString("EX_PRODUCT_URL");
            productId = getArguments().getString("EX_PRODUCT_ID");
        }

        rvMvSeasonse = rootView.findViewById(R.id.rvMvSeasons);
        rvMvSeasonse.setBlock(BlockType.TAB, BlockAttribute.SEASONS, null);

        // Turning off change animations stops the cross-fade the default animator plays when an
        // item is notified as changed.
        final RecyclerView.ItemAnimator animator = rvMvSeasonse.getItemAnimator();
        if (animator instanceof DefaultItemAnimator)
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);

        rvMvSeasonse.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMvSeasonse.addItemDecoration(new LastBottomItemDecoration(getActivity()));

        LiveData<String> productDataLive = vmCabinet.getProductDataLight(productUrl);
        // Null values are ignored. A JSONException anywhere in parsing is printed and leaves the
        // list without a new adapter.
        productDataLive.observe(getViewLifecycleOwner(), jsonStr -> {
            if (jsonStr != null) {
                try {
                    JSONObject jProduct = new JSONObject(jsonStr);
                    // A missing key reads as false. getBoolean also accepts the strings "true" and
                    // "false" and throws for any other value.
                    boolean isSpecial = jProduct.has("special") && jProduct.getBoolean("special");

                    boolean isDrmEncrypted, isDownloadable;

                    JSONArray seasons = null;
                    JSONObject jColor = null;

                    // A "color" key that is present but JSON null is treated like an absent one.
                    if (jProduct.has("color") && !jProduct.isNull("color")) {
                        jColor = jProduct.getJSONObject("color");
                    }

                    if (jColor != null) {
                        if (jColor.has("back_color_2")) {
                            special_back_color_2 = jColor.getString("back_color_2");
                        } else {
                            special_back_color_2 = null;
                        }

                        if (jColor.has("font_color")) {
                            special_font_color = jColor.getString("font_color");
                        } else {
                            special_font_color = null;
                        }


                    }

                    // The custom background applies only to special products and not in child
                    // mode. The length check rejects short values: "fff" (3 characters) is
                    // skipped, while "1a2b3c" becomes "#1a2b3c", which Color.parseColor reads as
                    // an RGB color.
                    if (isSpecial && !App.getSp().isChild()) {
                        if (special_back_color_2 != null && special_back_color_2.length() > 4) {
                            rvMvSeasonse.setBackgroundColor(Color.parseColor("#" + special_back_color_2));
                        }
                    }

                    isDrmEncrypted = jProduct.has("drm_encrypted") && jProduct.getBoolean("drm_encrypted");

                    if (jProduct.has("items")) {
                        seasons = jProduct.getJSONArray("items");
                    }

                    if (jProduct.has("uid")) {
                        jProduct.getString("uid");
                    }

                    // The download and DRM flags are product-wide and are passed unchanged to
                    // every Season.fromJSON call.
                    isDownloadable = jProduct.has("downloadable") && jProduct.getBoolean("downloadable");


                    List<Season> items = new ArrayList<>();

                    // Equals items.size() when the adapter is built, because a failing element
                    // aborts the whole callback before this point.
                    int seasonLength = 0;

                    if (seasons != null) {
                        seasonLength = seasons.length();
                        for (int i = 0; i < seasons.length(); i++) {
                            items.add(Season.fromJSON(
                                    seasons.getJSONObject(i),
                                    isDownloadable,
                                    isDrmEncrypted
                            ));
                        }
                    }

                    // A product with exactly one season opens it at once and turns off the
                    // one-open-at-a-time rule below. With zero or several seasons, all groups
                    // start collapsed.
                    boolean bExpanded = false;
                    if (seasons != null)
                        if (seasons.length() == 1)
                            bExpanded = true;

                    final SeasonAdapter seasonAdapter = new SeasonAdapter(items, this, jsonStr, seasonLength, special_font_color);
                    // A copy is needed because the lambda may only capture effectively final
                    // locals.
                    boolean finalBExpanded = bExpanded;
                    // Keeps at most one season open. When the group at position p fires this
                    // listener, every other expanded group is toggled closed. For example, with
                    // season 0 open, expanding season 2 closes season 0.
                    seasonAdapter.setOnGroupExpandCollapseListener(position -> {
                        if (!finalBExpanded) {
                            for (int i = 0; i < items.size(); i++)
                                if ((i != position) && (seasonAdapter.isExpanded(i)))
                                    seasonAdapter.toggleGroup(i);
                        }
                    });

                    rvMvSeasonse.setAdapter(seasonAdapter);
                    if (bExpanded) {
                        seasonAdapter.toggleGroup(0);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                productDataLive.removeObservers(this);
            }
        });

        return rootView;
    }

    // Методы, для работы с интерфейсом ISfDownloadsClickListener

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ISfDownloadsClickListener fails here, with a message
        // naming the activity class, instead of on the first click.
        try {
            listener = (ISfDownloadsClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().getClass().getName()
                    + " must implement ISfDownloadsClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Adapter callbacks can arrive after onDetach has cleared listener; such clicks are silently
     * ignored.
     */
    @Override
    public void onProductClick(JSONObject product, boolean assumePurchasable) {
        if (listener != null) {
            listener.onProductClick(product, assumePurchasable);
        }
    }

    @Override
    public void onCollectionClick(String alias, String collectionTitle) {
        if (listener != null) {
            listener.onCollectionClick(alias, collectionTitle);
        }
    }

    @Override
    public void onDownloadsSerialClick(String href, String uid, String season) {
        if (listener != null) {
            listener.onDownloadsSerialClick(href, uid, season);
        }
    }

    @Override
    public void onFileDownloaderOnClick(String serialUrl, String seasonAlias, String seriaName, String emailUid) {
        if (listener != null) {
            listener.onFileDownloaderOnClick(serialUrl, seasonAlias, seriaName, emailUid);
        }
    }

    @Override
    public void onStartSeriaPlaybackClick(Seria seria) {
        if (listener != null) {
            listener.onStartSeriaPlaybackClick(seria);
        }
    }

    @Override
    public void onStartPlaybackByUrlClick(String url, String streamPlaybackType, String title, String img, String productId) {
        if (listener != null) {
            listener.onStartPlaybackByUrlClick(url, streamPlaybackType, title, img, productId);
        }
    }

    /**
     * Same pass-through as the other callbacks; the assumePurchasable flag is handed on unchanged.
     */
    @Override
    public void onContentItemClick(ContentItem contentItem, boolean assumePurchasable) {
        if (listener != null) {
            listener.onContentItemClick(contentItem, assumePurchasable);
        }
    }
}
