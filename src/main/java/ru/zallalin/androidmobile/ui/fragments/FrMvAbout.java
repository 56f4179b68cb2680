/*
 * Shows the "about" tab of a film or series card: genres, directors and cast as comma-separated
 * clickable links, plus a list of additional content. The product URL comes in through the
 * arguments, and the activity-scoped view model supplies the product JSON as a string through
 * LiveData. The first non-null payload fills every block in one pass and is kept in the product
 * field. Clicks on additional content come back through the adapter callback and are forwarded,
 * with the product ids, to the host activity, which must implement IPlayableProductClickListener.
 * For special products, the JSON colors restyle the backgrounds, titles and link text, except when
 * App.getSp().isChild() is true.
 */
package ru.zallalin.androidmobile.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.data.samples.Genre;
import ru.zallalin.androidmobile.data.samples.Person;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;
import ru.zallalin.androidmobile.ui.adapters.RaMvAboutAdditional;
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration;
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator;
import ru.zallalin.androidmobile.ui.listeners.IPlayableProductClickListener;
import ru.zallalin.androidmobile.utils.UtilWithContext;
import ru.zallalin.androidmobile.helpers.UtilWithoutContext;

/**
 * карточка сериала-фильма - Об объекте
 */

public class FrMvAbout extends Fragment implements RaMvAboutAdditional.IAdditionalContentClick {

    /**
     * Stays 0 until a special product supplies a usable font_color, and 0 means "not set", so the
     * link styling below falls back to the white resource color.
     */
    private int fontColor;

    private LinearLayout llDirectors, llGenres, llAdditional, llActors;
    private View additionalDivider;
    private TextView txtDirectors, txtGenres, txtCast, txtTitleGenre, txtTitleDirector, txtTitleCast;
    private NestedScrollView nv;
    private RecyclerView rvAditional;

    /**
     * Set only when the LiveData payload parses, so it is null until then and
     * onAdditionalContentClick does nothing before that.
     */
    private JSONObject product;
    private UtilWithContext utilWithContext;
    /**
     * Set from the hosting context in onAttach and cleared in onDetach, so callbacks after detach
     * are dropped.
     */
    private IPlayableProductClickListener listener;

    /**
     * Read from the "EX_PRODUCT_URL" argument written by newInstance. It is the key passed to the
     * view model's getProductDataLight.
     */
    private String productUrl;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host must implement the playback listener. A failed cast is rethrown with the
            // host class name so the error points at the activity.
            listener = (IPlayableProductClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getName() + " must implement IPlayableProductClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAdditionalContentClick(String url, String title) {
        // Looks up "_id" and "uid" on the loaded product and forwards them with the tag
        // "Additional". If the product is not loaded yet, or either key is missing, the exception
        // is swallowed and the click does nothing.
        if (listener!=null)try {
            String _id = product.getString("_id");
            String uid = product.getString("uid");
            listener.onStartPlaybackByUrlClick(url, _id, uid, "Additional", title);
        } catch (Exception ignore) {
        }
    }


    private enum ScreenType {
        GENRE,
        HUMAN
    }


    /**
     * The URL is stored in the arguments Bundle, so onCreateView can read it again when the
     * fragment is recreated.
     */
    public static FrMvAbout newInstance(String productUrl) {
        FrMvAbout fragment = new FrMvAbout();
        Bundle args = new Bundle();
        args.putString("EX_PRODUCT_URL", productUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds all view fields from the inflated layout. It has to run before onCreateView touches
     * any of those fields.
     */
    private void initialize(View v) {
        utilWithContext = new UtilWithContext(getActivity());

        txtGenres = v.findViewById(R.id.txtGenres);
        txtDirectors = v.findViewById(R.id.txtDirectors);
        txtCast = v.findViewById(R.id.txtCast);

        llDirectors = v.findViewById(R.id.llDirectors);
        llGenres = v.findViewById(R.id.llGenres);
        llActors = v.findViewById(R.id.llCast);
        llAdditional = v.findViewById(R.id.llAdditional);

        txtTitleGenre = v.findViewById(R.id.txtTitleGenre);
        txtTitleDirector = v.findViewById(R.id.txtTitleDirector);
        txtTitleCast = v.findViewById(R.id.txtTitleCast);

        rvAditional = v.findViewById(R.id.rvAditional);
        additionalDivider = v.findViewById(R.id.additionalDivider);

        nv = v.findViewById(R.id.nv);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mv_about, container, false);
        // The ViewModelProvider is scoped to the activity, so this fragment and FrMvSame get the
        // same VmActivityCabinet instance.
        VmActivityCabinet vmCabinet = new ViewModelProvider(requireActivity()).get(VmActivityCabinet.class);

        initialize(v);

        if (getArguments() != null)
            productUrl = getArguments().getString("EX_PRODUCT_URL");

        // An adapter with an empty JSONArray is attached first, so the list exists before the
        // product arrives; it is replaced once the data is parsed.
        rvAditional.setHasFixedSize(true);
        rvAditional.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAditional.addItemDecoration(new LastBottomItemDecoration(getActivity()));
        rvAditional.addItemDecoration(new VerticalInnerSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.decoration_inner_margin)));
        rvAditional.setAdapter(new RaMvAboutAdditional(new JSONArray(), getActivity(), null, this));


