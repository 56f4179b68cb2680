/*
 * Shows the detail screen for one product: it fills the header, the tabs and the action buttons,
 * and it can start the trailer, an online stream or a downloaded file in PlayerActivity.
 * onCreateView reads the arguments, calls initialize to bind views and load cached product JSON,
 * then observes the view model's product data. Each JSON delivery goes through setCommonInfo,
 * which sets the shared fields (ids, colours, playback and download options) that the click
 * handlers and player launchers read later. Playback goes from startStreamDataListenerStarter or
 * startPlayerOffline to startPlayer or startPlayerOfflineLite. onActivityResult then handles the
 * rating prompt, the adult-content check and "play next" after the player closes.
 */
package ru.zallalin.androidmobile.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashSet;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.AppKt;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.blockable.SampleElement;
import ru.zallalin.androidmobile.analytics.blockable.ToolbarBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.network.connection.NetworkUtil;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.SharedPrefCustom;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.stream_model.StreamDataAndServerNext;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.activities.ActivityCabinet;
import ru.zallalin.androidmobile.ui.activities.ActivityRestricted18;
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogMobileTrafficPlaybackConfirm;
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DiVPN;
import ru.zallalin.androidmobile.ui.activities.downloads.dialogs.DiOfflineAccessClosed;
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity;
import ru.zallalin.androidmobile.ui.adapters.AdapterFragmentsTabs;
import ru.zallalin.androidmobile.ui.adapters.ExtraPagerAdapter;
import ru.zallalin.androidmobile.ui.dialogs.DiPartner;
import ru.zallalin.androidmobile.ui.dialogs.DiRate;
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag;
import ru.zallalin.androidmobile.ui.elements.RoundedBackgroundSpan;
import ru.zallalin.androidmobile.ui.listeners.IFrMovieDataListener;
import ru.zallalin.androidmobile.utils.UtilWithContext;
import ru.zallalin.androidmobile.helpers.UtilWithoutContext;

public class FrMovieData extends FrBasic {

    /**
     * Cut-off for the description preview. Text of 160 characters or more is cut to its first 160
     * characters, followed by "... " and the expand link.
     */
    private static final int CHARACTER_LIMIT = 160;
    /**
     * Prefix joined to every relative image, trailer and stream path returned by the API, before
     * Glide or the player gets it.
     */
    private static final String BASE_URL = "https://api.video-service.example";
    private static final String SHARE_URL = "https://video-service.example/watch/";
    /**
     * Sent as the apikey query parameter on every stream URL built in this class, together with
     * the profile's auth token.
     */
    private static final String API_KEY = "YOUR_API_KEY";

    private LinearLayout ll_header;
    private NestedScrollView sv_on_empty;
    private CollapsingToolbarLayout collapsingToolbar;
    private CoordinatorLayout mainContent;
    private AppBarLayout appBar;
    private ToolbarBlock toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView imgPre;
    private ImageView imgTitle;
    private ImageView imgPlay;
    private ImageView itemMenuSearch;
    private TextView txtName;
    private TextView txtYear;
    private TextView txtAge;
    private TextView txtSubtitle;
    private TextView txtDescription;
    private Button btnTrailer;
    private ImageButtonLoggerable btnDownload;
    private FrameLayout flDownload;
    private ImageButton btnFav;
    private Button btnFavRed;
    /**
     * Mirrors the repository favourites list, so both favourite buttons know whether a click adds
     * or removes. It is flipped only after the server confirms the change.
     */
    private boolean inFavoriteList;
    private ImageButtonLoggerable btnShare;
    private TextView txtSoon;
    private String trailer_src;
    private String download_options;
    private String web_url;
    private String _id;
    private String productUid;
    private String productType;
    private String productCommon;
    private String productUrl;
    private String productAlias;
    private String special_back_color_1;
    private String special_back_color_2;
    private String special_font_color;
    private String background;
    private String logotype;
    private boolean isPremium;
    private boolean isPreview;
    /**
     * True when the product JSON has "special": true. It turns on custom colours, the divider and
     * the extra-video block in setCommonInfo, unless the profile is a child.
     */
    private boolean isSpecial;
    /**
     * These four fields come from the arguments and identify a downloaded file to play offline
     * when the screen opens with showMovie set.
     */
    private String fileContentId;//for content_file
    private String fileContentUId;//for content_file
    private String fileContentType;//for content_file
    private String fileTitle;//for content_file
    /**
     * Playback options URL used for auto-play. It starts from the EX_PRODUCT_PLAYBACK_OPTIONS
     * argument and may be replaced by the value in the cached product JSON in onCreateView.
     */
    private String continueWatchingPlaybackWatching;
    private boolean continueWatchingPlaybackDrmEnabled;
    private String title = "";
    /**
     * Asks the screen to start playback as soon as product data arrives. The player launchers set
     * it back to false, so a later data delivery does not start playback again.
     */
    private boolean showMovie;
    private ProgressDialog progress;
    private IFrMovieDataListener listener = null;
    private ProgressBar pbDownloading;
    private SharedPrefCustom sp;
    private VmActivityCabinet vmCabinet;
    /**
     * Self-reposting task that refreshes the download button every 500 ms. It is stopped and
     * restarted through btnDownload callbacks in onAttach, onDetach and onCreateView.
     */
    private Runnable updateDownloadButton;
    private String description;
    private String productData;
    /**
     * Guards the play-next search thread in onActivityResult, so a second 1002 result is ignored
     * while a search is running.
     */
    private boolean isRunning;
    /**
     * Last successful stream response. Its "next" playback option feeds the play-next path when no
     * downloaded next item exists.
     */
    private StreamDataAndServerNext streamDataServerNext;

    private LinearLayout llExtra;
    private TextView txtTitleExtra;
    private ImageViewLoggerable imgPreExtra;
    private String special_video_src;
    private String special_video_title;
    private String special_video_img;
    private LinearLayout llExtraSlider;
    private ViewPager vp;
    private CircleIndicator indicator;

    private View specialDivider;
    private int fontColor;
    /**
     * The font colour with its alpha set to 0x50. It stays 0 until a special font colour is
     * parsed, and setBtnStrokeColor uses that 0 to skip tinting.
     */
    private int fontColorWithAlpha;
    private UtilWithContext utilWithContext;


    /**
     * Packs every value into the fragment arguments under fixed keys, so they survive re-creation.
     * onCreateView reads them back under the same keys, and the playback options key becomes
     * continueWatchingPlaybackWatching.
     */
    public static FrMovieData newInstance(String _id, String productUid, String productUrl, String type, String productAlias,
                                          String playbackOptions, boolean showMovie, String fileContentId, String fileContentUId, String fileContentType, String fileTitle) {
        FrMovieData f = new FrMovieData();
        Bundle args = new Bundle();
        args.putString("EX_PRODUCT_ID", _id);
        args.putString("EX_PRODUCT_UID", productUid);
        args.putString("EX_PRODUCT_URL", productUrl);
        args.putString("EX_PRODUCT_TYPE", type);
        args.putString("EX_PRODUCT_ALIAS", productAlias);
        args.putString("EX_PRODUCT_PLAYBACK_OPTIONS", playbackOptions);
        args.putBoolean("EX_SHOW_MOVIE", showMovie);
        args.putString("EX_FILE_CONTENT_ID", fileContentId);
        args.putString("EX_FILE_CONTENT_UID", fileContentUId);
        args.putString("EX_FILE_CONTENT_TYPE", fileContentType);
        args.putString("EX_FILE_TITLE", fileTitle);
        f.setArguments(args);
        return f;
    }

    /**
     * Returns the background colour only for special products, so a caller gets null for normal
     * products even if a colour was parsed.
     */
    public String getSpecial_back_color_1() {
        return isSpecial ? special_back_color_1 : null;
    }

    public String getSpecial_font_color() {
        return isSpecial ? special_font_color : null;
    }

