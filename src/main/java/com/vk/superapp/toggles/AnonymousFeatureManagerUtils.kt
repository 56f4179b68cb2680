package com.vk.superapp.toggles

import android.content.Context
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.core.utils.WebLogger
import com.vk.toggle.FeatureManager
import com.vk.toggle.internal.storage.FeatureRepository
import com.vk.toggle.internal.storage.FeatureStorageImpl
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The feature toggles of a user not signed in: kept in the app's preferences and, when asked,
 * brought up to date from the server (`account.getToggles` without a token).
 */
class AnonymousFeatureManagerUtils(
    private val context: Context,
    private val executorProvider: SuperappConfig.ExecutorProvider
) {

    fun init(settings: SuperappConfig.AnonymousFeatureSettings, loadFromServer: Boolean) {
        FeatureManager.init(
            FeatureStorageImpl(STORAGE_NAME, lazy {
                FeatureRepository.createPreferences { name -> context.getSharedPreferences(name, Context.MODE_PRIVATE) }
            })
        )
        if (loadFromServer && settings.toggles.isNotEmpty()) {
            superappApi.account.getTogglesAnonym(settings.toggles)
                .subscribeOn(Schedulers.from(executorProvider.lowPriorityExecutor))
                .subscribe({ answer ->
                    FeatureManager.sync(
                        FeatureManager.SupportedToggles(answer.version, answer.toggles.map { FeatureManager.Toggle(it.name, it.enabled, it.value) })
                    )
                }, WebLogger::e)
        }
    }

    private companion object {
        const val STORAGE_NAME = "anonymous_toggles"
    }
}
