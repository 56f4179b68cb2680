package ru.zallalin.androidmobile.models.view_models

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import ru.zallalin.androidmobile.authManager

/**
 * The scope is unused; cancelling it only matters if logOut itself suspends.
 */
private class LogOutBlock(private val context: Context) : suspend CoroutineScope.() -> Unit  {
    override suspend fun invoke(scope: CoroutineScope) {
        authManager.logOut(context)
    }
}