        //запросить продукт, наблюдение снимается после первого ответа
        LiveData<String> ldProduct = vmCabinet.getProductDataLight(productUrl);
        // Tied to the view lifecycle, so no updates reach this fragment after its view is
        // destroyed.
        ldProduct.observe(getViewLifecycleOwner(), json -> {
            // A null payload is ignored and the observer stays registered, waiting for real data.
            if (json != null) {
                try {
                    product = new JSONObject(json);
                    //цвета для специального контента
                    boolean isSpecial = product.has("special") && product.getBoolean("special");
                    // Both values stay as they are if there is no "color" object, or if it is JSON
                    // null. A key missing inside the object turns the value into null.
                    String back_color_2 = "", font_color = "";
                    if (product.has("color") && !product.isNull("color")) {
                        back_color_2 = product.getJSONObject("color").has("back_color_2")
                                ? product.getJSONObject("color").getString("back_color_2")
                                : null;
                        font_color = product.getJSONObject("color").has("font_color")
                                ? product.getJSONObject("color").getString("font_color")
                                : null;
                    }
                    // Special colors are applied only when both conditions hold. Otherwise the
                    // layout keeps its default colors and fontColor stays 0.
                    if (isSpecial && !App.getSp().isChild()) {
                        // The length test skips null or short values. A value such as "1A1A1A"
                        // becomes "#1A1A1A" for Color.parseColor.
                        if (back_color_2 != null && back_color_2.length() > 4) {
                            nv.setBackgroundColor(Color.parseColor("#" + back_color_2));
                            rvAditional.setBackgroundColor(Color.parseColor("#" + back_color_2));
                        }
                        if (font_color != null && font_color.length() > 4) {
                            fontColor = Color.parseColor("#" + font_color);
                            // Setting the alpha of the font color to 0x50, e.g. "FF0000" becomes
                            // 0x50FF0000, gives a translucent tone for titles and the divider.
                            int fontColorAlpha = ColorUtils.setAlphaComponent(fontColor, 0x50);
                            txtTitleCast.setTextColor(fontColorAlpha);
                            txtTitleDirector.setTextColor(fontColorAlpha);
                            txtTitleGenre.setTextColor(fontColorAlpha);

                            additionalDivider.setBackgroundColor(fontColorAlpha);
                        }
                    }

                    //генерируем кликабельные ссылки на жанры, режиссёров и актёров
                    txtGenres.setMovementMethod(LinkMovementMethod.getInstance());
                    // LinkMovementMethod is required so that taps on the spans built below reach
                    // their click handlers; without it the links are just styled text.
                    txtDirectors.setMovementMethod(LinkMovementMethod.getInstance());
                    txtCast.setMovementMethod(LinkMovementMethod.getInstance());

                    // An absent "genres" key gives null, and both null and an empty array hide the
                    // whole genre row.
                    JSONArray genres = product.has("genres")
                            ? product.getJSONArray("genres")
                            : null;
                    llGenres.setVisibility(genres != null && genres.length() > 0
                            ? View.VISIBLE
                            : View.GONE);
                    List<String> lstGenres = new ArrayList<>();
                    // Maps each link URL back to its Genre so each span can carry its object. For
                    // a duplicate URL, the later entry wins.
                    HashMap<String, Genre> genreMap = new HashMap<>();
                    if (genres != null)
                        for (int i = 0; i < genres.length(); i++) {
                            Genre genre = Genre.fromJSON(genres.getJSONObject(i));
                            if (genre != null) {
                                genreMap.put(genre.url, genre);
                                // Each entry becomes an anchor whose href is the genre URL. That
                                // same URL is the key used to find the Genre again from the parsed
                                // span.
                                lstGenres.add("<font color='#FFFFFF'><a href=\"" + genre.url + "\">" + genre.title + "</a></font>");
                            }
                        }
                    // For example, genres "Drama" and "Comedy" join into two anchors separated by
                    // ", ", which renders as "Drama, Comedy" with two URLSpans.
                    String sItems = TextUtils.join(", ", lstGenres);
                    // On API 24 and above the compact HTML mode is used; older versions use the
                    // single-argument fromHtml.
                    Spannable sp = (Spannable) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? Html.fromHtml(sItems, Html.FROM_HTML_MODE_COMPACT)
                            : Html.fromHtml(sItems));
                    SpannableStringBuilder builderGenres = new SpannableStringBuilder(sp);
                    // Collects every URLSpan that the HTML parsing produced, in the order of the
                    // text.
                    URLSpan[] urlsGenres = builderGenres.getSpans(0, builderGenres.length(), URLSpan.class);
                    for (URLSpan urlSpan : urlsGenres) {
                        Genre genre = genreMap.get(urlSpan.getURL());
                        // Each span is handed over with its Genre and a color: the special font
                        // color when set, otherwise the white resource color.
                        UtilWithoutContext.makeLinkClickable(getActivity(), builderGenres, urlSpan, fontColor != 0 ? fontColor : ContextCompat.getColor(getActivity(), R.color.white), genre);
                    }
                    txtGenres.setText(builderGenres);


                    // Directors follow the same steps as genres, with Person objects and their
                    // name as the link text.
                    JSONArray directors = product.has("directors")
                            ? product.getJSONArray("directors")
                            : null;
                    llDirectors.setVisibility(directors != null && directors.length() > 0
                            ? View.VISIBLE
                            : View.GONE);
                    List<String> lstDirectors = new ArrayList<>();
                    HashMap<String, Person> directMap = new HashMap<>();
                    if (directors != null)
                        for (int i = 0; i < directors.length(); i++) {
                            Person genre = Person.fromJSON(directors.getJSONObject(i));
                            if (genre != null) {
                                directMap.put(genre.url, genre);
                                lstDirectors.add("<font color='#FFFFFF'><a href=\"" + genre.url + "\">" + genre.name + "</a></font>");
                            }
                        }
                    sItems = TextUtils.join(", ", lstDirectors);
                    sp = (Spannable) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? Html.fromHtml(sItems, Html.FROM_HTML_MODE_COMPACT)
                            : Html.fromHtml(sItems));
                    SpannableStringBuilder builderDirectors = new SpannableStringBuilder(sp);
                    URLSpan[] urls = builderDirectors.getSpans(0, builderDirectors.length(), URLSpan.class);
                    for (URLSpan urlSpan : urls) {
                        Person person = directMap.get(urlSpan.getURL());
                        UtilWithoutContext.makeLinkClickable(getActivity(), builderDirectors, urlSpan, fontColor != 0 ? fontColor : ContextCompat.getColor(getActivity(), R.color.white), person);
                    }
                    txtDirectors.setText(builderDirectors);


                    // Cast uses the same pattern again: an optional array, row visibility, a
                    // Person map keyed by URL, then link spans.
                    JSONArray cast = product.has("cast")
                            ? product.getJSONArray("cast")
                            : null;
                    llActors.setVisibility(cast != null && cast.length() > 0 ? View.VISIBLE : View.GONE);
                    List<String> lstCast = new ArrayList<>();
                    HashMap<String, Person> castMap = new HashMap<>();
                    if (cast != null)
                        for (int i = 0; i < cast.length(); i++) {
                            Person person = Person.fromJSON(cast.getJSONObject(i));
                            if (person != null) {
                                castMap.put(person.url, person);
                                lstCast.add("<font color='#FFFFFF'><a href=\"" + person.url + "\">" + person.name + "</a></font>");
                            }
                        }
                    sItems = TextUtils.join(", ", lstCast);
                    sp = (Spannable) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? Html.fromHtml(sItems, Html.FROM_HTML_MODE_COMPACT)
                            : Html.fromHtml(sItems));
                    SpannableStringBuilder builderCast = new SpannableStringBuilder(sp);
                    URLSpan[] urlsCast = builderCast.getSpans(0, builderCast.length(), URLSpan.class);
                    for (URLSpan urlSpan : urlsCast) {
                        Person person = castMap.get(urlSpan.getURL());
                        UtilWithoutContext.makeLinkClickable(getActivity(), builderCast, urlSpan, fontColor != 0 ? fontColor : ContextCompat.getColor(getActivity(), R.color.white), person);
                    }
                    txtCast.setText(builderCast);

                    //блок дополнительный контент
                    JSONArray additionalContent = product.has("additional_content") && !product.isNull("additional_content")
                            ? product.getJSONArray("additional_content")
                            : new JSONArray();
                    // additionalContent is never null because of the empty-array fallback, so the
                    // block is hidden only when the list is empty.
                    llAdditional.setVisibility(additionalContent != null && additionalContent.length() > 0
                            ? View.VISIBLE
                            : View.GONE);
                    // The raw font_color string is passed through (null, empty or hex), so the
                    // adapter can color its rows the same way as this tab.
                    rvAditional.setAdapter(new RaMvAboutAdditional(additionalContent, getActivity(), font_color, this));

                } catch (JSONException e) {
                    // Malformed JSON leaves the blocks as far as they were filled, and
                    // removeObservers below still runs.
                    e.printStackTrace();
                }
                // Reached only for a non-null payload, whether or not parsing succeeded.
                ldProduct.removeObservers(this);
            }
        });

        return v;
    }
}
