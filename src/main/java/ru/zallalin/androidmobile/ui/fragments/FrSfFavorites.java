/*
 * Shows the user's favorites in the cabinet from two LiveData sources on the activity-scoped
 * VmActivityCabinet. onCreateView seeds needToUpdateFavorites with true and observes it. Each true
 * value subscribes to getFavorites(), and a non-null result is shown through an RaSfFavorites
 * adapter, after which the flag is posted back to false. A progress dialog local to onCreateView
 * appears at creation and is dismissed after every favorites delivery. List clicks go to the host
 * activity, which must implement IProductClickListener.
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

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.activities.ActivityCabinet;
import ru.zallalin.androidmobile.ui.adapters.RaMvSame;
import ru.zallalin.androidmobile.ui.adapters.RaSfFavorites;
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag;
import ru.zallalin.androidmobile.ui.elements.FirstTopItemActionBarDecoration;
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration;
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;
import ru.zallalin.androidmobile.utils.UtilWithContext;

public class FrSfFavorites extends FrBasic implements IProductClickListener {


    private RecyclerView rvSfFav;

    private TextView emptyView;

    /**
     * Obtained from the host activity's ViewModelProvider, so the favorites flag and favorites
     * data are shared with the other cabinet fragments.
     */
    private VmActivityCabinet vmCabinet;

    /**
     * The host activity cast in onAttach; it is null after onDetach, so clicks are then dropped.
     */
    private IProductClickListener listener;

    private UtilWithContext utilWithContext;

    private ImageView itemMenuSearch;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host must implement IProductClickListener. Otherwise attaching fails with a
            // ClassCastException that names the activity class.
            listener = (IProductClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().getClass().getName()
                    + " must implement IProductClickListener");
        }
    }



    /**
     * Requires an ActivityCabinet host because getActivity() is cast without a check, and it must
     * run after inflation since it looks views up in the given root.
     */
    private void initialize(View view) {

        ((ActivityCabinet) getActivity()).initializeFragmentActionBar(view,
                this.getString(R.string.screen_favorites_title), true, true);

        rvSfFav = view.findViewById(R.id.rvSfFav);
        emptyView = view.findViewById(R.id.emptyView);
        itemMenuSearch = view.findViewById(R.id.itemMenuSearch);

        utilWithContext = new UtilWithContext(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sf_favorites, container, false);

        //Getting screen info
        screenInfo = new ScreenInfo(EnumScreenType.FAVOURITES, EnumScreenAttribute.FAVORITES.getNameString(), App.getReferer_screen_info());
        App.getExpHandler().activateExperimentByScreen(this, screenInfo);

        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);

        ((ActivityCabinet) getActivity()).hideSideNavigation();

        initialize(view);

        setHasOptionsMenu(true);

        //Null in first param allows to show only central image
        final ProgressDialog progress = ProgressDialog.show(getActivity(), null, null, true, true);
        progress.setContentView(R.layout.elemento_progress_splash);

        // requireNonNull throws NullPointerException if the dialog has no window, instead of
        // skipping the background change.
        Objects.requireNonNull(progress.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rvSfFav.setHasFixedSize(true);
        rvSfFav.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds spacing around the first and last items and between items, with the gap taken from
        // the decoration_inner_margin dimension resource.
        rvSfFav.addItemDecoration(new FirstTopItemActionBarDecoration(getActivity()));
        rvSfFav.addItemDecoration(new LastBottomItemDecoration(getActivity()));
        rvSfFav.addItemDecoration(new VerticalInnerSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.decoration_inner_margin)));

        //in order to set empty adapter
        final RaMvSame placeholderAdapter = new RaMvSame(new JSONArray(), null, this);
        // The first favorites result replaces this placeholder with an RaSfFavorites adapter.
        rvSfFav.setAdapter(placeholderAdapter);

        // The flag is seeded with true before observing, so the first delivery subscribes to the
        // favorites data as soon as the view lifecycle starts.
        vmCabinet.needToUpdateFavorites.setValue(true);

        vmCabinet.needToUpdateFavorites.observe(getViewLifecycleOwner(),
                isNeedToUpdate -> {
                    if (isNeedToUpdate != null && isNeedToUpdate) {
                        // Unlike the downloads screens there is no delay, so the list updates
                        // whenever getFavorites() delivers. Each true flag value registers this
                        // inner observer against the view lifecycle.
                        vmCabinet.getFavorites().observe(getViewLifecycleOwner(),
                                result -> {
                                    // A null result leaves the current adapter in place, but the
                                    // dialog is still dismissed below.
                                    if (result != null) {
                                        // The dialog is reshown for later deliveries after an
                                        // earlier one dismissed it; on the first delivery it is
                                        // still showing.
                                        if (!progress.isShowing()) {
                                            progress.show();
                                        }
                                        try {
                                            // The helper receives the number of favorites together
                                            // with both views, so it can switch between the list
                                            // and emptyView.
                                            utilWithContext.changeRvVisibility(result.size(), rvSfFav, emptyView);
                                            rvSfFav.setAdapter(new RaSfFavorites(result, this));
                                            // The reset sits inside the try, so if building the
                                            // adapter throws, the flag stays true and the
                                            // exception is only printed.
                                            vmCabinet.needToUpdateFavorites.postValue(false);
                                        } catch (Exception exc) {
                                            exc.printStackTrace();
                                        }
                                    }

                                    if (progress != null) {
                                        // Runs after every delivery, null or not, so the dialog
                                        // closes even when nothing was shown.
                                        progress.dismiss();
                                    }
                                });
                    }
                });

        // The lambda casts the host to ActivityCabinet at click time to open the search query
        // screen.
        itemMenuSearch.setOnClickListener(v -> ((ActivityCabinet) getActivity()).openSearchQueryScreen());

        return view;
    }

    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        return EnumFragmentTag.FR_START_FILM_FAVORITES;
    }



    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onProductClick(JSONObject jsonObject, boolean isBlock) {
        // Each click callback forwards its arguments unchanged to the host and drops the click
        // once listener is null.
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
    public void onContentItemClick(ContentItem item, boolean isBlock) {
        if (listener != null) {
            listener.onContentItemClick(item, isBlock);
        }
    }
}
