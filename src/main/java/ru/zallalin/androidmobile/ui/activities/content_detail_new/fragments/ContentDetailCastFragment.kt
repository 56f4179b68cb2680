/*
 * Shows the people credited on a content item: a menu of role tabs beside a horizontal row of the
 * people in the focused role. Data arrives from the activity-scoped ContentViewModel's content
 * LiveData and is kept in the content field. Each emission rebuilds the tabs through getMenuItems
 * and refills the row through fillCastAdapter. Focusing a tab refills the row for that role, and
 * clicking it moves focus into the row when it has entries. The host activity, if it implements
 * IContentDetailCommonListener, is told through showInfo and showDescription when the start
 * button, back press or start-focus view are used.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail_new.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.analytics.views.blockable.RecyclerViewBlockable
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentDetailCastTvBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.content_detail_new.adapters.CastAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail_new.interfaces.IContentDetailCommonListener
import ru.zallalin.androidmobile.ui.activities.content_detail_new.viewmodels.ContentViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.views.MenuView
import ru.zallalin.network.model.Cast
import ru.zallalin.network.model.ContentItem

class ContentDetailCastFragment : AbstractLoggerableFragment(R.layout.fragment_content_detail_cast_tv), OnItemClickFocusListener<Cast> {

    /**
     * Bound to the fragment's view, so it is only usable while that view exists.
     */
    private val viewBinding: FragmentContentDetailCastTvBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ContentViewModel by activityViewModels()
    /**
     * Set only in onAttach, and only when the host implements the interface; otherwise it stays
     * null, which is why every call goes through the safe-call operator.
     */
    private var listener: IContentDetailCommonListener? = null
    /**
     * Parsed on first use, which happens in createScreenInfo; it throws when there are no
     * arguments or no ShowcaseItem was stored, for example after newInstance() with the default
     * null.
     */
    private val showcaseItem by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, EXTRA_CONTENT, ShowcaseItem::class.java)
        } ?: throw Exception("data not passed")
    }

    /**
     * Latest value from viewModel.content; it is null until the first emission, and getMenuItems
     * and fillCastAdapter both read it.
     */
    private var content: ContentItem? = null
    private var contentAdapter: CastAdapter? = null
    private var contentAlias: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the interface leaves listener null, so the start button,
        // back press and start-focus view then do nothing.
        if (context is IContentDetailCommonListener) {
            listener = context
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.apply {
            startButton.setOnClickListener {
                listener?.showInfo(false)
            }

            menuRecycler.apply {
                // The same margin goes on both outer edges of the tab menu, and a smaller gap goes
                // between tabs.
                addItemDecoration(LeftRightOuterSpacingDecorator(resources.getDimensionPixelSize(R.dimen.content_detail_side_margin), resources.getDimensionPixelSize(R.dimen.content_detail_side_margin)))
                addItemDecoration(LeftRightInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.notification_dialog_placeholder_margin_6)))
            }

            contentRecycler.apply {
                addItemDecoration(LeftRightOuterSpacingDecorator(resources.getDimensionPixelSize(R.dimen.content_detail_list_margin), resources.getDimensionPixelSize(R.dimen.content_detail_list_margin)))
                addItemDecoration(LeftRightInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.item_spacing_channels)))
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                // The fragment passes itself as the item listener, and its onItemClick does
                // nothing.
                contentAdapter = CastAdapter(this@ContentDetailCastFragment)
                adapter = contentAdapter
                // With no item animator, the frequent setData calls on tab focus swap the rows
                // without change animations.
                itemAnimator = null
            }
        }

        arguments?.let {
            contentAlias = BundleCompat.getParcelable(it, EXTRA_CONTENT, ShowcaseItem::class.java)?.alias
        }

        // The observer is tied to the view lifecycle, so it is removed with the view; a recreated
        // view gets the latest value again and rebuilds everything.
        viewModel.content.observe(viewLifecycleOwner) {
            content = it
            fillControlsLayout()
        }

    }

    private fun fillControlsLayout() {
        viewBinding.menuRecycler.initData(getMenuItems(), seasonsMenuListener)
        viewBinding.menuRecycler.requestFocus()
        // The first tab's id picks the initial role. With no tabs the id is 0, which matches no
        // branch in fillCastAdapter, so the row is emptied.
        fillCastAdapter(getMenuItems().firstOrNull()?.id ?: 0)
        updateFocus()
    }

    private fun updateFocus() {
        // Whenever this view gains focus, the host is asked to hide the description.
        viewBinding.viewStartFocus.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                listener?.showDescription(false)
            }
        }

        // The start-focus view is revealed after 1000 ms, and the update is skipped if the
        // fragment's view is gone by then. Each content emission installs the listener and posts
        // this again.
        view?.postDelayed({
            if (view != null) viewBinding.viewStartFocus.visibility = View.VISIBLE
        }, 1000L)
    }

    private val seasonsMenuListener = object : MenuView.IMenuViewListener {
        override
        fun onMenuItemClicked(id: Int) {
            // The item count defaults to 0 when there is no adapter. Focus moves into the row only
            // when it has entries, so a click on an empty role leaves focus on the menu.
            if (viewBinding.contentRecycler.adapter?.itemCount ?: 0 > 0) {
                viewBinding.contentRecycler.requestFocus()
            }
        }

        override
        fun onMenuItemFocused(id: Int) {
            // The row follows menu focus directly, without waiting for a click.
            fillCastAdapter(id)
        }
    }

    /**
     * Tab ids are the title string resource ids set in getMenuItems, and they map to the matching
     * role list. The returned recycler is not used by the callers here.
     */
    private fun fillCastAdapter(id: Int): RecyclerViewBlockable {
        with(viewBinding) {
            val castList: List<Cast>? = when (id) {
                R.string.content_cast_title -> content?.cast
                R.string.content_directors_title -> content?.directors
                R.string.content_operators_title -> content?.operators
                R.string.content_producers_title -> content?.producers
                R.string.content_writers_title -> content?.writers
                R.string.content_composers_title -> content?.composers
                else -> null
            }?.filter { !it.alias.isNullOrEmpty() }

            // This is the analytics attribute name for the role. It is null for an unknown id and
            // is handed to setBlock below.
            val alias: String? = when (id) {
                R.string.content_cast_title -> localizationHelper.getString(R.string.custom_element_attribute_cast)
                R.string.content_directors_title -> localizationHelper.getString(R.string.custom_element_attribute_directors)
                R.string.content_operators_title -> localizationHelper.getString(R.string.custom_element_attribute_operators)
                R.string.content_producers_title -> localizationHelper.getString(R.string.custom_element_attribute_producers)
                R.string.content_writers_title -> localizationHelper.getString(R.string.custom_element_attribute_writers)
                R.string.content_composers_title -> localizationHelper.getString(R.string.custom_element_attribute_songwriters)
                else -> null
            }

            contentRecycler.setBlock(localizationHelper.getString(R.string.custom_block_type_person), alias, 1)

            contentAdapter?.apply {
                // A missing role list becomes empty. The first person is marked focused and the
                // row is scrolled back to its start, so every role switch starts at the beginning.
                setData(castList ?: emptyList())
                setFocused(0)
            }
            contentRecycler.scrollToPosition(0)

            return contentRecycler
        }
    }

    override fun onItemClick(item: Cast) {

    }

    override fun onStop() {
        (view as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        super.onStop()
    }

    override fun onResume() {
        (view as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        super.onResume()
    }

    override fun createScreenInfo(): ScreenInfo {
        // Reading showcaseItem here triggers its lazy parse. The uid fills two fields, and the
        // screen name formats the item's alias into the person screen template.
        return ScreenInfo(ScreenInfo.ScreenType.PRODUCT,
            localizationHelper.getString(R.string.screen_attribute_content_person_format, showcaseItem.alias), showcaseItem.uid, showcaseItem.uid, showcaseItem._cls)
    }

    /**
     * Tabs are built in a fixed order: cast, directors, operators, producers, writers, composers.
     * A role gets a tab only if it has at least one entry with a non-null alias. The cast title is
     * a fixed string, while the other titles are plurals chosen by that count.
     */
    private fun getMenuItems(): List<MenuView.MenuItem> {
        val items = mutableListOf<MenuView.MenuItem>()

        val cast = content?.cast?.filter { it.alias != null }
        if (!cast.isNullOrEmpty()) {
            val title = localizationHelper.getString(R.string.content_cast_title)
            items.add(MenuView.MenuItem(R.string.content_cast_title, text = title, attributeName = localizationHelper.getString(R.string.custom_element_attribute_cast), typeName = localizationHelper.getString(R.string.custom_element_type_tab)))
        }

        val directors = content?.directors?.filter { it.alias != null }
        if (!directors.isNullOrEmpty()) {
            // The count equals the filtered list's size. For example, three directors with one
            // null alias give 2, so the plural form for 2 is used.
            val count = content?.directors?.count { it.alias != null } ?: 1
            val title = localizationHelper.getPluralByResId(R.plurals.cast_type_director, count)
            items.add(MenuView.MenuItem(R.string.content_directors_title, text = title, attributeName = localizationHelper.getString(R.string.custom_element_attribute_directors), typeName = localizationHelper.getString(R.string.custom_element_type_tab)))
        }

        val operators = content?.operators?.filter { it.alias != null }
        if (!operators.isNullOrEmpty()) {
            val count = content?.operators?.count { it.alias != null } ?: 1
            val title = localizationHelper.getPluralByResId(R.plurals.cast_type_operator, count)
            items.add(MenuView.MenuItem(R.string.content_operators_title, text = title, attributeName = localizationHelper.getString(R.string.custom_element_attribute_operators), typeName = localizationHelper.getString(R.string.custom_element_type_tab)))
        }

        val producers = content?.producers?.filter { it.alias != null }
        if (!producers.isNullOrEmpty()) {
            val count = content?.producers?.count { it.alias != null } ?: 1
            val title = localizationHelper.getPluralByResId(R.plurals.cast_type_producer, count)
            items.add(MenuView.MenuItem(R.string.content_producers_title, text = title, attributeName = localizationHelper.getString(R.string.custom_element_attribute_producers), typeName = localizationHelper.getString(R.string.custom_element_type_tab)))
        }

        val writers = content?.writers?.filter { it.alias != null }
        if (!writers.isNullOrEmpty()) {
            val count = content?.writers?.count { it.alias != null } ?: 1
            val title = localizationHelper.getPluralByResId(R.plurals.cast_type_writer, count)
            items.add(MenuView.MenuItem(R.string.content_writers_title, text = title, attributeName = localizationHelper.getString(R.string.custom_element_attribute_writers), typeName = localizationHelper.getString(R.string.custom_element_type_tab)))
        }

        val composers = content?.composers?.filter { it.alias != null }
        if (!composers.isNullOrEmpty()) {
            val count = content?.composers?.count { it.alias != null } ?: 1
            val title = localizationHelper.getPluralByResId(R.plurals.cast_type_composer, count)
            items.add(MenuView.MenuItem(R.string.content_composers_title, text = title, attributeName = localizationHelper.getString(R.string.custom_element_attribute_songwriters), typeName = localizationHelper.getString(R.string.custom_element_type_tab)))
        }

        return items
    }

    override fun backPressed() {
        // A back press hides the info panel the same way the start button does.
        listener?.showInfo(false)
    }

    companion object {
        private const val EXTRA_CONTENT = "EXTRA_CONTENT"

        /**
         * The ShowcaseItem goes into the arguments even when it is null, and the fragment then
         * fails when showcaseItem is first read.
         */
        fun newInstance(content: ShowcaseItem? = null): ContentDetailCastFragment {
            val fragment = ContentDetailCastFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_CONTENT, content)
            fragment.arguments = args
            return fragment
        }
    }
}
