/*
 * Enumerates four authorization menu entries, each with a fixed integer id.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.auth_v2.menu

enum class AuthV2MenuItems(val id: Int) {
    QR(1), LOGIN(2), MEGAFON_USER(3), MEGAFON_PLUS(4)
}
