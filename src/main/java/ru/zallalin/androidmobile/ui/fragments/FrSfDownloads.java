/*
 * Lists all checked downloads in the cabinet and reloads whenever the activity-scoped
 * needToUpdateDownloads flag turns true. onCreateView requires an ActivityCabinet host. It sets up
 * the action bar, list decorations, an empty placeholder adapter and a progress dialog, then seeds
 * the flag with true and observes it. A true value may reshow the dialog and schedules a load one
 * second later. The load builds the list, installs an RaSfDownloads adapter, posts the flag back
 * to false and dismisses the dialog. Product clicks open the content detail screen directly, and
 * the other clicks go to the host activity.
 */
package ru.zallalin.androidmobile.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.data.samples.Seria;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.activities.ActivityCabinet;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity;
import ru.zallalin.androidmobile.data.samples.ShowcaseItemKt;
import ru.zallalin.androidmobile.ui.adapters.RaMvSame;
import ru.zallalin.androidmobile.ui.adapters.RaSfDownloads;
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag;
import ru.zallalin.androidmobile.ui.elements.FirstTopItemActionBarDecoration;
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration;
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;
import ru.zallalin.androidmobile.ui.listeners.ISfDownloadsClickListener;
import ru.zallalin.androidmobile.utils.UtilWithContext;

/**
 * The type Fragment downloads used in Cabinet Activity.
 */
public class FrSfDownloads extends FrBasic implements IProductClickListener, ISfDownloadsClickListener {

    /**
     * Obtained from the host activity's ViewModelProvider, so it is shared with the other cabinet
     * fragments, including the serial downloads screen that uses the same flag.
     */
    private VmActivityCabinet vmCabinet;

    private RecyclerView rvSfDownloads;

    private TextView emptyView;

    /**
     * Search icon in the fragment's own layout; tapping it asks the cabinet to open the search
     * query screen.
     */
    private ImageView itemMenuSearch;

    /**
     * The host activity cast in onAttach; it is null after onDetach, which turns the forwarding
     * callbacks into no-ops.
     */
    private ISfDownloadsClickListener listener;

    // Progress
    private ProgressDialog progress;

    /**
     * Read before a load is scheduled and set by the delayed runnable while it works.
     */
    private boolean isRunning;

