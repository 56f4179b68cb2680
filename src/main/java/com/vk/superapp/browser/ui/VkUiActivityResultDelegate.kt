/*
 * Routes results from activities the mini app browser started back to the page's JavaScript
 * bridge, choosing a handler by request code. onActivityResult reads the result code and Intent
 * extras and turns them into success or failure events on the VkBrowser. Some results go on to the
 * OnWebCallback, the SharingController or vkUiRxBus instead. Invite and add-to-community results
 * first make an API call through superappApi, and those subscriptions share one
 * CompositeDisposable. Call onDestroy when the host goes away so that pending replies are dropped
 * and the sharing controller is released.
 */
package com.vk.superapp.browser.ui

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isReal
import com.vk.dto.common.id.toUserId
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.EventFactory
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.browser.VkBrowser
import com.vk.superapp.browser.internal.utils.share.SharingController
import com.vk.superapp.browser.utils.VkUiClipBoxFailed
import com.vk.superapp.browser.utils.VkUiClipBoxResult
import com.vk.superapp.browser.utils.vkUiRxBus
import com.vk.superapp.browser.utils.VkUiUploadFailure
import com.vk.superapp.browser.utils.VkUiUploadFailureType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.errors.VkAppsErrors.Client
import com.vk.superapp.core.extensions.wrapProgress
import com.vk.superapp.js.bridge.events.AddToCommunity
import com.vk.superapp.js.bridge.events.EventNames
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each instance is bound to one appId, which is sent with invite, add-to-group and clip-box
 * results.
 */
