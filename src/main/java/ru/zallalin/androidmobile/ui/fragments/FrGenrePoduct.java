/*
 * Shows the screen for a genre handed in as a fragment argument. newInstance stores the Genre in
 * the arguments, and onCreateView reads it back to set the action bar title and register the
 * screen for experiments. It then observes that genre's JSON from the activity-scoped
 * VmActivityCabinet and fills one RecyclerView: a single group becomes a flat, spaced list, and
 * any other count becomes ribbons. Adapter clicks reach this fragment through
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
public class FrGenrePoduct extends FrBasic implements IProductClickListener {
    private RecyclerView rvGenre;
    private ImageView itemMenuSearch;

    /**
     * Host activity set in onAttach and cleared in onDetach; clicks are forwarded only while it is
     * set.
     */
    private IProductClickListener listener;
    private VmActivityCabinet vmCabinet;

    /**
     * Genre read from the arguments in onCreateView; every later use reads its title, slug or url.
     */
    private Genre genre;

    /**
     * Creates the fragment with the genre stored as a Parcelable under "EX_GENRE". Because
     * fragment arguments are restored when the fragment is recreated, the genre is still there
     * after a configuration change.
     */
    public static FrGenrePoduct newInstance(Genre genre) {
        FrGenrePoduct fragment = new FrGenrePoduct();
        Bundle args = new Bundle();
        args.putParcelable("EX_GENRE", genre);
        fragment.setArguments(args);
        return fragment;
    }

    private void initialize(View view) {
        ((ActivityCabinet) getActivity()).initializeFragmentActionBar(view, "", false, true);
        rvGenre = view.findViewById(R.id.rvGenre);
        itemMenuSearch = view.findViewById(R.id.itemMenuSearch);
    }

    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        // Tags this screen as the genre product screen.
        return EnumFragmentTag.FR_GENRE_PRODUCT;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_genre, container, false);
        // Activity-scoped, so this is the same ViewModel instance the host activity uses.
        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);
        ((ActivityCabinet) getActivity()).hideSideNavigation();
        initialize(v);
        // Expects the genre set by newInstance; without arguments the field keeps whatever it held
        // before.
        if (getArguments() != null) {
            genre = getArguments().getParcelable("EX_GENRE");
        }
        setHasOptionsMenu(true);

        // Indeterminate, cancelable dialog shown at once with a custom layout on a transparent
        // window; the observer below dismisses it.
        ProgressDialog progress = ProgressDialog.show(getActivity(), null, null, true, true);
        progress.setContentView(R.layout.elemento_progress_splash);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle(genre.title);

        // Experiment screen identity: type GENRE, the genre slug and the referring screen.
        screenInfo = new ScreenInfo(EnumScreenType.GENRE, genre.slug, App.getReferer_screen_info());
        App.getExpHandler().activateExperimentByScreen(this, screenInfo);

        ViewCompat.setNestedScrollingEnabled(rvGenre, false);
        rvGenre.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvGenre.setLayoutManager(llm);
        // Empty placeholder adapter until the genre data arrives.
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
                    // Also reached for a null result and after a parse failure, so the dialog
                    // closes whenever the observer has run.
                    if (progress != null) progress.dismiss();
                });

        // The search icon opens the host's search query screen.
        itemMenuSearch.setOnClickListener(view -> ((ActivityCabinet) getActivity()).openSearchQueryScreen());

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement IProductClickListener; a failed cast is rethrown naming the
            // host class.
            listener = (IProductClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().getClass().getName() + " must implement IProductClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so clicks after detach are dropped.
        listener = null;
    }

    @Override
    public void onProductClick(JSONObject jProduct, boolean isPlayable) {
        // Forwarded only while attached; the same guard applies to the two callbacks below.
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
