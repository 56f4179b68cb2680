/*
 * Shows one content collection, fetched by alias through the activity-scoped cabinet view model,
 * as a styled header above a scrolling list of items. The alias arrives in the fragment arguments
 * set by newInstance. onViewCreated first sets up the toolbar and a progress dialog. It then
 * observes the collection JSON; each emission parses it into a Collection and applies the title,
 * colours and background. It rebuilds the list adapter and finally dismisses the dialog. Item
 * clicks from the adapters come back to this fragment as IProductClickListener calls and are
 * forwarded to the host activity captured in onAttach.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.blockable.ToolbarBlock
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.Collection
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet
import ru.zallalin.androidmobile.ui.activities.ActivityCabinet
import ru.zallalin.androidmobile.ui.adapters.RaCollectionList
import ru.zallalin.androidmobile.ui.adapters.RaMvSame
import ru.zallalin.androidmobile.ui.elements.CollectionListDecoration
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener

/**
 * Implements IProductClickListener itself so it can pass this to its list adapters and relay their
 * clicks to the host.
 */
class FrCollection : FrBasic(), IProductClickListener {
    /**
     * Host activity cast in onAttach and cleared in onDetach; clicks arriving while it is null are
     * silently dropped.
     */
    private var listener: IProductClickListener? = null

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag = EnumFragmentTag.FR_COLLECTION

