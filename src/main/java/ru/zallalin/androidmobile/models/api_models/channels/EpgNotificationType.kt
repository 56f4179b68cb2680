/*
 * Three states of an EPG notification setting: ON, OFF or DISABLED.
 */
package ru.zallalin.androidmobile.models.api_models.channels

enum class EpgNotificationType {

    ON,
    OFF,
    DISABLED

}
