/*
 * Side navigation menu for a D-pad main screen: it sits collapsed as a narrow strip, expands when
 * the host gives it focus, and tells the host which content screen to show as focus moves over its
 * items. onViewCreated takes a snapshot of the selected profile and authorization state, collapses
 * without animation, and calls updateViews, which wires the same click, key and focus listeners
 * onto every item and then selects one. Focus on a content item goes through onItemFocused to an
 * IMenuListener show method and to setSelected. Profile, settings and subscription items start
 * activities, and their results refresh the profile and subscription rows and collapse the menu.
 * onResume compares the snapshot with current state and rebuilds the menu when it differs.
 */
package ru.zallalin.androidmobile.ui.activities.main.fragments

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentMainMenuBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.localization.view.element
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.main.listeners.IMenuListener
import ru.zallalin.androidmobile.ui.activities.ProfileSelectActivity
import ru.zallalin.androidmobile.ui.activities.settings.SettingsActivity
import ru.zallalin.androidmobile.ui.utils.getAvatar
import ru.zallalin.network.model.ProfileData

/**
 * Implements IFocusable (needFocus and loseFocus) and IFragmentChange (onFragmentChanged), so the
 * host can expand or collapse the menu and keep its highlight in step with the content screen.
 */
class MainMenuFragment : Fragment(R.layout.fragment_main_menu), IFocusable, IFragmentChange {

    /**
     * CreateMethod.BIND binds to the view already inflated from R.layout.fragment_main_menu by the
     * Fragment constructor, so the binding is only usable between onViewCreated and view
     * destruction.
     */
    private val viewBinding: FragmentMainMenuBinding by viewBinding(CreateMethod.BIND)

    /**
     * Snapshot of the selected profile, compared in onResume through isNeedUpdateData; while it is
     * null that clause never triggers a rebuild.
     */
    private var profileOnStart: ProfileData? = null
    /**
     * Holds the result of AuthorizationInfo.isUserAuthorized() at the last snapshot; any change
     * seen in onResume forces a rebuild.
     */
    private var virtualOnStart: Boolean = false

    /**
     * Stays null unless the host activity implements IMenuListener, in which case every listener
     * call in this class does nothing.
     */
    private var listener: IMenuListener? = null

    /**
     * Last content item shown; profile, settings and subscribe items never become selected, so
     * this keeps pointing at the content screen while those rows have focus.
     */
    private var selected: View? = null

    /**
     * Set by needFocus so the focus callback caused by its requestFocus is swallowed; if that call
     * produces no callback, the flag stays set until the next onItemFocused call consumes it.
     */
    private var fromCallFocus = false

    companion object {
        fun newInstance() = MainMenuFragment()

        /**
         * Width animation length; also used as the start delay of the subscription fade-in, so the
         * row appears only after the menu has widened.
         */
        private const val ANIMATION_DURATION = 200L

        private const val ANIMATION_ALPHA_DURATION_SHOW = 200L
        private const val ANIMATION_ALPHA_DURATION_HIDE = 100L
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IMenuListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        profileOnStart = profileHelper.selected
        virtualOnStart = AuthorizationInfo.isUserAuthorized()

        collapse(false)
        updateViews()
    }

    /**
     * The order of this list is the top-to-bottom order used for D-pad up/down navigation by
     * findPrevFocusableView and findNextFocusableView.
     */
    private fun getMenuViews(): List<View> =
        listOf(
            viewBinding.profileLayout,
            viewBinding.subscribeLayout,
            viewBinding.searchLayout,
            viewBinding.homeLayout,
            viewBinding.moviesLayout,
            viewBinding.seriesLayout,
            viewBinding.favouritesLayout,
            viewBinding.tvLayout,
            viewBinding.catchupsLayout,
            viewBinding.settingsLayout
        )

    /**
     * Walks the list from the top, remembering the last visible, focusable item before current.
     * With TV hidden and current set to movies, it returns home. It returns current when nothing
     * precedes it. If current is not in the list, it returns the last eligible item overall.
     */
    private fun findPrevFocusableView(current: View): View {
        var result = current
        getMenuViews().forEach { view ->
            if (view == current) return result
            if (view.isFocusable && view.isVisible) {
                result = view
            }
        }
        return result
    }

