/*
 * Builds the main screen: a pager of featured items with a dot indicator, above a vertical list of
 * main blocks. onCreateView sets up the views, shows a blocking progress dialog and calls
 * updateFeaturedAndMainListener. That method nests LiveData observers in the order profiles,
 * featured, collections, main, so each step can use the values found in the steps before it. Promo
 * banners kept in shared preferences are spliced into the featured list and the main list, and
 * slider-tagged collections are sorted and inserted as one block. Product, content-item and
 * collection clicks coming from the adapters are passed on to the context captured in onAttach.
 */
package ru.zallalin.androidmobile.ui.fragments;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.AppKt;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.SharedPrefCustom;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.activities.ActivityCabinet;
import ru.zallalin.androidmobile.ui.adapters.FeaturesSmallPagerAdapter;
import ru.zallalin.androidmobile.ui.adapters.RaMain;
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag;
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;
import ru.zallalin.androidmobile.helpers.AuthorizationInfo;
import ru.zallalin.androidmobile.helpers.UtilWithoutContext;
import ru.zallalin.network.model.AuthData;

/**
 * Implements IProductClickListener so that RaMain can call back into this fragment. Each callback
 * is then passed on to the listener captured in onAttach.
 */
public class FrMenu extends FrBasic implements IProductClickListener{

    private RecyclerView rvMain;
    /**
     * Starts with an empty array and is filled by setData once the main observer has built the
     * final block list.
     */
    private RaMain rvMainAdapter;
    private LinearLayoutManager rvMainLayoutManager;
    /**
     * Shared with the activity through an activity-scoped ViewModelProvider, so other screens can
     * set needToUpdateMain to make this fragment reload.
     */
    private VmActivityCabinet vmCabinet;
    /**
     * Its adapter and page listener are replaced on each featured emission.
     */
    private ViewPager vp;
    private CircleIndicator indicator;
    /**
     * Read by the observer callbacks in updateFeaturedAndMainListener, so initialize must have set
     * it before those callbacks run.
     */
    private SharedPrefCustom sp;
    /**
     * Shown in onCreateView. It is dismissed either in the null-featured branch or after the main
     * observer has run.
     */
    private ProgressDialog progress;
    /**
     * Holds a value only between onAttach and onDetach; the click methods ignore events while it
     * is null.
     */
    private IProductClickListener listener;
    private ImageView itemMenuSearch;

    /**
     * Looks up the views and sets up the activity's action bar. onCreateView configures rvMain and
     * indicator right after this call, so it must run first.
     */
    private void initialize(View view) {
        vp = view.findViewById(R.id.vp);

        ((ActivityCabinet) getActivity()).initializeFragmentActionBar(view, "", true, true);
        rvMain = view.findViewById(R.id.rvMain);
        itemMenuSearch = view.findViewById(R.id.itemMenuSearch);

        indicator = view.findViewById(R.id.indicator);

        sp = App.getSp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        // screenInfo is inherited from FrBasic. It is built before the experiment activation and
        // is later passed to RaMain and to the slider statistics events.
        screenInfo = new ScreenInfo(EnumScreenType.MAIN, EnumScreenAttribute.MAIN.getNameString(), App.getReferer_screen_info());

        App.getExpHandler().activateExperimentByScreen(this, screenInfo);

        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);

        ((ActivityCabinet) getActivity()).hideSideNavigation();

        initialize(view);
        setHasOptionsMenu(true);
        // Indeterminate and cancelable (the last two arguments). The custom content view and the
        // transparent window background replace the default dialog look.
        progress = ProgressDialog.show(getActivity(), null, null, true, true);
        progress.setContentView(R.layout.elemento_progress_splash);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The page dots are hidden for a child profile. The sp field is not set yet at this point,
        // so App.getSp() is called directly.
        Boolean isChild = App.getSp().isChild();
        if(isChild) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

        // The list has no rows until updateFeaturedAndMainListener delivers the main data.
        rvMainAdapter = new RaMain(new JSONArray(), requireActivity(), this, screenInfo);

