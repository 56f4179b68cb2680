/*
 * Runs a full-height bottom sheet that reads an InitStructure from its arguments, passes it to
 * OdnoklassnikiToVkcPresenter, and renders the states the presenter pushes back: a shimmer while
 * loading, a list of users, a generic error, or an invalid-token screen. Taps on users, the login
 * button and the retry button go straight to the presenter. The migrationResult field starts as
 * USER_DISMISS and is overwritten on a token error or a successful auth, then passed to each
 * client callback when the dialog is dismissed. The presenter lives from onCreate to onDestroy,
 * and the auth callback from onViewCreated to onDestroyView.
 */
package com.vk.auth.ui.odnoklassniki

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.client.R
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.migration.VkMigrationResult
import com.vk.auth.terms.TermsControllerNew
import com.vk.auth.terms.TermsPresenter
import com.vk.auth.ui.VkAuthBottomSheetFragment
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.consent.VkConsentScreenBottomSheetFragment
import com.vk.auth.utils.AuthUtils
import com.vk.auth.utils.VkConnectToolbarUtils
import com.vk.auth.utils.VkShimmerUtil
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.superapp.bridges.getSuperappLinksBridge
import com.vk.superapp.ui.shimmer.ShimmerFrameLayout

internal class OdnoklassnikiToVkcFragment : VkAuthBottomSheetFragment(), OdnoklassnikiToVkcContract.View {

    companion object {

        /**
         * Stores the structure under the "initStructure" key that onViewCreated reads back; if the
         * key or the parcel is missing there, the non-null assertion in onViewCreated throws.
         */
        fun getInstance(structure: InitStructure): OdnoklassnikiToVkcFragment =
            OdnoklassnikiToVkcFragment().apply {
                val bundle = Bundle(1)
                bundle.putParcelable("initStructure", structure)
                arguments = bundle
            }

    }

    private lateinit var presenter: OdnoklassnikiToVkcPresenter
    /**
     * Only showInvalidTokenError and the auth callback change this value, so a plain close reports
     * USER_DISMISS.
     */
    private var migrationResult: VkMigrationResult = VkMigrationResult.USER_DISMISS

    override var layoutId: Int = R.layout.vk_ok_to_vkc_bottom_sheet_fragment

    lateinit var nestedScroll: View
    lateinit var invalidTokenView: View
    lateinit var buttonLayout: View
    lateinit var loginButton: VkLoadingButton
    lateinit var recycler: RecyclerView
    lateinit var adapter: UsersAdapter
    lateinit var avatarVkAuth: VkAuthUserAvatarView
    lateinit var shimmer: ShimmerFrameLayout
    lateinit var chain: View
    lateinit var errorView: View
    lateinit var errorButton: VkLoadingButton
    lateinit var name: TextView
    lateinit var serviceName: TextView
    lateinit var pollCheckbox: AppCompatCheckBox
    lateinit var legalNotes: TextView
    lateinit var termsMore: View
    lateinit var supportButton: View
    lateinit var toolbar: VkAuthToolbar

