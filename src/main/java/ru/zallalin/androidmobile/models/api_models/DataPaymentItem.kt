/*
 * Parcelable payment record that reduces its payment method, amount, currency and tariff to a
 * display Type of title and rate. getDataType maps a payment method that has an id through the
 * private TypesSubscription table by its type string. Store subscriptions get fixed titles; site
 * payments get the last eight characters of the method name, or the phone for the megafon type,
 * with a rate from formatRate. A record without such a method is shown as a promo code.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

@Parcelize
data class DataPaymentItem(val _id:String?,
                           private val amount:Float?,
                           private val currency:String?,
                           private val payment_method: PaymentMethod?,
                           val subscription_end:String? = null,
                           val subscription_id:String?,
                           val subscription_start:String?,
                           val tariff: Tariff) : Parcelable {

    /**
     * imgVisible is true only for payment types missing from the table.
     */
    data class Type(val title: String?, val rate: String?, val imgVisible: Boolean = false)

    fun getDataType(): Type {

        /**
         * A null method, or one with a null id, goes to the promo-code branch below.
         */
        if (payment_method?.id != null) {
           // A type string with no match gives null, which lands in the else branch.
           return when(TypesSubscription.values().firstOrNull { it.type == payment_method.type }) {

                // Подписки на мобильных устройствах
                TypesSubscription.GOOGLE ->
                    Type(TypesSubscription.GOOGLE.title, TypesSubscription.GOOGLE.rate)
                TypesSubscription.ITUNES ->
                    Type(TypesSubscription.ITUNES.title, TypesSubscription.ITUNES.rate)
                TypesSubscription.HUAWEI ->
                    Type(TypesSubscription.HUAWEI.title, TypesSubscription.HUAWEI.rate)

                // Подписка на сайте
                TypesSubscription.START_PAYONLINE ->
                    Type(payment_method.name?.takeLast(8), formatRate())
                TypesSubscription.START_CLOUDPAYMENTS ->
                    Type(payment_method.name?.takeLast(8), formatRate())
                // Сбер кошелек
                TypesSubscription.START_SBERPAY ->
                    Type(payment_method.name?.takeLast(8), formatRate())
                TypesSubscription.START_MEGAFON ->
                    Type(payment_method.phone, formatRate())

                // Неизвестный способ оплаты
                else -> { Type(payment_method.name?.takeLast(8), formatRate(), true)
                }
            }
        }
        // 1-й вариант подписки на промокод
        return if (currency != UNKNOWN_CURRENCY && amount != 0F) {
            // Taken when the currency is not the marker and the amount is not zero; a null amount
            // also counts as non-zero here.
            Type(localizationHelper.getStringByResId(R.string.promocode), formatRate())
        } else {
            // second
            Type(localizationHelper.getStringByResId(R.string.promocode), tariff.title)
        }
    }

    private fun  formatRate(): String {
        // For example, tariff title Premium, price 299 and currency RUB give "Premium (299 RUB)";
        // a null currency prints as null.
        return "${tariff.title} (${tariff.price} $currency)"
    }

    companion object {
        private const val UNKNOWN_CURRENCY:String = "Unknown"
    }

    /**
     * Site types carry a null rate because their rate is built by formatRate instead.
     */
    private enum class TypesSubscription(val type: String, val title: String, val rate: String?) {
        GOOGLE("google_token", "Google Play", "Android Rate"),
        ITUNES("itunes_receipt", "App Store", "iOS Rate"),
        HUAWEI("huawei_token", "App Gallery", "Huawei Rate"),

        // Сайт start
        START_PAYONLINE("card_payonline", "Standart Start", null),
        START_CLOUDPAYMENTS("card_cloudpayments", "Standart Start", null),
        START_SBERPAY("sberpay", "Standart Start", null),
        START_MEGAFON("megafon_payment", "Standart Start", null)
    }
}
