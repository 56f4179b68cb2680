/*
 * Fetches a page of notifications through one execute script that can also mark them viewed and,
 * on a first page, add the unread count. The constructor turns its arguments into script Args, and
 * parse hands the response object to AppsNotificationsGetResponse.
 */
package com.vk.superapp.api.contract.execute.notification

import com.vk.superapp.api.dto.notification.AppsNotificationsGetResponse
import com.vk.superapp.api.internal.WebApiRequest
import org.json.JSONObject

class AppsNotificationsGet(
    nextFrom: String?,
    count: Int,
    markAsViewedBeforeTime: Int,
    markAsViewedAfter: Boolean,
    startTime: Int?
) : WebApiRequest<AppsNotificationsGetResponse>("execute") {

    init {
        // A non-null startTime replaces paging, so nextFrom is then not sent at all.
        if (startTime != null) param("start_time", startTime) else param("start_from", nextFrom)
        // Zero or negative values are left out, and the script only marks earlier notifications
        // viewed when this is above zero.
        if (markAsViewedBeforeTime > 0) param("mark_as_viewed_before_time", markAsViewedBeforeTime)
        param("mark_as_viewed_after", markAsViewedAfter)
        param("count", count)
        param("photo_sizes", 1)
        // The script passes all Args, including count and photo_sizes, to notifications.get.
        param("code", notificationsCode)
    }

    override fun parse(responseJson: JSONObject): AppsNotificationsGetResponse =
        AppsNotificationsGetResponse.parse(responseJson.getJSONObject("response"))

    companion object {
        // Steps run in order: optional mark before, fetch, counter only when start_from is empty,
        // null or "0", then a full mark after the list is read.
        private const val notificationsCode = "var res = {};\n" +
                "\n" +
                "if (Args.mark_as_viewed_before_time > 0) {\n" +
                "    API.notifications.markAsViewed({\n" +
                "        \"view_time\":Args.mark_as_viewed_before_time\n" +
                "    });\n" +
                "}\n" +
                "\n" +
                "res.notifications = API.notifications.get(Args);\n" +
                "\n" +
                "if (Args.start_from == \"\" || Args.start_from == null || Args.start_from == \"0\") {\n" +
                "    var counters = API.account.getCounters({\"filter\":\"notifications\"});\n" +
                "    res.new_notifications_count = parseInt(counters.notifications);\n" +
                "}\n" +
                "\n" +
                "if (Args.mark_as_viewed_after == 1) {\n" +
                "    API.notifications.markAsViewed();\n" +
                "}\n" +
                "\n" +
                "return res;"
    }
}
