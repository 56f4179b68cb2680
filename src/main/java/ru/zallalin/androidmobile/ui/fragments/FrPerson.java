/*
 * Shows the content linked to one person. The Person passed in the arguments supplies the title,
 * the analytics screen info and the URL for VmActivityCabinet.getPerson. A progress dialog covers
 * loading, and the JSON array that arrives replaces a placeholder adapter with an RaPersonList.
 * Clicks from that list reach this fragment as IProductClickListener and are forwarded to the host
 * activity captured in onAttach. The host must be an ActivityCabinet, because it is cast to that
 * type for the action bar, side navigation and search screen.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.samples.Person;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.activities.ActivityCabinet;
import ru.zallalin.androidmobile.ui.adapters.RaMvSame;
import ru.zallalin.androidmobile.ui.adapters.RaPersonList;
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag;
import ru.zallalin.androidmobile.ui.elements.FirstTopItemActionBarDecoration;
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration;
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;

public class FrPerson extends FrBasic implements IProductClickListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; the forwarding methods drop clicks
     * while it is null.
     */
    private IProductClickListener listener;
    private VmActivityCabinet vmCabinet;
    private RecyclerView rvPerson;
    private Person person;
    private ImageView itemMenuSearch;

    public FrPerson() {
        // Required empty public constructor
    }

    /**
     * The Person travels as a Parcelable argument, so it is restored together with the fragment
     * after recreation.
     */
    public static FrPerson newInstance(Person person) {
        FrPerson fragment = new FrPerson();
        Bundle args = new Bundle();
        args.putParcelable("EX_PERSON", person);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before the views are used in onCreateView, since rvPerson and itemMenuSearch stay
     * null until this point.
     */
    private void initialize(View rootView) {
        ((ActivityCabinet) getActivity()).initializeFragmentActionBar(rootView, "", false, true);
        rvPerson = rootView.findViewById(R.id.rvPerson);
        itemMenuSearch = rootView.findViewById(R.id.itemMenuSearch);
    }


    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        return EnumFragmentTag.FR_PERSON;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_person, container, false);

        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);

        ((ActivityCabinet) getActivity()).hideSideNavigation();

        initialize(rootView);

        // The arguments must hold EX_PERSON, because person is dereferenced for the title, the
        // screen info and the getPerson URL below.
        if (getArguments() != null) {
            person = getArguments().getParcelable("EX_PERSON");
        }


        setHasOptionsMenu(true);

        // The dialog is indeterminate and cancelable by the user. The custom layout and
        // transparent window background replace the standard dialog frame with the
        // elemento_progress_splash layout.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, null, true, true);
        progressDialog.setContentView(R.layout.elemento_progress_splash);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(person.name);

        // Fills the inherited screenInfo with the person's alias and the previous screen as
        // referer before experiments for this screen are activated.
        screenInfo = new ScreenInfo(EnumScreenType.PERSON, person.alias, App.getReferer_screen_info());
        App.getExpHandler().activateExperimentByScreen(this, screenInfo);
        
        // Nested scrolling is turned off through both the compat helper and the view method, so
        // the list does not pass scroll events to a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(rvPerson, false);
        rvPerson.setNestedScrollingEnabled(false);
        rvPerson.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A placeholder adapter with an empty array gives the list an adapter before the person
        // data arrives.
        rvPerson.setAdapter(new RaMvSame(new JSONArray(), null, this));

        LiveData<String> ldSamples = vmCabinet.getPerson(person.url);
        // The dialog is reshown if the user cancelled it or an earlier emission dismissed it. Each
        // emission, including a null one, ends by dismissing it.
        ldSamples.observe(getViewLifecycleOwner(), json -> {
            if (!progressDialog.isShowing())
                progressDialog.show();

            if (json != null) {
                try {
                    final JSONArray samples = new JSONArray(json);

                    // Decorations and the real adapter are set only after valid JSON is parsed; a
                    // JSONException leaves the placeholder adapter in place.
                    rvPerson.addItemDecoration(new FirstTopItemActionBarDecoration(getActivity()));
                    rvPerson.addItemDecoration(new LastBottomItemDecoration(getActivity()));
                    rvPerson.addItemDecoration(new VerticalInnerSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.decoration_inner_margin)));
                    rvPerson.setAdapter(new RaPersonList(samples, this));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (progressDialog != null) progressDialog.dismiss();
        });

        // Opens the search screen through the host activity.
        itemMenuSearch.setOnClickListener(view -> {
            ((ActivityCabinet) getActivity()).openSearchQueryScreen();
        });


        return rootView;
    }


    // Методы, для работы с интерфейсом IProductClickListener

    @Override
    public void onAttach(Context context) {
        // Fails fast, with a message naming the activity class, when the host does not implement
        // IProductClickListener.
        super.onAttach(context);
        try {
            listener = (IProductClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().getClass().getName()
                    + " must implement IProductClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onProductClick(JSONObject product, boolean assumePurchasable) {
        if (listener != null) {
            listener.onProductClick(product, assumePurchasable);
        }
    }

    /**
     * Passes the item and the purchasable flag unchanged to the activity.
     */
    @Override
    public void onContentItemClick(ContentItem contentItem, boolean assumePurchasable) {
        if (listener != null) {
            listener.onContentItemClick(contentItem, assumePurchasable);
        }
    }

    @Override
    public void onCollectionClick(String alias, String collectionTitle) {
        if (listener != null) {
            listener.onCollectionClick(alias, collectionTitle);
        }
    }
}
