/*
 * Builds the "My Start" screen: a ViewPager2 with three tabs, taken from a fixed list of
 * MyFragmentPages and paired with a TabLayout. MainMyFragmentAdapter turns each page into its
 * child fragment, and TabLayoutMediator labels the tabs from each page's title resource. The page
 * opened first is read from the fragment arguments by MyFragmentPages.fromBundle, which reverses
 * toBundle. Once the tab views exist, each gets a click listener that posts an analytics click
 * through App.repo.postStatClick.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.blockable.SampleElement

/**
 * Страница <<Мой Старт>> с табами:
 * Продолжить смотреть
 * Загрузки
 * Избранное
 */
class MainMyFragment : Fragment() {


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_my, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // заголовок
        requireView().findViewById<AppCompatTextView>(R.id.title_text_view)
            .setText(R.string.main_my_title)

        // отобразить табы
        val currentPage = MyFragmentPages.fromBundle(arguments)
        with(requireView().findViewById(R.id.pager) as ViewPager2) {
            val tabs =
                arrayListOf(
                    MyFragmentPages.CONTINUE_WATCHING,
                    MyFragmentPages.DOWNLOADS,
                    MyFragmentPages.FAVOURITES
                )
            // Built from this fragment, so FragmentStateAdapter uses its child fragment manager
            // and lifecycle.
            adapter = MainMyFragmentAdapter(
                this@MainMyFragment,
                tabs
            )
            // Must come after the adapter is set, because TabLayoutMediator.attach throws without
            // one. Attaching also creates the tab views that the click code below walks.
            TabLayoutMediator(
                requireView().findViewById(R.id.tab_layout),
                requireView().findViewById(R.id.pager)
            ) { tab, position ->
                tab.text = getString(tabs[position].titleResId)
            }.attach()
            // With no argument, or an unknown page, indexOf returns -1. ViewPager2 clamps that to
            // 0, so the screen opens on Continue watching. Passing false jumps to the page without
            // animation.
            setCurrentItem(tabs.indexOf(currentPage), false)

            // аналитики - нажатия на Tab
            val tabLayout = (requireView().findViewById(R.id.tab_layout)
                    as TabLayout).getChildAt(0) as ViewGroup
            val tabsCount = tabLayout.childCount
            // Maps a tab index to its analytics attribute and its visible title. For index 2 this
            // gives FAVOURITES, the value is the favourites title string, and the attribute is
            // MY_START_TAB_FAVOURITES. An index past tabs leaves both attribute and value null,
            // but the click is still posted.
            val onTabClick = { index: Int ->
                // название вкладки
                val elId = if (index < tabs.size) tabs[index] else null
                val elValue: String?
                val elText: String? = null
                val elName = when (elId) {
                    MyFragmentPages.CONTINUE_WATCHING -> {
                        elValue = getString(elId.titleResId)
                        ElementAttribute.MY_START_TAB_CONTINUE_WATCHING.nameString
                    }
                    MyFragmentPages.DOWNLOADS -> {
                        elValue = getString(elId.titleResId)
                        ElementAttribute.MY_START_TAB_DOWNLOADS.nameString
                    }
                    MyFragmentPages.FAVOURITES -> {
                        elValue = getString(elId.titleResId)
                        ElementAttribute.MY_START_TAB_FAVOURITES.nameString
                    }
                    else -> {
                        elValue = null
                        null
                    }
                }

                // модель блока
                val element = BlockElement(
                    blockAttribute = BlockAttribute.MY, blockType = BlockType.BLOCK,
                )
                // модель кнопки
                val sampleElement = SampleElement(
                    elementType = ElementType.TAB.nameString,
                    elementAttribute = elName,
                    elementText = elText,
                    elementValue = elValue,
                )

                // постинг клика
                App.repo.postStatClick(
                    sampleElement, element,
                    App.referer_screen_info
                )

            }
            // Index i from this loop is captured by each listener, so it lines up with positions
            // in tabs.
            for (i in 0 until tabsCount) {
                tabLayout.getChildAt(i).setOnClickListener(View.OnClickListener { onTabClick(i) })
            }
        }

    }

    /**
     * Each page carries the string resource used as its tab label and analytics value.
     */
    enum class MyFragmentPages(val titleResId: Int) {
        CONTINUE_WATCHING(R.string.main_my_title_continue_watching),
        DOWNLOADS(R.string.main_my_title_downloads),
        FAVOURITES(R.string.main_my_title_favourites)
        ;

        companion object {
            private const val EXTRA_PAGE = "EXTRA_PAGE"

            /**
             * A null bundle, a missing EXTRA_PAGE key, or a name that matches no constant all give
             * null.
             */
            fun fromBundle(bundle: Bundle?): MyFragmentPages? {
                var currentPage = bundle?.getString(EXTRA_PAGE)
                return values().find { it.name == currentPage  }
            }
        }

        /**
         * Stores the constant's name under EXTRA_PAGE, so fromBundle on the result returns this
         * same page.
         */
        fun toBundle(): Bundle {
            val bundle = Bundle()
            bundle.putString(EXTRA_PAGE, name)
            return bundle
        }
    }


    inner class MainMyFragmentAdapter(
        fragment: Fragment,
        private val items: ArrayList<MyFragmentPages>
    ) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun createFragment(position: Int): Fragment {
            // The when covers every constant, so it needs no else. Each call builds a new
            // fragment, and FragmentStateAdapter keeps the saved state of pages it removes.
            return when (items[position]) {
                MyFragmentPages.CONTINUE_WATCHING -> MainMyContinueWatchingFragment.newInstance()
                MyFragmentPages.DOWNLOADS -> MainMyDownloadsFragment.newInstance()
                MyFragmentPages.FAVOURITES -> MainMyFavouritesFragment.newInstance()
            }
        }
    }

}
