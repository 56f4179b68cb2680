/*
 * Contract for a custom OAuth view: first checked against the number of OAuth options, then
 * created for a parent.
 */
package com.vk.auth.oauth.ui

import android.view.View
import android.view.ViewGroup

interface CustomOauthViewProvider {
    class ProvideParams(val oauthCount: Int)

    fun checkCanBeProvided(params: ProvideParams): Boolean
    fun provide(parent: ViewGroup): View
}
