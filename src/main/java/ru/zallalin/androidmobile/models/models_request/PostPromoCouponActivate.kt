package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

/**
 * Request body carrying only the coupon code, under the JSON key "coupon_code".
 */
class PostPromoCouponActivate(
        @field:SerializedName("coupon_code") var coupon_code: String?
)
