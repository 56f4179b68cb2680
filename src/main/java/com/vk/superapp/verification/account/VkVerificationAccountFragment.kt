/*
 * Shows an account-verification bottom sheet that serves as the View for a presenter. The
 * presenter is built in onCreate from the isVkIdFlow argument, attached in onViewCreated once the
 * views are bound, and detached in onDestroyView. Clicks go to the presenter, which drives the
 * sheet through calls such as updateContent, showLoading, openEsiaOAuth, openCua and close. An
 * ESIA OAuth round trip starts in openEsiaOAuth, returns through onActivityResult and reaches the
 * presenter via the strategy callbacks. On dismiss, the target fragment gets RESULT_OK only if
 * setResultSuccess was called earlier, otherwise RESULT_CANCELED.
 */
package com.vk.superapp.verification.account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.strategy.EsiaOAuthStrategy
import com.vk.auth.ui.checkaccess.PasswordCheckBottomSheetFragment
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure
import com.vk.auth.utils.AuthUtils
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setTextOrHide
import com.vk.core.extensions.setTintCompat
import com.vk.core.extensions.setVisible
import com.vk.palette.VkThemeHelperBase
import com.vk.superapp.bridges.superappLinksBridge
import com.vk.superapp.utils.styledSak

internal class VkVerificationAccountFragment : BottomSheetDialogFragment(), VkVerificationAccountContract.View {

    companion object {
        const val TAG = "vkVerificationAccount"
        private const val KEY_IS_VK_ID_FLOW = "isVkIdFlow"

        /**
         * Stores the flow flag in the arguments bundle, so it survives recreation and is read
         * again in onCreate.
         */
        fun create(isVkIdFlow: Boolean): VkVerificationAccountFragment {
            return VkVerificationAccountFragment().apply {
                arguments = bundleOf(KEY_IS_VK_ID_FLOW to isVkIdFlow)
            }
        }
    }

