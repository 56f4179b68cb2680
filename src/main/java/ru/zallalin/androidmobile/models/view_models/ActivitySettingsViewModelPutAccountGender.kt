package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.ui.activities.settings.account.userdata.Gender

/**
 * Sends the chosen gender's key to the account endpoint and emits only the resulting response type
 * to the scope.
 */
internal suspend fun LiveDataScope<EnumServerResponse?>.putAccountGenderBlock(
    gender: Gender,
) {
        val type = authManager.putAccountGender(gender.key).type
        emit(type)
}
