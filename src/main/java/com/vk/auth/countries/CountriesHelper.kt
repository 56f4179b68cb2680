/*
 * Loads country lists and a list of ISO codes whose minimum age is 16 from app assets, caching
 * them in process-wide state, and guesses the user's country from the SIM. loadCountries reads
 * countries_<lang>.txt for the device language, falling back to English and then to an empty list.
 * predictCountryBySim matches the SIM or locale country against a list, defaulting to RU and then
 * Country.DEFAULT. getMinMaxAge raises the minimum age to 16 for listed countries. addDebugCountry
 * affects only languages not yet loaded, because cached lists are returned unchanged.
 */
package com.vk.auth.countries

import android.content.Context
import android.telephony.TelephonyManager
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.utils.AuthUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Collections
import java.util.Locale

object CountriesHelper {

    /**
     * Keyed by language code. It holds only lists that parsed successfully and came out non-empty.
     */
    private val countriesByLang = mutableMapOf<String, List<Country>>()
    /**
     * Read only while a list is first parsed. Toggling it later does not change lists already
     * cached.
     */
    private var debugCountryEnabled = false

    /**
     * Добавить тестовую DEBUG страну в список доступных.
     */
    fun addDebugCountry(addDebugCountry: Boolean) {
        debugCountryEnabled = addDebugCountry
    }

    private fun loadCountriesForLang(context: Context, lang: String): List<Country> {
        countriesByLang[lang]?.let { return it }

        val assets = context.assets

        val countries = runCatching {
            assets.open("countries_$lang.txt").let { stream ->
                val temp = mutableListOf<Country>()

                // The test entry is added before the file's lines. While enabled, an empty asset
                // file no longer triggers the empty-list failure below.
                if (debugCountryEnabled) {
                    // Добавляем тестовую страну, если debugCountryEnabled == true
                    temp.add(Country(42, "42", "ru", "Test"))
                }

                val reader = BufferedReader(InputStreamReader(stream), DEFAULT_BUFFER_SIZE)
                reader.use {
                    reader.lineSequence().forEach {
                        // Each line is "isoCode,id,two,name". The limit of 4 keeps further commas
                        // inside the name, so "AB,12,ab,X, Y" gives the name "X, Y". A line with
                        // fewer than four fields, or a non-numeric id, throws. The whole language
                        // then fails over to the fallback below.
                        val (isoCode, id, two, name) = it.split(",".toRegex(), 4)
                        temp.add(Country(id.toInt(), isoCode, two, name))
                    }
                }
                // An empty file counts as a failure, so it is not cached and the English fallback
                // applies.
                if (temp.isEmpty()) {
                    throw Exception("List should not be empty")
                }
                // Only successfully loaded lists are cached
                countriesByLang[lang] = temp
                temp
            }
        }.getOrElse {
            // A non-English failure retries with "en". An English failure returns an empty list,
            // which is not cached, so the next call reads the assets again.
            if (lang != "en") {
                loadCountriesForLang(context, "en")
            } else {
                Collections.emptyList()
            }
        }
        return countries
    }

    /**
     * Null until the first successful load. Failed loads leave it null and are retried on every
     * call.
     */
    private var minAge16IsoCodes: ArrayList<String>? = null

    /**
     * A null country returns the defaults unchanged. Otherwise only the minimum can change:
     * defMinAge 14 for a listed country gives (16, maxAge).
     */
    fun getMinMaxAge(context: Context, country: Country?, defMinAge: Int, maxAge: Int): Pair<Int, Int> {
        if (country == null) return defMinAge to maxAge

        val countryMinAge16 = loadIsoCodesWithMinAge16(context)
        val isMinAge16 = country.isoCode in countryMinAge16

        val minAge = if (isMinAge16) {
            16
        } else {
            defMinAge
        }

        return minAge to maxAge
    }

    fun loadCountries(context: Context): List<Country> = loadCountriesForLang(context, AuthUtils.deviceLang)

    /**
     * Each whole line is taken as one ISO code and compared exactly, without trimming, against
     * Country.isoCode.
     */
    fun loadIsoCodesWithMinAge16(context: Context): List<String> = minAge16IsoCodes ?: runCatching {
        val assets = context.assets
        assets.open("countries_min_age_16.txt").let { stream ->
            val temp = arrayListOf<String>()
            val reader = BufferedReader(InputStreamReader(stream), DEFAULT_BUFFER_SIZE)
            reader.use {
                reader.lineSequence().forEach {
                    temp.add(it)
                }
            }
            if (temp.isEmpty()) {
                throw Exception("List should not be empty")
            }
            minAge16IsoCodes = temp
            temp
        }
    }.getOrElse { Collections.emptyList() }

    fun predictCountryBySim(context: Context): Country = predictCountryBySim(context, loadCountries(context))

    fun predictCountryBySimOrNull(context: Context, countries: List<Country>): Country? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The SIM ISO code is uppercased to match the list's isoCode values.
        var countryIso = telephonyManager.simCountryIso.uppercase(Locale.ROOT)

        // Any value that is not exactly two characters, such as an empty code, is replaced by the
        // default locale's country.
        countryIso = if (countryIso.length != 2) {
            Locale.getDefault().country
        } else {
            countryIso
        }

        return countries.find { it.isoCode == countryIso }
    }

    fun predictCountryBySim(context: Context, countries: List<Country>): Country {
        val country = predictCountryBySimOrNull(context, countries)

        if (country == null) {
            // With no match, RU is tried, then Country.DEFAULT, so this method never returns null.
            return countries.find { it.isoCode == "RU" } ?: Country.DEFAULT
        }

        return country
    }

}
