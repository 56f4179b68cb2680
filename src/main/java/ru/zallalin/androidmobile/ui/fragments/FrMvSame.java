/*
 * Shows the "similar" tab of a film or series card as a vertical list. The fragment reads the
 * product URL from its arguments and gets the product JSON from the activity-scoped
 * VmActivityCabinet. It fills the list from the "similar" array on the first non-null payload.
 * Clicks from the RaMvSame adapter come back to this fragment, which acts as its
 * IProductClickListener, and are relayed to the host activity's listener while attached. Special
 * products get a background color from the JSON, except when App.getSp().isChild() is true.
 */
package ru.zallalin.androidmobile.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.adapters.RaMvSame;
import ru.zallalin.androidmobile.ui.elements.TopFirstItemDecoration;
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration;
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;

/**
 * Карточка сериала/фильма
 * вкладка похожих
 */

public class FrMvSame extends Fragment implements IProductClickListener {

    /**
     * Holds the list view for the similar items; setBlock below tags it with BlockType.TAB and the
     * label "similar".
     */
    private RecyclerViewBlock rvMvSame;
    private VmActivityCabinet vmCabinet;

    private IProductClickListener listener;

    private String productUrl;
    /**
     * Raw hex strings from the product's "color" object, stored without a "#". They are null when
     * a key is absent, and keep their earlier value when "color" itself is missing or JSON null.
     */
    private String special_font_color, special_back_color_2;

    /**
     * Stores the URL under "EX_PRODUCT_URL", the key that onCreateView reads back.
     */
    public static FrMvSame newInstance(String productUrl) {
        FrMvSame fragment = new FrMvSame();
        Bundle args = new Bundle();
        args.putString("EX_PRODUCT_URL", productUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mv_same, container, false);
        // Activity-scoped, so this is the same VmActivityCabinet instance that FrMvAbout uses.
        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);

        if (getArguments() != null)
            productUrl = getArguments().getString("EX_PRODUCT_URL");

        rvMvSame = v.findViewById(R.id.rvMvSame);
        rvMvSame.setBlock(BlockType.TAB, "similar", null);
        rvMvSame.setHasFixedSize(true);
        rvMvSame.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMvSame.addItemDecoration(new TopFirstItemDecoration(getResources().getDimensionPixelSize(R.dimen.decoration_outer_margin)));
        rvMvSame.addItemDecoration(new LastBottomItemDecoration(getActivity()));
        rvMvSame.addItemDecoration(new VerticalInnerSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.decoration_inner_margin)));
        // A placeholder adapter with an empty array and no font color keeps the list valid until
        // the product loads.
        rvMvSame.setAdapter(new RaMvSame(new JSONArray(), null, this));
        LiveData<String> ldProduct = vmCabinet.getProductDataLight(productUrl);
        // A null payload is skipped and leaves the observer in place. The first non-null one fills
        // the list.
        ldProduct.observe(getViewLifecycleOwner(), json -> {
            if (json != null) {
                try {
                    JSONObject product = new JSONObject(json);
                    //цвета для специального контента
                    boolean isSpecial = product.has("special") && product.getBoolean("special");
                    if (product.has("color") && !product.isNull("color")) {
                        special_back_color_2 = product.getJSONObject("color").has("back_color_2") ? product.getJSONObject("color").getString("back_color_2") : null;
                        special_font_color = product.getJSONObject("color").has("font_color") ? product.getJSONObject("color").getString("font_color") : null;
                    }
                    // Only the background is recolored here; the font color is passed to the
                    // adapter without checks.
                    if (isSpecial && !App.getSp().isChild()) {
                        // The length test skips null or short values. For example, "202020"
                        // becomes "#202020".
                        if (special_back_color_2 != null && special_back_color_2.length() > 4)
                            rvMvSame.setBackgroundColor(Color.parseColor("#" + special_back_color_2));
                    }

                    // A missing or JSON-null "similar" gives null, which goes to the adapter as
                    // is.
                    JSONArray similar = product.has("similar") && !product.isNull("similar")
                            ? product.getJSONArray("similar")
                            : null;
                    // Passing this fragment as the click listener routes item clicks through the
                    // relay methods below.
                    rvMvSame.setAdapter(new RaMvSame(similar,
                            special_font_color, this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a non-null payload even if parsing threw, since the JSONException is
                // caught above.
                ldProduct.removeObservers(this);
            }
        });

        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host must implement IProductClickListener. A failed cast is rethrown with the
            // host class name in the message.
            listener = (IProductClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().getClass().getName() + " must implement IProductClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, listener is null, so the relay methods below silently drop clicks.
        listener = null;
    }

    @Override
    public void onProductClick(JSONObject product, boolean isSpecial) {
        // Each callback is passed unchanged to the host listener when one is attached.
        if (listener != null) listener.onProductClick(product, isSpecial);
    }

    @Override
    public void onCollectionClick(String productUrl, String collectionUrl) {
        if (listener != null) listener.onCollectionClick(productUrl, collectionUrl);
    }

    @Override
    public void onContentItemClick(ContentItem contentItem, boolean isSpecial) {
        if (listener != null) listener.onContentItemClick(contentItem, isSpecial);
    }

}
