/*
 * Launcher that opens the friends picker in game-invite mode for the given app and request key,
 * started for result on the fragment.
 */
package com.vk.superapp.browser.ui.router

import androidx.fragment.app.Fragment

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.ui.friends.VkFriendsPickerActivity

internal class GameInvitePicker(
    private val app: WebApiApplication,
    private val requestKey: String?,
): Function1<Fragment, Unit> {

    override fun invoke(fragment: Fragment) {
        fragment.activity?.let {
            val intent = VkFriendsPickerActivity.createGameInviteIntent(it, app.id, requestKey)
            // Uses the fixed request code 115 rather than one supplied by the caller.
            fragment.startActivityForResult(intent, 115)
        }
    }
}
