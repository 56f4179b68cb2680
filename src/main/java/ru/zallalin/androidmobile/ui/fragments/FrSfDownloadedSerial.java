/*
 * Shows the downloaded episodes of one serial inside the cabinet. newInstance packs the serial's
 * URL, title and alias into the fragment arguments, and onCreateView reads them back. onCreateView
 * then sets up the list with an empty placeholder adapter, shows a progress dialog and observes
 * the activity-scoped needToUpdateDownloads flag. Each true value schedules a load one second
 * later. The load filters the checked downloads by the serial URL, installs an
 * RaSfDownloadedSerial adapter, posts the flag back to false and dismisses the dialog. Every list
 * click is forwarded to the host activity captured in onAttach.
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
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ToolbarBlock;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.data.samples.Seria;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.activities.ActivityCabinet;
import ru.zallalin.androidmobile.ui.adapters.RaMvSame;
import ru.zallalin.androidmobile.ui.adapters.RaSfDownloadedSerial;
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag;
import ru.zallalin.androidmobile.ui.elements.FirstTopItemActionBarDecoration;
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration;
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;
import ru.zallalin.androidmobile.ui.listeners.ISfDownloadsClickListener;
import ru.zallalin.androidmobile.utils.UtilWithContext;

/**
 * The adapters receive this fragment as their click listener, and each callback below passes
 * through to the host held in listener.
 */
public class FrSfDownloadedSerial extends FrBasic implements IProductClickListener, ISfDownloadsClickListener {

    /**
     * Obtained through ViewModelProvider(requireActivity()), so it is the same instance other
     * fragments of the host activity get, and a true flag set there also triggers a reload here.
     */
    private VmActivityCabinet vmCabinet;

    private RecyclerView rvSfDownloads;

    private TextView emptyView;

    private ToolbarBlock toolbar;

    /**
     * The host activity cast in onAttach; it is null after onDetach, which makes every forwarding
     * callback a no-op.
     */
    private ISfDownloadsClickListener listener;

    // Progress
    private ProgressDialog progress;

    private UtilWithContext utilWithContext;

    private RaSfDownloadedSerial rvSfDownloadsAdapter;

    /**
     * Starts empty and is only handed to rvSfDownloadsAdapter; the list on screen gets a fresh
     * array from each load instead.
     */
    private JSONArray jsonArrayDownloadsInSerial = new JSONArray();

