/*
 * Shows the "My" screen as three swipeable tabs in a ViewPager2 linked to a TabLayout, opening on
 * the tab named in the fragment arguments. A deeplink parameter is stored by buildBundleForLaunch,
 * read back in onViewCreated and matched to a page through MyFragmentPages.fromString. The same
 * page list drives the adapter, the tab titles and the click analytics, so indexes line up across
 * all three. The view model is shared with the host activity and signals when an app review
 * request should be shown.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.tabs.TabLayoutMediator

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.FragmentMainMyBinding
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.my_start.viewmodels.MainMyViewModel

/**
 * Фрагмент «Моё» с вкладками: продолжить просмотр, загрузки, избранное
 */
class MainMyFragment : Fragment(R.layout.fragment_main_my) {

    companion object {
        private const val EXTRA_PAGE = "EXTRA_PAGE"

        /**
         * Puts the deeplink parameter under EXTRA_PAGE; the caller passes this bundle as the
         * fragment arguments, and onViewCreated reads it back to choose the starting tab.
         */
        fun buildBundleForLaunch(deeplink: DeeplinkManager.Deeplink) = Bundle().apply {
            putString(EXTRA_PAGE, deeplink.param)
        }
    }

    private val viewBinding: FragmentMainMyBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the host activity, so it is shared with the activity and outlives this fragment's
     * view.
     */
    private val viewModel: MainMyViewModel by activityViewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.titleTextView.setTextLocalized(R.string.main_my_title)

        val pager = viewBinding.pager
        val tabLayout = viewBinding.tabLayout

        // Получаем вкладку из аргументов
        val pages = MyFragmentPages.fromString(arguments?.getString(EXTRA_PAGE))

        val tabsList = getTabsList()

        // Проверяем историю профиля для запроса оценки приложения
        viewModel.checkProfileHistoryForReview()
        // Acts only when contentIfNotHandled yields content, so a value already taken from the
        // event does not trigger the review request again.
        viewModel.showAppReviewEvent.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                UIHelper.checkReviewRequest(requireActivity())
            }
        }

        // The adapter must be set before TabLayoutMediator.attach(), which throws if the pager has
        // no adapter.
        pager.adapter = MainMyFragmentAdapter(parentFragment = this, items = tabsList)

        // Called once per adapter position; the content description repeats the localized title
        // for accessibility.
        TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.text = localizationHelper.getStringByResId(tabsList[position].titleResId)
            tab.contentDescription = tab.text
        }.attach()

        // Присваиваем начальную вкладку
        val page = tabsList.indexOf(pages)
        // A missing or unknown page makes fromString return null and indexOf return -1; ViewPager2
        // clamps that to 0, so the first tab opens. Passing false jumps without animation.
        pager.setCurrentItem(page, /* smoothScroll */ false)

        // Устанавливаем аналитику кликов на вкладки
        val tabsParent: ViewGroup = tabLayout.getChildAt(0) as ViewGroup
        // Tab views sit inside the first child of TabLayout, one per adapter item in tabsList
        // order, so view i matches tabsList[i]; this must run after attach(), which creates them.
        for (i in 0 until tabsParent.childCount) {
            val view = tabsParent.getChildAt(i)
            view.setOnClickListener {
                if (i < tabsList.size) {
                    val tab = tabsList[i]
                    // Exhaustive over the enum, so a new page forces a matching analytics
                    // attribute here.
                    val elementAttribute = when (tab) {
                        MyFragmentPages.CONTINUE_WATCHING -> ElementAttribute.MY_START_TAB_CONTINUE_WATCHING
                        MyFragmentPages.DOWNLOADS -> ElementAttribute.MY_START_TAB_DOWNLOADS
                        MyFragmentPages.FAVOURITES -> ElementAttribute.MY_START_TAB_FAVOURITES
                    }
                    val elementValue = localizationHelper.getStringByResId(tab.titleResId)

                    val block = BlockElement(BlockType.BLOCK, BlockAttribute.MY)
                    analytics.sendClick(
                        LoggerableElement(
                            type = ElementType.TAB,
                            attribute = elementAttribute,
                            text = elementValue,
                        ),
                        block = block,
                    )
                }
            }
        }
    }

    /**
     * This order fixes the pager positions, the tab order and the analytics mapping.
     */
    private fun getTabsList() = listOf(
        MyFragmentPages.CONTINUE_WATCHING,
        MyFragmentPages.DOWNLOADS,
        MyFragmentPages.FAVOURITES
    )

    inner class MainMyFragmentAdapter(
        parentFragment: Fragment,
        private val items: List<MyFragmentPages>
    ) : FragmentStateAdapter(parentFragment) {

        override fun getItemCount() = items.size

        // Returns a fresh fragment for each position; FragmentStateAdapter keeps and restores
        // their state.
        override fun createFragment(position: Int): Fragment {
            return when (items[position]) {
                MyFragmentPages.CONTINUE_WATCHING -> MainMyContinueWatchingFragment.newInstance()
                MyFragmentPages.DOWNLOADS -> MainMyDownloadsFragment.newInstance()
                MyFragmentPages.FAVOURITES -> MainMyFavouritesFragment.newInstance()
            }
        }
    }

    enum class MyFragmentPages(
        @StringRes
        val titleResId: Int,
        val value: String,
    ) {
        /**
         * Each value string is read from resources through appContext when the enum is first used,
         * and it is the text a deeplink parameter must equal.
         */
        CONTINUE_WATCHING(
            titleResId = R.string.main_my_title_continue_watching,
            appContext.getString(R.string.enum_my_fragment_page_cw)
        ),
        DOWNLOADS(
            titleResId = R.string.main_my_title_downloads,
            appContext.getString(R.string.enum_my_fragment_page_downloads)
        ),
        FAVOURITES(
            titleResId = R.string.main_my_title_will_watch,
            appContext.getString(R.string.enum_my_fragment_page_favorites)
        );

        companion object {
            fun fromString(value: String?): MyFragmentPages? {
                // An exact, case-sensitive match; a null input never matches because every value
                // is non-null, so the result is null.
                return values().find { it.value == value }
            }
        }
    }
}
