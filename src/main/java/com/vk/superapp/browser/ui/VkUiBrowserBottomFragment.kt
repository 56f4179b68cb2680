/*
 * Shows a mini app's web view inside a bottom sheet dialog. A nested Builder packs the app, URLs,
 * ref and link params into the fragment arguments. createChildFragment later reads them back, adds
 * a popup window-type query parameter to the URLs and asks the UI router for the inner fragment.
 * While the view exists, a close event on the shared UI event bus dismisses the sheet. A dismiss
 * listener given to the Builder is called after each dismissal.
 */
package com.vk.superapp.browser.ui

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.superappBrowserFeatures
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.utils.VkUiClosedEvent
import com.vk.superapp.browser.utils.VkUiRxEvent
import com.vk.superapp.browser.utils.vkUiRxBus
import com.vk.superapp.ui.R
import com.vk.superapp.ui.VkBottomSheetContainerDialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal open class VkUiBrowserBottomFragment : VkBottomSheetContainerDialogFragment() {

    protected val disposibles = CompositeDisposable()
    /**
     * Lazy, so the child fragment is created once per sheet instance, on the first read of
     * childFragment.
     */
    protected val fragment: Lazy<Fragment> = lazy { createChildFragment() }
    protected override val childFragment: Fragment
        get() = fragment.value

    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun createChildFragment(): Fragment {
        // Arguments exist only when the instance comes from Builder.build(). The app entry must be
        // a WebApiApplication, otherwise the !! throws.
        val arguments = arguments
            ?: throw IllegalStateException("Arguments is null! You must create the instance of this class with ${this.javaClass.simpleName}.Builder()")
        val app = (arguments.getParcelable<Parcelable>(ARGS_APP) as? WebApiApplication)!!
        val viewUrl = arguments.getString(ARGS_VIEW_URL)
        val linkParams = arguments.getString(ARGS_LINK_PARAMS)
        val ref = arguments.getString(ARGS_REF)
        val sourceUrl = arguments.getString(ARGS_SOURCE_URL)

        // Both urls are opened in popup window mode; a url that can't be parsed is kept as is
        val appUrl = app.webViewUrl.toString()
        app.webViewUrl = try {
            Uri.parse(appUrl).buildUpon()
                .appendQueryParameter(QUERY_WINDOW_TYPE_KEY, QUERY_WINDOW_POPUP_VALUE)
                .build()
                .toString()
        } catch (e: Throwable) {
            appUrl
        }

        // Built from appUrl, which was read before the app URL changed, so the popup parameter is
        // added only once below. An explicit viewUrl takes the place of the app URL.
        val fullUrl = (viewUrl ?: appUrl) + linkParams
        val url = try {
            Uri.parse(fullUrl).buildUpon()
                .appendQueryParameter(QUERY_WINDOW_TYPE_KEY, QUERY_WINDOW_POPUP_VALUE)
                .build()
                .toString()
        } catch (e: Throwable) {
            fullUrl
        }

        val fragment = superappUiRouter.createVkUiFragment(app, url, ref, sourceUrl, true)
        // With no fragment from the router, the sheet closes itself and an empty Fragment is
        // returned so a child can still be set.
        if (fragment == null) {
            dismiss()
        }
        return fragment ?: Fragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing features bridge or missing flag counts as unavailable and selects the web app
        // theme.
        if (superappBrowserFeatures?.miniAppsNavigationRedesignFeature?.isFeatureAvailable == true) {
            setStyle(STYLE_NORMAL, R.style.VkBottomSheetTransparentTheme)
        } else {
            setStyle(STYLE_NORMAL, R.style.VkBottomSheetWebAppTheme)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            // Subscribes only when a view was created. Any closed event on the shared bus
            // dismisses this sheet.
            disposibles.add(
                vkUiRxBus.events
                    .filter { it.isClosedEvent }
                    .subscribe { dismiss() }
            )
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() drops the subscription with the view but leaves the container usable, so a
        // recreated view can subscribe again.
        disposibles.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Passes the sheet's own dialog to the listener, not the dialog passed in.
        dismissListener?.onDismiss(requireDialog())
    }

    private val VkUiRxEvent.isClosedEvent: Boolean
        get() = this is VkUiClosedEvent

    internal class Builder(
        app: WebApiApplication,
        viewUrl: String? = null,
        ref: String = "menu",
        linkParams: String = "",
        sourceUrl: String? = null
    ) {

        private val args = Bundle().apply {
            putParcelable(ARGS_APP, app)
            putString(ARGS_VIEW_URL, viewUrl)
            putString(ARGS_REF, ref)
            putString(ARGS_LINK_PARAMS, linkParams)
            putString(ARGS_SOURCE_URL, sourceUrl)
        }

        /**
         * This listener is stored only on the built instance and is not written into the
         * arguments.
         */
        private var dismissListener: DialogInterface.OnDismissListener? = null

        /**
         * Each build() makes a new fragment but shares this Builder's one arguments Bundle.
         */
        fun build() = VkUiBrowserBottomFragment().apply {
            arguments = args
            this.dismissListener = this@Builder.dismissListener
        }

        fun onDismissListener(listener: DialogInterface.OnDismissListener) = apply {
            this.dismissListener = listener
        }
    }

    private companion object {
        const val ARGS_APP = "args_app"

        const val ARGS_VIEW_URL = "args_view_url"

        const val ARGS_LINK_PARAMS = "args_link_params"

        const val ARGS_REF = "args_ref"

        const val ARGS_SOURCE_URL = "args_source_url"

        /**
         * Added to the app and view URLs as ui_window_type=popup.
         */
        const val QUERY_WINDOW_TYPE_KEY = "ui_window_type"

        const val QUERY_WINDOW_POPUP_VALUE = "popup"
    }
}
