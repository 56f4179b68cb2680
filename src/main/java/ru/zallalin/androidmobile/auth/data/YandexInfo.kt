/*
 * Carries a Yandex account id and login, and fromEntity accepts a null entity, giving both fields
 * as null.
 */
package ru.zallalin.androidmobile.auth.data

import ru.zallalin.androidmobile.db.model_db.YandexInfoEntity

data class YandexInfo(
        val yandexId: Long?,
        val login: String?
) {
    companion object {
        fun fromEntity(entity: YandexInfoEntity?): YandexInfo {
            return YandexInfo(
                    yandexId = entity?.yandexId,
                    login = entity?.login
            )
        }
    }
}
