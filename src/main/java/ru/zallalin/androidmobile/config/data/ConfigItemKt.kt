/*
 * Picks the first config whose target versions include one equal to 8.2.0. Failing that, it takes
 * the first default-target config, and otherwise a default ConfigItem.
 */
@file:JvmName("ConfigItemKt")

package ru.zallalin.androidmobile.config.data

import ru.zallalin.androidmobile.models.api_models.ConfigItemModel

fun List<ConfigItemModel>.findActive(): ConfigItem {
    return (firstOrNull {
        it.target?.versions?.any { version ->
            AppVersion(version).compare("8.2.0") == 0
        } ?: false
    } ?: firstOrNull {
        it.target?.default ?: false
    })?.run(::ConfigItem) ?: ConfigItem()
}
