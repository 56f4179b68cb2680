/*
 * Runs the search screen, showing popular queries until a query is active and then the results for
 * it. vmCabinet.query holds the active query. It is set to "" on creation, by the search key, and
 * by a 500 ms debounce on typing. Its observer either shows the popular block or starts a
 * getSearch request whose JSON fills RaSearchResults. A separate 3 s debounce posts the raw text
 * to queryForStat, and setQueryInEditText lets a value pushed into the view model fill the field.
 * Focus changes on the field send input-start and input-finish analytics events, and result clicks
 * are forwarded to the host activity.
 */
package ru.zallalin.androidmobile.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.AnalyticsClientKt;
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.activities.ActivityCabinet;
import ru.zallalin.androidmobile.ui.adapters.RaSearchPopular;
import ru.zallalin.androidmobile.ui.adapters.RaSearchResults;
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag;
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration;
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener;
import ru.zallalin.androidmobile.helpers.UtilWithoutContext;

public class FrSearch extends FrBasic implements IProductClickListener {

    /**
     * Last query acted on; it starts as null. A repeated emission of the same value is ignored, so
     * it does not start a second search.
     */
    private String currentQuerry;

    private EditText edtSearch;
    private RecyclerView rvPopularSearch, rvSearchResult;
    private LinearLayoutBlock llPopular;

    private TextView emptyView;

    private VmActivityCabinet vmCabinet;
    private IProductClickListener listener;

    /**
     * The focus listener is set before requestFocus, so taking focus here already sends the
     * input-start event.
     */
    private void initialize(View rootView) {
        ((ActivityCabinet) Objects.requireNonNull(getActivity())).initializeFragmentActionBar(rootView, "", false, true);

        edtSearch = rootView.findViewById(R.id.edtSearch);

        // Child mode and the regular profile get different hint texts. The hint is also sent as
        // the alias in both analytics events.
        edtSearch.setHint(getString(App.getSp().isChild() ? R.string.search_hint : R.string.search_hint_series));

        edtSearch.setOnFocusChangeListener((v, hasFocus) -> {
            String path = edtSearch.getText().toString();
            String alias = edtSearch.getHint().toString();
            if (hasFocus) {
                AnalyticsClientKt.getAnalytics().sendInputStart("manual", new LoggerableElement(edtSearch, "input", "search", null, alias), null);
            }else{
                AnalyticsClientKt.getAnalytics().sendInputFinish(path, null, new LoggerableElement(edtSearch, "input", "search", null, alias), null);
            }
        });
        edtSearch.requestFocus();

        rvPopularSearch = rootView.findViewById(R.id.rvPopularSearch);
        rvSearchResult = rootView.findViewById(R.id.rvSearchResult);
        llPopular = rootView.findViewById(R.id.llPopular);
        emptyView = rootView.findViewById(R.id.emptyView);
    }

