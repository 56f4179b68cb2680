/*
 * Builds the home screen from two views: a featured carousel with a page indicator, and a vertical
 * list of showcase rows, both fed from a fragment-scoped view model. refreshData requests featured
 * items, main rows, collections and promo banners from the network client and stores the results
 * in the view model. Observers set up in initFeatured and initMain copy those values into the two
 * adapters, then insert collections and banners at fixed or banner-supplied positions. Clicks open
 * detail, collection or document screens, or a dialog that switches to the child profile found in
 * the locally stored profile list.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import kotlinx.android.synthetic.main.fragment_main_home.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.relex.circleindicator.CircleIndicator3
import org.json.JSONArray
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.BannerShowcaseRowItem
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseRowItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.PromoBanner
import ru.zallalin.androidmobile.models.view_models.MainHomeViewModel
import ru.zallalin.androidmobile.ui.activities.ActivityDocs
import ru.zallalin.androidmobile.ui.activities.CollectionDetailActivity
import ru.zallalin.androidmobile.ui.activities.ContentDetailActivity
import ru.zallalin.androidmobile.ui.adapters.FeaturedPagerAdapter
import ru.zallalin.androidmobile.ui.adapters.ShowcaseMainAdapter
import ru.zallalin.androidmobile.ui.dialogs.DiChangeProfileToChild
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration
import ru.zallalin.androidmobile.ui.listeners.IShowcaseMainClickListener

class MainHomeFragment : FrBasic(), IShowcaseMainClickListener,
    DiChangeProfileToChild.IDialogChangeToChild {
    private lateinit var homeVM: MainHomeViewModel

    companion object {
        /**
         * Index in the main list where the collections row is inserted, after the main rows have
         * been set.
         */
        private const val COLLECTIONS_ROW_POSITION = 3
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_main_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeVM = ViewModelProvider(this)[MainHomeViewModel::class.java]
        // screenInfo must be set here, before experiment activation and before the pager callback
        // sends slider stats, because both pass it on.
        screenInfo = ScreenInfo(
            EnumScreenType.MAIN,
            EnumScreenAttribute.MAIN.nameString,
            App.referer_screen_info
        )
        App.expHandler.activateExperimentByScreen(this, screenInfo)

        // The observers are installed before refreshData starts the requests, so every response
        // reaches an adapter.
        initFeatured()
        initMain()
        refreshData()
    }

    private fun initFeatured() {
        val featuredAdapter = FeaturedPagerAdapter(this)
        featured_view_pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Lets page 0 be logged once from the first onPageScrolled call, instead of on every
            // scroll frame at position 0.
            private var firstScroll = true

            private fun sendLoggerEvent(position: Int) {
                // Nothing is sent while the featured list is still null. The sent position is
                // 1-based: the slide at position 2 is reported as 3.
                val item =
                    homeVM.featured.value?.get(position) ?: return
                App.repo.postStatShowSlider(
                    item.id, "product",
                    item.alias, position + 1, "featured", 1,
                    screenInfo
                )
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // onPageScrolled fires repeatedly during scrolling, so without this flag page 0
                // would be logged on every frame.
                if (position == 0 && firstScroll) {
                    firstScroll = false
                    sendLoggerEvent(position)
                }
            }

            override fun onPageSelected(position: Int) {
                sendLoggerEvent(position)
            }
        })

        featured_view_pager.adapter = featuredAdapter
        // The indicator is bound to the pager and also watches adapter changes, so the dot count
        // follows banners inserted later.
        indicator.setViewPager(featured_view_pager)
        featuredAdapter.registerAdapterDataObserver(indicator.adapterDataObserver)

        homeVM.featured.observe(viewLifecycleOwner, {
            featuredAdapter.setItems(it)
            // Banner observation starts only after featured items are set, so banners are inserted
            // into a filled list rather than being overwritten by setItems.
            homeVM.promoBanners.observe(viewLifecycleOwner, { list ->
                val isChild = App.sp.isChild()
                // Only banners for the current profile type with FEATURED display are kept.
                // Banners with a null position are skipped, and the rest are inserted at their own
                // index; a banner with position 2 lands at index 2.
                val promoBanners =
                    list.filter { it.isChild == isChild && it.display == PromoBanner.PromoBannerDisplay.FEATURED }
                promoBanners.forEach { banner ->
                    banner.position?.let { position ->
                        featuredAdapter.addItem(banner.toShowcaseItem(), position)
                    }
                }
            })
        })

    }

    private fun initMain() {
        val mainAdapter = ShowcaseMainAdapter(this)
        main_recyclerview.adapter = mainAdapter
        main_recyclerview.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is turned off so the list leaves scroll handling to its parent.
        ViewCompat.setNestedScrollingEnabled(main_recyclerview, false)
        main_recyclerview.isNestedScrollingEnabled = false
        // Declares that content changes do not change the RecyclerView's own size.
        main_recyclerview.setHasFixedSize(true)

        val itemDecoration = LastBottomItemDecoration(requireContext())
        main_recyclerview.addItemDecoration(itemDecoration)

        homeVM.main.observe(viewLifecycleOwner, {
            mainAdapter.setItems(it)
            // Each collections emission adds a row at COLLECTIONS_ROW_POSITION, and only after the
            // main rows exist.
            homeVM.collections.observe(viewLifecycleOwner, {
                mainAdapter.addItem(it, COLLECTIONS_ROW_POSITION)
            })

            homeVM.promoBanners.observe(viewLifecycleOwner, { list ->
                val isChild = App.sp.isChild()
                // Same rules as the featured banners, but for MAIN display. Each banner is wrapped
                // as a row item.
                val promoBanners =
                    list.filter { it.isChild == isChild && it.display == PromoBanner.PromoBannerDisplay.MAIN }
                promoBanners.forEach { banner ->
                    banner.position?.let { position ->
                        mainAdapter.addItem(BannerShowcaseRowItem(banner), position)
                    }
                }
            })
        })
    }

    private fun refreshData() {
        // The profile type is read once, so all four requests use the same child or adult setting.
        val isChild = App.sp.isChild()
        App.networkClient.getFeatured(isChild).observe(viewLifecycleOwner, Observer {
            // A null response passes null on to the view model.
            homeVM.setFeatured(it?.map { it.toShowcaseItem() })
        })
        App.networkClient.getMain(isChild).observe(viewLifecycleOwner, Observer {
            homeVM.setMain(it?.map { ShowcaseRowItem(it) })
        })

        App.networkClient.getCollections(isChild).observe(viewLifecycleOwner, Observer {
            homeVM.setCollections(
                ShowcaseRowItem(
                    isChild,
                    it,
                    getString(R.string.collections_title),
                    "collections"
                )
            )
        })

        App.networkClient.getPromoBanners().observe(viewLifecycleOwner, Observer {
            // Runs in a coroutine because getChildProfileId is a suspend function that reads the
            // database.
            GlobalScope.launch {
                val filteredList = mutableListOf<PromoBanner>()
                // A null response leaves filteredList empty, so an empty list is stored.
                it?.let {
                    it.forEach { banner ->
                        // profile-switch banners are kept only when a child profile exists
                        if (banner.action == PromoBanner.PromoBannerAction.CHANGE_PROFILE) {
                            getChildProfileId()?.let {
                                filteredList.add(banner)
                            }
                        } else {
                            filteredList.add(banner)
                        }
                    }
                }
                // Surviving banners keep their input order, which also sets the order of the later
                // addItem calls.
                homeVM.setPromoBanners(filteredList)
            }
        })
    }

    /**
     * This fragment reports no fragment tag.
     */
    override fun getCurrentEnumFragmentTag(): EnumFragmentTag? = null

    /**
     * A null item is ignored. ContinueWatching opens the same detail screen as Product, with the
     * extra flag set to true.
     */
    override fun onShowcaseItemClick(item: ShowcaseItem?) {
        item?.let {
            when (item.type) {
                ShowcaseItem.ShowcaseItemType.Product -> {
                    startActivity(
                        ContentDetailActivity.newIntent(
                            requireContext(),
                            item
                        )
                    )
                }
                ShowcaseItem.ShowcaseItemType.Collection -> {
                    startActivity(
                        CollectionDetailActivity.newIntent(
                            requireContext(),
                            item
                        )
                    )
                }
                ShowcaseItem.ShowcaseItemType.ContinueWatching -> {
                    startActivity(
                        ContentDetailActivity.newIntent(requireContext(), item, true)
                    )
                }
            }
        }
    }

    override fun onBannerClick(item: BannerShowcaseRowItem) {
        // Banners without an action type do nothing. Under ACTION, only CHANGE_PROFILE is handled.
        item.actionType?.let { actionType ->
            when (actionType) {
                PromoBanner.PromoBannerActionType.ACTION -> {
                    if (item.action == PromoBanner.PromoBannerAction.CHANGE_PROFILE) {
                        // The fragment passes itself as the dialog callback, so confirming the
                        // dialog leads to onProfileChangeToChild.
                        DiChangeProfileToChild.newInstance(this)
                            .show(childFragmentManager, "FR_TAG_DI_CHANGE_PROFILE_TO_CHILD")
                    }
                }
                PromoBanner.PromoBannerActionType.LINK -> {
                    // The banner URL is passed as both the document title and the document URL.
                    requireContext().startActivity(Intent(requireContext(), ActivityDocs::class.java)
                        .apply {
                            putExtra("EX_DOC_TITLE", item.url)
                            putExtra("EX_DOC_URL", item.url)
                            putExtra("EX_DOC_FROM_BANNER", true)
                        }
                    )
                }
            }
        }
    }

    override fun onProfileChangeToChild() {
        GlobalScope.launch {
            // If no child profile is stored, getChildProfileId returns null, and that null is what
            // gets posted.
            App.repo.postProfileSelect(getChildProfileId())

        }
    }

    /**
     * Parses the stored profiles JSON array and returns the "_id" of the first object whose
     * "child" is true. For [{"_id":"a","child":false},{"_id":"b","child":true}] it returns "b". It
     * returns null when nothing is stored or no profile is a child.
     */
    suspend fun getChildProfileId():String? {
        val savedProfiles = App.db.serverDao().loadProfilesAsync()
        savedProfiles?.let {
            // A parse error, or an object missing "child" or "_id", throws; the exception is
            // printed and the method then returns null.
            try {
                val mProfileArr = JSONArray(savedProfiles)
                for (i in 0 until mProfileArr.length()) {
                    if (mProfileArr.getJSONObject(i).getBoolean("child")) {
                        return mProfileArr.getJSONObject(i).getString("_id")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }
}
