/*
 * Turns the outcome of a promo-code activation request into one of a fixed set of results, each
 * with a status code and optional string resource ids for a title and a message shown to the user.
 * getResponseByCodeName chooses the result: a 5xx code comes first, then three names that also
 * carry activation data, then success, then a case-insensitive match of entry names against the
 * response name or the cleaned message. The title and message text are looked up through
 * localizationHelper only when asked for. Each entry is a single shared instance, so data attached
 * to it stays there until it is assigned again.
 */
package ru.zallalin.androidmobile.data

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

/**
 * data is a var on shared enum instances; in this file only getResponseByCodeName assigns it, and
 * only for three entries.
 */
enum class EnumPromocodeActivateResponse(
    private val code: Int,
    private val titleId: Int?,
    private val messageId: Int?,
    private var data: PromocodeActivateData? = null
) : Parcelable {
    /**
     * With null resource ids, getTitle and getMessage both return null for SUCCESS; every other
     * entry has both ids set.
     */
    SUCCESS(200, null, null),

    Userhasalreadybeenregistered(
        400,
        R.string.error_activation_title,
        R.string.error_coupon_message_email_already_registered
    ),
    Emailhaswrongformat(
        400,
        R.string.error_activation_title,
        R.string.error_coupon_message_email_incorrect
    ),
    Userisloggedinlogouttoregisternewone(
        400,
        R.string.error_activation_title,
        R.string.error_coupon_message_already_registered
    ),
    PromoAvailableOneCoupon(
        400,
        R.string.error_activation_title,
        R.string.error_coupon_message_only_one_coupon
    ),
    PromoNotAvailableForRegisteredUser(
        400,
        R.string.error_coupon_title,
        R.string.error_coupon_message_only_new_user
    ),
    CouponAlreadyUsed(400, R.string.error_coupon_title, R.string.error_coupon_message_already_activated),
    /**
     * Several entries share the same texts; each still needs its own name so that name or message
     * matching can resolve to it.
     */
    CouponError(404, R.string.error_coupon_title, R.string.error_coupon_message_check_correct),

    CouponInvalid(404, R.string.error_coupon_title, R.string.error_coupon_message_check_correct),
    WrongPromotion(404, R.string.error_coupon_title, R.string.error_coupon_message_check_correct),
    PromotionDoesNotExist(404, R.string.error_coupon_title, R.string.error_coupon_message_check_correct),
    CouponDoesNotExist(404, R.string.error_coupon_title, R.string.error_coupon_message_check_correct),
    PromotionNotFound(404, R.string.error_coupon_title, R.string.error_coupon_message_check_correct),

    PromotionNotActive(400, R.string.error_activation_title, R.string.error_coupon_message_promo_not_active),
    EmailAlreadyRegistred(400,
        R.string.error_activation_title,
        R.string.error_coupon_message_email_already_registered
    ),

    MULTIPLE_COUPON_USAGE_FORBIDDEN(400,
        R.string.error_activation_title,
        R.string.error_coupon_message_multiple_coupon_usage
    ),
    PROMO_NO_LONGER_AVAILABLE(400,
        R.string.error_activation_title,
        R.string.error_coupon_message_not_valid
    ),
    PROMOTION_RATES_NOT_FOUND(404,
        R.string.error_coupon_title,
        R.string.error_coupon_message_not_valid
    ),
    NOT_IMPLEMENTED_PROMO_TYPE(404,
        R.string.error_coupon_title,
        R.string.error_coupon_message_not_valid
    ),
    FOREIGN_SUBSCRIPTION_DETECTED(400,
        R.string.error_activation_title,
        R.string.error_coupon_message_foreign_subscription
    ),
    USER_HAS_FOREIGN_SUBSCRIPTION(400,
        R.string.error_activation_title,
        R.string.error_coupon_message_foreign_subscription
    ),
    COUPONS_ALREADY_USED(400,
        R.string.error_coupon_title,
        R.string.error_coupon_message_already_used
    ),
    COUPON_NOT_FOUND(404,
        R.string.error_coupon_title,
        R.string.error_coupon_message_check_correct
    ),

    PROMO_NOT_AVAILABLE_YET(404,
        R.string.error_coupon_title,
        R.string.error_coupon_message_not_available_yet
    ),
    UNKNOWN_PROMOTION(404,
        R.string.error_coupon_title,
        R.string.error_coupon_message_not_exist
    ),
    ONLY_NEW_USERS_PROMOTION(404,
        R.string.error_coupon_title,
        R.string.error_coupon_message_only_for_new_users
    ),
    COUPONS_NOT_ENOUGH(400,
        R.string.error_coupon_title,
        R.string.error_coupon_message_coupons_not_enough
    ),
    /**
     * Has status 200 but an error title and message, and it is picked by name even when success is
     * true.
     */
    NEED_PAYMENT_TO_ACTIVATE_PROMO(200,
        R.string.error_activation_title,
        R.string.error_coupon_message_need_payment
    ),
    NEED_PAYMENT_METHOD_TO_ACTIVATE_PROMO(200,
        R.string.error_activation_title,
        R.string.error_coupon_message_need_payment_method_to_activate_promo
    ),
    INTERNAL_SERVER_ERROR(500,
        R.string.error_activation_title,
        R.string.error_internal
    ),
    /**
     * The fallback result; its status code is 0.
     */
    UNKNOWN(0, R.string.error_unknown, R.string.error_coupon_message_unknown);

    /**
     * Resolves the text only when called, so the current localization is used at that moment.
     */
    fun getTitle(): String? {
        return if (titleId != null)
            localizationHelper.getStringByResId(titleId)
        else
            null
    }

    fun getMessage(): String? {
        return if (messageId != null)
            localizationHelper.getStringByResId(messageId)
        else
            null
    }

    /**
     * Returns whatever the last matching getResponseByCodeName call stored on this entry, or null
     * if nothing was ever stored.
     */
    fun getDataPromocode(): PromocodeActivateData? {
        return if (data != null) {
            data
        } else {
            null
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    /**
     * Only the entry name is written, and flags are ignored, so the parcel itself does not contain
     * data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<EnumPromocodeActivateResponse>
    {
        override fun createFromParcel(parcel: Parcel): EnumPromocodeActivateResponse
        {
            // valueOf throws IllegalArgumentException for a name that is not an entry, and a null
            // string fails at !!.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EnumPromocodeActivateResponse?>
        {
            return arrayOfNulls(size)
        }
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<EnumPromocodeActivateResponse> = Creator()

        @JvmStatic
        fun getResponseByCodeName(success: Boolean,
                                  code: Int,
                                  name: String?,
                                  message: String?,
                                  data: PromocodeActivateData? = null): EnumPromocodeActivateResponse {
            // Strip the message down to letters and digits so it can be matched against entry names
            var messageTrim: String? = null
            if (message != null) {
                // Example: "Coupon already used!" becomes "Coupon already used" here, and then
                // "Couponalreadyused" after the whitespace pass, which matches CouponAlreadyUsed
                // when case is ignored.
                messageTrim = message.replace("[^a-zA-Z0-9\\s]".toRegex(), "")
            }
            messageTrim = messageTrim?.replace("\\s+".toRegex(), "")

            // Checked before everything else, so a 5xx code wins over success and over the payment
            // names. code is not used anywhere else in matching.
            if (code >= 500 && code < 600) {
                return INTERNAL_SERVER_ERROR
            }

            // These name checks come before the success check, so the need-payment results win
            // even when success is true. Each one stores data on the shared entry before returning
            // it.
            if (name != null && name.equals("NEED_PAYMENT_METHOD_TO_ACTIVATE_PROMO")) {
                NEED_PAYMENT_METHOD_TO_ACTIVATE_PROMO.data = data
                return NEED_PAYMENT_METHOD_TO_ACTIVATE_PROMO
            }

            if (name != null && name.equals("NEED_PAYMENT_TO_ACTIVATE_PROMO")) {
                NEED_PAYMENT_TO_ACTIVATE_PROMO.data = data
                return NEED_PAYMENT_TO_ACTIVATE_PROMO
            }

            if (name != null && name.equals("COUPONS_NOT_ENOUGH")) {
                COUPONS_NOT_ENOUGH.data = data
                return COUPONS_NOT_ENOUGH
            }

            if (success) {
                return SUCCESS
            }

            // Entries are checked in declaration order and the first hit wins; equals with a null
            // argument is false, so a null name or message never matches.
            for (entry in EnumPromocodeActivateResponse.values()) {
                if (entry.name.equals(name, ignoreCase = true) || entry.name.equals(
                        messageTrim,
                        ignoreCase = true
                    )
                ) {
                    return entry
                }
            }

            // Reached when success is false and neither the name nor the cleaned message equals
            // any entry name, including when both are null.
            return UNKNOWN
        }
    }
}