    /**
     * Mirror of findPrevFocusableView over the reversed list. With TV hidden and current set to
     * favourites, the walk passes settings and then catchups, skips TV and stops at favourites,
     * returning catchups. Collapsed items are not focusable, so in that state current is returned.
     */
    private fun findNextFocusableView(current: View): View {
        var result = current
        getMenuViews().reversed().forEach { view ->
            if (view == current) return result
            if (view.isFocusable && view.isVisible) {
                result = view
            }
        }
        return result
    }

    /**
     * force is passed to onItemFocused so the listener is called again even when the selection has
     * not changed, as onResume requires after a rebuild.
     */
    private fun updateViews(force: Boolean = false) {
        // profile
        fillProfile()

        // others
        val onClick = View.OnClickListener { v ->
            onItemClick(v)
        }

        // Only key-down events are consumed. Right collapses the menu and hands focus back to the
        // host. Every other key returns false, so the view's default handling still runs.
        val onKey = View.OnKeyListener { view, _, event ->
            when {
                event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
                    findNextFocusableView(view).requestFocus()
                    true
                }

                event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_UP -> {
                    findPrevFocusableView(view).requestFocus()
                    true
                }

                event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    loseFocus()
                    true
                }

                else -> false
            }
        }

        // Losing focus is ignored; only gaining focus changes the highlight or the shown screen.
        val onFocusChanged = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                onItemFocused(v)
            }
        }

        viewBinding.itemProfileNameChange.setTextLocalized(R.string.change_profile_label)

        with(viewBinding.profileLayout) {
            setOnClickListener(onClick)
            setOnKeyListener(onKey)
            setOnFocusChangeListener(onFocusChanged)
        }

        // Runs before its listeners are set so the row's text and visibility match the current
        // subscription state.
        fillSubscriptionLayout()
        // подписка
        with(viewBinding.subscribeLayout) {
            setOnClickListener(onClick)
            setOnKeyListener(onKey)
            onFocusChangeListener = onFocusChanged
        }

        // Home
        with(viewBinding.homeLayout) {
            setText(localizationHelper.getString(R.string.menu_home))
            setOnClickListener(onClick)
            setOnKeyListener(onKey)
            setOnFocusChangeListener(onFocusChanged)
        }

        // Movies
        with(viewBinding.moviesLayout) {
            setText(localizationHelper.getString(R.string.menu_movies))
            setOnClickListener(onClick)
            setOnKeyListener(onKey)
            setOnFocusChangeListener(onFocusChanged)
        }

        // Series
        with(viewBinding.seriesLayout) {
            setText(localizationHelper.getString(R.string.menu_series))
            setOnClickListener(onClick)
            setOnKeyListener(onKey)
            setOnFocusChangeListener(onFocusChanged)
        }

        // Search

        with(viewBinding.searchLayout) {
            setText(localizationHelper.getString(R.string.menu_search))
            setOnClickListener(onClick)
            setOnKeyListener(onKey)
            setOnFocusChangeListener(onFocusChanged)
        }

        // Favourites
        with(viewBinding.favouritesLayout) {
            setText(localizationHelper.getString(R.string.menu_favourites))
            setOnClickListener(onClick)
            setOnKeyListener(onKey)
            setOnFocusChangeListener(onFocusChanged)
        }

        // TV
        if (CommonHelper.checkTvActive()) {
            with(viewBinding.tvLayout) {
                setText(localizationHelper.getString(R.string.menu_tv))
                isVisible = true
                setOnClickListener(onClick)
                setOnKeyListener(onKey)
                setOnFocusChangeListener(onFocusChanged)
            }
        } else {
            viewBinding.tvLayout.isVisible = false
        }

        // Архив
        if (CommonHelper.checkCatchupsActive()) {
            with(viewBinding.catchupsLayout) {
                setText(localizationHelper.getString(R.string.menu_catchups))
                isVisible = true
                setOnClickListener(onClick)
                setOnKeyListener(onKey)
                setOnFocusChangeListener(onFocusChanged)
            }
        } else {
            viewBinding.catchupsLayout.isVisible = false
        }


        // Settings
        with(viewBinding.settingsLayout) {
            setText(localizationHelper.getString(R.string.menu_settings))

            setOnClickListener(onClick)
            setOnKeyListener(onKey)
            setOnFocusChangeListener(onFocusChanged)
        }

        // Set selected
        val selected = this.selected
        // When the earlier selection is still visible, it is re-applied. Otherwise the TV,
        // catchups and search flags are cleared by hand, because setSelected cannot clear the old
        // item once selected is null, and home becomes the selection. onResume nulls selected
        // first, so its rebuild always lands on home.
        if (selected != null && selected.isVisible) {
            onItemFocused(this.selected, force)
        } else {
            viewBinding.tvLayout.isSelected = false
            viewBinding.catchupsLayout.isSelected = false
            viewBinding.searchLayout.isSelected = false
            onItemFocused(viewBinding.homeLayout, force)
        }
    }

    /**
     * Reads the currently selected profile. The name and avatar are both set through safe calls,
     * so a null profile leaves the name text null and passes null to Glide.
     */
    private fun fillProfile() {
        val profile = profileHelper.selected

        // profile name
        viewBinding.profileName.text = profile?.fullname
        // Also passes the name to the layout's element, when it has one, as its attribute text.
        viewBinding.profileLayout.element?.updateAttributeText(profile?.fullname)

        // profile avatar
        Glide
            .with(viewBinding.profileAvatar)
            .load(profile?.getAvatar())
            .override(80)
            .circleCrop()
            .into(viewBinding.profileAvatar)
    }

    /**
     * The row shows only without an active subscription. An unauthorized user, or an authorized
     * one with a trial available, sees try_free. Everyone else sees buy_subscription. The element
     * attribute is set to match the label.
     */
    private fun fillSubscriptionLayout() {
        viewBinding.subscribeLayout.isVisible = !AuthorizationInfo.hasActiveSubscription()

        val isVirtual = !AuthorizationInfo.isUserAuthorized()
        val trialIsAvailable = AuthorizationInfo.trialIsAvailable()

        with(viewBinding.subscribeLayout) {
            when {
                isVirtual -> {
                    setText(R.string.try_free)
                    element?.updateParams(attribute = getString(R.string.custom_element_attribute_to_try_free))
                }

                trialIsAvailable -> {
                    setText(R.string.try_free)
                    element?.updateParams(attribute = getString(R.string.custom_element_attribute_to_try_free))
                }

                else -> {
                    setText(R.string.buy_subscription)
                    element?.updateParams(attribute = getString(R.string.custom_element_attribute_subscribe))
                }
            }
        }
    }

    /**
     * Order matters. The profile name style is updated for every call, duplicate content focus is
     * then dropped unless force is set, and only content items reach the listener, setSelected and
     * the optional loseFocus.
     */
    private fun onItemFocused(view: View?, force: Boolean = false, looseFocus: Boolean = false) {
        if (fromCallFocus) {
            fromCallFocus = false
            return
        }

        if (view == viewBinding.profileLayout) {
            TextViewCompat.setTextAppearance(viewBinding.profileName, R.style.MainMenuItem_SelectedTextView)
        } else {
            TextViewCompat.setTextAppearance(viewBinding.profileName, R.style.MainMenuItem_InactiveTextView)
        }

        // Profile and settings bypass the duplicate check but return in the when below, so the
        // check only spares content items a repeated listener call.
        if (view != viewBinding.profileLayout && view != viewBinding.settingsLayout) {
            if (view == selected && !force) {
                return
            }
        }

        when (view) {
            viewBinding.profileLayout -> {
                return
            }

            viewBinding.settingsLayout -> {
                return
            }

            viewBinding.subscribeLayout -> {
                return
            }

            viewBinding.homeLayout -> {
                listener?.showHome()
            }

            viewBinding.moviesLayout -> {
                listener?.showMovies()
            }

            viewBinding.seriesLayout -> {
                listener?.showSeries()
            }

            viewBinding.searchLayout -> {
                listener?.showSearch()
            }

            viewBinding.favouritesLayout -> {
                listener?.showFavourites()
            }

            viewBinding.tvLayout -> {
                listener?.showTv()
            }

            viewBinding.catchupsLayout -> {
                listener?.showCatchups()
            }
        }
        // A null view matches no branch and changes no selection, but looseFocus can still
        // collapse the menu.
        if (view != null) {
            setSelected(view)
        }

        if (looseFocus) {
            loseFocus()
        }
    }

    /**
     * Content items already switched the screen on focus, so clicking one only collapses the menu.
     * The other three items open activities.
     */
    private fun onItemClick(view: View?) {
        when (view) {
            viewBinding.profileLayout -> {
                showProfileChange()
            }

            viewBinding.settingsLayout -> {
                showSettings()
            }

            viewBinding.subscribeLayout -> {
                showSubscription()
            }

            else -> {
                loseFocus()
            }
        }
    }

    private fun showProfileChange() {
        val intent = ProfileSelectActivity.newIntent(requireContext())
        // The request codes 1007, 1008 and 1003 used here are the ones onActivityResult matches.
        startActivityForResult(intent, 1007)
    }

    private fun showSettings() {
        val intent = SettingsActivity.newIntent(requireContext())
        startActivityForResult(intent, 1008)
    }

    private fun showSubscription() {
        val intent = ActivityEnter.newIntent(requireContext())
        startActivityForResult(intent, 1003)
    }

    /**
     * Clears the flag on the previous item before moving it, so at most one item is flagged
     * through this method.
     */
    private fun setSelected(view: View?) {
        selected?.isSelected = false
        selected = view
        selected?.isSelected = true
    }

    /**
     * expand must run first, because collapsed items are not focusable and requestFocus would
     * otherwise fail.
     */
    override fun needFocus() {
        fromCallFocus = true
        expand(true)
        selected?.requestFocus()
    }

    /**
     * The collapse starts animating first, and the host is then told it may take focus.
     */
    override fun loseFocus() {
        collapse(true)
        listener?.onMenuLostFocus()
    }

    private fun expand(needAnimation: Boolean) {
        setEnabledAllItems(true)
        changeWidth(needAnimation, resources.getDimensionPixelSize(R.dimen.menu_expanded_width))
        changeSubscriptionAlpha(needAnimation, true)
    }

    private fun collapse(needAnimation: Boolean) {
        setEnabledAllItems(false)
        changeWidth(needAnimation, resources.getDimensionPixelSize(R.dimen.menu_collapsed_width))
        changeSubscriptionAlpha(needAnimation, false)
    }

    /**
     * Collapsed items are neither enabled nor focusable, so D-pad focus cannot enter the strip
     * until expand. The extra profile info shows only when expanded, and collapsing resets the
     * profile name to the inactive style.
     */
    private fun setEnabledAllItems(enabled: Boolean) {
        viewBinding.profileLayout.isEnabled = enabled
        viewBinding.profileLayout.isFocusable = enabled

        viewBinding.subscribeLayout.isEnabled = enabled
        viewBinding.subscribeLayout.isFocusable = enabled

        viewBinding.homeLayout.isEnabled = enabled
        viewBinding.homeLayout.isFocusable = enabled

        viewBinding.moviesLayout.isEnabled = enabled
        viewBinding.moviesLayout.isFocusable = enabled

        viewBinding.seriesLayout.isEnabled = enabled
        viewBinding.seriesLayout.isFocusable = enabled

        viewBinding.searchLayout.isEnabled = enabled
        viewBinding.searchLayout.isFocusable = enabled

        viewBinding.favouritesLayout.isEnabled = enabled
        viewBinding.favouritesLayout.isFocusable = enabled

        viewBinding.settingsLayout.isEnabled = enabled
        viewBinding.settingsLayout.isFocusable = enabled

        viewBinding.tvLayout.isEnabled = enabled
        viewBinding.tvLayout.isFocusable = enabled

        viewBinding.catchupsLayout.isEnabled = enabled
        viewBinding.catchupsLayout.isFocusable = enabled

        if (enabled) {
            viewBinding.profileExtraInfo.isVisible = true
        } else {
            viewBinding.profileExtraInfo.isVisible = false
            TextViewCompat.setTextAppearance(viewBinding.profileName, R.style.MainMenuItem_InactiveTextView)
        }

        // change subscribe icon visibility
        viewBinding.subscribeIcon.isVisible = !(enabled || AuthorizationInfo.hasActiveSubscription())
    }

    /**
     * Resizes the fragment's root view. Before the view exists or after it is gone, view is null
     * and nothing happens.
     */
    private fun setViewWidth(width: Int) {
        with(view?.layoutParams) {
            this?.width = width
        }
        view?.requestLayout()
    }

    /**
     * Animates from the current measured width; an unmeasured view reports 0. onViewCreated uses
     * the non-animated path because no width is measured yet.
     */
    private fun changeWidth(needAnimation: Boolean, finalValue: Int) {
        if (needAnimation) {
            ValueAnimator.ofInt(view?.width ?: 0, finalValue).apply {
                addUpdateListener {
                    setViewWidth(this.getAnimatedValue() as Int)
                }
                interpolator = FastOutSlowInInterpolator()
                duration = ANIMATION_DURATION
                start()
            }
        } else {
            setViewWidth(finalValue)
        }
    }

    /**
     * On expand, the fade-in waits 200 ms for the width animation and then runs 200 ms, about 400
     * ms in all. On collapse, the fade-out starts at once and takes 100 ms.
     */
    private fun changeSubscriptionAlpha(needAnimation: Boolean, show: Boolean) {
        val view = viewBinding.subscribeLayout
        val finalValue = if (show) 1f else 0f
        if (needAnimation) {
            ValueAnimator.ofFloat(view.alpha, finalValue).apply {
                addUpdateListener {
                    setViewAlpha(view, this.getAnimatedValue() as Float)
                }
                interpolator = FastOutSlowInInterpolator()
                duration = if (show) ANIMATION_ALPHA_DURATION_SHOW else ANIMATION_ALPHA_DURATION_HIDE
                startDelay = if (show) ANIMATION_DURATION else 0
                start()
            }
        } else {
            setViewAlpha(view, finalValue)
        }
    }

    private fun setViewAlpha(view: View, finalValue: Float) {
        view.alpha = finalValue
    }

    /**
     * For the three codes, the profile and subscription rows are refreshed and the menu collapses
     * whatever resultCode is. Other codes pass straight to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1007,
            1003,
            1008,
                -> {
                fillProfile()
                fillSubscriptionLayout()
                loseFocus()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Rebuilds the menu when the profile reports a data change, the authorization state flipped,
     * or profileHelper.needRequestFocus is set.
     */
    override fun onResume() {
        super.onResume()

        val selected = profileHelper.selected

        val currentVirtual = AuthorizationInfo.isUserAuthorized()

        if (profileOnStart?.isNeedUpdateData(selected) == true ||
            currentVirtual != virtualOnStart ||
            profileHelper.needRequestFocus
        ) {
            // The snapshot is updated before the rebuild, so the next resume compares against the
            // new state.
            profileOnStart = selected
            virtualOnStart = currentVirtual

            val context = requireContext()
            // The locale is re-initialized before updateViews reads localized strings again.
            localizationHelper.initContextLocale(context, localizationHelper.appInterfaceLocale)
            this.selected = null
            updateViews(true)
        }
    }

    /**
     * Keeps the highlight in step when the content screen changes outside the menu. For an item
     * not yet selected, this also calls the matching listener method. Only MOVIES forwards
     * looseFocus, and unlisted screens are ignored.
     */
    override fun onFragmentChanged(item: MenuScreen, looseFocus: Boolean) {
        when (item) {
            MenuScreen.HOME -> {
                onItemFocused(viewBinding.homeLayout)
            }

            MenuScreen.MOVIES -> {
                onItemFocused(viewBinding.moviesLayout, looseFocus = looseFocus)
            }

            MenuScreen.SERIES -> {
                onItemFocused(viewBinding.seriesLayout)
            }

            MenuScreen.PROFILE -> {
                onItemFocused(viewBinding.profileLayout)
            }

            MenuScreen.SEARCH -> {
                onItemFocused(viewBinding.searchLayout)
            }

            MenuScreen.FAVOURITES -> {
                onItemFocused(viewBinding.favouritesLayout)
            }

            MenuScreen.CHANNELS -> {
                onItemFocused(viewBinding.tvLayout)
            }

            MenuScreen.SETTINGS -> {
                onItemFocused(viewBinding.settingsLayout)
            }

            MenuScreen.CATCHUPS -> {
                onItemFocused(viewBinding.catchupsLayout)
            }

            else -> {
                // not supported
            }
        }
    }
}
