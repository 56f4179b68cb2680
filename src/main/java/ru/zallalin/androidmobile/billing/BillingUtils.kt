package ru.zallalin.androidmobile.billing

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object BillingUtils {

    /** The price with its currency's symbol in the device's format, e.g. "199 ₽"; "price currency" for an unknown code. */
    fun replaceCurrencyToSymbol(price: Double?, currency: String?): String {
        if (currency == null) return "$price"
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        return try {
            format.currency = Currency.getInstance(currency)
            format.minimumFractionDigits = 0
            format.format(price)
        } catch (ex: IllegalArgumentException) {
            "$price $currency"
        }
    }
}
