/*
 * Stand-in for Huawei's push kit message (com.huawei.hms:push), which no registry here serves: the
 * message's data, as the push service hands it over.
 */
package com.huawei.hms.push

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    /** The message's data, key by key. */
    val dataOfMap: Map<String, String>
        get() = bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()
}
