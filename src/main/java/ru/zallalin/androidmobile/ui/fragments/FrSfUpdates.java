/*
 * Shows the user's continue-watching list and keeps it in step with an activity-scoped view model.
 * onCreateView sets up the screen info and experiments, looks up the views through initialize,
 * shows a progress dialog and prepares the RecyclerView with an empty adapter. It then observes
 * the view model's continue-watching payload. Each emission is parsed for its "items" array, the
 * list or empty view is chosen from the item count, and a new adapter is installed. The adapter
 * reports clicks to this fragment, which passes them on to the host activity captured in onAttach.
 * The host must be an ActivityCabinet that also implements IProductClickListener.
 */
package ru.zallalin.androidmobile.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.activities.ActivityCabinet;
import ru.zallalin.androidmobile.ui.adapters.RaSfUpdates;
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag;
import ru.zallalin.androidmobile.ui.elements.FirstTopItemActionBarDecoration;
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration;
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;
import ru.zallalin.androidmobile.utils.UtilWithContext;

public class FrSfUpdates extends FrBasic implements IProductClickListener {

    /**
     * Obtained from requireActivity(), so this is the same instance the host activity and its
     * other fragments use, and it outlives this fragment's view.
     */
    private VmActivityCabinet vmCabinet;

    private RecyclerView rvSfUpdates;
    private TextView emptyView;
    private ImageView itemMenuSearch;

    /**
     * The host activity, set in onAttach and cleared in onDetach. Each click callback below checks
     * it for null, so clicks that arrive after detach are dropped.
     */
    private IProductClickListener listener;

    private UtilWithContext utilWithContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sf_updates, container, false);
        screenInfo = new ScreenInfo(EnumScreenType.CONTINUE_WATCHING, EnumScreenAttribute.CONTINUE_WATCHING.getNameString(), App.getReferer_screen_info());
        App.getExpHandler().activateExperimentByScreen(this, screenInfo);

        // The activity cast here and in initialize fails with ClassCastException unless the host
        // is an ActivityCabinet.
        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);
        ((ActivityCabinet) getActivity()).hideSideNavigation();

        // initialize assigns rvSfUpdates, emptyView, itemMenuSearch and utilWithContext, so it
        // must run before any code below touches them.
        initialize(view);
        setHasOptionsMenu(true);

        // The dialog is indeterminate and cancelable, and it is shown at once. The custom layout
        // and transparent window background leave only the layout's own content visible.
        ProgressDialog pd = ProgressDialog.show(getActivity(), null, null, true, true);
        pd.setContentView(R.layout.elemento_progress_splash);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Nested scrolling is turned off both through the compat helper and directly on the view.
        ViewCompat.setNestedScrollingEnabled(rvSfUpdates, false);
        rvSfUpdates.setNestedScrollingEnabled(false);
        rvSfUpdates.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSfUpdates.addItemDecoration(new FirstTopItemActionBarDecoration(getActivity()));
        rvSfUpdates.addItemDecoration(new LastBottomItemDecoration(getActivity()));
        rvSfUpdates.addItemDecoration(new VerticalInnerSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.decoration_inner_margin)));
        // An empty adapter is attached at once so the list has an adapter before the first
        // emission. Each emission later replaces it instead of updating it.
        rvSfUpdates.setAdapter(new RaSfUpdates(new JSONArray(), this));
        vmCabinet.getMobileContinueWatching().observe(getViewLifecycleOwner(), jsonObject -> {
            // Every emission re-shows the dialog if it was dismissed. The dismiss at the end runs
            // whatever the outcome: a null payload, a parse error or success.
            if (!pd.isShowing()) {
                pd.show();
            }
            if (jsonObject != null) {
                JSONArray json = null;
                try {
                    JSONObject jOb = new JSONObject(jsonObject);
                    // A payload with no "items" key becomes an empty array, so changeRvVisibility
                    // is passed a count of 0 together with the list and the empty view.
                    json = jOb.has("items") ? jOb.getJSONArray("items") : new JSONArray();
                    utilWithContext.changeRvVisibility(json.length(), rvSfUpdates, emptyView);
                    rvSfUpdates.setAdapter(new RaSfUpdates(json, this));
                } catch (JSONException e) {
                    // On a parse error the previous adapter and visibility stay in place; only the
                    // dialog is dismissed.
                    e.printStackTrace();
                }
            }
            if (pd != null) {
                pd.dismiss();
            }
        });

        itemMenuSearch.setOnClickListener(v -> ((ActivityCabinet) getActivity()).openSearchQueryScreen());

        return view;
    }

    private void initialize(View v) {
        ((ActivityCabinet) getActivity()).initializeFragmentActionBar(v, getString(R.string.screen_continue_watching_title), true, true);
        rvSfUpdates = v.findViewById(R.id.rvSfUpdates);
        emptyView = v.findViewById(R.id.emptyView);
        itemMenuSearch = v.findViewById(R.id.itemMenuSearch);
        utilWithContext = new UtilWithContext(getActivity());
    }

    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        // This tag identifies the screen, judged by what the base class asks for.
        return EnumFragmentTag.FR_START_FILM_UPDATES;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is the only check that the host implements the callback. On failure it is
            // rethrown with the host's class name, which makes the error easy to trace.
            listener = (IProductClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().getClass().getName() + " must implement IProductClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onProductClick(JSONObject product, boolean from_links) {
        if (listener != null) listener.onProductClick(product, from_links);
    }

    @Override
    public void onCollectionClick(String alias, String collectionTitle) {
        if (listener != null) listener.onCollectionClick(alias, collectionTitle);
    }

    @Override
    public void onContentItemClick(ContentItem content, boolean fromLinks) {
        if (listener != null) listener.onContentItemClick(content, fromLinks);
    }
}
