/*
 * Builds an abstract modal login bottom sheet whose subclasses supply the presenter, the init data
 * and the title. onCreateDialog inflates the layout, wires the views, the terms text and the
 * scopes list, and then creates the presenter and passes it initData. The presenter then drives
 * the UI through renderState, which switches between a Normal state (scopes, button labels, avatar
 * and attention banner) and a Loading state (spinner and locked scopes). The location and
 * service-data callbacks open the map and consent sheets on top. The presenter exists only once
 * onCreateDialog has run, and onDestroy releases it.
 */
package com.vk.auth.modal.base

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pnikosis.materialishprogress.ProgressWheel
import com.vk.auth.common.R
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.terms.TermsControllerNew
import com.vk.auth.terms.TermsPresenter
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.consent.VkConsentScreenBottomSheetFragment
import com.vk.auth.utils.VkConnectToolbarUtils
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setInvisible
import com.vk.core.extensions.setTextOrHide
import com.vk.core.extensions.setVisible
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.palette.VkThemeHelperBase
import com.vk.registration.funnels.RegistrationFunnelHost
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.getSuperappImage
import com.vk.superapp.bridges.getSuperappLinksBridge

abstract class ModalAuthBottomSheet<P : ModalAuthContract.Presenter<*>> : ModalBottomSheet(), ModalAuthContract.View, RegistrationFunnelHost {

    /**
     * This style is the dialog theme, and onCreateDialog also wraps the inflation context with it
     * through `theme`.
     */
    override fun getTheme(): Int = R.style.VkIdBModalBottomSheetTheme

    /**
     * Reports screen entry to the funnel tracker with a null first argument and this host's
     * eventScreen; subclasses can override it.
     */
    protected open fun trackScreenStart() {
        RegistrationFunnelsTracker.onScreenProceed(null, eventScreen)
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so the screen is tracked on every attach.
        trackScreenStart()
        super.onAttach(context)
    }

    /**
     * Loads the avatar image; in the Normal state its view takes the place of avatarView.
     */
    private lateinit var avatarController: VKImageController<out View>
    private lateinit var authToolbar: VkAuthToolbar
    private lateinit var btnTitle: TextView
    private lateinit var btnSubtitle: TextView
    private lateinit var avatarView: VKPlaceholderView
    private lateinit var legalNotes: TextView
    private lateinit var termsMore: LinearLayout
    private lateinit var button: ConstraintLayout
    private lateinit var scopesAdapter: InfoScopeAdapter
    private lateinit var scopesList: RecyclerView
    private lateinit var presenter: ModalAuthContract.Presenter<*>
    /**
     * Circular image with a 0.5 border and a placeholder colour from vk_image_border; it is built
     * in onCreateDialog and passed with every avatar load.
     */
    private lateinit var endIconImageParams: VKImageController.ImageParams

    /**
     * Protected so that subclasses can reach the attention banner text.
     */
    protected lateinit var attentionViewText: TextView

    protected lateinit var attentionView: ConstraintLayout

    private lateinit var progressWheel: ProgressWheel

