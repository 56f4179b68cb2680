/*
 * Request body pairing a device identifier with its FCM token; Gson serialises the fields under
 * the names device_id and fcm_token.
 */
package ru.zallalin.androidmobile.models.models_request;

import com.google.gson.annotations.SerializedName;

/**
 * Модель отправки FCM-токена устройства
 */
public class PostFcmToken {

    /**
     * Идентификатор устройства
     */
    @SerializedName("device_id")
    String deviceId;

    @SerializedName("fcm_token")
    String token;

    public PostFcmToken(String aDeviceId, String aToken){
        deviceId = aDeviceId;
        token = aToken;
    }
}
