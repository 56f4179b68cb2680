/*
 * Shows a bottom sheet that offers to move a sub-app account over, and reports the outcome through
 * the caller's lambdas. showAuthSubAppDialog registers a global auth callback, then builds and
 * shows the dialog, and returns a Dismissable. Two paths reach onMigrate: a finished auth, or the
 * continue-without-data button. In underlay mode both paths also mark the migration completed in
 * client storage. The auth callback stays registered until the dialog is dismissed, because the
 * dismiss listener removes it.
 */
package com.vk.auth.ui.subapp

import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.api.models.AuthResult
import com.vk.auth.client.R
import com.vk.auth.main.VkClientAuthCallback
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.passport.VkPassportContract
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.fastlogin.VkFastLoginNoNeedDataUserInfo
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.auth.utils.VkConnectToolbarUtils
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.util.Dismissable
import com.vk.superapp.api.dto.auth.VkAuthSubAppInfo
import com.vk.superapp.utils.styledSak

/**
 * Holds the host activity, the optional profile to offer for fast login, and the sub-app
 * description that sets the dialog's title, items and underlay mode.
 */
class VkSubAppMigrationDelegate(
        private val activity: FragmentActivity,
        private val profileProviderData: VkPassportContract.ProfileProviderData?,
        private val subAppInfo: VkAuthSubAppInfo
) {

    fun showAuthSubAppDialog(
            onMigrate: (VkPassportContract.ProfileProviderData?) -> Unit,
            onCancelListener: () -> Unit,
            onConsentClicked: () -> Unit
    ): Dismissable {
        val authCallback = object : VkClientAuthCallback {
            override fun onAuth(authResult: AuthResult) {
                // After auth, the profile is read fresh from client storage rather than taken from
                // the constructor. It is null when storage has no profile info.
                val profileData = VkClientAuthLib.clientStorage.getProfileInfo()?.let { profileInfo ->
                    VkPassportContract.ProfileProviderData(profileInfo, null)
                }
                onMigrate(profileData)
                // Completion is recorded only in underlay mode. Other modes never write the flag.
                if (subAppInfo.showUnderlay) {
                    VkClientAuthLib.clientStorage.setMigrationWasCompleted(true)
                }
            }
        }
        // The callback is added before the dialog exists. The dismiss listener below removes it,
        // so any way the dialog closes unregisters it.
        VkClientAuthLib.addAuthCallback(authCallback)

        // Shared with the returned Dismissable, which clears it so that a dismissal the caller
        // asks for no longer reaches onCancelListener.
        var onCancelEnabled = true

        val dialog = BottomSheetDialog(
                activity.styledSak(),
                R.style.VkBottomSheetTransparentTheme
        ).apply {
            setContentView(R.layout.vk_sub_app_migration_bottomsheet_fragment)
            setOnCancelListener {
                if (onCancelEnabled) {
                    onCancelListener()
                }
            }
            setOnDismissListener {
                VkClientAuthLib.removeAuthCallback(authCallback)
            }

            // If the container is not found, the sheet still shows, but no toolbar, items, name or
            // callbacks are set.
            findViewById<View>(R.id.vk_migration_container)?.let { view ->
                val toolbar = view.findViewById<VkAuthToolbar>(R.id.toolbar)
                toolbar.setPicture(VkConnectToolbarUtils.getToolbarPicture(activity))

                val migrationView = view.findViewById<VkSubAppMigrationView>(R.id.migration_view)

                val withUnderlay = subAppInfo.showUnderlay
                toolbar.setVisibleOrGone(withUnderlay)
                migrationView.setUnderlayVisible(withUnderlay)

                migrationView.setSubAppMigrationItems(subAppInfo.items)
                migrationView.setFastLoginViewCallback(object : VkFastLoginView.FastLoginViewCallback {
                    override fun onContinueWithNoDataClick() {
                        // Passes the constructor's provider data unchanged, so onMigrate may
                        // receive null here.
                        onMigrate(profileProviderData)
                        if (subAppInfo.showUnderlay) {
                            VkClientAuthLib.clientStorage.setMigrationWasCompleted(true)
                        }
                    }
                })

                migrationView.setSubAppName(subAppInfo.name)
                migrationView.setSubAppMigrationItems(subAppInfo.items)
                migrationView.setOnConsentClickListener {
                    onConsentClicked()
                }

                // Null when either the provider data or its profileData is missing. In that case
                // setShortUserInfo is never called.
                val userInfo = profileProviderData?.profileData?.let {
                    VkFastLoginNoNeedDataUserInfo(it.fullName, it.phone, it.photo200)
                }

                if (userInfo != null) {
                    migrationView.setShortUserInfo(userInfo)
                }
            }

            // Opens fully expanded. skipCollapsed makes a downward drag hide the sheet instead of
            // stopping at the collapsed height.
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
            // The window resizes when the soft keyboard opens.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            show()
        }

        return object : Dismissable {
            override fun dismiss() {
                onCancelEnabled = false
                dialog.dismiss()
            }
        }
    }

    companion object
}
