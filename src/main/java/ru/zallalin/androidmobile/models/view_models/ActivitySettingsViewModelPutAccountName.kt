/*
 * Sends the new account name and emits only the response type, with no server payload.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse

internal suspend fun LiveDataScope<EnumServerResponse?>.putAccountNameBlock(
    name: String,
) {
        val type = authManager.putAccountName(name).type
        emit(type)
}
