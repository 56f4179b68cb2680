// Stand-in for VK's API SDK core (com.vk.api.sdk.ui): the activity that an OAuth flow in the
// browser returns to; it hands the result back to whoever started it and closes.
package com.vk.api.sdk.ui

import android.app.Activity
import android.os.Bundle

open class VKBaseAuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.data?.let { setResult(RESULT_OK, intent) }
        finish()
    }
}
