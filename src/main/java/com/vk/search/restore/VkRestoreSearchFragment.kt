/*
 * Lets the user search people by a text query plus filter parameters, pages the results from the
 * superapp users API, and hands the chosen user's id back to the host activity as its result.
 * PaginationHelper asks loadNext or reload for an Observable and passes it to onNewData, which
 * subscribes and appends the page to the adapter. Query changes from the search view and parameter
 * events on RxBus both clear the adapter, dispose the pending load and restart paging from offset
 * 0. Parameter state lives in one shared VkPeopleSearchParams that events overwrite in place, and
 * all subscriptions are collected in one CompositeDisposable that is disposed in onDestroy.
 */
package com.vk.search.restore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.addTo
import com.vk.core.util.KeyboardUtils
import com.vk.core.util.Screen
import com.vk.core.widget.ViewDisplayer
import com.vk.extensions.view
import com.vk.internal.core.ui.TalkBackDrawable
import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginationHelper
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.buildAndBind
import com.vk.rx.RxBus
import com.vk.rx.TextViewTextChangeEvent
import com.vk.search.R
import com.vk.search.VkEventHideKeyboard
import com.vk.search.VkEventPeopleParamsUpdated
import com.vk.search.VkSearchParamsDialogSheet
import com.vk.search.models.VkPeopleSearchParams
import com.vk.search.view.VkPeopleSearchParamsView
import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.dto.common.VkList
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.bridges.getSuperappApi
import com.vk.superapp.core.api.models.VkGender
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Acts as its own paged data provider, so the list's PaginationHelper calls back into this
 * fragment for every page.
 */