    /**
     * Set to true while a load runnable does its work and back to false at its end.
     */
    private boolean isRunning;

    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        return EnumFragmentTag.FR_START_FILM_DOWNLOADS_SERIAL;
    }

    /**
     * Read from the arguments in onCreateView and used as the filter when picking this serial's
     * entries out of all checked downloads; it stays null if no arguments were set.
     */
    private String screenProductUrl;

    private String screenProductTitle;

    /**
     * Becomes the screen attribute of ScreenInfo in onCreateView.
     */
    private String screenProductAlias;

    /**
     * The keys written here must match the getString keys in onCreateView; a fragment built with
     * the plain constructor has no arguments, and its three screenProduct fields stay null.
     */
    public static FrSfDownloadedSerial newInstance(String url, String title, String alias) {
        FrSfDownloadedSerial fragment = new FrSfDownloadedSerial();
        Bundle args = new Bundle();

        args.putString("EX_PRODUCT_URL", url);
        args.putString("EX_PRODUCT_TITLE", title);
        args.putString("EX_PRODUCT_ALIAS", alias);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after inflation because it looks views up in the given root. An ActivityCabinet
     * host sets up the action bar with an empty title string, and the title comes from
     * toolbar.setTitle later; any other host gets the toolbar hidden.
     */
    private void initialize(View view) {
        rvSfDownloads = view.findViewById(R.id.rvSfDownloads);
        emptyView = view.findViewById(R.id.emptyView);
        toolbar = view.findViewById(R.id.toolbar);

        if (getActivity() instanceof ActivityCabinet) {
            ((ActivityCabinet) getActivity()).initializeFragmentActionBar(view, "", false, true);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        utilWithContext = new UtilWithContext(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sf_downloads_serial, container,
                false);


        // Without arguments, url, title and alias all stay null and flow as null into ScreenInfo,
        // the toolbar title and the download filter.
        if (getArguments() != null) {
            screenProductUrl = getArguments().getString("EX_PRODUCT_URL");
            screenProductTitle = getArguments().getString("EX_PRODUCT_TITLE");
            screenProductAlias = getArguments().getString("EX_PRODUCT_ALIAS");
        }

        // The ScreenInfo is built first because activateExperimentByScreen receives it, and so
        // does every adapter created below.
        screenInfo = new ScreenInfo(EnumScreenType.DOWNLOADS, screenProductAlias, App.getReferer_screen_info());
        App.getExpHandler().activateExperimentByScreen(this, screenInfo);

        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);

        if (getActivity() instanceof ActivityCabinet) {
            ((ActivityCabinet) getActivity()).hideSideNavigation();
        }

        initialize(view);

        setHasOptionsMenu(true);

        // The dialog is indeterminate and cancelable and appears immediately at view creation,
        // before any data; the end of the first load dismisses it.
        progress = ProgressDialog.show(getActivity(), null, null, true, true);
        // Replaces the dialog's default content with the splash progress layout, and the
        // transparent background below leaves only that layout visible.
        progress.setContentView(R.layout.elemento_progress_splash);

        Window window = progress.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        toolbar.setTitle(screenProductTitle);

        rvSfDownloadsAdapter = new RaSfDownloadedSerial(jsonArrayDownloadsInSerial, this, screenInfo);

        rvSfDownloads.setHasFixedSize(true);
        rvSfDownloads.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds spacing around the first and last items and between items, with the gap taken from
        // the decoration_inner_margin dimension resource.
        rvSfDownloads.addItemDecoration(new FirstTopItemActionBarDecoration(getActivity()));
        rvSfDownloads.addItemDecoration(new LastBottomItemDecoration(getActivity()));
        rvSfDownloads.addItemDecoration(new VerticalInnerSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.decoration_inner_margin)));

        //in order to set empty adapter
        final RaMvSame placeholderAdapter = new RaMvSame(new JSONArray(), null, this);
        // Each load replaces this adapter with a new RaSfDownloadedSerial, so the placeholder only
        // covers the moment before the first load.
        rvSfDownloads.setAdapter(placeholderAdapter);


        // The flag is forced to true before observing, so the first delivery after the view
        // lifecycle starts triggers a load as the screen opens, even if an earlier screen left it
        // false.
        vmCabinet.needToUpdateDownloads.setValue(true);

        vmCabinet.needToUpdateDownloads.observe(getViewLifecycleOwner(),
                isNeedToUpdate -> {
                    // A null or false value is ignored; the false posted at the end of each load
                    // comes back through here and does nothing.
                    if (isNeedToUpdate != null && isNeedToUpdate) {
                        // new Handler() binds to the looper of the main thread that runs
                        // onCreateView, so the runnable runs there about 1000 ms later. For
                        // example, opening the screen leads to one load roughly a second after the
                        // view is created.
                        new Handler().postDelayed(() -> {
                            if (!isRunning) {
                                isRunning = true;
                                // All checked downloads arrive as one string, which is then
                                // narrowed to this serial by screenProductUrl.
                                String downloadsUrls = utilWithContext.getAllCheckedDownloadsString();

                                final JSONArray resultJsonArray = utilWithContext.getJsonArrayDownloadsForSerial(downloadsUrls, screenProductUrl);

                                // The fragment can be detached during the one-second delay, so the
                                // UI update is skipped when getActivity() returns null.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> {
                                        // Passes the result count along with the list and
                                        // emptyView so the helper can switch between them.
                                        utilWithContext.changeRvVisibility(resultJsonArray.length(), rvSfDownloads, emptyView);
                                        // A new adapter is built over each fresh result array,
                                        // with this fragment as its click listener.
                                        rvSfDownloads.setAdapter(new RaSfDownloadedSerial(resultJsonArray, this, screenInfo));
                                    });
                                }
                                // Posting false resets the flag, so a later true from this or
                                // another screen triggers a new load; postValue delivers it on the
                                // main thread afterwards.
                                vmCabinet.needToUpdateDownloads.postValue(false);

                                if (getActivity() != null && progress != null) {
                                    // Dismisses the dialog on every load, including reloads that
                                    // happen after it was already closed.
                                    getActivity().runOnUiThread(progress::dismiss);
                                }

                                isRunning = false;
                            }
                        }, 1000);
                    }
                });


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

    /**
     * Forwards unchanged to the host; a click that arrives after onDetach is dropped.
     */
    @Override
    public void onProductClick(JSONObject jsonObject, boolean isBlock) {
        if (listener != null) {
            listener.onProductClick(jsonObject, isBlock);
        }
    }

    @Override
    public void onCollectionClick(String title, String url) {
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

    /**
     * Passes the file URL, title, poster URL and size string through exactly as the adapter
     * supplied them.
     */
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

    /**
     * Forwards a typed ContentItem click with its isBlock flag, like the JSON-based onProductClick
     * above.
     */
    @Override
    public void onContentItemClick(ContentItem item, boolean isBlock) {
        if (listener != null) {
            listener.onContentItemClick(item, isBlock);
        }
    }


}
