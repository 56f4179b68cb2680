package com.vk.superapp.api.analytics

/**
 * The analytics params every auth request carries: the current flow, where it started and the
 * sub-app it signs in to. The auth screens set them as the user moves through a flow.
 */
class RegistrationStatParamsFactory {

    fun getAnalyticParams(): List<Pair<String, String>> = listOfNotNull(
        flowType?.let { "flow_type" to it.value },
        flowSource?.let { "flow_source" to it },
        subAppIds?.let { "sub_app_ids" to it }
    )

    val analyticParams: List<Pair<String, String>>
        @JvmName("analyticParams") get() = getAnalyticParams()

    companion object {
        @Volatile
        @set:JvmName("flowType")
        var flowType: RegistrationStatFlowType? = null

        @Volatile
        private var flowSource: String? = null

        @Volatile
        private var subAppIds: String? = null

        fun setFlowType(type: RegistrationStatFlowType?) {
            flowType = type
        }

        fun setFlowSource(source: String?) {
            flowSource = source
        }

        fun getFlowSource(): String? = flowSource

        fun setSubAppIds(subAppId: Int, appId: Int) {
            subAppIds = "$subAppId,$appId"
        }
    }
}
