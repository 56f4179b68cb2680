package com.vk.superapp.browser.internal.bridges.js

import android.webkit.JavascriptInterface
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.bridges.dto.AuthData
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.features.JsAdsDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsAuthDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsChatDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsClientDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsNativePaymentsDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsStoryBoxBridgeDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsVkPayCheckoutDelegate
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.browser.internal.bridges.js.features.JsNavigationDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsPixelDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsSensorDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsShowActionMenuDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsShowOrderBoxDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsSurveyDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsVibrationDelegate
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.internal.delegates.data.VkUiCloseData

/**
 * The mini-app browser's bridge, the page's `window.AndroidBridge`: each VK Bridge method the page
 * calls goes to its handler.
 */
open class JsVkBrowserBridge() : JsVkBrowserCoreBridge(), JsVkPayCheckoutDelegate {

    internal constructor(presenter: VkUiView.Presenter?) : this() {
        this.presenter = presenter
    }

    private val vibration = JsVibrationDelegate(this)
    private val accelerometer = JsSensorDelegate.ofAccelerometer(this)
    private val gyroscope = JsSensorDelegate.ofGyroscope(this)
    private val deviceMotion = JsSensorDelegate.ofDeviceMotion(this)
    private val nativePayments = JsNativePaymentsDelegate(this)
    private val navigation = JsNavigationDelegate(this)
    private val orderBox = JsShowOrderBoxDelegate(this)
    private val conversionPixel = JsPixelDelegate.ofConversion(this)
    private val retargetingPixel = JsPixelDelegate.ofRetargeting(this)
    private val client = JsClientDelegate(this, JsAuthDelegate(this) { getAuth() })
    private val storyBox = JsStoryBoxBridgeDelegate(this)
    private val payForm = PayFormHandler(this, this)
    private val chat by lazy { JsChatDelegate(this, presenter) }
    private val ads by lazy { JsAdsDelegate(this, presenter) }

    @JavascriptInterface
    fun VKWebAppTapticImpactOccurred(data: String) {
        if (onJsApiCalled(JsApiMethodType.TAPTIC_IMPACT_OCCURRED, data)) vibration.impactOccurred(data)
    }

    @JavascriptInterface
    fun VKWebAppTapticNotificationOccurred(data: String) {
        if (onJsApiCalled(JsApiMethodType.TAPTIC_NOTIFICATION_OCCURRED, data)) vibration.notificationOccurred(data)
    }

    @JavascriptInterface
    fun VKWebAppTapticSelectionChanged(data: String) {
        if (onJsApiCalled(JsApiMethodType.TAPTIC_SELECTION_CHANGED, data)) vibration.selectionChanged(data)
    }

    @JavascriptInterface
    fun VKWebAppAccelerometerStart(data: String?) {
        if (onJsApiCalled(JsApiMethodType.ACCELEROMETER_START, data)) accelerometer.startObserving(data)
    }

    @JavascriptInterface
    fun VKWebAppAccelerometerStop(data: String?) {
        if (onJsApiCalled(JsApiMethodType.ACCELEROMETER_STOP, data)) accelerometer.stopObserving()
    }

    @JavascriptInterface
    fun VKWebAppGyroscopeStart(data: String?) {
        if (onJsApiCalled(JsApiMethodType.GYROSCOPE_START, data)) gyroscope.startObserving(data)
    }

    @JavascriptInterface
    fun VKWebAppGyroscopeStop(data: String?) {
        if (onJsApiCalled(JsApiMethodType.GYROSCOPE_STOP, data)) gyroscope.stopObserving()
    }

    @JavascriptInterface
    fun VKWebAppDeviceMotionStart(data: String?) {
        if (onJsApiCalled(JsApiMethodType.DEVICE_MOTION_START, data)) deviceMotion.startObserving(data)
    }

    @JavascriptInterface
    fun VKWebAppDeviceMotionStop(data: String?) {
        if (onJsApiCalled(JsApiMethodType.DEVICE_MOTION_STOP, data)) deviceMotion.stopObserving()
    }

    @JavascriptInterface
    fun VKWebAppIsNativePaymentEnabled(data: String?) {
        nativePayments.delegateVKWebAppIsNativePaymentEnabled(data)
    }

    @JavascriptInterface
    fun VKWebAppOpenCodeReader(data: String?) {
        navigation.delegateVKWebAppOpenCodeReader(data)
    }

    @JavascriptInterface
    open fun VKWebAppOpenContacts(data: String?) {
        navigation.delegateVKWebAppOpenContacts(data)
    }

    @JavascriptInterface
    fun VKWebAppVmojiUploadPhoto(data: String?) {
        navigation.delegateVKWebAppVmojiUploadPhoto(data)
    }

    @JavascriptInterface
    fun VKWebAppShowActionMenu(data: String?) {
        if (onJsApiCalled(JsApiMethodType.SHOW_ACTION_MENU, data)) {
            JsShowActionMenuDelegate(presenter, this).delegateShowActionMenu(data)
        }
    }

    @JavascriptInterface
    fun VKWebAppShowOrderBox(data: String?) {
        orderBox.showOrderBox(data)
    }

    @JavascriptInterface
    fun VKWebAppShowGoodsOrderBox(data: String?) {
        orderBox.showGoodsOrderBox(data)
    }

    @JavascriptInterface
    fun VKWebAppShowSubscriptionBox(data: String?) {
        orderBox.showSubscriptionBox(data)
    }

