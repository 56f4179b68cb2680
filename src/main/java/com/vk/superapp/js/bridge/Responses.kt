package com.vk.superapp.js.bridge

import org.json.JSONObject

/**
 * The bodies of the VK Bridge's answers.
 */
object Responses {

    /**
     * An error as the page gets it ([json]: error_type, error_data and the call's request_id).
     */
    class ClientError(val json: JSONObject)
}
