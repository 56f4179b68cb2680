/*
 * Feeds a city autocomplete list in one of two modes chosen at construction. In query mode, typed
 * text is debounced by 500 ms and handed to searchCities, which calls the supplied CityLoader and
 * applies the results on the handler thread. It caches the country's default list separately from
 * the results for a typed query. In static mode, a list set through setStaticCities is matched
 * locally by case-insensitive substring. Rows highlight the typed text and show area and region,
 * and setCountry clears both caches and refilters.
 */
package com.vk.search.cities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.vk.search.R;
import com.vk.superapp.api.dto.identity.WebCity;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public class VkCitiesAutocompleteAdapter extends BaseAdapter implements Filterable {

    private int countryId = 0;
    private String query = null;
    /**
     * Cities loaded for an empty query in the current country, kept until setCountry clears them
     * so a cleared query can show them again without a new load.
     */
    private ArrayList defaultCities = new ArrayList<>();
    private ArrayList searchResults = new ArrayList<>();
    /**
     * Points at whichever list is shown, so getCount, getItem and getView read from defaultCities,
     * searchResults or a static filter result.
     */
    private List<WebCity> displayedCities = defaultCities;
    private List<WebCity> staticCities = new ArrayList<>();

    private Handler handler = new Handler();
    private Runnable pendingSearch;
    /**
     * Bumped on each search and on setCountry; a loader response is applied only if the generation
     * it captured is still current.
     */
    private int searchGeneration = 0;

    private CityLoader cityLoader;

    /**
     * Pseudo-entry with id 0, placed first in loaded or filtered results when showNone is set.
     */
    private WebCity noneCity;
    private boolean showNone;
    private Filter filter;

    public VkCitiesAutocompleteAdapter(Context context, boolean useStaticFilter, CityLoader cityLoader) {
        noneCity = new WebCity();
        noneCity.id = 0;
        noneCity.title = context.getResources().getString(R.string.vk_not_specified);
        filter = useStaticFilter ? new StaticCityFilter() : new QueryFilter();
        this.cityLoader = cityLoader;
    }

    private final class QueryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread and only records the text; the search itself
            // starts later from publishResults.
            query = constraint + "";
            return new FilterResults();
        }

        @Override
        protected void publishResults(final CharSequence constraint, FilterResults results) {
            // Cancels a search still waiting, so only the last text entered within 500 ms triggers
            // a load.
            if (pendingSearch != null) {
                handler.removeCallbacks(pendingSearch);
                pendingSearch = null;
            }
            // An empty or null constraint becomes null, which searchCities treats as a request for
            // the default list.
            final String trimmed = constraint != null && constraint.length() > 0 ? constraint
                .toString() : null;
            handler.postDelayed(pendingSearch = new Runnable() {
                @Override
                public void run() {
                    pendingSearch = null;
                    searchCities(trimmed);
                }
            }, 500);
        }
    }

    private final class StaticCityFilter extends Filter {

        @Override
        protected final FilterResults performFiltering(CharSequence text) {
            FilterResults results = new FilterResults();
            // An empty query becomes the empty string, which every title contains, so all static
            // cities match; for example, "mos" matches the title "Moscow" after lowercasing.
            final String query = TextUtils.isEmpty(text) ? "" : text.toString().toLowerCase();
            final List<WebCity> response = new ArrayList<>();
            if (showNone) {
                response.add(noneCity);
            }
            for (WebCity city : staticCities) {
                if (city.title.toLowerCase().contains(query)) {
                    response.add(city);
                }
            }
            results.count = response.size();
            results.values = response;
            return results;
        }

        @Override
        protected final void publishResults(CharSequence constraint, FilterResults results) {
            displayedCities = (List<WebCity>) results.values;
            notifyDataSetChanged();
        }
    }

    private void searchCities(final String query) {
        // Stored lowercased so getView can find it in lowercased titles.
        this.query = null == query ? null : query.toLowerCase();
        final int generation = ++searchGeneration;

        // With no query and defaults already cached, no load is made. With no query and an empty
        // cache, control falls through and loads the defaults. With a query, the old results are
        // cleared and shown as an empty list while loading.
        if (query == null && defaultCities.size() > 0) {
            displayedCities = defaultCities;
            notifyDataSetChanged();
            return;
        } else if (query != null) {
            displayedCities = searchResults;
            searchResults.clear();
            notifyDataSetChanged();
        }

        // Results are applied on the handler's thread. A late response for an older query is
        // dropped, and the list from the loader must be mutable because noneCity is inserted
        // into it.
        cityLoader.loadCities(countryId, query).subscribe(cities -> {
            handler.post(() -> {
                if (generation != searchGeneration) {
                    return;
                }
                if (showNone) {
                    // Inserted at index 0 so the not-specified entry leads the list.
                    cities.add(0, noneCity);
                }

                if (query == null) {
                    defaultCities.addAll(cities);
                    displayedCities = defaultCities;
                } else {
                    searchResults.addAll(cities);
                    displayedCities = searchResults;
                }
                notifyDataSetChanged();
            });
        }, error -> {
        });
    }

    @Override
    public int getCount() {
        return displayedCities.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return displayedCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return displayedCities.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.vk_city_list_item, null);
        }
        WebCity city = displayedCities.get(position);
        // For query "ber" and title "Berlin", indexOf on "berlin" gives 0, so characters 0 to 3
        // are tinted; only the first match is marked, and a title without the query stays plain.
        CharSequence title = city.title;
        if (query != null) {
            String lowerCase = city.title.toLowerCase();
            int start = lowerCase.indexOf(query);
            if (start != -1) {
                Spannable spannableTitle = Spannable.Factory.getInstance().newSpannable(city.title);
                spannableTitle.setSpan(new ForegroundColorSpan(parent.getResources()
                    .getColorStateList(R.color.vk_btn_link).getDefaultColor()), start,
                    start + query.length(), 0);
                title = spannableTitle;
            }
        }
        ((TextView) convertView.findViewById(R.id.city_title)).setText(title);
        ((TextView) convertView.findViewById(R.id.city_title))
            .setTypeface(city.important ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // The subtitle reads "area, region" only when both parts are non-empty; otherwise it is
        // removed from the layout so a reused row does not keep an old subtitle.
        if (city.region != null && city.area != null && city.region.length() > 0
            && city.area.length() > 0) {
            convertView.findViewById(R.id.city_subtitle).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.city_subtitle))
                .setText(city.area + ", " + city.region);
        } else {
            convertView.findViewById(R.id.city_subtitle).setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setCountry(int countryId) {
        this.countryId = countryId;
        // Invalidates any load still in flight for the previous country before its caches are
        // cleared.
        searchGeneration++;
        defaultCities.clear();
        searchResults.clear();
        notifyDataSetChanged();
        // Refiltering with null reloads the default list after the debounce in query mode, or
        // shows every static city in static mode.
        filter.filter(null);
    }

    public void setShowNone(boolean showNone) {
        // Affects only results loaded or filtered afterwards; the shown list is not refreshed
        // here.
        this.showNone = showNone;
    }

    public void setStaticCities(List<WebCity> staticCities) {
        this.staticCities = staticCities;
    }

    public interface CityLoader {

        /**
         * Load cities in specified country by query.
         *
         * @param countryId country id
         * @param query     query
         */
        Single<List<WebCity>> loadCities(int countryId, String query);
    }
}