    private UtilWithContext utilWithContext;

    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        return EnumFragmentTag.FR_START_FILM_DOWNLOADS;
    }


    /**
     * Requires an ActivityCabinet host, since getActivity() is cast without a check, and it must
     * run after inflation because it looks views up in the given root.
     */
    private void initialize(View view) {

        ((ActivityCabinet) getActivity()).initializeFragmentActionBar(view,
                this.getString(R.string.screen_downloads_title), true, true);

        rvSfDownloads = view.findViewById(R.id.rvSfDownloads);
        emptyView = view.findViewById(R.id.emptyView);
        itemMenuSearch = view.findViewById(R.id.itemMenuSearch);

        utilWithContext = new UtilWithContext(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sf_downloads, container,
                false);

        //Getting screen info
        screenInfo = new ScreenInfo(EnumScreenType.DOWNLOADS, EnumScreenAttribute.DOWNLOAD.getNameString(), App.getReferer_screen_info());
        // The ScreenInfo built just above is passed here and later to every RaSfDownloads adapter.
        App.getExpHandler().activateExperimentByScreen(this, screenInfo);


        // Activity-scoped, so the needToUpdateDownloads value set below is visible to every
        // fragment of the same activity.
        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);

        ((ActivityCabinet) getActivity()).hideSideNavigation();

        initialize(view);

        setHasOptionsMenu(true);

        //Null in first param allows to show only central image
        progress = ProgressDialog.show(getActivity(), null, null, true, true);
        // Swaps the default dialog body for the splash progress layout, and the transparent window
        // background below leaves only that layout visible.
        progress.setContentView(R.layout.elemento_progress_splash);

        Window window = progress.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Adds spacing around the first and last items and between items, with the gap taken from
        // the decoration_inner_margin dimension resource.
        rvSfDownloads.setHasFixedSize(true);
        rvSfDownloads.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSfDownloads.addItemDecoration(new FirstTopItemActionBarDecoration(getActivity()));
        rvSfDownloads.addItemDecoration(new LastBottomItemDecoration(getActivity()));
        rvSfDownloads.addItemDecoration(new VerticalInnerSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.decoration_inner_margin)));

        //in order to set empty adapter
        final RaMvSame placeholderAdapter = new RaMvSame(new JSONArray(), null, this);
        // The first load replaces this adapter with an RaSfDownloads, so the placeholder only
        // covers the time before data arrives.
        rvSfDownloads.setAdapter(placeholderAdapter);

        // The flag is seeded with true before observing, so the first delivery after the view
        // lifecycle starts triggers a load as the screen opens.
        vmCabinet.needToUpdateDownloads.setValue(true);

        vmCabinet.needToUpdateDownloads.observe(getViewLifecycleOwner(),
                isNeedToUpdate -> {
                    // A null or false value is ignored, including the false this observer posts
                    // itself after each load.
                    if (isNeedToUpdate != null && isNeedToUpdate) {
                        if (!isRunning) {
                            // On the first delivery the dialog created above is still showing, so
                            // this branch only reopens it for later refreshes after it was
                            // dismissed.
                            if (progress != null && !progress.isShowing() && ((ActivityCabinet) getActivity()).isDownloadsVisible()) {
                                progress.show();
                            }
                            // new Handler() uses the main looper of the thread running
                            // onCreateView, so the load runs on the main thread about 1000 ms
                            // after the flag turned true.
                            new Handler().postDelayed(() -> {
                                isRunning = true;
                                String downloadsUrls = utilWithContext.getAllCheckedDownloadsString();
                                // The single-argument overload is used with no serial URL, so the
                                // result covers the whole downloads list rather than one serial.
                                JSONArray result = utilWithContext.getJsonArrayDownloadsForSerial(downloadsUrls);

                                // The fragment may have been detached during the delay, so the UI
                                // update is skipped when there is no activity.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> {
                                        utilWithContext.changeRvVisibility(result.length(), rvSfDownloads, emptyView);
                                        // A new adapter is built over each result, and this
                                        // fragment becomes its click listener for both listener
                                        // interfaces.
                                        rvSfDownloads.setAdapter(new RaSfDownloads(result, this, screenInfo));
                                    });
                                }

                                // Posting false lets any later true, from this or another screen,
                                // start a fresh load; postValue delivers it on the main thread
                                // afterwards.
                                vmCabinet.needToUpdateDownloads.postValue(false);

                                if (getActivity() != null && progress != null) {
                                    // Dismisses the dialog at the end of every load, whether it
                                    // was shown for this load or not.
                                    getActivity().runOnUiThread(progress::dismiss);
                                }
                                isRunning = false;
                            }, 1000);
                        }
                    }
                });


        // The lambda casts the host to ActivityCabinet at click time.
        itemMenuSearch.setOnClickListener(v -> ((ActivityCabinet) getActivity()).openSearchQueryScreen());

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement ISfDownloadsClickListener. Otherwise attaching
            // fails with a ClassCastException that names the activity class.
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

    @Override
    public void onProductClick(JSONObject jsonObject, boolean isBlock) {
        // Product clicks open the detail activity here instead of going to the listener, unlike
        // the other callbacks.
        // The film card is ContentDetailMainActivity, the current form of the older ContentDetailActivity.
        ContentItem item = new Gson().fromJson(jsonObject.toString(), ContentItem.class);
        // Gson maps the JSON fields onto ContentItem by name. The item is then wrapped as a
        // showcase item with a null second argument and started as an activity, so
        // requireContext() throws if the fragment is no longer attached.
        startActivity(ContentDetailMainActivity.Companion.newIntent(requireContext(),
                ShowcaseItemKt.toShowcaseItem(item, null), isBlock, null));
    }

    @Override
    public void onCollectionClick(String title, String url) {
        // Each remaining callback forwards its arguments unchanged to the host and drops the click
        // after onDetach.
        if (listener != null) {
            listener.onCollectionClick(title, url);
        }
    }

    @Override
    public void onDownloadsSerialClick(String collectionUrl, String collectionTitle, String screenAlias) {
        if (listener != null) {
            listener.onDownloadsSerialClick(collectionUrl, collectionTitle, screenAlias);
        }
    }

    @Override
    public void onFileDownloaderOnClick(String fileUrl, String fileTitle, String posterUrl, String fileSize) {
        if (listener != null) {
            listener.onFileDownloaderOnClick(fileUrl, fileTitle, posterUrl, fileSize);
        }
    }

    @Override
    public void onStartSeriaPlaybackClick(Seria seria) {
        if (listener != null) {
            listener.onStartSeriaPlaybackClick(seria);
        }
    }

    @Override
    public void onStartPlaybackByUrlClick(String playUrl, String favoritesUrl, String productTitle, String productAlias, String productPosterUrl) {
        if (listener != null) {
            listener.onStartPlaybackByUrlClick(playUrl, favoritesUrl, productTitle, productAlias, productPosterUrl);
        }
    }

    @Override
    public void onContentItemClick(ContentItem item, boolean isBlock) {
        if (listener != null) {
            listener.onContentItemClick(item, isBlock);
        }
    }
}
