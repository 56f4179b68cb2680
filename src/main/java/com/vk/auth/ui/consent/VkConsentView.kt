package com.vk.auth.ui.consent

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.auth.common.R
import com.vk.auth.main.LegalInfoOpenerDelegate
import com.vk.auth.main.TermsLink
import com.vk.auth.ui.odnoklassniki.VkAuthUserAvatarView
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.util.Screen

/**
 * The consent screen's view: the service's icon and name beside the user's avatar, the apps (a row
 * of names once there are several), the selected app's description and scopes, a progress and an
 * error with retry while they load, and the service's legal texts.
 */
class VkConsentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VkConsentScreenContract.View {

    private val presenter: VkConsentScreenContract.Presenter
    private val serviceIcon: ImageView
    private val serviceRemoteIcon: VkAuthUserAvatarView
    private val serviceName: TextView
    private val userAvatar: VkAuthUserAvatarView
    private val apps: LinearLayout
    private val description: TextView
    private val scopes: LinearLayout
    private val progress: View
    private val error: View
    private val terms: VkConsentTermsContainer

    init {
        LayoutInflater.from(context).inflate(R.layout.vk_consent_view, this)
        serviceIcon = findViewById(R.id.vk_consent_service_icon)
        serviceRemoteIcon = findViewById(R.id.vk_consent_service_remote_icon)
        serviceName = findViewById(R.id.vk_consent_service_name)
        userAvatar = findViewById(R.id.vk_consent_user_avatar)
        apps = findViewById(R.id.vk_consent_apps)
        description = findViewById(R.id.vk_consent_description)
        scopes = findViewById(R.id.vk_consent_scope_list)
        progress = findViewById(R.id.vk_consent_progress)
        error = findViewById(R.id.vk_consent_error)
        terms = findViewById(R.id.vk_consent_terms)
        presenter = VkConsentScreenPresenter(context, this)
        terms.urlClickListener = presenter::onLinkClicked
        findViewById<View>(R.id.vk_consent_retry).setOnClickListener { presenter.onRetryClicked() }
    }

    fun setAvatarUrl(url: String?) = userAvatar.load(url)

    fun setConsentData(consentData: VkConsentScreenContract.Data) = presenter.setConsentData(consentData)

    fun setLegalInfoOpenerDelegate(legalInfoOpenerDelegate: LegalInfoOpenerDelegate) =
        presenter.setLegalInfoOpenerDelegate(legalInfoOpenerDelegate)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onAttach()
    }

    override fun onDetachedFromWindow() {
        presenter.onDetach()
        super.onDetachedFromWindow()
    }

    override fun updateConsentData(
        serviceName: String,
        serviceIcon: VkConsentScreenContract.ServiceIcon,
        isMiniApp: Boolean,
        serviceCustomLinksProvider: (() -> List<TermsLink>)?
    ) {
        this.serviceName.text = serviceName
        when (serviceIcon) {
            is VkConsentScreenContract.ServiceIcon.Local -> {
                this.serviceIcon.setImageDrawable(serviceIcon.drawable)
                this.serviceIcon.setVisible()
                serviceRemoteIcon.setGone()
            }
            is VkConsentScreenContract.ServiceIcon.Remote -> {
                serviceRemoteIcon.load(serviceIcon.url)
                serviceRemoteIcon.setVisible()
                this.serviceIcon.setGone()
            }
        }
        serviceCustomLinksProvider?.let(terms::setCustomLinkProvider)
        terms.removeAllViews()
        terms.createLegalTerms(isMiniApp)
    }

    override fun showApps(apps: List<VkConsentScreenContract.ConsentAppUI>) {
        this.apps.removeAllViews()
        apps.forEach { app ->
            this.apps.addView(TextView(context).apply {
                text = app.consentApp.appName
                setTypeface(null, if (app.isSelected) Typeface.BOLD else Typeface.NORMAL)
                isSelected = app.isSelected
                setPadding(0, 0, Screen.dp(16), 0)
                setOnClickListener { presenter.selectApp(app) }
            })
        }
    }

    override fun showSubAppConsentData() = apps.setVisible()

    override fun setConsentDescription(description: String?) {
        this.description.text = description
        this.description.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun showAppScopes(scopes: List<VkConsentScreenContract.ScopeUI>) {
        error.setGone()
        this.scopes.removeAllViews()
        scopes.forEach { scope ->
            this.scopes.addView(TextView(context).apply {
                text = context.getString(R.string.vk_connect_consent_scope, scope.title, scope.description)
                setCompoundDrawablesRelativeWithIntrinsicBounds(scope.icon, 0, 0, 0)
                compoundDrawablePadding = Screen.dp(12)
                setPadding(0, Screen.dp(8), 0, Screen.dp(8))
            })
        }
        this.scopes.setVisible()
    }

    override fun showProgress() {
        error.setGone()
        scopes.setGone()
        progress.setVisible()
    }

    override fun hideProgress() = progress.setGone()

    override fun showError() {
        scopes.setGone()
        error.setVisible()
    }
}
