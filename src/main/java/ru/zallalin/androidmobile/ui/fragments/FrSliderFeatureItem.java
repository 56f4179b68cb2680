/*
 * Shows one featured product as a slider page. The factory serialises the product JSON and its
 * slider index into arguments. onCreateView parses the product back and reads its title, optional
 * logo and background paths, then loads the images and chooses between logo and text. Clicks on
 * the background image set analytics element params, notify the host through
 * ISfDownloadsClickListener and reset the status bar colour. The host is captured in onAttach and
 * must implement that interface. The bind methods set the image up as a product, banner product,
 * document link or collection target; onCreateView calls only bindProductClick.
 */
package ru.zallalin.androidmobile.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.data.SharedPrefCustom;
import ru.zallalin.androidmobile.ui.activities.utils.ActivityDocs;
import ru.zallalin.androidmobile.ui.listeners.ISfDownloadsClickListener;
import ru.zallalin.androidmobile.helpers.UtilWithoutContext;

public class FrSliderFeatureItem extends Fragment {

    private ImageViewLoggerable imgVideo;
    private ImageView imgTitle;
    private TextView txtName;

    private ISfDownloadsClickListener listener;

    /**
     * Restored from the arguments string in onCreateView. It remains null only if arguments are
     * missing or the string fails to parse.
     */
    private JSONObject product;
    /**
     * Stays null when there are no arguments. It is passed as the element position in every bind
     * method.
     */
    private Integer index;

    private SharedPrefCustom sp;


    public static FrSliderFeatureItem newInstance(JSONObject product, int index) {
        FrSliderFeatureItem fragment = new FrSliderFeatureItem();
        Bundle args = new Bundle();
        // The product is stored as its JSON text because a Bundle cannot hold a JSONObject
        // directly. onCreateView parses it back.
        args.putString("EX_PRODUCT", product.toString());
        args.putInt("EX_INDEX", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider_feature_item, container, false);

        initialize(view);

        String title = null, logoUrl = null, backgroundUrl = null;
        if (getArguments() != null) {
            index = getArguments().getInt("EX_INDEX");
            try {
                // product is assigned before any field reads. A missing "title" therefore throws
                // into the catch below but still leaves product set, so clicks keep working.
                product = new JSONObject(getArguments().getString("EX_PRODUCT"));
                if (product.has("isBanner")) {
                    // Banner fields are read but not used for display
                    String bannerType = product.getString("bannerType");
                    String bannerAction = product.getString("bannerAction");
                    String bannerAlias = product.has("bannerAlias") ? product.getString("bannerAlias") : null;
                    String bannerImg = product.getString("bannerImg");
                    String bannerUrl = product.has("bannerUrl") ? product.getString("bannerUrl") : null;
                    boolean bannerButton = product.has("bannerButton") && product.getBoolean("bannerButton");
                    String bannerTitle = product.has("title") ? product.getString("title") : null;
                } else {
                    title = product.getString("title");
                    // logoUrl is set only when "logotype" exists, is non-null, and has a non-null
                    // "image_15x". Example: {"logotype":{"image_15x":"/l.png"}} gives "/l.png",
                    // while {"logotype":null} gives null.
                    logoUrl = product.has("logotype") && !product.isNull("logotype") && product.getJSONObject("logotype").has("image_15x") && !product.getJSONObject("logotype").isNull("image_15x") ?
                            product.getJSONObject("logotype").getString("image_15x") : null;
                    if (product.has("background") && !product.isNull("background") && product.getJSONObject("background").has("image_1x"))
                        backgroundUrl = product.getJSONObject("background").getString("image_15x");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // sp must be set before any bind method, because the banner click handler reads products
        // from it.
        sp = App.getSp();
        bindProductClick();


        // The background path is appended to the fixed media host prefix, and the data is cached
        // on disk.
        Glide.with(imgVideo)
                .load("https://api.media.example" + backgroundUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imgVideo);


        txtName.setText(title);

        // A logo replaces the text title. Example: logoUrl "/l.png" makes imgTitle visible, hides
        // txtName and loads the logo. With no logo, the text title is shown instead.
        if (logoUrl != null) {
            imgTitle.setVisibility(View.VISIBLE);
            txtName.setVisibility(View.GONE);
            Glide.with(imgTitle)
                    .load("https://api.media.example" + logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imgTitle);
        } else {
            imgTitle.setVisibility(View.GONE);
            txtName.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void initialize(View view) {
        imgVideo = view.findViewById(R.id.imgVideo);
        imgTitle = view.findViewById(R.id.imgTitle);
        txtName = view.findViewById(R.id.txtName);
    }

    private void bindProductClick() {
        // alias stays null if the product has no "alias" key; it is then reported as null in the
        // element params.
        String alias = null;
        try {
            if (product != null && product.has("alias")) {
                alias = product.getString("alias");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        imgVideo.getElement().setParams(ElementType.PRODUCT.getNameString(), alias, index, null);
        imgVideo.setOnClickListener(v -> {
            if (listener != null) listener.onProductClick(product, false);
            clickUpdateColor();
        });
    }

    /**
     * The tapped banner is resolved from shared preferences, keyed by the MD5 of "/mobile/" plus
     * the alias. If nothing is stored under that key, the tap only resets the status bar colour.
     */
    private void bindBannerProductClick(String alias) {
        imgVideo.getElement().setParams(ElementType.PRODUCT.getNameString(), alias, index, null);
        imgVideo.setOnClickListener(v -> {
            String productString = sp.getProductCommon(UtilWithoutContext.MD5("/mobile/" + alias));
            if (productString != null) {
                try {
                    JSONObject productObject = new JSONObject(productString);
                    if (listener != null) listener.onProductClick(productObject, false);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
            clickUpdateColor();
        });
    }

    private void bindLinkClick(final String title) {
        imgVideo.getElement().setParams(ElementType.LINK.getNameString(), title, index, null);
        imgVideo.setOnClickListener(v -> {
            // The document screen opens only for a non-empty title. The colour reset below runs on
            // every tap.
            if (title != null && !title.isEmpty()) {
                Intent intent = new Intent(getActivity(), ActivityDocs.class);
                intent.putExtra("EX_DOC_TITLE", title);
                intent.putExtra("EX_DOC_URL", title);
                intent.putExtra("EX_DOC_FROM_BANNER", true);
                startActivity(intent);
            }
            clickUpdateColor();
        });
    }

    private void bindCollectionClick(String alias, String title) {
        imgVideo.getElement().setParams(ElementType.COLLECTION.getNameString(), alias, index, null);
        imgVideo.setOnClickListener(v -> {
            if (listener != null) listener.onCollectionClick(alias, title);
            clickUpdateColor();
        });
    }

    /**
     * On API 21 and above, setStatusBarColor only takes effect when system bar backgrounds are
     * drawn and the translucent status flag is cleared. That is why both flag changes come first.
     * The colour is the value the theme resolves for R.attr.transparent.
     */
    private void clickUpdateColor(){
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.transparent, typedValue, true);
            window.setStatusBarColor(typedValue.data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ISfDownloadsClickListener. If it does not, the
            // error is rethrown with the host's class name.
            listener = (ISfDownloadsClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().getClass().getName() + " must implement ISfDownloadsClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops click handlers from calling a detached host. Each handler
        // checks it for null.
        listener = null;
    }
}
