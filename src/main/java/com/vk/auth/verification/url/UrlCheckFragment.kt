package com.vk.auth.verification.url

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.vk.auth.base.AuthView
import com.vk.auth.base.LandingFragment
import com.vk.dto.common.id.UserId
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.states.VkAuthState

/**
 * The validation a sign-in's server asks for on a web page: the page at the redirect URL runs the
 * check and ends by leading to an address whose fragment (or query) carries the result: success,
 * and a new token with its user and secret when it gives one. The sign-in then goes on
 * ([UrlCheckPresenter]).
 */
class UrlCheckFragment : LandingFragment<UrlCheckPresenter>(), AuthView {

    override val eventScreen: SchemeStatSak.EventScreen? = null

    override fun createPresenter(savedInstanceState: Bundle?) =
        UrlCheckPresenter(requireArguments().getParcelable(KEY_AUTH_STATE)!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view as WebView
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = onPageLeads(request.url)
        }
        presenter.attachView(this)
        if (savedInstanceState == null) webView.loadUrl(requireArguments().getString(KEY_REDIRECT_URL)!!)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun setUiLocked(lock: Boolean) = Unit

    private fun onPageLeads(uri: Uri): Boolean {
        val result = Uri.parse("?" + (uri.encodedFragment ?: uri.encodedQuery.orEmpty()))
        val success = result.getQueryParameter("success")
        val token = result.getQueryParameter("access_token")
        if (success == null && token == null && result.getQueryParameter("fail") == null && result.getQueryParameter("cancel") == null) {
            return false
        }
        presenter.onCheckCompleted(
            success = success == "1",
            newToken = token,
            secret = result.getQueryParameter("secret"),
            userId = result.getQueryParameter("user_id")?.toLongOrNull()?.let(::UserId)
        )
        return true
    }

    companion object {
        private const val KEY_AUTH_STATE = "authState"
        private const val KEY_REDIRECT_URL = "redirectUrl"

        fun createArgs(authState: VkAuthState, redirectUrl: String): Bundle = Bundle(2).apply {
            putParcelable(KEY_AUTH_STATE, authState)
            putString(KEY_REDIRECT_URL, redirectUrl)
        }
    }
}
