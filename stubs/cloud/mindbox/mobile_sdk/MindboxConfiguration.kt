/*
 * Stand-in for the Mindbox SDK's configuration (cloud.mindbox:mobile-sdk), which no registry here
 * serves: the builder members the app calls.
 */
package cloud.mindbox.mobile_sdk

import android.content.Context

class MindboxConfiguration private constructor(
    val domain: String,
    val endpointId: String,
    val subscribeCustomerIfCreated: Boolean,
) {
    class Builder(private val context: Context, private val domain: String, private val endpointId: String) {
        private var subscribeCustomerIfCreated = false

        fun subscribeCustomerIfCreated(subscribe: Boolean) = apply { subscribeCustomerIfCreated = subscribe }

        fun build() = MindboxConfiguration(domain, endpointId, subscribeCustomerIfCreated)
    }
}