    /**
     * For an "18+" rating, opens the age confirmation screen unless this profile has already
     * agreed. The result comes back under request code 1010, where a refusal closes the screen.
     */
    private void checkRatingAge(String ratingAge, String alias) {
        if (ratingAge != null && ratingAge.equals("18+")) {
            if (!sp.getRestricted18Agree(App.getSp().getProfileId())) {
                Intent in = ActivityRestricted18.Companion.newIntent(requireContext());
                startActivityForResult(in, 1010);
            }
        }
    }

    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        return EnumFragmentTag.FR_VIEW_MOVIE;
    }

    /**
     * If the fragment is re-attached while it still has a view, the old download poll is removed
     * before a new one is posted, so only one loop runs. The host must implement
     * IFrMovieDataListener, otherwise a ClassCastException stops the attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getView() != null) {
            btnDownload.removeCallbacks(updateDownloadButton);
            btnDownload.post(updateDownloadButton);
        }
        if (context instanceof IFrMovieDataListener) {
            listener = (IFrMovieDataListener) context;
        } else {
            throw new ClassCastException(context.getClass().getName() + " must implement IFrMovieDataListener");
        }
    }

    @Override
    public void onDetach() {
        // Stops the download poll while the view exists, and drops the listener so the click
        // handlers see null instead of a detached host.
        super.onDetach();
        if (getView() != null) {
            btnDownload.removeCallbacks(updateDownloadButton);
        }
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to the activity, so product data and favourite requests are
        // shared with other fragments of the same host.
        View view = inflater.inflate(R.layout.fragment_movie_data, container, false);
        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);
        if (getActivity() != null && getActivity().getClass() == ActivityCabinet.class) {
            ((ActivityCabinet) getActivity()).hideSideNavigation();
        }
        if (getArguments() != null) {
            _id = getArguments().getString("EX_PRODUCT_ID");
            productUid = getArguments().getString("EX_PRODUCT_UID");
            productUrl = getArguments().getString("EX_PRODUCT_URL");
            productType = getArguments().getString("EX_PRODUCT_TYPE");
            productAlias = getArguments().getString("EX_PRODUCT_ALIAS");
            showMovie = getArguments().getBoolean("EX_SHOW_MOVIE");
            fileContentId = getArguments().getString("EX_FILE_CONTENT_ID");
            fileContentUId = getArguments().getString("EX_FILE_CONTENT_UID");
            fileContentType = getArguments().getString("EX_FILE_CONTENT_TYPE");
            fileTitle = getArguments().getString("EX_FILE_TITLE");
            continueWatchingPlaybackWatching = getArguments().getString("EX_PRODUCT_PLAYBACK_OPTIONS");
        }
        // Screen info is built before initialize and before data loads. It carries the product id
        // for the experiment handler and for every stat call made from this screen.
        screenInfo = new ScreenInfo(EnumScreenType.PRODUCT, productAlias, App.getReferer_screen_info());
        screenInfo.setProductId(_id);
        App.getExpHandler().activateExperimentByScreen(this, screenInfo);
        // Must run before anything below touches a view field. It also loads productCommon from
        // the cache, which the auto-play block and the null-data fallback depend on.
        initialize(view);
        setHasOptionsMenu(true);
        // When the screen should auto-play, the cached product JSON can supply fresher playback
        // options and the DRM flag, taking over from the argument value. A missing
        // "playback_options" sets the field to null, which later makes
        // startStreamDataListenerStarter do nothing.
        if (showMovie && !isPreview) {
            try {
                if (productCommon != null) {
                    JSONObject jsonObject = new JSONObject(productCommon);

                    continueWatchingPlaybackWatching = jsonObject.has("playback_options")
                            && !jsonObject.isNull("playback_options")
                            ? jsonObject.getString("playback_options")
                            : null;

                    continueWatchingPlaybackDrmEnabled = jsonObject.has("drm_encrypted") && jsonObject.getBoolean("drm_encrypted");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A cancelable, indeterminate progress dialog with a custom layout and transparent window.
        // The data observer dismisses it after it handles the first delivery.
        if (progress == null || !progress.isShowing()) {
            progress = ProgressDialog.show(getContext(), null, null, true, true);
            progress.setContentView(R.layout.elemento_progress_splash);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        LiveData live = vmCabinet.getProductData(productUrl);
        // A non-null JSON string is the full product data. It is kept in productData for the
        // download listener and rendered through setCommonInfo. A null delivery falls back to
        // rendering the cached productCommon.
        live.observe(getViewLifecycleOwner(), (Observer<String>) json -> {
            if (json != null) {
                try {
                    this.productData = json;
                    JSONObject jsonObject = new JSONObject(json);
                    // isPreview is set before setCommonInfo runs, because setCommonInfo reads it
                    // to decide whether download options count.
                    this.isPreview = jsonObject.has("is_preview") && jsonObject.getBoolean("is_preview");
                    setCommonInfo(json);//one point for PRODUCT_DATA & PRODUCT_COMMON
                    // The "soon" label shows for preview products when the profile is a child, or
                    // when the product is not special. For an adult profile and a special preview
                    // it stays hidden.
                    txtSoon.setVisibility(isPreview && (sp.isChild() || (!sp.isChild() && !isSpecial)) ? View.VISIBLE : View.GONE);
                    isPremium = jsonObject.has("premium") && jsonObject.getBoolean("premium");
                    trailer_src = jsonObject.has("trailer_src") && !jsonObject.isNull("trailer_src")
                            ? jsonObject.getString("trailer_src")
                            : null;
                    btnTrailer.setVisibility(trailer_src != null && !sp.isChild() ? View.VISIBLE : View.GONE);
                    imgPlay.setVisibility(isPreview && (!isPreview || trailer_src == null) ? View.GONE : View.VISIBLE);
                    // The favourite state follows the repository list, so an add or remove made
                    // elsewhere also updates both button icons here. Child profiles also get the
                    // text label switched.
                    App.getRepo().getFavorites().observe(getViewLifecycleOwner(), content -> {
                        if (isFavorite(content)) {
                            btnFav.setImageResource(R.drawable.ic_minus_white);
                            btnFavRed.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.ic_minus_red), null, null, null);
                            inFavoriteList = true;
                        } else {
                            btnFav.setImageResource(R.drawable.ic_plus_white);
                            btnFavRed.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus_red), null, null, null);
                            inFavoriteList = false;
                        }
                        if (sp.isChild()) {
                            btnFavRed.setText(getString(inFavoriteList ? R.string.fav_remove_button : R.string.fav_add_button));
                        }
                    });
                    btnFav.setVisibility(sp.isChild() ? View.GONE : View.VISIBLE);
                    setBtnStrokeColor();
                    // A missing or null "rating_age" hides the age badge and clears its text. The
                    // value is then checked for the "18+" gate.
                    String rating_age = jsonObject.has("rating_age") && !jsonObject.isNull("rating_age")
                            ? jsonObject.getString("rating_age")
                            : null;
                    txtAge.setText(rating_age != null ? rating_age : "");
                    txtAge.setVisibility(rating_age != null ? View.VISIBLE : View.GONE);
                    String aliasRes = jsonObject.has("alias") && !jsonObject.isNull("alias") ? jsonObject.getString("alias") : "";
                    checkRatingAge(rating_age, aliasRes);
                    // a single entry in "items" gets the series tab title
                    JSONArray jsonArray = jsonObject.has("items") ? jsonObject.getJSONArray("items") : null;
                    // Exactly one entry in "items" renames the first tab. With two or more items
                    // the title given in fillTabs stays.
                    if (jsonArray != null && jsonArray.length() == 1) {
                        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
                        if (tabAt != null) {
                            tabAt.setText(R.string.tab_series_title);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                setCommonInfo(productCommon);
            }
            // Auto-play runs after the data is handled, so isPreview is current. A local copy of
            // fileContentId is played offline; otherwise the playback options and DRM flag found
            // earlier are streamed.
            if (showMovie && !isPreview) {
                if (UtilWithoutContext.isDownloadExists(getContext(), fileContentId)) {//PLAY LOCAL FILE!
                    startPlayerOffline(0, fileContentId, fileContentUId, fileContentType, fileTitle, continueWatchingPlaybackWatching, true);
                } else {
                    startStreamDataListenerStarter(continueWatchingPlaybackWatching, continueWatchingPlaybackDrmEnabled);//one point for PRODUCT_DATA & PRODUCT_COMMON
                }
            }
            // Once real data has been shown the observer is removed, so later emissions do not
            // re-render or re-trigger auto-play. After a null delivery the observer stays
            // registered.
            if (json != null) {
                live.removeObservers(this);
            }
            if (progress != null) {
                progress.dismiss();
            }
        });
        // Sets the initial icon at once, then starts the polling loop. Any older callback is
        // removed first, so a rebuilt view does not run two loops.
        refreshDownloadButton();
        btnDownload.removeCallbacks(updateDownloadButton);
        updateDownloadButton = new Runnable() {
            @Override
            public void run() {
                refreshDownloadButton();
                btnDownload.postDelayed(this, 500);
            }
        };
        btnDownload.post(updateDownloadButton);

        // The playback options and DRM flag are read from view tags that setCommonInfo writes, not
        // from fields. For a preview product the click plays the trailer instead, and does nothing
        // if there is none.
        imgPre.setOnClickListener(v -> {
            if (!isPreview) {
                String playbackOptions = (String) v.getTag(R.id.playback_options);
                Boolean drmEncryptedTag = (Boolean) v.getTag(R.id.drm_encrypted);
                boolean drmEncrypted = drmEncryptedTag != null ? drmEncryptedTag : false;
                // The offline check uses the product _id, so a movie downloaded under its own id
                // plays from disk even when the network is available.
                if (UtilWithoutContext.isDownloadExists(getContext(), _id)) {
                    startPlayerOffline(0, _id, productUid, productType, title, playbackOptions, false);
                } else {
                    startStreamDataListenerStarter(playbackOptions, drmEncrypted);
                }
                App.getRepo().postStatClickStartPlay(productType, productUid,
                        new SampleElement(ElementType.PRODUCT.getNameString(), productAlias, null),
                        null, this.screenInfo);
            } else {
                if (trailer_src != null) {
                    startTrailerPlaying("Trailer");
                }
            }
        });
        // The analytics parameters are set from special_video_title as it is when the view is
        // created, which can be before setCommonInfo fills it from new data.
        imgPreExtra.getElement().setParams("product", special_video_title, null, null);
        imgPreExtra.setOnClickListener(v -> {
            startTrailerPlayingExtra(special_video_src, "Additional");
        });
        btnTrailer.setOnClickListener(v -> {
            startTrailerPlaying("Trailer");
            App.getRepo().postStatClickStartPlay("Trailer", productUid,
                    new SampleElement("button", "play_trailer", null, btnTrailer.getText().toString()),
                    null, screenInfo);
        });

        // The share text is built once from the alias in the arguments; later data changes do not
        // alter it.
        String url = SHARE_URL + productAlias;
        btnShare.setOnClickListener(v -> {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
            share.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(share, "Share URL"));
        });

        // The stat is posted before the request with the state the user asks for, so it is logged
        // even if the server call fails. The icon and flag change only when the returned LiveData
        // delivers true.
        btnFav.setOnClickListener(v -> {
            App.getRepo().postStatFavorites(!inFavoriteList, _id, this.screenInfo, null);
            if (inFavoriteList) {
                vmCabinet.deleteProfileFavorite(App.getSp().getProfileId(), _id).observe(getViewLifecycleOwner(), deleted -> {
                    if (deleted != null && deleted) {
                        // An animated drawable is set and started only if it is Animatable.
                        // setBtnStrokeColor then tints it again, because a new drawable loses the
                        // special font tint.
                        btnFav.setImageResource(R.drawable.animated_minus_white);
                        Drawable drawable = btnFav.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        setBtnStrokeColor();
                        Toast.makeText(getActivity(), R.string.removed_from_favorites, Toast.LENGTH_SHORT).show();
                        vmCabinet.needToUpdateFavorites.postValue(true);
                        inFavoriteList = false;
                    }
                });
            } else {
                vmCabinet.postProfileFavorite(App.getSp().getProfileId(), _id).observe(getViewLifecycleOwner(), saved -> {
                    if (saved != null && saved) {
                        btnFav.setImageResource(R.drawable.animated_plus_white);
                        Drawable drawable = btnFav.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        setBtnStrokeColor();
                        Toast.makeText(getActivity(), R.string.added_to_favorites, Toast.LENGTH_SHORT).show();
                        vmCabinet.needToUpdateFavorites.postValue(true);
                        inFavoriteList = true;
                    }
                });
            }
        });
        // The child-profile version of the favourite toggle. It logs the button label, swaps the
        // red animated icon on the left compound drawable and switches the text after the server
        // confirms the change.
        btnFavRed.setOnClickListener(v -> {
            App.getRepo().postStatFavorites(!inFavoriteList, _id, this.screenInfo, btnFavRed.getText().toString());
            if (inFavoriteList) {
                vmCabinet.deleteProfileFavorite(App.getSp().getProfileId(), _id).observe(getViewLifecycleOwner(), deleted -> {
                    if (deleted != null && deleted) {
                        btnFavRed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.animated_minus_red), null, null, null);
                        Drawable drawable = btnFavRed.getCompoundDrawables()[0];
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        Toast.makeText(getActivity(), R.string.removed_from_favorites, Toast.LENGTH_SHORT).show();
                        vmCabinet.needToUpdateFavorites.postValue(true);
                        inFavoriteList = false;
                        btnFavRed.setText(R.string.fav_add_button);
                    }
                });
            } else {
                vmCabinet.postProfileFavorite(App.getSp().getProfileId(), _id).observe(getViewLifecycleOwner(), saved -> {
                    if (saved != null && saved) {
                        btnFavRed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.animated_plus_red), null, null, null);
                        Drawable drawable = btnFavRed.getCompoundDrawables()[0];
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        Toast.makeText(getActivity(), R.string.added_to_favorites, Toast.LENGTH_SHORT).show();
                        vmCabinet.needToUpdateFavorites.postValue(true);
                        inFavoriteList = true;
                        btnFavRed.setText(R.string.fav_remove_button);
                    }
                });
            }
        });
        itemMenuSearch.setOnClickListener((v) -> {
            if (getActivity() != null && getActivity().getClass() == ActivityCabinet.class) {
                ((ActivityCabinet) getActivity()).openSearchQueryScreen();
            }
        });

        // Passes the product id, raw download options, title and full product JSON to the host,
        // which handles downloading or deleting. Nothing happens once the fragment is detached.
        btnDownload.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFileDownloaderOnClick(_id, download_options, title, productData);
            }
        });
        return view;
    }

    /**
     * Linear search of the favourites list for this product's _id. A null list counts as "not a
     * favourite".
     */
    private boolean isFavorite(List<ContentItem> content) {
        boolean fav = false;
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                if (_id.equals(content.get(i).get_id())) {
                    fav = true;
                    break;
                }
            }
        }
        return fav;
    }

    //inner methods
    private void initialize(View vParent) {
        // Binds every view field once per inflated view. Stat-logging subclasses such as
        // ImageButtonLoggerable are bound here too, because their element names are changed later.
        utilWithContext = new UtilWithContext(getActivity());
        sp = App.getSp();
        imgPre = vParent.findViewById(R.id.imgPre);
        viewPager = vParent.findViewById(R.id.viewpager);
        tabLayout = vParent.findViewById(R.id.tabs);
        imgTitle = vParent.findViewById(R.id.imgTitle);
        txtName = vParent.findViewById(R.id.txtName);
        txtYear = vParent.findViewById(R.id.txtYear);
        txtAge = vParent.findViewById(R.id.txtAge);
        txtSubtitle = vParent.findViewById(R.id.txtSubtitle);
        txtDescription = vParent.findViewById(R.id.txtDescription);
        btnTrailer = vParent.findViewById(R.id.btnTrailer);
        btnDownload = vParent.findViewById(R.id.btnDownload);
        flDownload = vParent.findViewById(R.id.flDownload);
        btnFav = vParent.findViewById(R.id.btnFav);
        btnFavRed = vParent.findViewById(R.id.btnFavRed);
        btnShare = vParent.findViewById(R.id.btnShare);
        txtSoon = vParent.findViewById(R.id.txtSoon);
        imgPlay = vParent.findViewById(R.id.imgPlay);
        pbDownloading = vParent.findViewById(R.id.pb_downloading);
        ll_header = vParent.findViewById(R.id.ll_header);
        sv_on_empty = vParent.findViewById(R.id.sv_on_empty);
        collapsingToolbar = vParent.findViewById(R.id.collapsingToolbar);
        specialDivider = vParent.findViewById(R.id.specialDivider);
        mainContent = vParent.findViewById(R.id.main_content);
        appBar = vParent.findViewById(R.id.appbar);
        toolbar = vParent.findViewById(R.id.toolbar);

        llExtra = vParent.findViewById(R.id.llExtra);
        txtTitleExtra = vParent.findViewById(R.id.txtTitleExtra);
        imgPreExtra = vParent.findViewById(R.id.imgPreExtra);
        vp = vParent.findViewById(R.id.vp);
        indicator = vParent.findViewById(R.id.indicator);
        llExtraSlider = vParent.findViewById(R.id.llExtraSlider);

        itemMenuSearch = vParent.findViewById(R.id.itemMenuSearch);
        txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
        // Only ActivityCabinet supplies the action bar setup. Inside any other host the fragment's
        // own toolbar is hidden.
        if (getActivity() != null && getActivity().getClass() == ActivityCabinet.class) {
            ((ActivityCabinet) getActivity()).initializeFragmentActionBar(vParent, "", false, true);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        // The cached common JSON is looked up by the MD5 of the product URL. For downloaded file
        // content with no such entry, the stored file product data is used instead.
        productCommon = sp.getProductCommon(UtilWithoutContext.MD5(productUrl));
        if (productCommon == null && fileContentId != null) {
            productCommon = sp.getFileProductData(fileContentId);
        }
    }

    /**
     * Tints the download, favourite and share icons with the special font colour. It does nothing
     * until setCommonInfo has parsed a colour, because fontColorWithAlpha is 0 before that.
     */
    private void setBtnStrokeColor() {
        if (fontColorWithAlpha != 0) {
            Drawable drawableDownload = btnDownload.getDrawable();
            drawableDownload.setTint(fontColor);
            Drawable drawableFavorite = btnFav.getDrawable();
            drawableFavorite.setTint(fontColor);
            Drawable drawableShare = btnShare.getDrawable();
            drawableShare.setTint(fontColor);
        }
    }

    /**
     * Posted to the view so the tracker state is read and applied on the UI thread. The download
     * tracker takes precedence; with no tracked download, a file that already exists still shows
     * the delete icon.
     */
    private void refreshDownloadButton() {
        if (getView() != null) {
            getView().post(() -> {
                Download download = _id != null ? AppKt.getDownloadTracker().getDownload(_id) : null;
                if (download == null) {
                    if (UtilWithoutContext.isContentFileExists(getContext(), _id)) {
                        btnDownload.setImageResource(R.drawable.ic_bin);
                        btnDownload.getElement().setElementName("trash");
                        pbDownloading.setVisibility(View.GONE);
                    } else {
                        btnDownload.getElement().setElementName("to_download");
                        btnDownload.setImageResource(R.drawable.ic_downloads);
                        pbDownloading.setVisibility(View.GONE);
                    }
                } else {
                    // Completed shows the bin icon ("trash"). Failed, removing and restarting show
                    // the download icon ("to_download"). Queued, stopped and downloading show a
                    // cross with the progress bar set to the truncated percentage, e.g. 42.7
                    // becomes 42.
                    switch (download.state) {
                        case Download.STATE_COMPLETED:
                            btnDownload.setImageResource(R.drawable.ic_bin);
                            btnDownload.getElement().setElementName("trash");
                            pbDownloading.setVisibility(View.GONE);
                            break;
                        case Download.STATE_FAILED:
                        case Download.STATE_REMOVING:
                        case Download.STATE_RESTARTING:
                            btnDownload.getElement().setElementName("to_download");
                            btnDownload.setImageResource(R.drawable.ic_downloads);
                            pbDownloading.setVisibility(View.GONE);
                            break;
                        case Download.STATE_QUEUED:
                        case Download.STATE_STOPPED:
                        case Download.STATE_DOWNLOADING:
                            btnDownload.setImageResource(R.drawable.ic_x);
                            pbDownloading.setVisibility(View.VISIBLE);
                            btnDownload.getElement().setElementName("cross");
                            pbDownloading.setProgress((int) download.getPercentDownloaded());
                            break;
                    }
                }
                setBtnStrokeColor();
            });
        }
    }

    /**
     * Renders a product JSON into the header and tabs and stores the fields that the handlers and
     * player launchers read. "title", "_cls" and "uid" are read with getString, so if one is
     * missing the rest of the method is skipped by the catch below. A badly formed colour does the
     * same.
     */
    public void setCommonInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            title = jsonObject.getString("title");
            _id = jsonObject.has("_id") && !jsonObject.isNull("_id")
                    ? jsonObject.getString("_id")
                    : null;
            productType = jsonObject.getString("_cls");
            if (screenInfo != null && _id != null) {
                screenInfo.setProductId(_id);
            }
            productUid = jsonObject.getString("uid");
            // Colours are read only when "color" is present. A product without it keeps the
            // colours from an earlier call.
            isSpecial = jsonObject.has("special") && jsonObject.getBoolean("special");
            if (jsonObject.has("color") && !jsonObject.isNull("color")) {
                special_back_color_1 = jsonObject.getJSONObject("color").has("back_color_1") ? jsonObject.getJSONObject("color").getString("back_color_1") : null;
                special_back_color_2 = jsonObject.getJSONObject("color").has("back_color_2") ? jsonObject.getJSONObject("color").getString("back_color_2") : null;
                special_font_color = jsonObject.getJSONObject("color").has("font_color") ? jsonObject.getJSONObject("color").getString("font_color") : null;
            }
            // The extra video is taken from index 1 of "additional_content", so the list needs at
            // least two entries. Index 0 is never used for it.
            if (jsonObject.has("additional_content") && !jsonObject.isNull("additional_content") && jsonObject.getJSONArray("additional_content").length() > 1) {
                JSONObject extraVideo = jsonObject.getJSONArray("additional_content").getJSONObject(1);
                special_video_src = extraVideo.has("video_src") ? extraVideo.getString("video_src") : null;
                special_video_title = extraVideo.has("title") ? extraVideo.getString("title") : null;
                special_video_img = extraVideo.has("packshot") && extraVideo.getJSONObject("packshot").has("image_15x") ? extraVideo.getJSONObject("packshot").getString("image_15x") : null;
            }
            txtName.setText(title);
            toolbar.setTitle(title);
            logotype = jsonObject.has("logotype") && !jsonObject.isNull("logotype") && jsonObject.getJSONObject("logotype").has("image_15x") && !jsonObject.getJSONObject("logotype").isNull("image_15x")
                    ? jsonObject.getJSONObject("logotype").getString("image_15x")
                    : null;
            // Reset here so that non-special products, or special ones shown to a child profile,
            // never keep a divider from an earlier call.
            specialDivider.setVisibility(View.GONE); // View.GONE as default for second visible/gone condition!
            if (isSpecial && !sp.isChild()) {
                specialDivider.setVisibility(View.VISIBLE);
                imgTitle.setVisibility(View.GONE);
                txtName.setVisibility(View.GONE);
                // Colours are stored without "#" and must be longer than 4 characters. "1a1a1a"
                // becomes #1a1a1a and is applied to the content, app bar, toolbar and, in
                // ActivityCabinet, the status bar.
                if (special_back_color_1 != null && special_back_color_1.length() > 4) {
                    int backColor = Color.parseColor("#" + special_back_color_1);
                    mainContent.setBackgroundColor(backColor);
                    appBar.setBackgroundColor(backColor);
                    toolbar.setBackgroundColor(backColor);
                    if (getActivity() != null && getActivity().getClass() == ActivityCabinet.class) {
                        ((ActivityCabinet) getActivity()).updateStatusBarColor(special_back_color_1, special_font_color);
                    }
                }
                if (!TextUtils.isEmpty(special_font_color) && special_font_color.length() > 4) {
                    // The full font colour goes on primary text. The year, subtitle, age badge
                    // fill and button strokes use the faded variant, e.g. font "ffffff" gives
                    // strokes of 0x50ffffff.
                    fontColor = Color.parseColor("#" + special_font_color);
                    // Sets the alpha of the font color to 0x50, e.g. "ffffff" becomes 0x50ffffff
                    // (about 31% opaque).
                    fontColorWithAlpha = ColorUtils.setAlphaComponent(fontColor, 0x50);
                    toolbar.setTitleTextColor(fontColor);
                    txtDescription.setTextColor(fontColor);
                    txtTitleExtra.setTextColor(fontColor);
                    btnTrailer.setTextColor(fontColor);
                    tabLayout.setTabTextColors(fontColor, fontColor);
                    txtYear.setTextColor(fontColorWithAlpha);
                    txtSubtitle.setTextColor(fontColorWithAlpha);
                    txtAge.setTextColor(fontColor);
                    // The three GradientDrawables share a 6-pixel corner radius; the badge is
                    // filled while the buttons get a 3-pixel stroke. The favourite, share and
                    // download buttons share one drawable instance.
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.RECTANGLE);
                    shape.setCornerRadius(6.0F);
                    shape.setColor(fontColorWithAlpha);
                    txtAge.setBackgroundDrawable(shape);
                    GradientDrawable shapeBtnTrailer = new GradientDrawable();
                    shapeBtnTrailer.setShape(GradientDrawable.RECTANGLE);
                    shapeBtnTrailer.setCornerRadius(6.0F);
                    shapeBtnTrailer.setStroke(3, fontColorWithAlpha);
                    btnTrailer.setBackgroundDrawable(shapeBtnTrailer);
                    GradientDrawable shapeBtnStroked = new GradientDrawable();
                    shapeBtnStroked.setShape(GradientDrawable.RECTANGLE);
                    shapeBtnStroked.setCornerRadius(6.0F);
                    shapeBtnStroked.setStroke(3, fontColorWithAlpha);
                    btnFav.setBackgroundDrawable(shapeBtnStroked);
                    btnShare.setBackgroundDrawable(shapeBtnStroked);
                    btnDownload.setBackgroundDrawable(shapeBtnStroked);
                    setBtnStrokeColor();
                }
                if (jsonObject.has("additional_content") && !jsonObject.isNull("additional_content") && jsonObject.getJSONArray("additional_content").length() > 1) {
                    // Three or more entries show a pager built from every entry from index 1 on;
                    // e.g. 4 entries give a 3-page slider. Exactly two entries show the single
                    // extra block, and only if its title, image and video source are all
                    // non-empty.
                    if (jsonObject.getJSONArray("additional_content").length() > 2) {
                        llExtra.setVisibility(View.GONE);
                        llExtraSlider.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = jsonObject.getJSONArray("additional_content");
                        JSONArray jsonArraySlider = new JSONArray();
                        for (int i = 1; i < jsonArray.length(); i++) {
                            jsonArraySlider.put(jsonArray.getJSONObject(i));
                        }
                        ExtraPagerAdapter adapter = new ExtraPagerAdapter(getChildFragmentManager(), jsonArraySlider, productUid, "Additional");
                        vp.setAdapter(adapter);
                        indicator.setViewPager(vp);
                        UtilWithoutContext.colorizeCircleIndicator(indicator, fontColor);
                    } else {
                        llExtraSlider.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(special_video_title) && !TextUtils.isEmpty(special_video_img) && !TextUtils.isEmpty(special_video_src)) {
                            llExtra.setVisibility(View.VISIBLE);
                            txtTitleExtra.setText(special_video_title);
                            Glide.with(getActivity())
                                    .load(BASE_URL + special_video_img)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .into(imgPreExtra);
                            // Tags are written in the same form imgPre uses, with a plain video
                            // source and no DRM, although the click handler reads
                            // special_video_src directly.
                            imgPreExtra.setTag(R.id.playback_options, special_video_src);
                            imgPreExtra.setTag(R.id.drm_encrypted, false);
                        } else {
                            llExtra.setVisibility(View.GONE);
                        }
                    }
                } else {
                    llExtraSlider.setVisibility(View.GONE);
                    llExtra.setVisibility(View.GONE);
                }
            } else {
                // For normal products, a logotype image takes the place of the text title. Without
                // one the plain title text is shown.
                if (logotype != null) {
                    imgTitle.setVisibility(View.VISIBLE);
                    txtName.setVisibility(View.GONE);
                    Glide.with(getActivity())
                            .load(BASE_URL + logotype)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(imgTitle);
                } else {
                    imgTitle.setVisibility(View.GONE);
                    txtName.setVisibility(View.VISIBLE);
                }
            }
            background = jsonObject.has("background") && !jsonObject.isNull("background") && jsonObject.getJSONObject("background").has("image_1x") && !jsonObject.getJSONObject("background").isNull("image_1x")
                    ? jsonObject.getJSONObject("background").getString("image_1x")
                    : null;
            if (background != null) {
                Glide.with(getActivity())
                        .load(BASE_URL + background)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(imgPre);
            }
            // The playback options and DRM flag are stored as view tags on imgPre, so its click
            // handler always plays what the latest render of this JSON described.
            final String playbackOptions = jsonObject.has("playback_options") && !jsonObject.isNull("playback_options")
                    ? jsonObject.getString("playback_options")
                    : null;
            imgPre.setTag(R.id.playback_options, playbackOptions);
            final boolean drmEncrypted = jsonObject.has("drm_encrypted") && jsonObject.getBoolean("drm_encrypted");
            imgPre.setTag(R.id.drm_encrypted, drmEncrypted);
            final int year = jsonObject.has("year") && !jsonObject.isNull("year")
                    ? jsonObject.getInt("year")
                    : 0;
            final int releaseYearStart = jsonObject.has("release_year_start") && !jsonObject.isNull("release_year_start")
                    ? jsonObject.getInt("release_year_start")
                    : 0;
            // "year" is preferred over "release_year_start". Year 0 with a start of 2015 shows
            // "2015"; both missing hides the view, whose text is then "0".
            txtYear.setVisibility(year > 0 || releaseYearStart > 0 ? View.VISIBLE : View.GONE);
            txtYear.setText(String.valueOf(year > 0 ? year : (releaseYearStart > 0 ? releaseYearStart : 0)));
            String subtitle = jsonObject.has("subtitle") && !jsonObject.isNull("subtitle") ? jsonObject.getString("subtitle") : null;
            txtSubtitle.setText(subtitle != null ? subtitle : "");
            txtSubtitle.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
            description = jsonObject.has("description") && !jsonObject.isNull("description") ? jsonObject.getString("description") : null;
            txtDescription.setVisibility(description != null ? View.VISIBLE : View.GONE);
            // The description is trimmed before its length is compared, so surrounding whitespace
            // does not count towards the 160-character limit.
            description = description != null ? description.trim() : null;
            if (description != null) {
                if (description.length() < CHARACTER_LIMIT) {
                    txtDescription.setText(description);
                } else {
                    // The cut text ends with the expand link, and the rounded background span
                    // covers its last 5 characters. The link text must keep that length for the
                    // highlight to line up.
                    setTextWithExpandOrCollapse(description.substring(0, CHARACTER_LIMIT) + "... " + getString(R.string.expand_description_link), 5, false);
                }
            } else {
                txtDescription.setText("");
            }
            refreshDownloadButton();
            // Download options count only for non-preview products marked "downloadable". An empty
            // string is treated like null, so the download button and its frame show only for
            // "Product.Movie" with real options.
            download_options = !isPreview && jsonObject.has("download_options")
                    && !jsonObject.isNull("download_options")
                    && jsonObject.has("downloadable")
                    && jsonObject.getBoolean("downloadable")
                    ? jsonObject.getString("download_options")
                    : null;
            if (download_options != null && download_options.isEmpty()) {//empty options are treated as not downloadable
                download_options = null;
            }
            btnDownload.setVisibility(download_options != null && productType.equals("Product.Movie") ? View.VISIBLE : View.GONE);
            flDownload.setVisibility(download_options != null && productType.equals("Product.Movie") ? View.VISIBLE : View.GONE);
            web_url = jsonObject.has("web_url") && !jsonObject.isNull("web_url") ? jsonObject.getString("web_url") : null;
            btnShare.setVisibility(web_url != null ? View.VISIBLE : View.GONE);
            // "similar" counts only when it is a JSON array; any other type leaves the Similar tab
            // out.
            JSONArray similarJSONArray = jsonObject.has("similar")
                    && !jsonObject.isNull("similar")
                    && jsonObject.get("similar") instanceof JSONArray
                    ? jsonObject.getJSONArray("similar")
                    : null;
            JSONArray itemsJSONArray = jsonObject.has("items") ? jsonObject.getJSONArray("items") : null;
            boolean isEpisodesAvailable = itemsJSONArray != null && itemsJSONArray.length() > 0 ? true : false;
            // Child profiles never get the About tab. If there are also no episodes and no similar
            // items, the tabs and pager are hidden and the header moves into the empty-state
            // scroll view.
            boolean isAboutAvailable = !sp.isChild();
            boolean isSimilarAvailable = similarJSONArray != null && similarJSONArray.length() > 0 ? true : false;
            if (!isAboutAvailable && !isSimilarAvailable && !isEpisodesAvailable) {
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                sv_on_empty.setVisibility(View.VISIBLE);
                // The parent is checked first, so repeated renders do not detach and re-add a
                // header that is already in the right container.
                if (ll_header.getParent() != sv_on_empty) {
                    moveHeadView(ll_header, sv_on_empty);
                }
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                sv_on_empty.setVisibility(View.GONE);
                if (ll_header.getParent() != collapsingToolbar) {
                    moveHeadView(ll_header, collapsingToolbar);
                }
            }
            // Runs on every render, so each data delivery builds a new adapter and adds another
            // page-change listener.
            fillTabs(isEpisodesAvailable, isAboutAvailable, isSimilarAvailable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tabs are added in a fixed order: seasons, about, similar. The pager keeps every page except
     * the current one alive, e.g. 3 tabs give an offscreen limit of 2.
     */
    private void fillTabs(boolean isEpisodesAvailable, boolean isAboutAvailable, boolean isSimilarAvailable) {
        AdapterFragmentsTabs viewPagerAdapter = new AdapterFragmentsTabs(getChildFragmentManager());
        if (isEpisodesAvailable) {
            viewPagerAdapter.addFrag(FrMvSeasons.newInstance(productUrl, _id), getString(R.string.tab_title_seasons));
        }
        if (isAboutAvailable) {
            viewPagerAdapter.addFrag(FrMvAbout.newInstance(productUrl), getString(productType.equals("Product.Movie") ? R.string.tab_title_about_movie : R.string.tab_title_about_series));
        }
        if (isSimilarAvailable) {
            viewPagerAdapter.addFrag(FrMvSame.newInstance(productUrl), getString(R.string.tab_title_similar));
        }
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Makes sure the first tab's "show" stat is sent once from the first scroll callback
            // at position 0. Later tab changes are logged from onPageSelected.
            private boolean firstScroll = true;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0 && firstScroll) {
                    firstScroll = false;
                    sendLoggerEvent(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                sendLoggerEvent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Maps the page's fragment class to a stat label ("seasons", "about" or "similar").
            // Any other class leaves the label as an empty string.
            private void sendLoggerEvent(int position) {
                Class fr = viewPagerAdapter.getItem(position).getClass();
                String contentType = "";
                contentType = fr.equals(FrMvSeasons.class) ? "seasons" : contentType;
                contentType = fr.equals(FrMvAbout.class) ? "about" : contentType;
                contentType = fr.equals(FrMvSame.class) ? "similar" : contentType;
                App.getRepo().postStatShowTab(_id, screenInfo, contentType);
            }
        });
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Child 0 of the TabLayout holds the tab views. Each gets a click listener that logs a
        // button stat with the tab title and the same class-based label, which stays null for
        // unknown classes.
        ViewGroup vg = ((ViewGroup) tabLayout.getChildAt(0));
        for (int i = 0; i < vg.getChildCount(); i++) {
            final int fi = i;
            vg.getChildAt(fi).setOnClickListener(view -> {
                Class fr = viewPagerAdapter.getItem(fi).getClass();
                String name = viewPagerAdapter.getPageTitle(fi).toString();
                String contentType = null;
                contentType = fr.equals(FrMvSeasons.class) ? "seasons" : contentType;
                contentType = fr.equals(FrMvAbout.class) ? "about" : contentType;
                contentType = fr.equals(FrMvSame.class) ? "similar" : contentType;
                App.getRepo().postStatClick(new SampleElement(ElementType.BUTTON.getNameString(), contentType, null, name), null, screenInfo);
            });
        }
    }

    /**
     * Detaches the header from its current parent, if it has one, before adding it, because a view
     * can have only one parent. It then appends the header full width with wrap-content height and
     * no top margin.
     */
    private void moveHeadView(View header, ViewGroup vg) {
        ViewGroup headerParent = (ViewGroup) header.getParent();
        if (headerParent != null) headerParent.removeView(header);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 0;
        header.setLayoutParams(lp);
        vg.addView(header);
    }

    private void showVpnErrorDialog() {
        DiVPN.Companion.newInstance()
                .show(getFragmentManager().beginTransaction(), "FR_TAG_DI_GOOGLE_PLAY_ERROR");
    }

    //Open Players

    public void startStreamDataListenerStarter(String playbackOptionMobileUrl, boolean drmEnabled) {
        // A null playback options URL does nothing at all, not even the progress dialog. The
        // observer dismisses the progress dialog after every non-null or null result.
        if (playbackOptionMobileUrl != null) {
            if (progress == null || !progress.isShowing()) {
                progress = ProgressDialog.show(getContext(), null, null, true, true);
                progress.setContentView(R.layout.elemento_progress_splash);
                progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            vmCabinet.getStreamData(playbackOptionMobileUrl, drmEnabled).observe(getViewLifecycleOwner(), streamDataAndServerNext -> {
                // Failed responses carry a JSON message. Only "USER_USE_ANONYMIZER" or
                // "FORBIDEN_IP" opens the VPN dialog; other failures and unparseable bodies are
                // only logged.
                if (streamDataAndServerNext != null && !streamDataAndServerNext.isCodeSuccess()) {
                    try {
                        Log.e("showVPNError", streamDataAndServerNext.getResponseMessage());
                        JSONObject messageObject = new JSONObject(streamDataAndServerNext.getResponseMessage());
                        String amessage;
                        amessage = messageObject.has("message") ? messageObject.getString("message") : "";
                        if (amessage.equals("USER_USE_ANONYMIZER") || amessage.equals("FORBIDEN_IP")) {
                            showVpnErrorDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (streamDataAndServerNext != null && streamDataAndServerNext.isCodeSuccess()) {
                    try {
                        JSONObject playbackResultJSON = new JSONObject(streamDataAndServerNext.getPlaybackOptionsResult());
                        int videoTracksLength = playbackResultJSON.getJSONArray("playlists").length();
                        // With no playlists the user cannot watch. A partner URL takes priority
                        // and opens the partner dialog. Otherwise non-empty upgrade options reset
                        // the stored subscriptions, save each Google Play id and ask the host to
                        // show a purchase screen with the background image. With neither, a
                        // billing-unavailable toast appears.
                        if (videoTracksLength < 1) {//no playable tracks: partner offer or purchase
                            JSONArray jSubscriptions = playbackResultJSON.getJSONArray("upgrade_options");
                            if (streamDataAndServerNext.getPartnerUrl().length() > 0) {
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                DiPartner dialogFragment = DiPartner.newInstance(streamDataAndServerNext.getPartnerLogo(), streamDataAndServerNext.getPartnerMessage(), streamDataAndServerNext.getPartnerPhone(), streamDataAndServerNext.getPartnerUrl());
                                dialogFragment.show(ft, "FR_TAG_DI_PARTNER");
                            } else if (jSubscriptions.length() > 0) {
                                sp.setSubscriptions("");
                                for (int i = 0; i < jSubscriptions.length(); i++) {
                                    try {
                                        sp.setGPidOriginal(jSubscriptions.getJSONObject(i).getString("googleplay_id"));
                                    } catch (Exception e) {
                                        Log.e("setGPidOriginal", e.getMessage(), e);
                                    }
                                }
                                if (listener != null) {
                                    listener.onNeedPurchase(BASE_URL + background);
                                }
                            } else {
                                Toast.makeText(getActivity(), R.string.error_billing_not_available, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            String video_url = "";
                            String drm_id = null;
                            if (TextUtils.isEmpty(video_url)) {
                                // The stream comes from the last playlist's first item, using its
                                // "hls" source.
                                video_url = playbackResultJSON.getJSONArray("playlists").getJSONObject(playbackResultJSON.getJSONArray("playlists").length() - 1).getJSONArray("items")
                                        .getJSONObject(0).getJSONObject("sources").getString("hls");
                            }
                            // A DRM id is kept only when the response says it is encrypted and
                            // gives a non-null "drm_id". With both a DRM id and a "dash" source
                            // the DASH URL replaces HLS, which startPlayer then marks as stream
                            // type 2 if it ends in ".mpd".
                            drm_id = playbackResultJSON.has("drm_encrypted") && playbackResultJSON.getBoolean("drm_encrypted")
                                    && playbackResultJSON.has("drm_id") && !playbackResultJSON.isNull("drm_id")
                                    ? playbackResultJSON.getString("drm_id")
                                    : null;
                            String video_url_dash = playbackResultJSON.getJSONArray("playlists").getJSONObject(playbackResultJSON.getJSONArray("playlists").length() - 1).getJSONArray("items")
                                    .getJSONObject(0).getJSONObject("sources").optString("dash", null);
                            final String contentId = playbackResultJSON.getString("_id");
                            final String contentType = playbackResultJSON.getString("_cls");
                            final String contentUId = playbackResultJSON.getString("uid");
                            final String contentTitle = playbackResultJSON.getString("title");
                            // The resume position comes from App.currentPosition, not from this
                            // response. The response is kept in streamDataServerNext for the
                            // play-next path.
                            final long resumePosition = App.currentPosition;
                            this.streamDataServerNext = streamDataAndServerNext;
                            if (drm_id != null && video_url_dash != null) {//DRM content plays the DASH stream
                                video_url = video_url_dash;
                            }
                            // Plays at once when mobile playback is allowed or mobile internet is
                            // not in use. Otherwise a confirm dialog keeps the same arguments in a
                            // lambda and starts the player only if the user agrees.
                            if (App.getSp().isMobileTrafficPlaybackAvailable() || !new NetworkUtil().isMobileInetWorking(getActivity())) {//start for wi-fi
                                startPlayer(video_url, resumePosition, contentId, contentUId, contentType, contentTitle, productUrl, drm_id);
                            } else {//show continue with mobile internet dialog
                                FragmentManager frm = getFragmentManager();
                                FragmentTransaction ft = frm.beginTransaction();
                                String videoUrl = video_url, drmId = drm_id;
                                DialogMobileTrafficPlaybackConfirm dmic = new DialogMobileTrafficPlaybackConfirm(() -> startPlayer(videoUrl, resumePosition, contentId, contentUId, contentType, contentTitle, productUrl, drmId));
                                dmic.show(ft, "FR_TAG_DI_MOBILE_INET_CONFIRM");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (progress != null) {
                    progress.dismiss();
                }
            });
        }
    }

    /**
     * The offline access status is observed once: observers are removed after the first delivery,
     * including a null one. showMovie is cleared at once, before the result arrives, so a later
     * data delivery does not start a second auto-play.
     */
    public void startPlayerOffline(final long resumePosition, final String fileContentId, String contentFileUId, final String contentFileType, String contentFileTitle, String continueWatchingPlaybackWatching, final boolean isDownloaded) {
        final LiveData offlineAccessStatus = vmCabinet.getOfflineAccessStatus();
        offlineAccessStatus.observe(getViewLifecycleOwner(), (Observer<Boolean>) success -> {
            if (success != null && success) {//offline access granted
                try {
                    String subscriptions = sp.getSubscriptions();
                    // Granted access plays the local file only when the stored subscriptions
                    // string is a non-empty JSON array. Otherwise the item is streamed online
                    // without DRM.
                    if (subscriptions != null && !subscriptions.equals("") && new JSONArray(subscriptions).length() > 0) {
                        startPlayerOfflineLite(resumePosition, fileContentId, contentFileUId, contentFileType, contentFileTitle, continueWatchingPlaybackWatching, isDownloaded);
                    } else {
                        startStreamDataListenerStarter(continueWatchingPlaybackWatching, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (success != null && !success) {//offline access denied
                // Denied access still plays locally until the stored access date (compared in
                // seconds) has passed; after that, the offline-access-closed dialog is shown.
                if (System.currentTimeMillis() / 1000 > sp.getAccessDate()) {
                    FragmentManager frm = getFragmentManager();
                    FragmentTransaction ft = frm.beginTransaction();
                    DiOfflineAccessClosed dialogFragment = new DiOfflineAccessClosed();
                    dialogFragment.show(ft, "FR_TAG_DI_OFFLINE_ACCESS_CLOSED");
                } else {
                    startPlayerOfflineLite(resumePosition, fileContentId, contentFileUId, contentFileType, contentFileTitle, continueWatchingPlaybackWatching, isDownloaded);//access date not reached yet, still playing locally
                }
            }
            offlineAccessStatus.removeObservers(getViewLifecycleOwner());
        });
        showMovie = false;
    }

    /**
     * Plays an extra video as a trailer (stream type 1) under the product's ids. The given path is
     * turned into a full URL with the auth token and API key, and the result comes back as request
     * code 1001.
     */
    public void startTrailerPlayingExtra(String videoUrl, String contentType) {
        Intent player = new Intent(getActivity(), PlayerActivity.class);
        player.putExtra("EX_STREAM_TYPE", 1);
        player.putExtra("EX_PROFILE_ID", App.getSp().getProfileId());
        player.putExtra("EX_PRODUCT_TRAILER", true);
        player.putExtra("EX_CONTENT_ID", _id);
        player.putExtra("EX_PRODUCT_ID", _id);
        player.putExtra("EX_CONTENT_UID", productUid);
        player.putExtra("EX_CONTENT_TYPE", contentType);
        player.putExtra("EX_STREAM_URL", BASE_URL + videoUrl + "?auth_token=" + App.getSp().getAuthenticationToken() + "&apikey=" + API_KEY);
        player.putExtra("EX_PRODUCT_TITLE", title);
        player.putExtra("EX_PRODUCT_TITLE_LIGHT", _id);
        player.putExtra("EX_PLAYER_IMG", BASE_URL + background);
        startActivityForResult(player, 1001);
    }

    /**
     * Same as the extra-video launcher, but the path is trailer_src. Callers check that it is
     * non-null first, except the trailer button, which is visible only when a trailer exists.
     */
    private void startTrailerPlaying(String contentType) {
        Intent player = new Intent(getActivity(), PlayerActivity.class);
        player.putExtra("EX_STREAM_TYPE", 1);
        player.putExtra("EX_PROFILE_ID", App.getSp().getProfileId());
        player.putExtra("EX_PRODUCT_TRAILER", true);
        player.putExtra("EX_CONTENT_ID", _id);
        player.putExtra("EX_PRODUCT_ID", _id);
        player.putExtra("EX_CONTENT_UID", productUid);
        player.putExtra("EX_CONTENT_TYPE", contentType);
        player.putExtra("EX_STREAM_URL", BASE_URL + trailer_src + "?auth_token=" + App.getSp().getAuthenticationToken() + "&apikey=" + API_KEY);
        player.putExtra("EX_PRODUCT_TITLE", title);
        player.putExtra("EX_PRODUCT_TITLE_LIGHT", _id);
        player.putExtra("EX_PLAYER_IMG", BASE_URL + background);
        startActivityForResult(player, 1001);
    }

    /**
     * Launches local playback (stream type 3) from the app's external files directory, named by
     * fileContentId. It first fetches an HLS URL for casting; if that lookup fails or has no
     * playlists, the cast URL extra is an empty string.
     */
    private void startPlayerOfflineLite(final long resumePosition, final String fileContentId, String contentFileUId, final String contentFileType, String contentFileTitle, String continueWatchingPlaybackWatching, final boolean isDownloaded) {
        vmCabinet.getStreamDataForCast(continueWatchingPlaybackWatching).observe(getViewLifecycleOwner(), streamDataAndServerNextJSON -> {
            if (progress == null || !progress.isShowing()) {
                progress = ProgressDialog.show(getContext(), null, null, true, true);
                progress.setContentView(R.layout.elemento_progress_splash);
                progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            String video_url_hls = "";
            if (streamDataAndServerNextJSON != null && streamDataAndServerNextJSON.length() > 0) {
                try {
                    JSONObject playbackResultJSON = new JSONObject(streamDataAndServerNextJSON);
                    if (playbackResultJSON.getJSONArray("playlists").length() > 0) {
                        if (TextUtils.isEmpty(video_url_hls)) {
                            video_url_hls = playbackResultJSON.getJSONArray("playlists").getJSONObject(playbackResultJSON.getJSONArray("playlists").length() - 1).getJSONArray("items")
                                    .getJSONObject(0).getJSONObject("sources").getString("hls");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Intent player = new Intent(getActivity(), PlayerActivity.class);
            player.putExtra("EX_STREAM_TYPE", 3);
            player.putExtra("EX_STREAM_URL_FOR_CAST", video_url_hls.length() > 0 ? BASE_URL + video_url_hls + "?auth_token=" + App.getSp().getAuthenticationToken() + "&apikey=" + API_KEY : "");
            player.putExtra("EX_PROFILE_ID", App.getSp().getProfileId());
            player.putExtra("EX_CONTENT_ID", fileContentId);
            player.putExtra("EX_PRODUCT_ID", _id);
            player.putExtra("EX_CONTENT_UID", contentFileUId);
            player.putExtra("EX_CONTENT_TYPE", contentFileType);
            player.putExtra("EX_PLAYER_FROM_DOWNLOADS", isDownloaded);
            player.putExtra("EX_STREAM_URL", getActivity().getExternalFilesDir(null) + "/" + fileContentId);
            player.putExtra("EX_RESUME_POSITION", resumePosition);
            player.putExtra("EX_PRODUCT_TITLE", contentFileTitle);
            player.putExtra("EX_PRODUCT_TITLE_LIGHT", _id);
            player.putExtra("EX_PLAYER_IMG", BASE_URL + background);
            startActivityForResult(player, 1001);
            if (progress != null) {
                progress.dismiss();
            }
        });
    }

    /**
     * Stream type 2 is chosen only when the URL ends in ".mpd", e.g. "media/x.mpd" gives 2 and
     * "media/x.m3u8" gives 1. The relative URL gets the base, auth token and API key, and the DRM
     * id is passed even when it is null.
     */
    public void startPlayer(final String videoUrl, final long resumePosition, final String contentId, final String contentUId, final String contentType, final String contentTitle, String productUrl, String drm_id) {
        Intent player = new Intent(getActivity(), PlayerActivity.class);
        player.putExtra("EX_STREAM_TYPE", videoUrl != null && videoUrl.endsWith(".mpd") ? 2 : 1);//2 for DASH
        player.putExtra("EX_PRODUCT_URL", productUrl);
        player.putExtra("EX_PRODUCT_ID", _id);
        player.putExtra("EX_PROFILE_ID", App.getSp().getProfileId());
        player.putExtra("EX_CONTENT_ID", contentId);
        player.putExtra("EX_CONTENT_UID", contentUId);
        player.putExtra("EX_CONTENT_TYPE", contentType);
        player.putExtra("EX_STREAM_URL", BASE_URL + videoUrl + "?auth_token=" + App.getSp().getAuthenticationToken() + "&apikey=" + API_KEY);
        player.putExtra("EX_RESUME_POSITION", resumePosition);
        player.putExtra("EX_PRODUCT_TITLE", contentTitle);
        player.putExtra("EX_PRODUCT_TITLE_LIGHT", _id);
        player.putExtra("EX_PLAYER_IMG", BASE_URL + background);
        player.putExtra("EX_STREAM_DRM", drm_id);
        startActivityForResult(player, 1001);
        showMovie = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from request codes 1001 (the player) and 1010 (the age check) when they
        // return RESULT_OK. A separate result code of 1002 from the player means "play next".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                App.isPlayerJustClosed = true;
                // 1200000 ms is 20 minutes. After that much time since the last viewed movie, the
                // rate dialog shows on first use after more than 3 hours of viewing, or once more
                // after more than 17 hours; e.g. 4 hours with no earlier prompt shows it, and a
                // third prompt never shows.
                long rateFirstWaitTime = 1200000;
                long rateWaitTime = sp.getRateLastMovieViewedTime();
                if ((rateWaitTime > rateFirstWaitTime)) {
                    long diff = sp.getRateTimeViewed();
                    if (sp.getRateWasShowedTimes() == 0 && diff > 10800000L || sp.getRateWasShowedTimes() == 1 && diff > 61200000L) {//3 hours and 17 hours
                        FragmentManager frm = getFragmentManager();
                        FragmentTransaction ft = frm.beginTransaction();
                        DiRate dialogFragment = new DiRate();
                        dialogFragment.show(ft, "FR_TAG_DI_RATE");
                    }
                }
            } else if (requestCode == 1010) {
                // If the profile still has not agreed to adult content after the confirmation
                // screen, the screen is closed through the activity's back handling.
                if (!sp.getRestricted18Agree(App.getSp().getProfileId())) {
                    requireActivity().onBackPressed();
                }
            }
        } else if (resultCode == 1002) {
            // With a content id in the result, the next downloaded item is searched for on a
            // background thread. Without one, the next online episode from the last stream
            // response is played, if there is one.
            final String parentId = data.getExtras() != null && data.getExtras().getString("EX_CONTENT_ID") != null ? data.getExtras().getString("EX_CONTENT_ID") : null;
            if (!TextUtils.isEmpty(parentId) && !isRunning) {
                if (progress != null && !progress.isShowing()) {
                    progress.show();
                }
                new Thread(() -> {
                    isRunning = true;
                    // Builds an ordered, insertion-kept list of downloaded entries: a movie adds
                    // itself, and any other type adds all stored episodes of its series by product
                    // URL. Entries that fail to parse are skipped.
                    LinkedHashSet<Pair<String, JSONObject>> downloads = new LinkedHashSet<>();
                    String jsonArrayStringDownloads = utilWithContext.getAllCheckedDownloadsString();
                    JSONArray jsonArrayDownloads = utilWithContext.getJsonArrayDownloadsForSerial(jsonArrayStringDownloads);
                    for (int i = 0; i < jsonArrayDownloads.length(); i++) {
                        try {
                            JSONObject dJsonObject = jsonArrayDownloads.getJSONObject(i);
                            String clsType = dJsonObject.getString("_cls");
                            if (clsType.equals("Product.Movie")) {
                                final String content_id = dJsonObject.getString("d_content_id");
                                downloads.add(Pair.create(content_id, dJsonObject));
                            } else {
                                final String product_url = dJsonObject.getString("product_url");
                                JSONArray dJsonArraySerial = utilWithContext.getJsonArrayDownloadsForSerial(jsonArrayStringDownloads, product_url);
                                for (int j = 0; j < dJsonArraySerial.length(); j++) {
                                    JSONObject dSerialObject = dJsonArraySerial.getJSONObject(j);
                                    final String content_id = dSerialObject.getString("d_content_id");
                                    downloads.add(Pair.create(content_id, dSerialObject));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    boolean found = false;
                    Pair<String, JSONObject> found_json = null;
                    // Returns the entry just after the one matching parentId; e.g. with A, B, C
                    // and parent B the result is C. With parent C, or no match, nothing is found
                    // and nothing is opened.
                    for (Pair<String, JSONObject> element : downloads) {
                        if (found) {//return next element after current
                            found_json = element;
                            break;
                        }
                        if (element.first.equals(parentId)) {//mark current, the next iteration returns the following element
                            found = true;
                        }
                    }
                    if (getActivity() != null && found_json != null) {
                        try {
                            String nextPlayable = found_json.first;
                            String productUidNext = found_json.second.has("d_content_uid") ? found_json.second.getString("d_content_uid") : null;
                            String contentTypeNext = found_json.second.getString("d_content_type");
                            // UI work goes back to the main thread. A non-empty next id opens that
                            // download's product screen in ActivityCabinet; an empty one falls
                            // back to the online next option.
                            getActivity().runOnUiThread(() -> {
                                if (!TextUtils.isEmpty(nextPlayable)) {
                                    if (getActivity() != null && getActivity() != null && getActivity().getClass() == ActivityCabinet.class) {
                                        ((ActivityCabinet) getActivity()).openProductFragmentFromDownloadsPlayNext(nextPlayable, productUidNext, contentTypeNext);
                                    }
                                } else {
                                    if (streamDataServerNext != null && !streamDataServerNext.isEmpty()) {
                                        startStreamDataListenerStarter(streamDataServerNext.getPlaybackOptionNext(), streamDataServerNext.getDrmEncrypted());
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The progress dialog is dismissed and the guard released whether or not a
                    // next item was found.
                    if (getActivity() != null && progress != null) {
                        getActivity().runOnUiThread(progress::dismiss);
                    }
                    isRunning = false;
                }).start();
            } else if (streamDataServerNext != null && !streamDataServerNext.isEmpty()) {
                startStreamDataListenerStarter(streamDataServerNext.getPlaybackOptionNext(), streamDataServerNext.getDrmEncrypted());
            }
        }
    }

    /**
     * Parses the text as HTML, so the appended expand or collapse link arrives as a URLSpan. Each
     * link is swapped for a toggle by makeLinkClickable. The last lengthExpCol characters then get
     * a rounded grey background: 5 in the collapsed form and 8 in the expanded form.
     */
    private void setTextWithExpandOrCollapse(String text, int lengthExpCol, boolean showAfterRestore) {

        Spannable str = (Spannable) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
                : Html.fromHtml(text));
        SpannableStringBuilder strBuilderDef = new SpannableStringBuilder(str);
        URLSpan[] urls = strBuilderDef.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilderDef, span, showAfterRestore);
        }
        strBuilderDef.setSpan(new RoundedBackgroundSpan(getResources().getColor(R.color.gray),
                        getResources().getColor(R.color.itemColorPrimaryDark),
                        getResources().getDimension(R.dimen.span_txt_size), getActivity()),
                strBuilderDef.length() - lengthExpCol,
                strBuilderDef.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        txtDescription.setText(strBuilderDef);
    }

    /**
     * Replaces the HTML link with a URLSpan subclass over the same range and flags, whose click
     * toggles the description instead of opening a URL. Collapsed text expands to the full
     * description plus the collapse link, and expanded text goes back to the 160-character cut,
     * each with a click stat.
     */
    public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, boolean showAfterRestore) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new URLSpan(span.getURL()) {
            @Override
            public void onClick(View view) {
                if (!showAfterRestore) {
                    App.getRepo().postStatClick(new SampleElement("button", "next", null, getString(R.string.expand_description_label)), null, screenInfo);
                    setTextWithExpandOrCollapse(description + " " + getString(R.string.collapse_description_link), 8, true);
                } else {
                    App.getRepo().postStatClick(new SampleElement("button", "collapse", null, getString(R.string.expand_description_label)), null, screenInfo);
                    setTextWithExpandOrCollapse(description.substring(0, CHARACTER_LIMIT) + "... " + getString(R.string.expand_description_link), 5, false);
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

}
