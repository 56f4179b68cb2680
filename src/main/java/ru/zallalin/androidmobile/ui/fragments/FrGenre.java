/*
 * Shows one genre screen. It takes the genre last stored in the activity-scoped VmActivityCabinet,
 * puts its title in the action bar and registers the screen for experiments. It then observes that
 * genre's JSON from the ViewModel and fills one RecyclerView from it: a single group becomes a
 * flat, spaced list, and any other count becomes ribbons. Adapter clicks come back here through
 * IProductClickListener and are forwarded to the host activity captured in onAttach.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.samples.Genre;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.activities.ActivityCabinet;
import ru.zallalin.androidmobile.ui.adapters.RaGenreList;
import ru.zallalin.androidmobile.ui.adapters.RaGenreRibbons;
import ru.zallalin.androidmobile.ui.adapters.RaMvSame;
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag;
import ru.zallalin.androidmobile.ui.elements.FirstTopItemActionBarDecoration;
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration;
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;

/**
 * Жанры
 */
public class FrGenre extends FrBasic implements IProductClickListener {
    private RecyclerView rvGenre;
    private ImageView itemMenuSearch;

    /**
     * Host activity captured in onAttach and cleared in onDetach; click callbacks reach it only
     * while this is set.
     */
    private IProductClickListener listener;
    private VmActivityCabinet vmCabinet;

    /**
     * Casts the host to ActivityCabinet, so the fragment works only inside that activity; the
     * empty title given here is replaced in onCreateView by the genre title.
     */
    private void initialize(View view) {
        ((ActivityCabinet) getActivity()).initializeFragmentActionBar(view, "", true, true);
        rvGenre = view.findViewById(R.id.rvGenre);
        itemMenuSearch = view.findViewById(R.id.itemMenuSearch);
    }

    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        // Reports this screen under the catalog tag.
        return EnumFragmentTag.FR_CATALOG;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_genre, container, false);
        // Scoped to the activity, so this is the instance the activity holds, together with its
        // stored genre.
        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);
        ((ActivityCabinet) getActivity()).hideSideNavigation();
        initialize(v);
        setHasOptionsMenu(true);

        // Indeterminate, cancelable dialog shown at once; its content is swapped for a custom
        // layout on a transparent window, and it stays up until the observer below handles a
        // result.
        ProgressDialog progress = ProgressDialog.show(getActivity(), null, null, true, true);
        progress.setContentView(R.layout.elemento_progress_splash);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Genre genre = vmCabinet.genre;
        // With no stored genre, an empty Genre keeps the title, slug and url reads below from
        // failing, and the title stays blank.
        if (genre == null) genre = new Genre("", "", "");
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle(genre.title);

        // Identifies the screen for experiments by type GENRE, the genre slug and the referring
        // screen.
        this.screenInfo = new ScreenInfo(EnumScreenType.GENRE, genre.slug, App.getReferer_screen_info());
        App.getExpHandler().activateExperimentByScreen(FrGenre.this, screenInfo);

        ViewCompat.setNestedScrollingEnabled(rvGenre, false);
        rvGenre.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvGenre.setLayoutManager(llm);
        // Empty placeholder adapter, so the list has an adapter before any data arrives.
        rvGenre.setAdapter(new RaMvSame(new JSONArray(), null, this));

        vmCabinet
                .getGenre(genre.url)
                .observe(getViewLifecycleOwner(), result -> {
                    if (!progress.isShowing()) progress.show();
                    if (result != null) {
                        try {
                            JSONObject jObject = new JSONObject(result);
                            JSONArray jItems = jObject.getJSONArray("items");
                            if (jItems.length() == 1) {
                                rvGenre.addItemDecoration(new FirstTopItemActionBarDecoration(getActivity()));
                                rvGenre.addItemDecoration(new LastBottomItemDecoration(getActivity()));
                                rvGenre.addItemDecoration(new VerticalInnerSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.decoration_inner_margin)));
                                rvGenre.setAdapter(new RaGenreList(jItems.getJSONObject(0).getJSONArray("items"), this));
                            } else {
                                rvGenre.addItemDecoration(new FirstTopItemActionBarDecoration(getActivity()));
                                rvGenre.addItemDecoration(new LastBottomItemDecoration(getActivity()));
                                rvGenre.setAdapter(new RaGenreRibbons(jItems, this));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached for a null result and after a parse failure too, so the dialog never
                    // stays up once the observer has run.
                    if (progress != null) progress.dismiss();
                });

        itemMenuSearch.setOnClickListener(view -> ((ActivityCabinet) getActivity()).openSearchQueryScreen());

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement IProductClickListener; a failed cast is rethrown with the
            // host's class name in the message.
            listener = (IProductClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().getClass().getName() + " must implement IProductClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks arriving after detach are dropped, not delivered to a gone
        // activity.
        listener = null;
    }

    @Override
    public void onProductClick(JSONObject jProduct, boolean isPlayable) {
        // Forwarded only while attached.
        if (listener != null)
            listener.onProductClick(jProduct, isPlayable);
    }

    @Override
    public void onCollectionClick(String title, String url) {
        if (listener != null)
            listener.onCollectionClick(title, url);
    }

    @Override
    public void onContentItemClick(ContentItem contentItem, boolean isPlayable) {
        if (listener != null)
            listener.onContentItemClick(contentItem, isPlayable);
    }
}