internal class VkUiActivityResultDelegate(
    private val context: Context,
    private val browser: VkBrowser,
    private val appId: Long,
    private val callback: VkBrowserView.OnWebCallback,
    private val sharingController: SharingController
) {
    /**
     * Holds the in-flight API subscriptions from onInviteResult and onAddToCommunityResult;
     * onDestroy clears it, which disposes them but keeps the container usable.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each branch sends at most one reply for the method its request code serves, and request
     * codes not listed here are ignored. In several branches a missing Intent is treated like a
     * cancel and answered with USER_DENIED.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            108 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // On success the raw Intent goes to the callback, and no event is sent from
                    // this branch.
                    callback.onWebFriendSelectResult(data)
                } else {
                    browser.sendFailureEvent(JsApiMethodType.GET_FRIENDS, Client.USER_DENIED)
                }
            }
            115 -> onInviteResult(resultCode, data)
            117 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // A missing extra falls back to UserId.DEFAULT. Any id that is not real gets
                    // USER_DENIED, the same reply as a cancelled search.
                    val userId = data.getParcelableExtra<UserId>("user_id") ?: UserId.DEFAULT
                    if (userId.isReal) {
                        val response = JSONObject().put("id", userId)
                        browser.sendSuccessEvent(JsApiMethodType.USERS_SEARCH, response)
                    } else {
                        browser.sendFailureEvent(JsApiMethodType.USERS_SEARCH, Client.USER_DENIED)
                    }
                } else {
                    browser.sendFailureEvent(JsApiMethodType.USERS_SEARCH, Client.USER_DENIED)
                }
            }
            102, 105 -> {
                // Both sharing request codes go to SharingController with the raw result code and
                // Intent.
                sharingController.handleShareResult(resultCode, data)
            }
            103 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        val type = JsApiMethodType.SHOW_STORY_BOX
                        // Unlike the other branches, success is sent through emitDataEvent using
                        // the method's successResult event and {"result": true}. Cancel and any
                        // other code get distinct errors.
                        browser.emitDataEvent(type, type.successResult, JSONObject().put("result", true))
                    }
                    RESULT_CANCELED -> {
                        browser.sendFailureEvent(JsApiMethodType.SHOW_STORY_BOX, Client.USER_DENIED)
                    }
                    else -> {
                        browser.sendFailureEvent(JsApiMethodType.SHOW_STORY_BOX, Client.UNKNOWN_ERROR)
                    }
                }
            }
            100 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val obj = JSONObject().apply {
                        put("access_token", data.getStringExtra("access_token"))
                    }
                    browser.sendSuccessEvent(JsApiMethodType.GET_AUTH_TOKEN, obj)
                } else {
                    // Extras can be null even when data is present, and then errorMessage is null.
                    // With no Intent at all the message is "unknown_error". The same exception
                    // goes to the page and to the callback as a loading error.
                    val errorMessage = if (data != null) data.extras?.getString("error", "unknown_error") else "unknown_error"
                    val error = RuntimeException(errorMessage)
                    browser.sendFailureEvent(JsApiMethodType.GET_AUTH_TOKEN, error)
                    callback.onWebLoadingError(error)
                }
            }
            106 -> {
                onAddToCommunityResult(resultCode, data)
            }
            116 -> {
                val extras = data?.extras
                var response: JSONObject? = null
                // getInt returns 0 for a missing key, and 0 also stands in for absent extras, so
                // success needs both ids to be non-zero. For example, ownerId=5 with postId=0
                // takes the failure path.
                val ownerId = extras?.getInt("ownerId") ?: 0
                val postId = extras?.getInt("postId") ?: 0
                if (resultCode == RESULT_OK && ownerId != 0 && postId != 0) {
                    response = JSONObject().also {
                        it.put("owner_id", ownerId)
                        it.put("post_id", postId)
                    }
                }
                if (response != null) {
                    browser.sendSuccessEvent(JsApiMethodType.SHOW_NEW_POST_BOX, response)
                } else {
                    response = JSONObject()
                    // The failure payload gets error_type only when extras exist, and error_data
                    // only when both lists are present.
                    val errorKeys = extras?.getStringArrayList("errorKeys")
                    val errorValues = extras?.getStringArrayList("errorValues")
                    if (extras != null) {
                        response.put("error_type", extras.getInt("errorCode"))
                    }
                    if (errorKeys != null && errorValues != null) {
                        val errorDataArray = JSONArray()
                        // zip stops at the shorter list, so 3 keys with 2 values send only 2
                        // pairs.
                        errorKeys.zip(errorValues) { key, value ->
                            val json = JSONObject()
                            json.put("key", key)
                            json.put("value", value)
                            errorDataArray.put(json)
                        }
                        response.put("error_data", errorDataArray)
                    }
                    // sendEventFailed takes the JSON built here rather than an error enum, so the
                    // page receives error_type and error_data exactly as assembled.
                    browser.sendEventFailed(JsApiMethodType.SHOW_NEW_POST_BOX, response)
                }
            }
            104 -> {
                val payFormResult = data?.getStringExtra("vk_pay_result")
                if (resultCode == RESULT_OK && payFormResult != null) {
                    // The extra must hold a JSON object string, and its parsed content becomes the
                    // whole success payload.
                    val obj = JSONObject(payFormResult)
                    browser.sendSuccessEvent(JsApiMethodType.OPEN_PAY_FORM, obj)
                } else {
                    browser.sendFailureEvent(JsApiMethodType.OPEN_PAY_FORM, Client.USER_DENIED)
                }
            }
            107 -> {
                // Only RESULT_OK produces a reply in this branch.
                if (resultCode == RESULT_OK) {
                    val status = data?.getStringExtra("VkWebAppClose_status")
                    val payload = data?.getStringExtra("VKWebAppClose_payload")
                    val requestId = data?.getStringExtra("request_id")
                    val json = JSONObject()
                    // Putting a null status removes the key, so it is absent when the extra is
                    // missing. The payload is parsed into a nested object, and request_id is added
                    // only when it is not blank.
                    json.put("status", status)
                    payload?.also { json.put("payload", JSONObject(it)) }
                    requestId?.takeIf { it.isBlank().not() }?.also { json.put("request_id", requestId) }
                    browser.sendSuccessEvent(JsApiMethodType.CLOSE_APP, json)
                }
            }
            111 -> {
                val identityEvent = data?.getStringExtra("arg_identity_event")
                // There are three outcomes. A present, non-null extra is sent as the card's JSON.
                // A key that is present but reads as null gives MISSING_PARAMS. No Intent or no
                // key gives USER_DENIED.
                if (data != null && data.hasExtra("arg_identity_event")) {
                    identityEvent?.also {
                        browser.sendSuccessEvent(JsApiMethodType.GET_PERSONAL_CARD, JSONObject(identityEvent))
                    } ?: run {
                        browser.sendFailureEvent(JsApiMethodType.GET_PERSONAL_CARD, Client.MISSING_PARAMS)
                    }
                } else {
                    browser.sendFailureEvent(JsApiMethodType.GET_PERSONAL_CARD, Client.USER_DENIED)
                }
            }
            // Post results and identity context go to the callback unchanged, and no event is sent
            // from here.
            112 -> callback.onWebPostResult(resultCode, data)
            109 -> callback.onWebIdentityContext(data)
            113 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        val response = JSONObject()
                        response.put("result", true)
                        browser.sendSuccessEvent(JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX, response)
                    }
                    // Result code 3 maps to INVALID_PARAMS. Any other non-OK code, including
                    // cancel, is reported as USER_DENIED.
                    3 -> {
                        browser.sendFailureEvent(JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX, Client.INVALID_PARAMS)
                    }
                    else -> {
                        browser.sendFailureEvent(JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX, Client.USER_DENIED)
                    }
                }
            }
            118 -> {
                val requestIdDefault = ""
                // An absent request_id falls back to requestIdDefault, so the bus event is still
                // published, keyed by appId and this id.
                val requestId = data?.getStringExtra("request_id") ?: requestIdDefault
                when (resultCode) {
                    // Clip-box outcomes go to vkUiRxBus rather than straight to the browser.
                    // Cancel and other failures differ only in their VkUiUploadFailureType.
                    RESULT_OK -> vkUiRxBus.publishEvent(VkUiClipBoxResult(appId, requestId))
                    RESULT_CANCELED -> vkUiRxBus.publishEvent(VkUiClipBoxFailed(appId, requestId, VkUiUploadFailure(VkUiUploadFailureType.CANCELLED)))
                    else -> vkUiRxBus.publishEvent(VkUiClipBoxFailed(appId, requestId, VkUiUploadFailure(VkUiUploadFailureType.ERROR)))
                }
            }
            123 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        // createSuccessData supplies the standard success payload, and nothing is
                        // read from the Intent.
                        browser.sendSuccessEvent(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, BaseWebBridge.createSuccessData())
                    }
                    RESULT_CANCELED -> {
                        browser.sendFailureEvent(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, Client.USER_DENIED)
                    }
                    else -> {
                        browser.sendFailureEvent(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, Client.UNKNOWN_ERROR)
                    }
                }
            }
            124 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        browser.sendSuccessEvent(JsApiMethodType.VERIFY_ESIA_USER, BaseWebBridge.createSuccessData())
                    }
                    RESULT_CANCELED -> {
                        // A cancelled verification is reported as INACTIVE_SCREEN, not USER_DENIED
                        // as in the other branches.
                        browser.sendFailureEvent(JsApiMethodType.VERIFY_ESIA_USER, Client.INACTIVE_SCREEN)
                    }
                    else -> {
                        browser.sendFailureEvent(JsApiMethodType.VERIFY_ESIA_USER, Client.UNKNOWN_ERROR)
                    }
                }
            }
        }
    }

    /**
     * Drops pending API calls so their callbacks no longer reach the browser, then lets the
     * sharing controller release its own state.
     */
    fun onDestroy() {
        disposables.clear()
        sharingController.onDestroy()
    }

    /**
     * A successful result without result_ids sends nothing. Otherwise the chosen ids are converted
     * to UserId and sent in one invite request together with the optional request_key, while
     * wrapProgress shows progress tied to context.
     */
    private fun onInviteResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            data.getLongArrayExtra("result_ids")?.let { ids ->
                val requestKey = data.getStringExtra("request_key")
                val usersIds = ids.map { it.toUserId() }
                val observable = superappApi.app.sendAppInviteRequest(appId, usersIds, requestKey)
                disposables.add(observable
                        .wrapProgress(context)
                        .subscribe({
                    val response = JSONObject().put("success", true)
                    browser.sendSuccessEvent(JsApiMethodType.SHOW_INVITE_BOX, response)
                }, { error ->
                    browser.sendFailureEvent(JsApiMethodType.SHOW_INVITE_BOX, VkAppsErrors.createForApi(error), "nonSentIds" to ids.toTypedArray())
                }))
            }

        } else {
            browser.sendFailureEvent(JsApiMethodType.SHOW_INVITE_BOX, Client.USER_DENIED)
        }
    }

    /**
     * Sends the AddToCommunity response carrying the group id and shows a confirmation toast. It
     * is called only after the API call succeeds.
     */
    private fun onAddedToCommunity(groupId: Long) {
        browser.sendResponse(
            eventName = EventNames.AddToCommunity,
            value = AddToCommunity.Response(data = AddToCommunity.Response.Data(groupId = groupId))
        )
        superappUiRouter.showToast(context, context.getString(R.string.vk_apps_app_added_to_community))
    }

    /**
     * A group id of 0 or less, including a missing extra, sends no request and no reply.
     * should_send_push defaults to false.
     */
    private fun onAddToCommunityResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            val groupId = data.getLongExtra(
                "picked_group_id",
                0L
            )
            val shouldSendPush = data.getBooleanExtra(
                "should_send_push",
                false
            )

            if (groupId > 0L) {
                disposables.add(superappApi.app.sendAppsAddToGroup(
                    appId,
                    groupId,
                    shouldSendPush
                ).subscribe({
                    onAddedToCommunity(groupId)
                }, {
                    // A failed call is reported twice: as an AddToCommunity error built from the
                    // exception, and as a generic network error toast.
                    val response = AddToCommunity.Error(
                        error = EventFactory.createError(
                            EventNames.AddToCommunity,
                            browser,
                            it
                        )
                    )
                    browser.sendError(
                        eventName = EventNames.AddToCommunity,
                        value = response
                    )
                    superappUiRouter.showToast(context, context.getString(R.string.vk_apps_common_network_error))
                }))
            }
        } else {
            // A cancel or missing Intent gets a user-denied AddToCommunity error, with no toast.
            val response = AddToCommunity.Error(
                error = EventFactory.createUserDeniedError(
                    EventNames.AddToCommunity,
                    browser
                )
            )
            browser.sendError(
                eventName = EventNames.AddToCommunity,
                value = response
            )
        }
    }
}
