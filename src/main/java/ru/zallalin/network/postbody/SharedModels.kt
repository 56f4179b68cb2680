package ru.zallalin.network.postbody

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias DeleteProfileChannelFavorites = ru.zallalin.androidmobile.models.api_models.DeleteProfileChannelFavorites
typealias PostAuthAndroid = ru.zallalin.androidmobile.models.models_request.PostAuthAndroid
typealias PostAuthGoogle = ru.zallalin.androidmobile.models.models_request.PostAuthGoogle
typealias PostAuthMegafonPhoneLogin = ru.zallalin.androidmobile.models.models_request.PostAuthMegafonPhoneLogin
typealias PostAuthRefresh = ru.zallalin.androidmobile.models.models_request.PostAuthRefresh
typealias PostBillingSignup = ru.zallalin.androidmobile.models.models_request.PostBillingSignup
typealias PostEmailRegister = ru.zallalin.androidmobile.models.models_request.PostEmailRegister
typealias PostFeatureWatched = ru.zallalin.androidmobile.models.models_request.PostFeatureWatched
typealias PostProfileChannelFavorites = ru.zallalin.androidmobile.models.api_models.PostProfileChannelFavorites
typealias PostProfileFavourites = ru.zallalin.androidmobile.models.api_models.PostProfileFavourites
typealias PostProfileHistoryPlayback = ru.zallalin.androidmobile.models.models_request.PostProfileHistoryPlayback
typealias PostProfileSelect = ru.zallalin.androidmobile.models.models_request.PostProfileSelect
typealias PostPromoCouponActivate = ru.zallalin.androidmobile.models.models_request.PostPromoCouponActivate
typealias PostEmailLogin = ru.zallalin.androidmobile.models.models_request.PostEmailLogin
typealias PostPhoneLogin = ru.zallalin.androidmobile.models.models_request.PostPhoneLogin
typealias PostProfileData = ru.zallalin.androidmobile.models.models_request.PutProfileModel
typealias PostAuthMegafonCode = ru.zallalin.androidmobile.models.models_request.PostAuthMegafonPhoneCode
typealias PostAuthMegafonCodeV3 = ru.zallalin.androidmobile.models.models_request.PostV3AuthMegafonPhoneCode

/* The device's sign-in sends only the device fields every sign-in body carries. */
typealias PostDeviceLogin = ru.zallalin.androidmobile.models.models_request.PostAuthMain