    /**
     * Clearing focus fires the focus listener with hasFocus false, so stopping while the field has
     * focus sends an input-finish event with the current text.
     */
    @Override
    public void onStop() {
        super.onStop();

        edtSearch.clearFocus();
    }

    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        return EnumFragmentTag.FR_SEARCH;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_query, container, false);
        screenInfo = new ScreenInfo(EnumScreenType.SEARCH, EnumScreenAttribute.SEARCH.getNameString(), App.getReferer_screen_info());
        App.getExpHandler().activateExperimentByScreen(this, screenInfo);


        vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);

        ((ActivityCabinet) getActivity()).hideSideNavigation();

        initialize(rootView);
        // Resetting the query to "" differs from the initial null currentQuerry, so the observer
        // below records "" and shows the popular block.
        vmCabinet.query.setValue("");
        rvPopularSearch.setLayoutManager(new LinearLayoutManager(getActivity()));

        LiveData<String> ldPopular = vmCabinet.getPopularSearches();
        ldPopular.observe(getViewLifecycleOwner(), json -> {
            if (json != null) {
                try {
                    final JSONArray queries = (new JSONObject(json)).getJSONArray("popular_queries");
                    RaSearchPopular raSearchPopular = new RaSearchPopular(queries, vmCabinet);
                    rvPopularSearch.setAdapter(raSearchPopular);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        rvSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvSearchResult.addItemDecoration(new LastBottomItemDecoration(getActivity()));

        // Trace: "" arrives first, so currentQuerry becomes "", its length is 0 and the popular
        // block is shown. "abc" then starts a search, and a second "abc" returns early without
        // searching. A null or a repeated "" only reshows the popular block.
        vmCabinet.query.observe(getViewLifecycleOwner(), query -> {
            UtilWithoutContext.myLog(query);
            if (query == null || query.equals(currentQuerry)) {
                if (query == null || query.equals("")) {
                    showPopular();
                }
                return;
            }

            currentQuerry = query;

            // Each new non-empty query observes its own LiveData from getSearch, tied to the
            // view's lifecycle.
            if (query.length() > 0) {
                LiveData<String> ldSearch = vmCabinet.getSearch(query);
                ldSearch.observe(getViewLifecycleOwner(), json -> {
                    if (json != null) {
                        try {
                            llPopular.setVisibility(View.GONE);
                            rvSearchResult.setVisibility(View.VISIBLE);
                            final JSONArray searchElements = new JSONArray(json);
                            final RaSearchResults raSearchResults = new RaSearchResults(searchElements, this);

                            rvSearchResult.setAdapter(raSearchResults);
                            // The outcome is judged against the query's current value, not the one
                            // that started the request. An empty result for a query that is still
                            // non-empty shows emptyView, while a query cleared in the meantime
                            // falls back to the popular block.
                            if (searchElements.length() > 0 && vmCabinet.query.getValue() != null && !vmCabinet.query.getValue().equals("")) {
                                emptyView.setVisibility(View.GONE);
                            }else {
                                if (vmCabinet.query.getValue() != null && !vmCabinet.query.getValue().equals("")) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    showPopular();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                showPopular();
            }
        });


        // One-shot request: after the text is applied the value is reset to null, which the early
        // return ignores, so a recreated view does not refill the field. Setting the text also
        // triggers the text watchers below.
        vmCabinet.setQueryInEditText.observe(getViewLifecycleOwner(), query -> {
            if (query == null)
                return;

            edtSearch.setText(query);
            // Moves the cursor to the end of the inserted text.
            edtSearch.setSelection(edtSearch.getText().length());
            vmCabinet.setQueryInEditText.setValue(null);
        });


        // The search key commits the full text at once, including queries of two or fewer
        // characters that the debounce skips. setValue is usable here because editor actions
        // arrive on the main thread.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                vmCabinet.query.setValue(v.getText().toString());
                return true;
            }

            return false;
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            // The timer is replaced on each qualifying change, and cancel discards the pending
            // task, so only the last text within 500 ms is posted. For example, typing "abc" and
            // then "abcd" 200 ms later posts only "abcd".
            private final long DELAY = 500; // in ms
            private Timer timer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Trimmed text of three or more characters is posted; shorter or cleared text
                // never updates the query from here.
                String query = s.toString().trim();

                if (query.length() > 2) {
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The timer task runs on a background thread, so postValue is required
                            // instead of setValue.
                            vmCabinet.query.postValue(query);
                        }
                    }, DELAY);
                }

            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            // A slower debounce for statistics: queryForStat gets the text 3000 ms after typing
            // stops, with no length limit and no trimming.
            private final long DELAY = 3000;
            private Timer timer = new Timer();
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The editable is read when the task runs, so the value is the latest text
                        // rather than the text that scheduled the task.
                        vmCabinet.queryForStat.postValue(String.valueOf(editable));
                    }

                }, DELAY);
            }

        });

        // Shows the keyboard after a 300 ms delay; the activity check skips it when the fragment
        // has already been detached.
        edtSearch.postDelayed(() -> {
            if (getActivity() != null)
                ((ActivityCabinet) getActivity()).showKeyboard();
        }, 300);

        return rootView;
    }

    /**
     * Switches the screen back to the popular block and hides both the results list and the empty
     * message.
     */
    private void showPopular() {
        llPopular.setVisibility(View.VISIBLE);
        rvSearchResult.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }


    /**
     * Hides the keyboard whenever the screen pauses, matching the delayed showKeyboard call made
     * on creation.
     */
    @Override
    public void onPause() {
        super.onPause();

        ((ActivityCabinet) getActivity()).hideKeyboard();
    }

    // Методы, для работы с интерфейсом IProductClickListener

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast, with a message naming the activity class, when the host does not implement
        // IProductClickListener.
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

    /**
     * Clicks from adapters given this fragment as their listener go on to the activity; nothing is
     * forwarded once onDetach has cleared listener.
     */
    @Override
    public void onProductClick(JSONObject product, boolean assumePurchasable) {
        if (listener != null) {
            listener.onProductClick(product, assumePurchasable);
        }
    }

    @Override
    public void onContentItemClick(ContentItem contentItem, boolean assumePurchasable) {
        if (listener != null) {
            listener.onContentItemClick(contentItem, assumePurchasable);
        }
    }

    @Override
    public void onCollectionClick(String alias, String collectionTitle) {
        // Collection clicks are passed on with their alias and title unchanged.
        if (listener != null) {
            listener.onCollectionClick(alias, collectionTitle);
        }
    }
}
