/*
 * Shows TV channel categories as a row of tabs, with a shimmer placeholder while they load. It
 * shares TVChannelViewModel with its parent fragment. On a first view creation it observes the
 * category list and requests it for the category passed through newInstance. It then builds the
 * tabs with the selected tab read once from the view model. Tab clicks go to the Listener and to
 * the view model.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.android.tablayout.TabLayoutCustom
import ru.zallalin.android.tablayout.data.TabData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentChannelCategoriesBinding
import ru.zallalin.androidmobile.ui.activities.main.channels.model.ChannelCategoryData
import ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel.TVChannelViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

/**
 * Фрагмент со списком категорий каналов
 */
class ChannelCategoriesFragment : Fragment(R.layout.fragment_channel_categories) {

    companion object {
        private const val EXTRA_INIT_CATEGORY = "EXTRA_INIT_CATEGORY"

        /**
         * Получить новый инстанс фрагмента
         * @param category начальная категория
         */
        fun newInstance(category: String? = null): ChannelCategoriesFragment {
            return ChannelCategoriesFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_INIT_CATEGORY, category)
                }
            }
        }
    }

    /**
     * Scoped to the parent fragment, so the parent shares the same instance; requireParentFragment
     * throws if this fragment has no parent.
     */
    private val viewModel: TVChannelViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val viewBinding: FragmentChannelCategoriesBinding by viewBinding()
    private var listener: Listener? = null

    private val initCategory: String? by lazy {
        arguments?.getString(EXTRA_INIT_CATEGORY)
    }

    private var selectedTab: String? = null

    interface Listener {

        /**
         * Категория была выбрана
         */
        fun onChannelCategorySelected(categoryId: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
        // The parent fragment is checked second, so it replaces a context that also implements
        // Listener.
        if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a first creation observes the categories and registers the tab listener; a
        // recreated view with saved state sets up neither here.
        if (savedInstanceState != null) {
            return
        }
        initTabsCategories()
        initListeners()
    }

    private fun initListeners() {

        val tabListener = object : TabLayoutCustom.Listener {

            override fun onTabClick(tabData: TabData) {
                // A click on the already selected tab is ignored, so the listener and view model
                // are not notified twice for it.
                if (selectedTab == tabData.id) {
                    return
                }
                selectedTab = tabData.id
                listener?.onChannelCategorySelected(selectedTab)
                viewModel.selectCategory(categoryId = selectedTab)
            }

            override fun onTabSelect(tabData: TabData) {
                // Selections are reported only while selectedTab is still null, which covers the
                // tab preselected by addTabs before any click.
                if (selectedTab == null) {
                    listener?.onChannelCategorySelected(tabData.id)
                }
            }
        }

        viewBinding.tabTvCategories.setOnTabListener(tabListener)
    }

    /**
     * Построить табы категорий
     */
    private fun buildTabsCategories(categories: List<ChannelCategoryData>, selectedCategory: String?) {
        // A bar with zero or one category stays hidden. This call comes after hideShimmer made it
        // visible, so it decides the final visibility.
        viewBinding.tabTvCategories.isVisible = categories.size > 1
        val tabs: List<TabData> = categories.map { TabData(id = it.alias, text = it.title, icon = it.icon) }
        // If no alias equals selectedCategory, null is passed and addTabs gets no preselected tab.
        val data = tabs.firstOrNull { it.id == selectedCategory }
        viewBinding.tabTvCategories.addTabs(tabs, data)
    }

    /**
     * Инициализация списка категорий
     */
    private fun initTabsCategories() {
        showShimmer()
        viewModel.getTabsCategory().observe(viewLifecycleOwner) { list ->
            hideShimmer()
            // Read once for each category emission, so later changes to the selected tab do not
            // rebuild the tabs.
            viewModel.getTabSelected().observeOnce(viewLifecycleOwner) { s ->
                buildTabsCategories(list, s)
            }
        }
        // Requested after the observer is registered, so the result is observed.
        viewModel.requestTabsData(initCategory)
    }

    /**
     * Показать шиммер
     */
    private fun showShimmer() {
        viewBinding.shimmerView.isVisible = true
        viewBinding.tabTvCategories.isVisible = false
    }

    /**
     * Скрыть шиммер
     */
    private fun hideShimmer() {
        viewBinding.shimmerView.isVisible = false
        viewBinding.tabTvCategories.isVisible = true
    }
}
