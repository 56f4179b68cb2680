package com.vk.superapp.browser.internal.bridges

/**
 * The VK Bridge methods a mini app's page calls, by their names on the page ([fullName]).
 */
enum class JsApiMethodType(val fullName: String) {
    TAPTIC_IMPACT_OCCURRED("VKWebAppTapticImpactOccurred"),
    TAPTIC_NOTIFICATION_OCCURRED("VKWebAppTapticNotificationOccurred"),
    TAPTIC_SELECTION_CHANGED("VKWebAppTapticSelectionChanged"),
    ACCELEROMETER_START("VKWebAppAccelerometerStart"),
    ACCELEROMETER_STOP("VKWebAppAccelerometerStop"),
    GYROSCOPE_START("VKWebAppGyroscopeStart"),
    GYROSCOPE_STOP("VKWebAppGyroscopeStop"),
    DEVICE_MOTION_START("VKWebAppDeviceMotionStart"),
    DEVICE_MOTION_STOP("VKWebAppDeviceMotionStop"),
    IS_NATIVE_PAYMENT_ENABLED("VKWebAppIsNativePaymentEnabled"),
    STORAGE_SET("VKWebAppStorageSet"),
    STORAGE_GET("VKWebAppStorageGet"),
    STORAGE_GET_KEYS("VKWebAppStorageGetKeys"),
    OPEN_CODE_READER("VKWebAppOpenCodeReader"),
    OPEN_CONTACTS("VKWebAppOpenContacts"),
    VMOJI_UPLOAD_PHOTO("VKWebAppVmojiUploadPhoto"),
    SHOW_ACTION_MENU("VKWebAppShowActionMenu"),
    SHOW_ORDER_BOX("VKWebAppShowOrderBox"),
    SHOW_GOODS_ORDER_BOX("VKWebAppShowGoodsOrderBox"),
    SHOW_SUBSCRIPTION_BOX("VKWebAppShowSubscriptionBox"),
    CHECK_SURVEY("VKWebAppCheckSurvey"),
    SURVEY_DECLINE("VKWebAppOnSurveyDecline"),
    SHOW_SURVEY("VKWebAppShowSurvey"),
    CONVERSION_HIT("VKWebAppConversionHit"),
    RETARGETING_PIXEL("VKWebAppRetargetingPixel"),
}