    /**
     * Passes OAuth outcomes to the presenter; the error text and codeVerifier are dropped and only
     * the authorization code is forwarded. presenter is lateinit, so these callbacks rely on
     * onCreate having run first.
     */
    private val oauthStrategy = object : EsiaOAuthStrategy(AuthLibBridge.oAuthManager, AuthLibBridge.appContext) {
        override fun onError(errorText: String) {
            presenter.oauthError()
        }

        override fun onSuccess(code: String, codeVerifier: String?) {
            presenter.oauthSuccess(code)
        }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var primaryButton: Button
    private lateinit var secondaryButton: Button
    private lateinit var loadingView: View

    /**
     * Themed wrapper of the host context, set in onAttach and null before that; getContext returns
     * it.
     */
    private var styledContext: Context? = null

    private lateinit var presenter: VkVerificationAccountContract.Presenter

    private val adapter = VkVerificationAccountAdapter()

    /**
     * Chooses the result code in onDismiss; setResultSuccess sets it to true and nothing in this
     * class sets it back to false.
     */
    private var resultSuccess = false

    override fun getTheme() = R.style.VkIdBottomSheetTheme

    /**
     * Because of this override, requireContext() in this class returns the styled context once the
     * fragment is attached.
     */
    override fun getContext(): Context? = styledContext

    override fun onAttach(context: Context) {
        super.onAttach(context)

        styledContext = context.styledSak()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing arguments bundle or a missing key both fall back to true. For example,
        // create(false) yields false, but a fragment built without create runs as the VK ID flow.
        val isVkIdFlow = arguments?.getBoolean(KEY_IS_VK_ID_FLOW, true) ?: true

        presenter = VkVerificationAccountPresenter(isVkIdFlow)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Show the sheet expanded to full height
        dialog.setOnShowListener { d ->
            (d as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let {
                // The params are changed in place and then assigned back, so the view picks up the
                // full height. Together with STATE_EXPANDED below, the sheet opens at full height
                // rather than in its peek state.
                it.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }.also { layoutParams ->
                    it.layoutParams = layoutParams
                }
                val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(it)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clears the window background, so only the inflated layout's own background is drawn.
        dialog?.window?.setBackgroundDrawable(null)
        // The inflater is wrapped with the same styled theme, so the layout resolves its
        // attributes against it.
        val styledInflater = inflater.styledSak()
        return styledInflater.inflate(
            R.layout.vk_confirmation_account_layout,
            container,
            false
        )
    }

    override fun onDestroyView() {
        // Detaching before super stops the presenter from reaching views that are being torn down.
        // The lateinit fields still point at the old hierarchy afterwards.
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * Reports to the target fragment before super.onDismiss; with no target set, nothing is sent.
     * Example: the presenter calls setResultSuccess, then close, which leads to dismiss and
     * RESULT_OK.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (resultSuccess) {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        } else {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        }
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Re-derives the navigation bar icon style from the current bar colour's lightness on
        // every resume.
        dialog?.window?.let { window ->
            AuthUtils.setNavigationBarIsLight(
                window,
                AuthUtils.isColorLight(window.navigationBarColor)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { presenter.onNavigationIconClick() }

        // The tint attribute is resolved against the styled context returned by requireContext.
        toolbar.navigationIcon?.setTintCompat(VkThemeHelperBase.resolveColor(context, R.attr.vk_header_tint_alternate))

        iconView = view.findViewById(R.id.verification_account_icon)

        titleView = view.findViewById(R.id.verification_account_title)

        subtitleView = view.findViewById(R.id.verification_account_subtitle)

        recyclerView = view.findViewById(R.id.verification_account_recycler_view)

        primaryButton = view.findViewById(R.id.verification_account_primary_button)

        secondaryButton = view.findViewById(R.id.verification_account_secondary_button)

        loadingView = view.findViewById(R.id.verification_account_progress_bar)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        primaryButton.setOnClickListener { presenter.onPrimaryButtonClick() }
        secondaryButton.setOnClickListener { presenter.onSecondaryButtonClick() }

        // Attached last, so any view method the presenter calls on attach finds the views and
        // listeners already bound.
        presenter.attachView(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Loading is hidden for every activity result, including unrelated request codes. The
        // result is then handed to the OAuth strategy, whose overrides above report to the
        // presenter.
        hideLoading()
        oauthStrategy.onResultOAuth(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun close() {
        dismiss()
    }

    override fun openCua(structure: PasswordCheckInitStructure) {
        // Uses childFragmentManager, so the password-check sheet is owned by this fragment.
        PasswordCheckBottomSheetFragment.getInstance(structure).show(childFragmentManager, "checkUserActionTag")
    }

    override fun openEsiaOAuth() {
        // Started from this fragment, so the OAuth result comes back to this fragment's
        // onActivityResult.
        oauthStrategy.startOAuthByFragment(this)
    }

    override fun openUri(uri: Uri) {
        superappLinksBridge.openUri(requireActivity(), uri)
    }

    override fun setResultSuccess() {
        resultSuccess = true
    }

    override fun showErrorMessage(message: String) {
        // Returns silently when not attached to an activity. The dialog is built on the activity
        // wrapped with the styled theme, not on this fragment's context.
        val activity = activity ?: return

        val styledContext = activity.styledSak()

        VkBaseAlertDialog.Builder(styledContext)
            .setCancelable(true)
            .setTitle(getString(R.string.vk_auth_error))
            .setMessage(message)
            .setPositiveButton(getString(R.string.vk_ok), null)
            .show()
    }

    override fun showErrorToast(message: String) {
        val activity = activity ?: return

        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun showLoading() {
        loadingView.setVisible()
    }

    override fun showMessage(message: String) {
        // Unlike showErrorToast, this throws if the fragment is detached, because it uses
        // requireContext.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun hideLoading() {
        loadingView.setGone()
    }

    override fun updateContent(contentState: VkVerificationAccountContentState) {
        val context = requireContext()

        // ConnectRequest formats its title with the VK ID and ESIA account names; every other
        // state uses its fixed title resource.
        val title = when (contentState) {
            is VkVerificationAccountContentState.ConnectRequest -> {
                getString(
                    R.string.vk_verification_account_connect_request_title,
                    contentState.vkidAccountName,
                    contentState.esiaAccountName
                )
            }
            else -> getString(contentState.titleResId)
        }

        // A null text id leaves the string null, and that null is passed on to setTextOrHide.
        val primaryButtonText = contentState.primaryButtonTextId?.let { getString(it) }
        val secondaryButtonText = contentState.secondaryButtonTextId?.let { getString(it) }

        titleView.setTextOrHide(title)
        subtitleView.setText(contentState.subtitleResId)
        primaryButton.setTextOrHide(primaryButtonText)
        secondaryButton.setTextOrHide(secondaryButtonText)

        val iconId = contentState.iconId
        val iconColorAttrId = contentState.iconAttrColorId

        // With a colour attribute, the drawable is loaded tinted by it; without one, it is loaded
        // plain. A null result hides the icon view below.
        val iconDrawable = if (iconColorAttrId != null) {
            VkThemeHelperBase.getDrawable(context, iconId, iconColorAttrId)
        } else {
            VkThemeHelperBase.getDrawable(context, iconId)
        }

        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable)
            iconView.setVisible()
        } else {
            iconView.setGone()
        }

        // Only DataNotMatch and DataWillChange carry migration items. Every other state, and a
        // null list, sends an empty list, so rows from a previous state are replaced.
        val data = when (contentState) {
            is VkVerificationAccountContentState.DataNotMatch -> contentState.migrationItems
            is VkVerificationAccountContentState.DataWillChange -> contentState.migrationItems
            else -> null
        } ?: emptyList()

        adapter.updateItems(data)
    }
}
