package com.vk.auth.modal.base

import android.os.Parcelable
import com.vk.auth.ui.consent.ConsentScreenInfo
import kotlinx.parcelize.Parcelize

/**
 * What the modal sign-in sheet shows: the sign-in's code and id, the service, the device and
 * where it is, the user, and the app's consent data.
 */
@Parcelize
data class ModalAuthInfo(
    val authCode: String,
    val authId: String,
    val serviceName: String,
    val serviceDomain: String?,
    val deviceName: String,
    val locationAuthName: String,
    val locationMapUrl: String,
    val ipAddress: String,
    val userName: String?,
    val userAvatar: String?,
    val userPhone: String,
    val browserName: String?,
    val isOfficialApp: Boolean,
    val scopeScreenInfo: ConsentScreenInfo?,
    val isExternalCameraFlow: Boolean
) : Parcelable
