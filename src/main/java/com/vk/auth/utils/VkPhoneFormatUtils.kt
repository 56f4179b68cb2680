package com.vk.auth.utils

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import java.util.Locale

/** Phones as the sign-in screens show them. */
object VkPhoneFormatUtils {

    enum class PhoneFormatterMode {
        DEFAULT,

        /** A Russian number written with a leading 8 is read as +7. */
        RUSSIAN_SPECIFIC
    }

    /** The phone in its country's format (the SIM's country, else the locale's); as given if it can't be. */
    fun formatPhone(context: Context, phone: String, formatterMode: PhoneFormatterMode = PhoneFormatterMode.DEFAULT): String {
        val digits = phone.filter { it.isDigit() || it == '+' }
        val normalized = if (formatterMode == PhoneFormatterMode.RUSSIAN_SPECIFIC && digits.length == 11 && digits.startsWith("8")) {
            "+7" + digits.substring(1)
        } else {
            digits
        }
        val country = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.simCountryIso?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country
        return PhoneNumberUtils.formatNumber(normalized, country.uppercase(Locale.US)) ?: phone
    }

    /** A masked phone (+7 *** ***-**-12) with its stars as bullets, kept on one line. */
    fun replacePhoneAsterisks(phone: String?): String? =
        replacePhoneAsterisksWithBullets(phone)?.replace(' ', '\u00A0')

    fun replacePhoneAsterisksWithBullets(phone: String?): String? = phone?.replace('*', '\u2022')
}
