/*
 * Reports how a share request ended back to the web app as SHARE success or failure events.
 * shareLink and shareVkApp record whether the request came from a native app and open the router's
 * share UI. shareVkApp also subscribes to story-upload, wall-repost and system-share-sheet
 * notifications. handleShareResult turns the extras of an activity result into an "items" array.
 * onDestroy removes the subscriptions and also runs before each new registration, so at most one
 * set is active.
 */
package com.vk.superapp.browser.internal.utils.share

import android.app.Activity
import android.content.Intent
import com.vk.rx.RxBus
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.SuperappNotificationBridge
import com.vk.superapp.bridges.dto.EventWallPost
import com.vk.superapp.bridges.dto.WebTarget
import com.vk.superapp.bridges.superappNotification
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.browser.VkBrowser
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.navigation.data.AppShareType
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject

class SharingController(
    private val browser: VkBrowser,
    private val sharingCompleteCallback: ((AppShareType) -> Unit)? = null
) {
    /**
     * True only between registerSharingReceivers and the next onDestroy, so onDestroy unregisters
     * only when something was registered.
     */
    private var sharingActive: Boolean = false
    private var systemSharingDisposable: Disposable? = null
    /**
     * When true, a cancelled or failed activity result sends no USER_DENIED failure.
     */
    private var fromNativeApp: Boolean = false
    /**
     * The listeners are kept as fields so the same instances given to register can later be given
     * to unregister.
     */
    private val storyShareCallback = StoryShareListener()
    private val postShareCallback = PostShareListener()

    /**
     * Adds one item for each share type whose boolean extra is present and true. For example, true
     * extras for MESSAGE with two named targets and for COPY_LINK give items [{type: MESSAGE
     * value, users: [2 entries]}, {type: COPY_LINK value}].
     */
    fun handleShareResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val iter = JSONArray()

            // A missing extra or a false one adds nothing. A true one adds {"type": value} and
            // notifies sharingCompleteCallback with that type.
            fun collectShareType(type: AppShareType) {
                val extraName = type.value
                val hasExtra = data != null && data.hasExtra(extraName)
                val hasValue = hasExtra && data!!.getBooleanExtra(extraName, false)
                if (hasValue) {
                    iter.put(JSONObject().apply {
                        put("type", type.value)
                    })
                    sharingCompleteCallback?.invoke(type)
                }
            }

            var openChat = false
            var jsObject = JSONObject()
            // MESSAGE is handled separately because its item may also carry a "users" array of the
            // chosen recipients.
            run {
                val extraName = AppShareType.MESSAGE.value
                val hasExtra = data != null && data.hasExtra(extraName)
                openChat = hasExtra && data!!.getBooleanExtra(extraName, false)
                if (openChat) {
                    jsObject = JSONObject().apply {
                        put("type", AppShareType.MESSAGE.value)
                    }
                    sharingCompleteCallback?.invoke(AppShareType.MESSAGE)
                }
            }
            if (openChat) {
                val users = JSONArray()
                // Targets with an empty first or last name are dropped. If none remain, the
                // "users" key is left out.
                data
                    ?.getParcelableArrayListExtra<WebTarget>(EXTRA_TARGETS)
                    ?.filter { it.firstName.isNotEmpty() && it.lastName.isNotEmpty() }
                    ?.forEach { targetAppItem ->
                        users.put(JSONObject().apply {
                            put("id", targetAppItem.id)
                            put("first_name", targetAppItem.firstName)
                            put("last_name", targetAppItem.lastName)
                            put("photo", targetAppItem.photoUrl)
                            put("sex", targetAppItem.sex)
                        })
                    }
                if (users.length() > 0) {
                    jsObject.put("users", users)
                }
                iter.put(jsObject)
            }
            // The order of these calls sets the order of the items after the MESSAGE item.
            collectShareType(AppShareType.QR)
            collectShareType(AppShareType.OTHER)
            collectShareType(AppShareType.COPY_LINK)
            collectShareType(AppShareType.STORY)
            collectShareType(AppShareType.POST)
            collectShareType(AppShareType.CREATE_CHAT)
            collectShareType(AppShareType.WALL)

            // If no flag was true, no event is sent even though the result was RESULT_OK.
            if (iter.length() > 0) {
                val items = JSONObject()
                items.put(ITEMS_KEY, iter)
                browser.sendSuccessEvent(JsApiMethodType.SHARE, items)
            }
        } else if (!fromNativeApp) {
            browser.sendFailureEvent(JsApiMethodType.SHARE, VkAppsErrors.Client.USER_DENIED)
        }
    }

    /**
     * Removes both notification listeners and disposes the system-sharing subscription. It is
     * called from the listeners, from registerSharingReceivers and by the owner.
     */
    fun onDestroy() {
        if (sharingActive) {
            superappNotification?.unregisterStoryNotification(storyShareCallback)
            superappNotification?.unregisterNewsFeedNotification(postShareCallback)
            systemSharingDisposable?.dispose()
            sharingActive = false
        }
    }

    /**
     * No receivers are registered here, so the outcome arrives only through handleShareResult.
     */
    fun shareLink(app: WebApiApplication?, url: String, requestCode: Int, calledFromNativeApp: Boolean) {
        fromNativeApp = calledFromNativeApp
        superappUiRouter.shareLinkWithResult(app, url, requestCode)
    }

    fun shareVkApp(app: WebApiApplication, url: String, requestCode: Int, calledFromNativeApp: Boolean) {
        fromNativeApp = calledFromNativeApp
        registerSharingReceivers()
        superappUiRouter.shareVkApp(app, url, requestCode)
    }

    private fun registerSharingReceivers() {
        // Clears any earlier registration so listeners are never registered twice.
        onDestroy()
        sharingActive = true
        superappNotification?.registerStoryNotification(SuperappNotificationBridge.WEB_EVENT_STORY_UPLOAD_SHARING_DONE, storyShareCallback)
        superappNotification?.registerNewsFeedNotification(SuperappNotificationBridge.WEB_EVENT_NEWSFEED_WALLPOST_REPOSTED, postShareCallback)
        // Listens for the result of sharing through the system share sheet
        systemSharingDisposable = RxBus.instance.events
            .ofType(SystemSharingRxEvent::class.java)
            .subscribe {
                // The subscription ends after the first system-sharing event. The story and post
                // listeners stay registered until onDestroy.
                systemSharingDisposable?.dispose()
                if (it is SystemSharingRxEvent.SharingIntentSent) {
                    val obj = JSONObject()
                    obj.put("type", AppShareType.OTHER.value)
                    sharingCompleteCallback?.invoke(AppShareType.OTHER)
                    browser.sendSuccessEvent(JsApiMethodType.SHARE, obj)
                } else if (it is SystemSharingRxEvent.SharingIntentFail) {
                    browser.sendFailureEvent(JsApiMethodType.SHARE, VkAppsErrors.Client.UNKNOWN_ERROR)
                }
            }
    }

    /**
     * Sends a STORY success with the story id, then drops all sharing subscriptions.
     */
    private inner class StoryShareListener : Function3<Int, Int, String, Unit> {
        override fun invoke(eventType: Int, ownerId: Int, storyId: String) {
            browser.sendSuccessEvent(JsApiMethodType.SHARE, JSONObject().apply {
                put("type", AppShareType.STORY.value)
                put("story_id", storyId)
            })
            onDestroy()
        }
    }

    private inner class PostShareListener : Function3<Int, Int, EventWallPost, Unit> {
        override fun invoke(eventType: Int, ownerId: Int, eventWallPost: EventWallPost) {
            onPostShared(eventWallPost)
        }

        private fun onPostShared(event: EventWallPost) {
            browser.sendSuccessEvent(JsApiMethodType.SHARE, JSONObject().apply {
                put("type", AppShareType.POST.value)
                // Combines owner and post ids with an underscore, e.g. ownerId -5 and postId 12
                // give "-5_12".
                put("post_id", "${event.ownerId}_${event.postId}")
            })
            onDestroy()
        }
    }

    companion object {
        /**
         * The key holding the result array in the success payload, and the intent extra holding
         * the list of chosen recipients.
         */
        const val ITEMS_KEY = "items"
        const val EXTRA_TARGETS = "targets"
    }
}
