/*
 * Activates AppMetrica when constructed, using the key from string resources with location
 * tracking off, then tags the profile with the account ID and forwards event names. The ID is sent
 * from a background coroutine, so construction does not wait for it.
 */
package ru.zallalin.androidmobile.helpers

import android.content.Context
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.profile.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager

class YandexMetricaHelper(context: Context) {
    init {
        val config = YandexMetricaConfig.newConfigBuilder(
            context.getString(R.string.yandex_app_metrica_prod_key),
        ).withLocationTracking(false)
            .build()

        YandexMetrica.activate(context, config)
        sendAppMetricaUserId()
    }

    fun sendAppMetricaUserId() {
        CoroutineScope(Dispatchers.IO).launch {
            // Suspends until the account flow emits and takes only that value; later account
            // changes need another call.
            val user = authManager.accountInfo.first()
            val profile = UserProfile.newBuilder().build()
            YandexMetrica.setUserProfileID(user.id)
            YandexMetrica.reportUserProfile(profile)
        }
    }

    fun reportEvent(event: String?) {
        event?.run {
            YandexMetrica.reportEvent(this)
        }
    }
}
