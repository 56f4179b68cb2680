/*
 * Extension functions read typed values out of org.json objects and arrays and turn arrays into
 * Kotlin lists, primitive arrays and maps. Object getters check for the key first and fall back to
 * a default or null when it is absent. Array helpers walk indices from zero to length(), read each
 * element with the matching typed getter and hand it to a lambda or add it to a collection. The
 * getters throw JSONException when an element has the wrong type, and that exception reaches the
 * caller. Functions taking a nullable receiver do nothing when it is null.
 */
package com.vk.core.extensions

import org.json.JSONArray
import org.json.JSONObject

/**
 * A default is returned only when the key is absent; a present key is read with the library's
 * throwing getter.
 */
fun JSONObject.getString(name: String, defValue: String): String =
    if (has(name)) getString(name) else defValue

fun JSONObject.getStringOrNull(name: String): String? =
    if (has(name)) getString(name) else null

/**
 * Unlike getStringOrNull, this uses isNull, so both a missing key and an explicit JSON null give
 * null; any other value goes through optString.
 */
fun JSONObject.getOptStringOrNull(name: String): String? =
    if (isNull(name)) null else optString(name)

fun JSONObject.getInt(name: String, defValue: Int): Int =
    if (has(name)) getInt(name) else defValue

fun JSONObject.getIntOrNull(name: String): Int? =
    if (has(name)) getInt(name) else null

/**
 * The number is read as a double and narrowed to Float, so precision beyond Float's range is lost.
 */
fun JSONObject.getFloatOrNull(name: String): Float? =
    if (has(name)) getDouble(name).toFloat() else null

fun JSONObject.getLong(name: String, defValue: Long): Long =
    if (has(name)) getLong(name) else defValue

fun JSONObject.getLongOrNull(name: String): Long? =
    if (has(name)) getLong(name) else null

fun JSONObject.getDouble(name: String, defValue: Double): Double =
    if (has(name)) getDouble(name) else defValue

fun JSONObject.getBoolean(name: String, defValue: Boolean): Boolean =
    if (has(name)) getBoolean(name) else defValue

fun JSONObject.getBooleanOrNull(name: String): Boolean? =
    if (has(name)) getBoolean(name) else null

/**
 * The keys are copied into a HashSet, so the object's key order is not kept.
 */
fun JSONObject.keysSet(): Set<String> =
    keys().asSequence().toHashSet()

/**
 * A null array means no calls; otherwise action runs once per element in index order.
 */
fun JSONArray?.forEachInt(action: (Int) -> Unit) {
    if (this == null) return
    for (i in 0 until length()) {
        action(getInt(i))
    }
}

fun JSONArray.toList(): List<Any> {
    return List(length()) { get(it) }
}

fun JSONArray.toIntList(): List<Int> {
    return List(length()) { getInt(it) }
}

fun JSONArray.toIntArray(): IntArray {
    return IntArray(length()) { getInt(it) }
}

fun JSONArray.toLongList(): List<Long> {
    return List(length()) { getLong(it) }
}

fun JSONArray.toStringList(): List<String> {
    return List(length()) { getString(it) }
}

/**
 * Each int is masked to its low 8 bits before narrowing: 255 becomes 0xFF, stored as -1, and 256
 * becomes 0.
 */
fun JSONArray.toByteArray(): ByteArray {
    return ByteArray(length()) { getInt(it).and(0xFF).toByte() }
}

fun JSONArray.toLongArray(): LongArray {
    return LongArray(length()) { getLong(it) }
}

/**
 * Every element must be an array, and every item inside it must be an object. The result is one
 * level deep and holds all objects in order, so [[a,b],[c]] gives [a,b,c].
 */
fun JSONArray.flatten(): JSONArray {
    val result = JSONArray()
    for (i in 0 until length()) {
        val arr = getJSONArray(i)
        for (j in 0 until arr.length()) {
            result.put(arr.getJSONObject(j))
        }
    }
    return result
}