class VkRestoreSearchFragment :
    Fragment(),
    PaginationHelper.PagedDataProviderWithOffset<VkList<WebUserShortInfo>> {

    private var searchView: BaseVkSearchView? = null
    private var listView: RecyclerPaginatedView? = null
    private var parametersContainer: View? = null
    private var subtitleView: TextView? = null
    private var displayer: ViewDisplayer? = null
    /**
     * Assigned in onCreateView when the list adapter is created; updateQuery and
     * handleParamsUpdated clear it before each reload.
     */
    private lateinit var adapter: VkRestoreSearchAdapter
    private var paginationHelper: PaginationHelper? = null
    /**
     * Holds the latest page subscription so a new query or parameter set can dispose it before
     * reloading, and an older response is not appended to the new results.
     */
    private var loadDisposable: Disposable? = null
    private lateinit var accessToken: String
    private var paramsView: VkPeopleSearchParamsView? = null

    /**
     * Last query applied to the search; updateQuery compares against it so a repeated text does
     * not trigger another reload.
     */
    private var query: String = ""

    /**
     * The one parameter instance read by loadNext; setParams and reset change it in place rather
     * than replacing it.
     */
    private val params: VkPeopleSearchParams = VkPeopleSearchParams()

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Returns the picked user's id under KEY_USER_ID with RESULT_OK and closes the activity.
     */
    private fun handleUserProfileClick(user: WebUserShortInfo) {
        val intent = Intent()
        intent.putExtra(KEY_USER_ID, user.id)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Returns true when the back press was consumed. With default params it only clears a
     * non-empty query. Otherwise it resets the params and publishes an update event: with reload
     * false when a query is also being cleared, with reload true when the query was already empty.
     */
    private fun onBackPressed(): Boolean {
        if (params.isDefault()) {
            val hasQuery = !searchView?.query.isNullOrEmpty()
            if (hasQuery) {
                searchView?.query = ""
                return true
            }
            return false
        } else {
            params.reset()
            val hasQuery = !searchView?.query.isNullOrEmpty()
            if (hasQuery) {
                searchView?.query = ""
                RxBus.instance.publishEvent(VkEventPeopleParamsUpdated(params, false))
            } else {
                RxBus.instance.publishEvent(VkEventPeopleParamsUpdated(params, true))
            }
            return true
        }
    }

    private fun showParametersView() {
        searchView?.hideKeyboard()
        // The dialog edits a copy, so this.params changes only when an update event arrives; the
        // view is kept so onActivityResult can be forwarded to it.
        val paramsView = VkPeopleSearchParamsView(params.copy(), this)
        val dialog = VkSearchParamsDialogSheet(requireActivity(), paramsView)
        dialog.show(childFragmentManager)
        this.paramsView = paramsView
    }

    /**
     * The cast holds because the subscription filters on VkEventPeopleParamsUpdated. The label and
     * bar visibility are always refreshed, but results are reloaded only when the event asks for
     * it.
     */
    private fun handleParamsUpdated(event: Any?) {
        val params = (event as VkEventPeopleParamsUpdated).peopleSearchParams
        this.params.setParams(params)
        updateParamsState(this.params.toLocalizedString(requireContext()), this.params.isDefault())
        if (event.reload) {
            adapter.clear()
            loadDisposable?.dispose()
            paginationHelper?.reload()
        }
    }

    private fun isParamsUpdatedEvent(event: Any?) = event is VkEventPeopleParamsUpdated

    /**
     * Same check as isParamsUpdatedEvent; this one feeds the onCreate subscription, the other
     * feeds the one in setupSearchView.
     */
    private fun isParamsUpdatedEventFilter(event: Any?) = event is VkEventPeopleParamsUpdated

    /**
     * Maps the current query and params onto the API call; gender and relationship ids are
     * converted through fromId, and REF is sent with each request.
     */
    override fun loadNext(offset: Int, helper: PaginationHelper): Observable<VkList<WebUserShortInfo>> {
        return getSuperappApi().users.sendSearchRestoreUsers(
            accessToken,
            query,
            helper.pageSize,
            offset,
            params.countryId,
            params.cityId,
            VkGender.fromId(params.gender),
            params.ageFrom,
            params.ageTo,
            VkRelation.fromId(params.relationships.id),
            REF,
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the open parameters view, which may have started an activity of its
        // own.
        paramsView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty token when no arguments or no token were supplied.
        accessToken = arguments?.getString(KEY_ACCESS_TOKEN, "") ?: ""
        RxBus.instance.events
            .filter(::isParamsUpdatedEventFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleParamsUpdated)
            .addTo(disposables)
        // When onBackPressed does not consume the press, the callback disables itself before
        // re-dispatching; otherwise the dispatcher would call this same callback again.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!onBackPressed()) {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.vk_recover_search, container, false)
        listView = view.view<RecyclerPaginatedView>(R.id.rv_search)
        listView!!.apply {
            initLayoutManager(AbstractPaginatedView.LayoutType.LINEAR)
                .buildAndSet()
            setAdapter(
                VkRestoreSearchAdapter { handleUserProfileClick(it) }
                    .also { this@VkRestoreSearchFragment.adapter = it },
            )
            // 8 dp top and bottom padding with clipToPadding off lets rows scroll through the
            // padded area.
            recyclerView.setPadding(0, Screen.dp(8), 0, Screen.dp(8))
            recyclerView?.clipToPadding = false
            recyclerView?.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Hide the keyboard once the user starts dragging the list
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            RxBus.instance.publishEvent(VkEventHideKeyboard())
                        }
                    }
                },
            )
        }
        // Pages of PAGE_SIZE (30) items, with a reload delay of DEFAULT_RELOAD_DELAY (300) when
        // bound to the list.
        paginationHelper = PaginationHelper
            .createWithOffset(this)
            .setPageSize(PAGE_SIZE)
            .setReloadOnBindDelay(DEFAULT_RELOAD_DELAY.toLong())
            .buildAndBind(requireNotNull(listView))

        searchView = view.view<BaseVkSearchView>(R.id.search)
        setupSearchView(searchView!!)
        parametersContainer = view.view<View>(R.id.ll_bottom_parameters_container) { showParametersView() }
        // The close icon clears every filter, asks for a reload and hides the parameters bar at
        // once.
        view.view<View>(R.id.iv_close) {
            params.reset()
            RxBus.instance.publishEvent(VkEventPeopleParamsUpdated(params, true))
            updateParamsState(newLabel = null, isDefault = true)
        }
        subtitleView = view.view<TextView>(R.id.tv_subtitle)

        // The bar starts hidden; ViewDisplayer then shows and hides it from updateParamsState.
        parametersContainer?.isVisible = false
        displayer = ViewDisplayer(parametersContainer)

        KeyboardUtils.setSoftInputModeNothing(activity)
        return view
    }

    override fun onDestroy() {
        // Ends every RxBus, query and page subscription registered by this fragment.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        searchView = null
        super.onDestroyView()
    }

    override fun onNewData(
        observable: Observable<VkList<WebUserShortInfo>>,
        isReload: Boolean,
        helper: PaginationHelper,
    ) {
        // Kept in loadDisposable so updateQuery and handleParamsUpdated can cancel it; errors are
        // only logged.
        loadDisposable = observable
            .subscribe(
                { data ->
                    appendResults(
                        isReload = isReload,
                        helper = helper,
                        items = data,
                    )
                },
                { WebLogger.e(it) },
            )
            .addTo(disposables)
    }

    /**
     * Both a reload and a pull to refresh restart from offset 0.
     */
    override fun reload(
        helper: PaginationHelper,
        isPullToRefresh: Boolean,
    ): Observable<VkList<WebUserShortInfo>> = loadNext(0, helper)

    private fun setupSearchView(searchView: BaseVkSearchView) {
        // Query text changes (200L passed to observeQueryChangeEvents) are turned into strings and
        // routed to updateQuery on the main thread.
        searchView.observeQueryChangeEvents(200L)
            .observeOn(AndroidSchedulers.mainThread())
            .map(TextViewTextChangeEvent::text)
            .map(CharSequence::toString)
            .subscribe(::updateQuery)
            .addTo(disposables)
        searchView.setVoiceInputEnabled(true)
        searchView.setSecondaryActionListener { showParametersView() }
        searchView.updateSecondaryActionIcon(
            TalkBackDrawable.createTintedWithAttr(
                R.drawable.vk_icon_filter_24,
                R.string.vk_talkback_ic_search_params,
            ),
        )
        // The filter icon is shown as active only while params differ from the defaults.
        searchView.toggleSecondaryActionActivation(true, !params.isDefault())
        searchView.openKeyboard()
        searchView.setOnBackClickListener { activity?.onBackPressed() }
        // Hides the keyboard on VkEventHideKeyboard, which the list's scroll listener publishes
        // once dragging starts.
        RxBus.instance.events
            .filter(::isHideKeyboardEvent)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { searchView.hideKeyboard() }
            .addTo(disposables)
        // Keeps the filter icon's active state in step with parameter events; it also writes
        // params, like handleParamsUpdated does.
        RxBus.instance.events
            .filter(::isParamsUpdatedEvent)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { syncParams(searchView, it) }
            .addTo(disposables)
    }

    private fun isHideKeyboardEvent(event: Any?) = event is VkEventHideKeyboard

    private fun syncParams(it: BaseVkSearchView, event: Any?) {
        params.setParams((event as VkEventPeopleParamsUpdated).peopleSearchParams)
        it.toggleSecondaryActionActivation(true, !params.isDefault())
    }

    private fun updateQuery(query: String) {
        // For example, if the query is "ann" and the text changes to "anna", the list is cleared
        // and reloaded, while a second "anna" does nothing.
        if (this.query != query) {
            this.query = query
            adapter.clear()
            loadDisposable?.dispose()
            paginationHelper?.reload()
        }
    }

    /**
     * The label is set only for non-default params; bottom padding grows from 8 to 64 dp while the
     * bar is shown.
     */
    private fun updateParamsState(newLabel: String?, isDefault: Boolean) {
        if (isDefault) {
            displayer?.hide(true)
            listView?.recyclerView?.setPadding(0, Screen.dp(8), 0, Screen.dp(8))
        } else {
            subtitleView?.text = newLabel
            displayer?.show()
            listView?.recyclerView?.setPadding(0, Screen.dp(8), 0, Screen.dp(64))
        }
    }

    private fun appendResults(isReload: Boolean, helper: PaginationHelper, items: VkList<WebUserShortInfo>) {
        if (isReload) {
            // A reload returns to the top so the new first page is visible.
            listView?.recyclerView?.scrollToPosition(0)
        }
        adapter.appendItems(items)
        // Passes the server's total count so the helper can tell whether more pages remain.
        helper.incrementPage(items.totalCount)
    }

    companion object {

        /**
         * Public so the caller can read the selected id from the result intent.
         */
        const val KEY_USER_ID = "user_id"

        private const val KEY_ACCESS_TOKEN = "accessToken"
        private const val REF = "restore_super_app"
        private const val PAGE_SIZE = 30
        private const val DEFAULT_RELOAD_DELAY = 300

        /**
         * Builds the arguments that onCreate reads the access token from.
         */
        fun createArgs(accessToken: String): Bundle = Bundle(1).apply {
            putString(KEY_ACCESS_TOKEN, accessToken)
        }
    }
}