    /**
     * Terms count as confirmed from the start, so nothing in this screen waits on a checkbox; both
     * link handlers call requireContext, which throws if the fragment is no longer attached.
     */
    var termPresenter: TermsPresenter = object : TermsPresenter {

        override var termsAreConfirmed: Boolean = true

        override fun onPrivacyLinkCLick() {
            val uri = Uri.parse(VkClientAuthLib.getVkConnectPrivacyUrl().toString())
            getSuperappLinksBridge().openUri(requireContext(), uri)
        }

        override fun onTermsLinkClick() {
            val uri = Uri.parse(VkClientAuthLib.getVkConnectTermsUrl().toString())
            getSuperappLinksBridge().openUri(requireContext(), uri)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = OdnoklassnikiToVkcPresenter(requireContext(), this)
    }

    /**
     * On show, the sheet container is stretched to MATCH_PARENT and forced to STATE_EXPANDED, so
     * it opens at full height rather than at the collapsed peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = BottomSheetDialog(
        requireContext(),
        theme
    ).apply {
        setOnShowListener {
            findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
                val behavior = BottomSheetBehavior.from(view)
                // The params object is changed in place and then set again, because
                // setLayoutParams is what makes the view request a new layout with the new height.
                view.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
                    .let(view::setLayoutParams)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.VkFastLoginBottomSheetTheme
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the fragment's own teardown, and only here, so it
        // outlives any view recreation.
        presenter.onDestroy()
    }

    override fun onDestroyView() {
        // Removes the same val instance that onViewCreated adds, so a recreated view does not
        // leave an extra registration behind.
        AuthLib.removeAuthCallback(callback)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reports the result before super.onDismiss, while the field still holds the last value
        // set by the token error or auth paths.
        VkClientAuthLib.forEachClientCallback { it.onMigrationResult(migrationResult) }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        avatarVkAuth = view.findViewById(R.id.avatar)
        name = view.findViewById(R.id.name)
        serviceName = view.findViewById(R.id.maskedPhone)
        pollCheckbox = view.findViewById(R.id.poll_checkbox)
        shimmer = view.findViewById(R.id.shimmer)
        chain = view.findViewById(R.id.chain)
        errorView = view.findViewById(R.id.error_item)
        errorButton = view.findViewById(R.id.error_btn)
        loginButton = view.findViewById(R.id.login_btn)
        recycler = view.findViewById(R.id.user_recycler)
        legalNotes = view.findViewById(R.id.vk_terms)
        termsMore = view.findViewById(R.id.vk_terms_more)
        nestedScroll = view.findViewById(R.id.nested_scroll)
        invalidTokenView = view.findViewById(R.id.invalid_token_view)
        buttonLayout = view.findViewById(R.id.button_layout)
        supportButton = view.findViewById(R.id.support_button)
        toolbar = view.findViewById(R.id.toolbar)

        termsMore.setOnClickListener {
            // Unwrap the context until the hosting activity is found
            var context: Context = requireContext()
            // Walks down through ContextWrapper layers until a FragmentActivity is found; if none
            // is found, the safe cast gives null and the assertion below throws.
            while (context !is FragmentActivity && context is ContextWrapper) {
                context = context.baseContext
            }
            val supportFragmentManager = (context as? FragmentActivity)?.supportFragmentManager
            VkConsentScreenBottomSheetFragment.newInstance().show(supportFragmentManager!!, "ConsentScreen")
        }

        errorButton.setOnClickListener { presenter.loadUsers() }

        // The three lambdas handle choosing a user, switching to another phone, and showing more
        // users; the last passes userToDrop = 3, the same count that showResult displays through
        // take(3).
        adapter = UsersAdapter({
            presenter.onUserChosen(user = it)
        }, {
            presenter.loginWithAnotherPhone()
        }, {
            ChooseUserBottomSheetFragment.create(presenter.getUserListForExtendedFragment(userToDrop = 3))
                .show(requireActivity().supportFragmentManager, "ChooseUserBottomSheetFragment")
        })
        loginButton.setOnClickListener { presenter.continueButtonCLick() }

        val linkTextColor = requireContext().resolveColor(R.attr.vk_text_subhead)

        // The terms text is built from the login button's current label, so it must run after
        // loginButton is bound.
        TermsControllerNew(
            presenter = termPresenter,
            termsTextView = legalNotes,
            buttonText = loginButton.text.toString(),
            linkColor = linkTextColor
        ).updateText(loginButton.text.toString())

        recycler.apply {
            adapter = this@OdnoklassnikiToVkcFragment.adapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // With no item animator, setUsers updates rows in place without change animations.
            itemAnimator = null
        }

        shimmer.setShimmer(
            VkShimmerUtil.createDefaultShimmer(
                requireContext().resolveColor(
                    com.vk.auth.common.R.attr.vk_content_tint_background
                ),
                requireContext().resolveColor(
                    com.vk.auth.common.R.attr.vk_skeleton_shimmer_from
                )
            )
        )

        // If arguments is null, presenter.init is never called and the screen stays unfilled; a
        // missing clientInfo or appName throws IllegalStateException instead.
        arguments?.let {
            val initStructure: InitStructure? = it.getParcelable("initStructure")
            initStructure!!.let { init ->
                presenter.init(
                    fullName = init.userName,
                    serviceName = AuthLibBridge.clientInfo?.appName
                        ?: throw IllegalStateException("VkClientUiInfo.appName not initialized"),
                    avatarUrl = init.avatarUrl,
                    serviceAvatar = init.serviceIcon,
                    sakToken = init.supperAppToken
                )
            }
        }

        // Added on every onViewCreated and paired with the removal in onDestroyView.
        AuthLib.addAuthCallback(callback)

        supportButton.setOnClickListener {
            AuthUtils.hideKeyboard(it.context)
            dialog?.dismiss()
        }
        toolbar.isNavigationIconVisible = true
        toolbar.setNavigationOnClickListener {
            AuthUtils.hideKeyboard(it.context)
            dialog?.dismiss()
        }
        toolbar.setPicture(VkConnectToolbarUtils.getToolbarPicture(requireContext()))
        // The base class is called only after all views, listeners and the presenter are set up.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showToast(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun showButtonLoading(state: Boolean) {
        loginButton.setLoading(state)
    }

    /**
     * Shows only the error block with its retry button; the list, chain and shimmer are hidden and
     * login is disabled, so the user can retry but not continue.
     */
    override fun showErrorState() {
        errorView.setVisible()
        chain.setGone()
        recycler.setGone()
        loginButton.setEnabled(false)
        shimmer.stopShimmer()
        shimmer.setGone()
    }

    /**
     * Fills the header from mainInformation and shows the shimmer in place of the list; the
     * service icon loads only when it is non-null, and login stays disabled until showResult runs.
     */
    override fun showLoadingState(state: OdnoklassnikiToVkcContract.State) {
        state.mainInformation.apply {
            name.text = fullName
            this@OdnoklassnikiToVkcFragment.serviceName.text = this.serviceName

            pollCheckbox.setGone()

            avatarVkAuth.load(avatarUrl)
            serviceIcon?.let(avatarVkAuth::loadServiceIcon)

            chain.setVisible()
            errorView.setGone()
            recycler.setGone()
            shimmer.setVisible()
            loginButton.setEnabled(false)
            shimmer.showShimmer(true)
            shimmer.startShimmer()
        }
    }

    override fun showResult(state: OdnoklassnikiToVkcContract.State) {
        chain.setVisible()
        errorView.setGone()
        shimmer.stopShimmer()
        shimmer.setGone()
        // Checks the whole userList, not just the three shown; for example, five users with the
        // fifth chosen still enable the button, while five with none chosen leave it disabled.
        loginButton.setEnabled(state.userList.firstOrNull { it -> it.chosen } != null)

        recycler.setVisible()
        adapter.setUsers(state.userList.take(3))
    }

    override fun startNewAccFlow(sid: String?) {
        // Opens a new auth activity seeded with the given sid; if the fragment is detached,
        // activity is null and nothing starts.
        val intent = VkClientAuthActivity.createForNewAuth(requireContext(), null, null, sid, true)
        activity?.startActivity(intent)
    }

    override fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate {
        return DefaultCommonApiErrorViewDelegate(requireContext())
    }

    /**
     * The alert is shown only while an activity is attached; a null message gives a dialog with
     * just the title and OK button.
     */
    override fun showErrorMessage(message: String?) {
        val errTitle = getString(R.string.vk_auth_error)
        val ok = getString(com.vk.auth.common.R.string.vk_ok)
        activity?.let {
            VkBaseAlertDialog.Builder(it)
                .setTitle(errTitle)
                .setMessage(message)
                .setPositiveButton(ok, null)
                .show()
        }
    }

    /**
     * Sets TOKEN_ERROR first, so dismissing from the invalid-token view reports it; the scroll
     * content and button row are hidden.
     */
    override fun showInvalidTokenError() {
        migrationResult = VkMigrationResult.TOKEN_ERROR
        invalidTokenView.setVisible()
        nestedScroll.setGone()
        buttonLayout.setGone()
    }

    /**
     * A successful auth anywhere in AuthLib records AUTH_CONFIRM and closes the dialog, which
     * makes onDismiss report that result.
     */
    val callback: AuthCallback = object : AuthCallback {

        override fun onAuth(authResult: AuthResult) {
            migrationResult = VkMigrationResult.AUTH_CONFIRM
            dialog?.dismiss()
        }

    }

}
