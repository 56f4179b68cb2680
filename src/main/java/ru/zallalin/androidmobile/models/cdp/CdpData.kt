/*
 * Holds a nullable list of pop-up items together with a nullable total count.
 */
package ru.zallalin.androidmobile.models.cdp

data class CdpData(val items: List<CdpPopUpItem>?, val items_total: Int?)