fun JSONArray?.forEachLong(action: (Long) -> Unit) {
    if (this == null) return
    for (i in 0 until length()) {
        action(getLong(i))
    }
}

fun JSONArray?.forEachJsonObject(action: (json: JSONObject) -> Unit) {
    if (this == null) return
    for (i in 0 until length()) {
        action(getJSONObject(i))
    }
}

fun JSONArray?.forEachJsonArray(action: (json: JSONArray) -> Unit) {
    if (this == null) return
    for (i in 0 until length()) {
        action(getJSONArray(i))
    }
}

fun JSONArray?.forEachByteIndexed(action: (index: Int, value: Byte) -> Unit) {
    if (this == null) return
    for (i in 0 until length()) {
        val value = getInt(i)
        action(i, value.and(0xFF).toByte())
    }
}

fun JSONArray?.forEachString(action: (String) -> Unit) {
    if (this == null) return
    for (i in 0 until length()) {
        action(getString(i))
    }
}

/**
 * Values are stored as read, so nested objects and arrays stay JSONObject and JSONArray rather
 * than being converted. HashMap does not keep key order.
 */
fun JSONObject.toMap(): Map<String, Any> {
    val hashMap = hashMapOf<String, Any>()
    for (key in keys()) {
        hashMap[key] = get(key)
    }
    return hashMap
}

/**
 * Entries are inserted in the order keys() yields them, and the map keeps that order.
 */
fun JSONObject.toLinkedHashMap(): LinkedHashMap<String, Any> {
    val linkedHashMap = linkedMapOf<String, Any>()
    for (key in keys()) {
        linkedHashMap[key] = get(key)
    }
    return linkedHashMap
}

/**
 * Each key and value goes through its own parser. A parser that throws, or a value read that
 * fails, drops only that entry instead of aborting the whole map.
 */
inline fun <T, R> JSONObject.toMap(
    keyParser: (key: String) -> T,
    valueParser: (value: Any) -> R
): Map<T, R?> {
    val hashMap = hashMapOf<T, R?>()
    for (key in keys()) {
        var k: T? = null
        var v: R? = null
        // Throwable is caught, so any failure leaves k as null, and the check below skips the
        // entry.
        try {
            k = keyParser(key)
        } catch (ignored: Throwable) {
        }
        try {
            val value = get(key)
            v = valueParser(value)
        } catch (ignored: Throwable) {
        }
        // An entry is stored only if both parsed parts are non-null. Returned values are therefore
        // never null, even though the type allows it.
        if (k != null && v != null) {
            hashMap[k] = v
        }
    }
    return hashMap
}

inline fun <R> JSONArray.mapJsonObject(transform: (JSONObject) -> R): List<R> {
    val list = ArrayList<R>(length())
    var i = 0
    while (i < length()) {
        val item = getJSONObject(i)
        list.add(transform(item))
        i++
    }
    return list
}

/**
 * Results that are null are skipped rather than added, so the list can be shorter than the array.
 */
inline fun <R> JSONArray.mapNotNullJsonObject(transform: (JSONObject) -> R?): List<R?> {
    val list = ArrayList<R?>(length())
    var i = 0
    while (i < length()) {
        val item = getJSONObject(i)
        val value = transform(item)
        if (value != null) {
            list.add(value)
        }
        i++
    }
    return list
}

inline fun JSONArray.firstOrNull(predicate: (JSONObject) -> Boolean): JSONObject? {
    for (i in 0 until length()) {
        val json = getJSONObject(i)
        if (predicate(json)) {
            return json
        }
    }
    return null
}

/**
 * Like mapNotNullJsonObject, this drops null results from transform, here for elements that are
 * arrays.
 */
inline fun <R> JSONArray.mapJsonArray(transform: (JSONArray) -> R?): List<R?> {
    val list = ArrayList<R?>(length())
    var i = 0
    while (i < length()) {
        val item = getJSONArray(i)
        val value = transform(item)
        if (value != null) {
            list.add(value)
        }
        i++
    }
    return list
}