    @JavascriptInterface
    fun VKWebAppCheckSurvey(data: String?) {
        JsSurveyDelegate(this, presenter).delegateVKWebAppCheckSurvey(data)
    }

    @JavascriptInterface
    fun VKWebAppOnSurveyDecline(data: String?) {
        JsSurveyDelegate(this, presenter).delegateVKWebAppOnSurveyDecline(data)
    }

    @JavascriptInterface
    fun VKWebAppShowSurvey(data: String?) {
        JsSurveyDelegate(this, presenter).delegateVKWebAppShowSurvey(data)
    }

    @JavascriptInterface
    fun VKWebAppConversionHit(data: String?) {
        conversionPixel.execute(data)
    }

    @JavascriptInterface
    fun VKWebAppRetargetingPixel(data: String?) {
        retargetingPixel.execute(data)
    }

    @JavascriptInterface
    fun VKWebAppCreateHash(data: String?) {
        client.delegateVKWebAppCreateHash(data)
    }

    @JavascriptInterface
    fun VKWebAppGetAuthToken(data: String) {
        client.delegateVKWebAppGetAuthToken(data)
    }

    @JavascriptInterface
    fun VKWebAppGetEmail(data: String?) {
        client.delegateVKWebAppGetEmail(data)
    }

    @JavascriptInterface
    fun VKWebAppGetPhoneNumber(data: String?) {
        client.delegateVKWebAppGetPhoneNumber(data)
    }

    @JavascriptInterface
    fun VKWebAppGetSilentToken(data: String) {
        client.delegateVKWebAppGetSilentToken(data)
    }

    @JavascriptInterface
    fun VKWebAppGetUserInfo(data: String?) {
        client.delegateVKWebAppGetUserInfo(data)
    }

    @JavascriptInterface
    fun VKWebAppMakeInAppPurchase(data: String) {
        client.delegateVKWebAppMakeInAppPurchase(data)
    }

    @JavascriptInterface
    fun VKWebAppShowStoryBox(data: String?) {
        storyBox.delegateVKWebAppShowStoryBox(data)
    }

    @JavascriptInterface
    fun VKWebAppOpenPayForm(data: String?) {
        payForm.handle(data)
    }

    @JavascriptInterface
    fun VKWebAppAddToChat(data: String?) {
        chat.delegateVKWebAppAddToChat(data)
    }

    @JavascriptInterface
    fun VKWebAppGetAds(data: String?) {
        ads.delegateVKWebAppGetAds(data)
    }

    @JavascriptInterface
    fun VKWebAppCheckNativeAds(data: String?) {
        ads.delegateVKWebAppCheckNativeAds(data)
    }

    @JavascriptInterface
    fun VKWebAppShowNativeAds(data: String?) {
        ads.delegateVKWebAppShowNativeAds(data)
    }

    @JavascriptInterface
    fun VKWebAppCheckBannerAd(data: String?) {
        ads.delegateVKWebAppCheckBannerAd(data)
    }

    @JavascriptInterface
    fun VKWebAppShowBannerAd(data: String?) {
        ads.delegateVKWebAppShowBannerAd(data)
    }

    @JavascriptInterface
    fun VKWebAppHideBannerAd(data: String?) {
        ads.delegateVKWebAppHideBannerAd(data)
    }

    @JavascriptInterface
    fun VKWebAppGetGeodata(data: String?) {
        runCommand(JsApiMethodType.GET_GEODATA, VkUiCommand.GEO, data)
    }

    @JavascriptInterface
    fun VKWebAppJoinGroup(data: String?) {
        runCommand(JsApiMethodType.JOIN_GROUP, VkUiCommand.JOIN_GROUP, data)
    }

    @JavascriptInterface
    fun VKWebAppShowCommunityWidgetPreviewBox(data: String?) {
        runCommand(JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX, VkUiCommand.SHOW_COMMUNITY_WIDGET, data)
    }

    @JavascriptInterface
    fun VKWebAppAllowMessagesFromGroup(data: String?) {
        runCommand(JsApiMethodType.ALLOW_MESSAGES_FROM_GROUP, VkUiCommand.ALLOW_MESSAGES_FROM_GROUP, data)
    }

    /**
     * The page's call of [type] goes to the presenter's [command], on the UI thread.
     */
    private fun runCommand(type: JsApiMethodType, command: VkUiCommand, data: String?) {
        if (!onJsApiCalled(type, data)) return
        ThreadUtils.runUiThread {
            presenter?.commandsController?.getCmd(command)?.execute(data)
        }
    }

    /**
     * VK Pay's checkout form is not part of the kit.
     */
    override fun openVkPayCheckoutForm(checkoutJson: String, type: JsApiMethodType) {
        sendEventFailed(type, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
    }

    /**
     * The signed-in user the page is told about.
     */
    open fun getAuth(): AuthData = superappAuth.getAuth()

    /**
     * The login the user signed in with: the kit keeps none, so an empty one.
     */
    open fun getAuthCredentials(): VkAuthCredentials = VkAuthCredentials("", null)

    /**
     * A sign-in the page finished: the screen closes with it, or stays when [keepAlive].
     */
    open fun onAuth(authResult: AuthResult, keepAlive: Boolean) {
        presenter?.view?.closer?.invoke(VkUiCloseData.Auth(authResult, keepAlive))
    }

    override fun release() {
        accelerometer.release()
        gyroscope.release()
        deviceMotion.release()
        super.release()
    }
}