    /**
     * True only for a child profile viewing a special collection whose fontColor is non-empty;
     * every other case keeps the default colours.
     */
    private fun hasFontColor(data: Collection): Boolean {
        val sp = App.sp
        return if (sp.isChild()) {
            if (data.isSpecial) !data.fontColor.isNullOrEmpty() else false
        } else {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the same view model instance is shared with the host and any
        // sibling fragments.
        val vm = ViewModelProvider(requireActivity()).get(VmActivityCabinet::class.java)

        setHasOptionsMenu(true)

        // Inside the cabinet the action bar gets an empty title because the collection name is
        // written into collection_title later; in any other host the toolbar is hidden.
        if (requireActivity() is ActivityCabinet) {
            (requireActivity() as ActivityCabinet).initializeFragmentActionBar(
                view,
                "",
                false,
                true
            )
            (requireActivity() as ActivityCabinet).hideSideNavigation()
        } else {
            requireView().findViewById<ToolbarBlock>(R.id.toolbar).visibility = View.GONE
        }

        // Indeterminate and cancelable; the stock content is swapped for the splash layout and the
        // window made transparent so only that layout shows.
        val progress =
            ProgressDialog.show(activity, null, null, true, true)
        progress.setContentView(R.layout.elemento_progress_splash)
        progress.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Stays null when the fragment has no arguments.
        var alias: String? = null

        val args = arguments
        if (null != args) {
            alias = args.getString(EXTRA_ALIAS)
        }

        // Provisional screen info built from the requested alias; it is replaced once the server
        // data supplies its own alias.
        screenInfo = ScreenInfo(EnumScreenType.COLLECTION, alias, App.referer_screen_info)

        // Runs for every emission while the view lifecycle is active; each run re-shows the dialog
        // if needed and restyles the screen.
        vm.getCollectionData(alias).observe(viewLifecycleOwner, Observer<String> { result ->
            if (!progress.isShowing) {
                progress.show()
            }
            try {
                // Any parse or colour failure from here on jumps to the outer catch, which skips
                // the remaining setup but still reaches the dismiss at the end.
                val json = JSONObject(result)
                val data = Collection(json)

                if (null != result) {
                    val colorChildTitle = R.color.dark_gray

                    if (null != requireView().findViewById<TextView>(R.id.collection_title)) {
                        var collectionTitleStr = data.name
                        // Names over 27 characters are cut to their first 26 plus an ellipsis,
                        // e.g. a 30-character name becomes 26 characters followed by "...".
                        if (null != collectionTitleStr && collectionTitleStr!!.length > 27) {
                            collectionTitleStr = collectionTitleStr!!.substring(0, 26) + "..."
                        }

                        requireView().findViewById<TextView>(R.id.collection_title).text =
                            collectionTitleStr


                        // Default title colour is dark gray for a child profile and white
                        // otherwise; a special font colour overrides it and is also pushed to the
                        // cabinet back arrow.
                        var visibleTitleColor = resources.getColor(
                            (if (App.sp.isChild()) colorChildTitle else R.color.white)
                        )

                        if (hasFontColor(data)) {
                            visibleTitleColor = Color.parseColor("#" + data.fontColor)
                            (requireActivity() as? ActivityCabinet)?.updateBackArrowColor(
                                visibleTitleColor
                            )
                        }

                        requireView().findViewById<TextView>(R.id.collection_title)
                            .setTextColor(visibleTitleColor)

                    }
                    if (requireView().findViewById<ImageView>(R.id.collection_logo) != null) {
                        requireView().findViewById<ImageView>(R.id.collection_logo).visibility =
                            View.GONE
                    }

                    // Color.parseColor accepts only "#RRGGBB" or "#AARRGGBB", so headerColor must
                    // be 6 or 8 hex digits; any other value throws and lands in the outer catch.
                    if (requireView().findViewById<ToolbarBlock>(R.id.toolbar) != null
                        && data.isSpecial && data.headerColor != null && data.headerColor!!.length != 0
                    ) {
                        requireView().findViewById<ToolbarBlock>(R.id.toolbar)
                            .setBackgroundColor(Color.parseColor("#" + data.headerColor))
                    }

                    // The navigation icon follows the same colour rule as the title, but only for
                    // special collections.
                    if (requireView().findViewById<ToolbarBlock>(R.id.toolbar) != null
                        && data.isSpecial && requireView().findViewById<ToolbarBlock>(R.id.toolbar).navigationIcon != null
                    ) {
                        var navArrowColor = resources.getColor(
                            if (App.sp.isChild()) colorChildTitle else R.color.white
                        )

                        if (hasFontColor(data)) {
                            navArrowColor = Color.parseColor("#" + data.fontColor)
                        }

                        requireView().findViewById<ToolbarBlock>(R.id.toolbar)
                            .navigationIcon
                            ?.setColorFilter(
                                navArrowColor,
                                PorterDuff.Mode.SRC_ATOP
                            )

                    }

                    // A special back colour is applied to the whole view only for non-child
                    // profiles.
                    if (data.backColor != null && data.isSpecial && data.backColor!!.length != 0) {
                        if (!App.sp.isChild()) {
                            view.setBackgroundColor(Color.parseColor("#" + data.backColor))
                        }
                    }

                    // Rebuilt with the alias from the server response before experiments are
                    // activated, so they key on that alias rather than the requested one.
                    screenInfo = ScreenInfo(
                        EnumScreenType.COLLECTION,
                        data.alias,
                        App.referer_screen_info
                    )
                    App.expHandler.activateExperimentByScreen(
                        this@FrCollection,
                        screenInfo
                    )

                    ViewCompat.setNestedScrollingEnabled(
                        requireView().findViewById(R.id.rvCollection),
                        false
                    )
                    requireView().findViewById<RecyclerView>(R.id.rvCollection)
                        .isNestedScrollingEnabled = false
                    requireView().findViewById<RecyclerView>(R.id.rvCollection).layoutManager =
                        LinearLayoutManager(activity)

                    // Placeholder adapter over an empty array; it is replaced below and remains
                    // only if reading "items" fails.
                    val raMvSame = RaMvSame(JSONArray(), null, this)
                    requireView().findViewById<RecyclerView>(R.id.rvCollection).adapter = raMvSame

                    val padding =
                        resources.getDimension(R.dimen.collection_list_padding).toInt()
                    val headerDecorator = CollectionListDecoration(padding, data.isSpecial)

                    requireView().findViewById<RecyclerView>(R.id.rvCollection)
                        .addItemDecoration(headerDecorator)

                    try {
                        val json = JSONObject(result)
                        val list = json.getJSONArray("items")
                        // Special collections pass their description, background and back colour
                        // to the list adapter; ordinary ones pass null.
                        val specialArgs = if (data.isSpecial) {
                            JSONObject().apply {
                                put("description", data.description)
                                put("background", data.background)
                                put("backcolor", data.backColor)
                            }
                        } else {
                            null
                        }
                        val adapter =
                            RaCollectionList(list, specialArgs, data.fontColor, this)
                        requireView().findViewById<RecyclerView>(R.id.rvCollection).adapter =
                            adapter

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }

            } catch (exc: Exception) {
                // Malformed collection data is ignored
            }

            // Reached after success and after a caught exception alike, so the dialog never stays
            // up once data has arrived.
            progress?.dismiss()
        })
    }

    /**
     * The host must implement IProductClickListener; otherwise attaching fails with a
     * ClassCastException naming the activity class.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as IProductClickListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                requireActivity().javaClass.name
                        + " must implement IProductClickListener"
            )
        }

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * This and the next two overrides forward adapter clicks unchanged to the host listener.
     */
    override fun onProductClick(item: JSONObject, showMovie: Boolean) {
        listener?.onProductClick(item, showMovie)
    }

    override fun onContentItemClick(item: ContentItem, showMovie: Boolean) {
        listener?.onContentItemClick(item, showMovie)
    }

    override fun onCollectionClick(alias: String, title: String) {
        listener?.onCollectionClick(alias, title)
    }

    companion object {
        private const val EXTRA_ALIAS = "EXTRA_ALIAS"

        /**
         * Stores the alias under EXTRA_ALIAS so onViewCreated can read it back, including after
         * the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(alias: String): FrCollection {

            val f = FrCollection()

            val args = Bundle()
            args.putString(EXTRA_ALIAS, alias)

            f.arguments = args
            return f
        }
    }
}
