/*
 * Suspending wrapper that logs the user out through the auth manager, given a context.
 */
package ru.zallalin.androidmobile.models.view_models

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import ru.zallalin.androidmobile.authManager

internal suspend fun CoroutineScope.logOutBlock(context: Context) {
    authManager.logOut(context)
}