        rvMain.setAdapter(rvMainAdapter);
        rvMainLayoutManager = new LinearLayoutManager(getActivity());
        rvMain.setLayoutManager(rvMainLayoutManager);
        // Nested scrolling is turned off both through the compat helper and directly on the view.
        ViewCompat.setNestedScrollingEnabled(rvMain, false);
        rvMain.setNestedScrollingEnabled(false);
        rvMain.setHasFixedSize(true);
        rvMain.addItemDecoration(new LastBottomItemDecoration(getActivity()));
        // Starts the observer chain. It has to come after the adapter and the layout manager are
        // set, because the callbacks write into rvMainAdapter.
        updateFeaturedAndMainListener();

        //openSubExistDialog
        try {
            // The account as the stored sign-in answer gives it (AuthorizationInfo, where the
            // consent to the terms is kept).
            AuthData account = AuthorizationInfo.INSTANCE.getData();
            // All three must hold: at least one subscription, date_created parsed as a number
            // below the fixed cutoff, and the stored flag still false. A missing field or a date
            // that cannot be parsed throws into the catch below, and no dialog opens.
            if (account.getSubscriptions().size() > 0 && Long.parseLong(account.getDate_created()) < 1527811200 && AuthorizationInfo.INSTANCE.getGdpr() == false) {
                // The dialog opens if either country code differs from "RU". It is skipped only
                // when both equal "RU".
                if ( !(account.getCountry_code().equals("RU") ) || !(account.getCurrent_country_code().equals("RU")  ) ) {
                    ((ActivityCabinet) getActivity()).openDiGdprSubExists();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // On true, the whole chain is re-run and the flag is reset to false, so the same value
        // does not trigger again. postValue applies the reset asynchronously.
        vmCabinet.needToUpdateMain.observe(getViewLifecycleOwner(), needToUpdateContinueList -> {
            if (needToUpdateContinueList != null && needToUpdateContinueList) {
                updateFeaturedAndMainListener();
                vmCabinet.needToUpdateMain.postValue(false);
            }
        });

        itemMenuSearch.setOnClickListener(item -> {
            ((ActivityCabinet)getActivity()).openSearchQueryScreen();
        });

        return view;
    }

    private void updateFeaturedAndMainListener() {
        // Takes the _id of the first profile whose child flag is true. If there is no such
        // profile, or the JSON fails to parse, kidsProfileId stays "", and that makes banners with
        // a change_profile action drop out later.
        App.getRepo().getProfiles().observe(getViewLifecycleOwner(), mainResponse -> {
            if (mainResponse != null) {
                String kidsProfileId = "";
                try {
                    JSONArray profiles = new JSONArray(mainResponse);
                    for (int i = 0; i < profiles.length(); i++) {
                        if (profiles.getJSONObject(i).getBoolean("child")) {
                            kidsProfileId = profiles.getJSONObject(i).getString("_id");
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An effectively final copy, so the nested lambdas can capture it.
                String profileId = kidsProfileId;
                vmCabinet.getFeatured().observe(getViewLifecycleOwner(), featuredResponse -> {
                    // A null featured response skips building the screen. The dialog is dismissed
                    // and the code checks for downloaded content instead.
                    if (featuredResponse == null) {
                        progress.dismiss();
                        boolean hasDownloads = false;
                        // The map goes from content id to DownloadManager id; an id of 0 is
                        // skipped. The first entry whose download finished and whose file is still
                        // on disk sets hasDownloads and stops the loop.
                        for (Map.Entry<String, Long> stringLongEntry : App.getSp().getAllDmIds().entrySet()) {
                            String contentId = stringLongEntry.getKey();
                            Long dmId = stringLongEntry.getValue();
                            if (dmId != 0L) {
                                Cursor c = null;
                                try {
                                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(dmId);
                                    DownloadManager mDownloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                                    if (mDownloadManager != null && (c = mDownloadManager.query(query)) != null) {
                                        // moveToFirst returns false on an empty cursor, so a
                                        // removed download is simply passed over.
                                        if (c.moveToFirst() && c.getCount() > 0) {
                                            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                if (UtilWithoutContext.isContentFileExists(getContext(), contentId)) {
                                                    hasDownloads = true;
                                                    c.close();
                                                    break;
                                                }
                                            }
                                        }
                                        c.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The downloads screen also opens when the download tracker holds any
                        // entry, even if no DownloadManager id matched.
                        if (hasDownloads || !AppKt.getDownloadTracker().getAllDownloads().isEmpty()) {
                            ((ActivityCabinet) getActivity()).openSfDownloadsFragment();
                        }
                        // Nothing more is built for this emission; the progress dialog was already
                        // dismissed above.
                        return;
                    }
                    try {
                        JSONArray featured = new JSONArray(featuredResponse);
                        // Banners are stored as one JSON string. If it is missing or malformed,
                        // banners stays empty and neither list gets any banner.
                        String bannersHiding = sp.getPromoBanners();
                        JSONArray banners = new JSONArray();
                        try {
                            banners = new JSONArray(bannersHiding);
                        } catch (Exception ignored) {
                        }
                        if (banners.length() > 0) {
                            for (int i = 0; i < banners.length(); i++) {
                                JSONObject banner = banners.getJSONObject(i);
                                // Only banners with display "featured" are used here. A missing
                                // pic_3x_android, alias or position throws into the outer catch,
                                // and that also stops the pager and main list for this emission.
                                if (banner.getString("display").equals("featured")) {
                                    String imageUrl = banner.getString("pic_3x_android");
                                    String alias = banner.getString("alias");
                                    int position = banner.getInt("position");
                                    String type = banner.has("type") ? banner.getString("type") : "";
                                    String action = banner.has("action") ? banner.getString("action") : "";
                                    String url = banner.has("url") ? banner.getString("url") : "";
                                    boolean button = banner.has("button") && banner.getBoolean("button");
                                    boolean canShow = true;
                                    // A banner with for_kids shows only when it matches the
                                    // current child flag. A banner without the field shows for
                                    // both kinds of profile.
                                    if (banner.has("for_kids")) {
                                        boolean isKidsBanner = banner.getBoolean("for_kids");
                                        if (isKidsBanner != sp.isChild()) {
                                            canShow = false;
                                        }
                                    }

                                    if (canShow) {
                                        // A banner with no action always passes. A banner with an
                                        // action passes only if the action is change_profile and a
                                        // kids profile id was found. For example, change_profile
                                        // with profileId "" is skipped, and any other action is
                                        // skipped too.
                                        if (!TextUtils.isEmpty(action) && (!action.equals("change_profile") || TextUtils.isEmpty(profileId))) {
                                            continue;
                                        }
                                        JSONArray insertedFeatured = new JSONArray();
                                        JSONObject bannerJson = new JSONObject();
                                        bannerJson.put("isBanner", true);
                                        bannerJson.put("bannerType", type);
                                        bannerJson.put("bannerAction", action);
                                        bannerJson.put("bannerAlias", alias);
                                        bannerJson.put("bannerImg", imageUrl);
                                        bannerJson.put("bannerUrl", url);
                                        bannerJson.put("bannerButton", button);
                                        // The banner goes just before the item at index position.
                                        // For example, with three items and position 1 the result
                                        // is [f0, banner, f1, f2]. If position is not below the
                                        // length, the banner is dropped. Because featured is
                                        // replaced each time, later banners count the banners
                                        // already inserted.
                                        for (int j = 0; j < featured.length(); j++) {
                                            if (j == position) {
                                                insertedFeatured.put(bannerJson);
                                            }
                                            insertedFeatured.put(featured.getJSONObject(j));
                                        }
                                        featured = insertedFeatured;
                                    }
                                }
                            }
                        }

                        FeaturesSmallPagerAdapter adapter = new FeaturesSmallPagerAdapter(getChildFragmentManager(), featured, profileId);
                        // Clearing first keeps listeners from piling up when featured emits again.
                        vp.clearOnPageChangeListeners();
                        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            // Page 0 is reported once, on its first scroll callback. Later visits
                            // to any page are reported through onPageSelected.
                            private boolean firstScroll = true;

                            private void sendLoggerEvent(int position) {
                                try {
                                    // Banner entries carry bannerAlias and no alias or _id, so for
                                    // a banner page getString throws and the event is only logged.
                                    // The position is sent 1-based, so page 0 is sent as 1.
                                    JSONObject featureJsonObject = adapter.getDataAt(position);
                                    String alias = featureJsonObject.getString("alias");
                                    String id = featureJsonObject.getString("_id");
                                    App.getRepo().postStatShowSlider(id, "product", alias, position + 1, "featured", 1, screenInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e("feature", e.getMessage(), e);
                                }
                            }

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
                        });

                        vp.setAdapter(adapter);
                        indicator.setViewPager(vp);

                        // An effectively final copy, so the main observer below can capture it.
                        JSONArray finalBanners = banners;
                        // Main is observed inside the collections callback. Each main emission
                        // rebuilds the list using the collections value from the emission that
                        // surrounds it.
                        vmCabinet.getCollections().observe(getViewLifecycleOwner(), collectionsResponse -> {
                            vmCabinet.getMain().observe(getViewLifecycleOwner(), mlResponse -> {
                                if (mlResponse != null) {
                                    try {
                                        JSONArray main = new JSONArray(mlResponse);
                                        if (finalBanners.length() > 0) {
                                            for (int i = 0; i < finalBanners.length(); i++) {
                                                JSONObject banner = finalBanners.getJSONObject(i);
                                                // Unlike featured banners, a main banner also needs
                                                // name, text_rus and button. If any is missing, a
                                                // JSONException aborts this list build.
                                                if (banner.getString("display").equals("main")) {
                                                    String blockName = banner.getString("name");
                                                    String imageUrl = banner.getString("pic_3x_android");
                                                    String alias = banner.getString("alias");
                                                    int position = banner.getInt("position") + 0;
                                                    boolean button = banner.getBoolean("button");
                                                    String textRus = banner.getString("text_rus");
                                                    String type = banner.has("type") ? banner.getString("type") : "";
                                                    String action = banner.has("action") ? banner.getString("action") : "";
                                                    String url = banner.has("url") ? banner.getString("url") : "";;
                                                    boolean canShow = true;
                                                    if (banner.has("for_kids")) {
                                                        boolean isKidsBanner = banner.getBoolean("for_kids");
                                                        if (isKidsBanner != sp.isChild()) {
                                                            canShow = false;
                                                        }
                                                    }

                                                    if (canShow) {
                                                        JSONArray insertedMain = new JSONArray();
                                                        JSONObject bannerJson = new JSONObject();
                                                        bannerJson.put("isBanner", true);
                                                        bannerJson.put("bannerType", type);
                                                        bannerJson.put("bannerAction", action);
                                                        bannerJson.put("bannerAlias", alias);
                                                        bannerJson.put("bannerImg", imageUrl);
                                                        bannerJson.put("bannerButton", button);
                                                        bannerJson.put("bannerTextRus", textRus);
                                                        bannerJson.put("bannerUrl", url);
                                                        bannerJson.put("bannerBlockName", blockName);
                                                        // position counts only items that are not banners,
                                                        // so banners inserted earlier do not shift it. For
                                                        // example, with [m0, B, m1, m2] and position 2, the
                                                        // new banner lands before m2: [m0, B, m1, new, m2].
                                                        int nonBannerIndex = 0;
                                                        for (int j = 0; j < main.length(); j++) {
                                                            JSONObject mainJson = main.getJSONObject(j);
                                                            if (!mainJson.has("isBanner") || (mainJson.has("isBanner") && !mainJson.getBoolean("isBanner"))) {
                                                                if (nonBannerIndex == position) {
                                                                    insertedMain.put(bannerJson);
                                                                }
                                                                nonBannerIndex++;
                                                            }
                                                            insertedMain.put(main.getJSONObject(j));
                                                        }
                                                        main = insertedMain;
                                                    }
                                                }
                                            }
                                        }
                                        if (collectionsResponse != null) {
                                            JSONObject collectionsResponseJO = new JSONObject(collectionsResponse);
                                            // A response without items is treated the same as an
                                            // empty one, and no collection block is added.
                                            JSONArray collectionsAll = collectionsResponseJO.has("items") ? collectionsResponseJO.getJSONArray("items") : new JSONArray();
                                            if (collectionsAll.length() > 0) {
                                                ArrayList<Pair<Integer, JSONObject>> collectionsSorted = new ArrayList<>();
                                                for (int i = 0; i < collectionsAll.length(); i++) {
                                                    JSONObject collection = collectionsAll.getJSONObject(i);
                                                    String aliasCollection = collection.has("alias") ? collection.getString("alias") : "";
                                                    // Every collection is cached by alias, whether or
                                                    // not it is shown here.
                                                    sp.setCollectionCommon(aliasCollection, collection.toString());
                                                    // A missing or null weight becomes
                                                    // Integer.MAX_VALUE, so those collections sort last.
                                                    int weight = collection.has("weight") && !collection.isNull("weight") ? collection.getInt("weight") : Integer.MAX_VALUE;
                                                    // A collection without for_kids counts as not for
                                                    // kids, so a child profile never sees it.
                                                    Boolean forKids = collection.has("for_kids") && collection.getBoolean("for_kids");
                                                    if (forKids == sp.isChild()) {
                                                        // Child profiles look for the "sliderkids" tag and
                                                        // others for "slider". A collection shows if any one
                                                        // of its tags matches.
                                                        String tagToSearch = forKids ? "sliderkids" : "slider";
                                                        JSONArray tags = collection.has("tags") ? collection.getJSONArray("tags") : new JSONArray();
                                                        boolean needToShowCollection = false;
                                                        for (int tagsIdx = 0; tagsIdx < tags.length(); tagsIdx++) {
                                                            String tagName = tags.getString(tagsIdx) != null ? tags.getString(tagsIdx) : "";
                                                            if (tagName.equals(tagToSearch)) {
                                                                needToShowCollection = true;
                                                            }
                                                        }
                                                        if (needToShowCollection) {
                                                            collectionsSorted.add(new Pair<>(weight, collection));
                                                        }
                                                    }
                                                }
                                                if (collectionsSorted.size() > 0) {
                                                    JSONArray mainWithCollection = new JSONArray();
                                                    // The response object itself becomes the block. It
                                                    // is marked as a collection, given a title, and its
                                                    // items are replaced with the filtered, sorted list.
                                                    collectionsResponseJO.put("collection", true);
                                                    collectionsResponseJO.put("title", getString(R.string.screen_main_collections_title));
                                                    // Sorts by ascending weight. Collections.sort is
                                                    // stable, so equal weights keep their server order.
                                                    Collections.sort(collectionsSorted, (o1, o2) -> o1.first - o2.first);
                                                    JSONArray collectionsSortedArray = new JSONArray();
                                                    for (int i = 0; i < collectionsSorted.size(); i++) {
                                                        collectionsSortedArray.put(collectionsSorted.get(i).second);
                                                    }
                                                    collectionsResponseJO.put("items", collectionsSortedArray);
                                                    // The block goes before the fourth item that is not
                                                    // a banner, and banners do not count. If there are
                                                    // fewer than four such items, the block is not
                                                    // added.
                                                    int nonBannerIndex = 0;
                                                    for (int j = 0; j < main.length(); j++) {
                                                        JSONObject mainJson = main.getJSONObject(j);
                                                        if (!mainJson.has("isBanner") || (mainJson.has("isBanner") && !mainJson.getBoolean("isBanner"))) {
                                                            if (nonBannerIndex == 3) {
                                                                mainWithCollection.put(collectionsResponseJO);
                                                            }
                                                            nonBannerIndex++;
                                                        }
                                                        mainWithCollection.put(main.getJSONObject(j));
                                                    }
                                                    main = mainWithCollection;
                                                }
                                            }
                                        }
                                        // The adapter receives the final list and the kids profile
                                        // id, which its rows can use.
                                        rvMainAdapter.setData(main);
                                        rvMainAdapter.setProfileId(profileId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Runs on every main emission, including a null one, so the dialog
                                // never stays up once main has answered.
                                progress.dismiss();
                            });
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        // The tag the activity's fragment handling uses to identify this screen.
        return EnumFragmentTag.FR_MENU;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes sure the attached context can take the forwarded clicks. If it cannot,
        // the exception is rethrown with a message naming the activity class.
        try {
            listener = (IProductClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().getClass().getName() +
                    " must implement IProductClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops clicks from reaching a detached context.
        listener = null;
    }

    @Override
    public void onProductClick(JSONObject product, boolean isTeaser) {
        // A click that arrives while detached is dropped silently.
        if (listener != null) {
            listener.onProductClick(product, isTeaser);
        }
    }

    @Override
    public void onContentItemClick(ContentItem contentItem, boolean isTeaser) {
        // Passed on unchanged, with the same null check as onProductClick.
        if (listener != null) {
            listener.onContentItemClick(contentItem, isTeaser);
        }
    }

    @Override
    public void onCollectionClick(String id, String parentName) {
        // The collection id and its parent name are passed on unchanged.
        if (listener != null) {
            listener.onCollectionClick(id, parentName);
        }
    }
}
