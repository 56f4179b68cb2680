/*
 * Launcher handed to runOnUiThreadWithFragment that opens the friends picker, for single or
 * multiple choice, for result on the given fragment.
 */
package com.vk.superapp.browser.ui.router

import androidx.fragment.app.Fragment

import com.vk.superapp.browser.internal.ui.friends.VkFriendsPickerActivity

internal class FriendsPickerLauncher(
    private val isMulti: Boolean,
    private val request: Int,
) : Function1<Fragment, Unit> {

    override fun invoke(fragment: Fragment) {
        // Without a host activity, nothing is launched.
        fragment.activity?.let {
            val intent = VkFriendsPickerActivity.createDefaultIntent(it, isMulti)
            fragment.startActivityForResult(intent, request)
        }
    }
}
