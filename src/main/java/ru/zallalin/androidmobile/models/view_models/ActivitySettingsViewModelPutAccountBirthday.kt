package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse

internal suspend fun LiveDataScope<EnumServerResponse?>.putAccountBirthdayBlock(
    birthday: Date,
) {
        // Emits only the response type, so callers see success or error without any payload from
        // the server. The date goes as yyyy-MM-dd.
        val type = authManager.putAccountBirthday(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday)).type
        emit(type)
}