/**
 * Objects for which transform returns null are skipped. The collected arrays are added as nested
 * elements, not spliced in.
 */
inline fun JSONArray.mapNotNullArrays(transform: (JSONObject) -> JSONArray?): JSONArray {
    val res = JSONArray()
    for (i in 0 until length()) {
        val json = getJSONObject(i)
        val innerArr = transform(json) ?: continue
        res.put(innerArr)
    }
    return res
}

inline fun <R> JSONArray.mapInt(transform: (Int) -> R): List<R> {
    val list = ArrayList<R>(length())
    var i = 0
    while (i < length()) {
        val item = getInt(i)
        list.add(transform(item))
        i++
    }
    return list
}

inline fun <R> JSONArray.mapLong(transform: (Long) -> R): List<R> {
    val list = ArrayList<R>(length())
    var i = 0
    while (i < length()) {
        val item = getLong(i)
        list.add(transform(item))
        i++
    }
    return list
}

inline fun <R> JSONArray.mapFloat(transform: (Float) -> R): List<R> {
    val list = ArrayList<R>(length())
    var i = 0
    while (i < length()) {
        val item = getDouble(i).toFloat()
        list.add(transform(item))
        i++
    }
    return list
}

inline fun <R> JSONArray.mapString(transform: (String) -> R): List<R> {
    val list = ArrayList<R>(length())
    var i = 0
    while (i < length()) {
        val item = getString(i)
        list.add(transform(item))
        i++
    }
    return list
}

/**
 * The To variants append to the caller's collection and return that same instance. Existing
 * contents stay, and calls can be chained.
 */
inline fun <R, C : MutableCollection<in R>> JSONArray.mapJsonObjectTo(
    destination: C,
    transform: (JSONObject) -> R
): C {
    var i = 0
    while (i < length()) {
        val item = getJSONObject(i)
        destination.add(transform(item))
        i++
    }
    return destination
}

inline fun <R, C : MutableCollection<in R>> JSONArray.mapNotNullJsonObjectTo(
    destination: C,
    transform: (JSONObject) -> R?
): C {
    var i = 0
    while (i < length()) {
        val item = getJSONObject(i)
        val value = transform(item)
        if (value != null) {
            destination.add(value)
        }
        i++
    }
    return destination
}

inline fun <R, C : MutableCollection<in R>> JSONArray.mapJsonArrayTo(
    destination: C,
    transform: (JSONArray) -> R?
): C {
    var i = 0
    while (i < length()) {
        val item = getJSONArray(i)
        val value = transform(item)
        if (value != null) {
            destination.add(value)
        }
        i++
    }
    return destination
}

inline fun <R, C : MutableCollection<in R>> JSONArray.mapIntTo(
    destination: C,
    transform: (Int) -> R
): C {
    var i = 0
    while (i < length()) {
        val item = getInt(i)
        destination.add(transform(item))
        i++
    }
    return destination
}

inline fun <R, C : MutableCollection<in R>> JSONArray.mapLongTo(
    destination: C,
    transform: (Long) -> R
): C {
    var i = 0
    while (i < length()) {
        val item = getLong(i)
        destination.add(transform(item))
        i++
    }
    return destination
}

inline fun <R, C : MutableCollection<in R>> JSONArray.mapFloatTo(
    destination: C,
    transform: (Float) -> R
): C {
    var i = 0
    while (i < length()) {
        val item = getDouble(i).toFloat()
        destination.add(transform(item))
        i++
    }
    return destination
}

inline fun <R, C : MutableCollection<in R>> JSONArray.mapStringTo(
    destination: C,
    transform: (String) -> R
): C {
    var i = 0
    while (i < length()) {
        val item = getString(i)
        destination.add(transform(item))
        i++
    }
    return destination
}

/**
 * Every key of the argument is copied into this object in place, overwriting any value already
 * stored under the same key. The argument itself is not changed.
 */
fun JSONObject.merge(jsonObject: JSONObject) {
    jsonObject.keys().forEach { this.put(it, jsonObject[it]) }
}
