/*
 * Holds a merchant id and name, and is Serializable so it can pass through Java serialization.
 */
package com.vk.superapp.bridges.dto

import java.io.Serializable

data class GooglePayMerchantInfo(

    val merchantId: Int,

    val merchantName: String
) : Serializable