    /**
     * The default presenter treats the terms as already confirmed and opens the terms and privacy
     * URLs from AuthLibBridge.signUpModel through the links bridge. Because onCreateDialog reads
     * it when building TermsControllerNew, any replacement must be set before then.
     */
    var termPresenter: TermsPresenter = object : TermsPresenter {
        override var termsAreConfirmed = true

        override fun onTermsLinkClick() {
            getSuperappLinksBridge().openUri(requireContext(), Uri.parse(AuthLibBridge.signUpModel.getTermsLink()))
        }

        override fun onPrivacyLinkCLick() {
            getSuperappLinksBridge().openUri(requireContext(), Uri.parse(AuthLibBridge.signUpModel.getPrivacyLink()))
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflates with a context themed by this sheet's style so that the layout's attributes
        // resolve against it; the view is not attached here but handed to setCustomView.
        val styledContext: Context = ContextThemeWrapper(requireContext(), theme)
        val view = LayoutInflater.from(styledContext).inflate(R.layout.vk_fragment_qr_auth, null, false)

        // The full-height custom view has to be set before super.onCreateDialog builds the dialog
        // at the end of this method.
        setCustomView(view = view, isFullHeight = true)

        endIconImageParams = VKImageController.ImageParams(
            placeholderColor = view.context.resolveColor(R.attr.vk_image_border),
            isCircle = true,
            borderWidth = 0.5f
        )

        avatarController = getSuperappImage().factory.create(view.context)

        authToolbar = view.findViewById(R.id.toolbar)
        btnTitle = view.findViewById(R.id.qr_login_btn_first_line)
        btnSubtitle = view.findViewById(R.id.qr_login_btn_second_line)
        view.findViewById<TextView>(R.id.title).text = getString(titleRes())

        attentionView = view.findViewById(R.id.modal_auth_attention_view)
        attentionViewText = view.findViewById(R.id.vk_modal_auth_text)

        avatarView = view.findViewById(R.id.qr_btn_end_icon)
        legalNotes = view.findViewById(R.id.vk_terms)
        termsMore = view.findViewById(R.id.vk_terms_more)
        button = view.findViewById(R.id.qr_login_btn_content)
        progressWheel = view.findViewById(R.id.qr_btn_progress_wheel)

        // Only the legal notes text is shown; the expandable terms row stays hidden.
        termsMore.setGone()

        // Fills legalNotes with the terms text, passing the continue label as buttonText and to
        // updateText, with full-length links coloured by vk_text_subhead.
        TermsControllerNew(
            presenter = termPresenter,
            termsTextView = legalNotes,
            buttonText = getString(R.string.vk_auth_account_continue),
            isShortLinks = false,
            linkColor = requireContext().resolveColor(R.attr.vk_text_subhead)
        ).updateText(getString(R.string.vk_auth_account_continue))

        authToolbar.setPicture(VkConnectToolbarUtils.getToolbarPicture(requireContext()))

        scopesList = view.findViewById(R.id.consent_items)
        scopesAdapter = InfoScopeAdapter()
        scopesList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        scopesList.adapter = scopesAdapter
        scopesList.visibility = View.VISIBLE

        // The subclass creates the presenter with this sheet as its view, so from here on the
        // presenter calls back into renderState, closeModal and the click handlers.
        presenter = createPresenter(requireContext(), this@ModalAuthBottomSheet)
        presenter.initData(initData)

        // Each tap forwards to the presenter; visual feedback comes back only through renderState.
        button.setOnClickListener { presenter.onAllowAuth() }

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; relies on onCreateDialog having assigned the lateinit
        // presenter.
        presenter.onDestroy()
    }

    override fun closeModal() {
        hide()
    }

    override fun onLocationClick(
        ipAddress: String,
        locationName: String,
        mapUrl: String,
        authId: String,
        appId: String
    ) {
        // The boolean passed is true only when this screen's eventScreen is QR_CODE_ASK_CONFIRM.
        ModalMapBottomSheet.getInstance(
            ipAddress,
            locationName,
            mapUrl,
            eventScreen == SchemeStatSak.EventScreen.QR_CODE_ASK_CONFIRM,
            authId,
            appId
        ).show(requireActivity().supportFragmentManager, "qr_map_bottom_sheet")
    }

    override fun onServiceDataClick() {
        // Reads the abstract initData once, so the check and the avatar use the same value.
        val initData = initData
        // The consent sheet cannot be built without scope info, so a null value throws
        // IllegalStateException.
        val consentScreen = initData.scopeScreenInfo
            ?: throw IllegalStateException("Modal Auth: ConsentScreenInfo must not be null")
        VkConsentScreenBottomSheetFragment.newInstance(
            consentScreenInfo = consentScreen,
            avatarUrl = initData.userAvatar
        ).show(requireActivity().supportFragmentManager, "consentFragment")
    }

    override fun renderState(state: ModalAuthContract.State) {
        when (state) {
            is ModalAuthContract.State.Normal -> {
                // Replaces the adapter's whole scope list with the presenter's current list.
                scopesAdapter.updateScopes(state.infoScopeList)

                btnTitle.text = when {
                    // A null or empty name gives the plain continue label; otherwise the name is
                    // inserted into the "continue as" string.
                    state.userName.isNullOrEmpty() -> getString(R.string.vk_auth_account_continue)
                    else -> getString(R.string.vk_auth_account_continue_as, state.userName)
                }
                // The masked phone goes through replacePhoneAsterisks, and setTextOrHide decides
                // the subtitle's visibility from the result.
                btnSubtitle.setTextOrHide(VkPhoneFormatUtils.replacePhoneAsterisks(state.userPhone))
                avatarController.load(state.userAvatar, endIconImageParams)

                // Reverses Loading: the spinner becomes invisible (keeping its space), and the
                // avatar view takes the placeholder's slot and is shown.
                progressWheel.setInvisible()
                avatarView.replaceWith(avatarController.view)
                avatarController.view.setVisible()

                // Attention view update
                val appName = state.authDomain

                // The banner appears only for a non-blank authDomain; null, empty or whitespace
                // hides it.
                if (appName.isNullOrBlank().not()) {
                    attentionView.setVisible()

                    val attentionMessage = getString(R.string.vk_modal_auth_attention_text, appName)

                    val spannable = SpannableStringBuilder()
                        .append(attentionMessage)
                        .also {
                            // Colours the last appName.length characters; for example, a
                            // 40-character message with a 12-character domain gets a span from 28
                            // to 40. This matches the domain only while the format string ends
                            // with it; it.length equals the message length because only the
                            // message was appended.
                            it.setSpan(
                                ForegroundColorSpan(
                                    VkThemeHelperBase.resolveColor(
                                        R.attr.vk_header_text
                                    )
                                ),
                                attentionMessage.length - appName!!.length,
                                it.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                    attentionViewText.text = spannable
                } else {
                    attentionView.setGone()
                }
            }

            is ModalAuthContract.State.Loading -> {
                // Shows the spinner where the avatar was and locks the current scope rows against
                // interaction until the next Normal state.
                progressWheel.setVisible()
                avatarController.view.setInvisible()

                scopesAdapter.lockUiForCurrentScopes()
            }
        }
    }

    /**
     * Called once in each onCreateDialog; the returned presenter receives initData straight away.
     */
    abstract fun createPresenter(
        context: Context,
        view: ModalAuthContract.View
    ): P

    /**
     * Read when the dialog is created and again when service data is clicked, so it must be
     * available at both times.
     */
    abstract val initData: ModalAuthInfo

    /**
     * String resource id for the sheet's title text.
     */
    abstract fun titleRes(): Int

    companion object {
        const val MODAL_AUTH_FRAGMENT_TAG = "modal_auth_fragment_tag"
    }
}
