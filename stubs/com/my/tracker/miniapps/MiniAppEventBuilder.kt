// Stand-in for the MyTracker SDK's mini-app events (com.my.tracker.miniapps), which no registry
// serves: only the builder calls the kit's MyTrackerAnalytics makes.
package com.my.tracker.miniapps

class MiniAppEvent(val appId: String, val userId: String, val name: String, val customUserId: String?, val params: Map<String, String>)

class MiniAppEventBuilder private constructor(private val appId: String, private val userId: String) {
    private var name = ""
    private var customUserId: String? = null
    private var params: Map<String, String> = emptyMap()

    fun loginEvent() = apply { name = "login" }

    fun registrationEvent() = apply { name = "registration" }

    fun customEvent(eventName: String) = apply { name = eventName }

    fun openEvent(queryParams: String) = apply { name = "open"; params = mapOf("query" to queryParams) }

    fun closeEvent() = apply { name = "close" }

    fun withCustomUserId(id: String) = apply { customUserId = id }

    fun withEventParams(eventParams: Map<String, String>) = apply { params = eventParams }

    fun build() = MiniAppEvent(appId, userId, name, customUserId, params)

    companion object {
        @JvmStatic
        fun newEventBuilder(appId: String, userId: String) = MiniAppEventBuilder(appId, userId)
    }
}
