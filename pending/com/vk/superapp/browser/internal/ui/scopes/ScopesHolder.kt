/*
 * Routes a mini app's permission request to a scopes dialog: with no group id it shows the
 * user-scopes summary directly, and with a group id it first fetches the group and then shows the
 * group-scopes summary. One controller for user scopes and one for group scopes are each created
 * on first use and then reused by later requests. For groups, a reused controller gets the fetched
 * group's name written into its scope type before it is shown. The user's choice, or a failed
 * group fetch, reaches the caller through the supplied callback.
 */
package com.vk.superapp.browser.internal.ui.scopes

import android.content.Context
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.internal.data.GroupScopeType
import com.vk.superapp.browser.internal.data.UserScopeType
import com.vk.superapp.browser.ui.router.VkWebAppPermissionCallback

internal class ScopesHolder(val context: Context) {

    /**
     * Both controllers keep the app given at their creation, so later requests for another app
     * still use the first app.
     */
    private var userScopesController: ScopesController? = null
    private var groupScopesController: ScopesController? = null

    fun requestScopes(
        scopesList: List<String>,
        groupId: Long?,
        app: WebApiApplication,
        callback: VkWebAppPermissionCallback
    ) {
        if (groupId == null) {
            if (userScopesController == null) {
                userScopesController =
                    ScopesController(context, app, UserScopeType(app.title))
            }
            userScopesController?.showEditScopesSummary(context, scopesList, callback)
        } else {
            requestGroupScopes(scopesList, app, groupId, callback)
        }
    }

    private fun requestGroupScopes(
        scopesList: List<String>,
        app: WebApiApplication,
        groupId: Long,
        callback: VkWebAppPermissionCallback
    ) {
        // The group lookup is asynchronous. Success opens the group dialog and failure goes to
        // onPermissionsError, so the callback gets one of the two.
        superappApi.group
            .sendGroupsGetById(groupId)
            .subscribe(
                { group: WebGroup -> showGroupScopes(app, scopesList, callback, group) },
                { error: Throwable -> reportPermissionsError(callback, error) }
            )
    }

    private fun showGroupScopes(
        app: WebApiApplication,
        scopesList: List<String>,
        callback: VkWebAppPermissionCallback,
        group: WebGroup
    ) {
        if (groupScopesController == null) {
            groupScopesController =
                ScopesController(context, app, GroupScopeType(group.name))
        } else {
            (groupScopesController?.scopeType as GroupScopeType).groupNameForTitle = group.name
        }
        groupScopesController?.showEditScopesSummary(context, scopesList, callback)
    }

    private fun reportPermissionsError(callback: VkWebAppPermissionCallback, e: Throwable) {
        callback.onPermissionsError(e)
    }
}
