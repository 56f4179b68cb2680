/*
 * Extension helpers that let Android's sparse arrays be used like Kotlin collections: indexing
 * operators, key checks, conversions to lists, sets, maps and collection views, iteration,
 * filtering, mapping and merging. Every loop walks positions 0 until size() and reads
 * keyAt/valueAt at that position, so results follow the arrays' ascending key order. Helpers that
 * build a new array pre-size it where the count is known, and merges overwrite earlier keys with
 * later ones. A shared empty instance that throws on every write backs emptySparseArray.
 */
package com.vk.core.extensions

import android.util.ArrayMap
import android.util.LongSparseArray
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray

operator fun <T> LongSparseArray<T>.set(key: Long, value: T) = put(key, value)

operator fun <E> androidx.collection.LongSparseArray<E>.set(key: Long, value: E) = put(key, value)

operator fun SparseLongArray.set(key: Int, value: Long) = put(key, value)

/**
 * Creates an array with capacity 1 that holds a single entry.
 */
fun <T : Any> sparseArrayFrom(key: Int, value: T): SparseArray<T> = SparseArray<T>(1).apply { put(key, value) }

@Suppress("NOTHING_TO_INLINE")
inline fun SparseArray<*>.containsCompat(key: Int) : Boolean = indexOfKey(key) >= 0

@Suppress("NOTHING_TO_INLINE")
inline fun SparseArray<*>.notContains(key: Int) : Boolean = !containsCompat(key)

@Suppress("NOTHING_TO_INLINE")
inline fun SparseIntArray.containsCompat(key: Int) : Boolean = indexOfKey(key) >= 0

/**
 * Separates a missing key from a stored 0, which plain get(key) would also return; for example
 * {5:0} gives 0 for key 5 and null for key 6.
 */
fun SparseIntArray.getOrNull(key: Int): Int? = if(containsCompat(key)) get(key) else null

/**
 * A null key gives null without a lookup; a present key that holds null also gives null, so the
 * result cannot tell the two apart.
 */
fun <T> SparseArray<T>.getOrNull(key: Int?): T? = key?.let { get(it) }

/**
 * Accepts only 0 until size(); for a size of 3, positions 3 and -1 both give null.
 */
fun SparseArray<*>.keyAtOrNull(pos: Int): Int? = if (pos < size() && pos >= 0) keyAt(pos) else null

@Suppress("NOTHING_TO_INLINE")
inline operator fun SparseIntArray.set(key: Int, value: Int) = put(key, value)

@Suppress("NOTHING_TO_INLINE")
inline operator fun SparseIntArray.set(key: Int, value: Number) = put(key, value.toInt())

/**
 * Not declared operator, so it is called as set(key, value) and not with brackets.
 */
inline fun SparseBooleanArray.set(key: Int, value: Boolean) = put(key, value)

@Suppress("UNCHECKED_CAST")
fun <T> emptySparseArray(): SparseArray<T> = EMPTY as SparseArray<T>

/**
 * Copies only the values, in key order; the keys are dropped.
 */
fun <T> SparseArray<T>.toMutableList(): MutableList<T> = toIterable().toMutableList()

fun <T> SparseArray<T>.toMap(): Map<Int, T> {
    // ArrayMap holds the keys boxed; it is a new map, so later changes to the array do not show in
    // it.
    val map = ArrayMap<Int, T>()
    for (i in 0 until size()) {
        map[keyAt(i)] = valueAt(i)
    }
    return map
}

/**
 * hasNext reads size() on each call, so the iterator follows the array's current size and does not
 * work from a snapshot.
 */
inline fun <T> SparseArray<T>.iterator(): Iterator<T> = object : Iterator<T> {
    private var index: Int = 0

    override fun hasNext(): Boolean = index < size()

    override fun next(): T = valueAt(index++)
}

fun <T> SparseArray<T>.toIterable(): Iterable<T> = object : Iterable<T> {
    override fun iterator(): Iterator<T> = this@toIterable.iterator()
}

/**
 * A live view, not a copy: size, isEmpty and contains all read the backing array on each call.
 */
fun <T> SparseArray<T>.toCollection(): Collection<T> = object : AbstractCollection<T>() {
    override fun iterator(): Iterator<T> = toIterable().iterator()
    override fun isEmpty(): Boolean = this@toCollection.isEmpty()
    override val size: Int get() = this@toCollection.size()
    override fun contains(element: T): Boolean = toIterable().contains(element)
    // An empty argument is always contained; otherwise each element is checked by a linear scan of
    // the values.
    override fun containsAll(elements: Collection<T>): Boolean = when {
        elements.isEmpty() -> true
        else -> elements.all { contains(it) }
    }
}

/**
 * Keys are kept and each value is passed through mapper; the new array is pre-sized to the source
 * size.
 */
inline fun <T, R> SparseArray<T>.map(mapper: (T) -> R): SparseArray<R> {
    val sa = SparseArray<R>(size())
    for (i in 0 until size()) {
        sa.put(keyAt(i), mapper(valueAt(i)))
    }
    return sa
}

/**
 * A HashSet, so the ascending key order of the array is lost.
 */
inline fun SparseIntArray.keys(): Set<Int> {
    val result = HashSet<Int>(size())
    for (i in 0 until size()) {
        result += keyAt(i)
    }
    return result
}

inline fun SparseArray<*>.keys(): Set<Int> {
    val result = HashSet<Int>(size())
    for (i in 0 until size()) {
        result += keyAt(i)
    }
    return result
}

/**
 * Calls action once per entry in key order and collects each result, so the list has size() items.
 */
fun <V> SparseIntArray.toList(action: (key: Int, value: Int) -> V): List<V> {
    val result = mutableListOf<V>()
    for (i in 0 until size()) {
        val key = keyAt(i)
        val value = valueAt(i)
        result += action(key, value)
    }
    return result
}

fun SparseIntArray.values(): List<Int> {
    val result = mutableListOf<Int>()
    for (i in 0 until size()) {
        result += valueAt(i)
    }
    return result
}

inline fun SparseBooleanArray.keys(): Set<Int> {
    val result = HashSet<Int>(size())
    for (i in 0 until size()) {
        result += keyAt(i)
    }
    return result
}

/**
 * Keys already present in the receiver are overwritten with the values from from.
 */
fun SparseIntArray.putAll(from: SparseIntArray) {
    for (i in 0 until from.size()) {
        put(from.keyAt(i), from.valueAt(i))
    }
}

fun <T> SparseArray<T>.putAll(from: SparseArray<T>): SparseArray<T> {
    for (i in 0 until from.size()) {
        put(from.keyAt(i), from.valueAt(i))
    }
    return this
}

inline fun SparseBooleanArray.putAll(from: SparseBooleanArray): SparseBooleanArray {
    for (i in 0 until from.size()) {
        put(from.keyAt(i), from.valueAt(i))
    }
    return this
}

/**
 * sa2 is put after sa1, so it wins on shared keys: {1:a} and {1:b} give {1:b}.
 */
fun <T> sparseArrayFrom(sa1: SparseArray<T>, sa2: SparseArray<T>): SparseArray<T> = SparseArray<T>(sa1.size() + sa2.size()).apply {
    putAll(sa1)
    putAll(sa2)
}

/**
 * Clears first, so the receiver ends up with exactly the entries of from.
 */
inline fun SparseIntArray.replaceAll(from: SparseIntArray) {
    clear()
    putAll(from)
}

/**
 * valueAt(0) is the value under the smallest key.
 */
inline fun <T> SparseArray<T>.first(): T =
    when {
        isEmpty() -> throw NoSuchElementException("List is empty.")
        else -> valueAt(0)
    }

inline fun <T> SparseArray<T>.firstOrNull(): T? =
    when {
        isEmpty() -> null
        else -> valueAt(0)
    }

inline fun <T> SparseArray<T>.lastOrNull(): T? =
    when {
        // The last position holds the value under the largest key.
        isEmpty() -> null
        else -> valueAt(size() - 1)
    }

inline fun <T> SparseArray<T>.values(): List<T> {
    val result = mutableListOf<T>()
    for (i in 0 until size()) {
        result += valueAt(i)
    }
    return result
}

fun <T> SparseArray<T>.isEmpty(): Boolean = size() == 0

fun <T> SparseArray<T>.isNotEmpty(): Boolean = size() > 0

/**
 * Despite the parameter name, action receives each key, not its position.
 */
inline fun <T> SparseArray<T>.forEach(action: (index: Int, value: T) -> Unit) {
    for (i in 0 until size()) {
        action(keyAt(i), valueAt(i))
    }
}

fun <T: Any> SparseArray<T>.forEachValue(action: (value: T) -> Unit) {
    for (i in 0 until size()) {
        action(valueAt(i))
    }
}

fun <T> SparseArray<T>.forEachKey(action: (key: Int) -> Unit) {
    for (i in 0 until size()) {
        action(keyAt(i))
    }
}

fun SparseIntArray.forEach(action: (index: Int, value: Int) -> Unit) {
    for (i in 0 until size()) {
        action(keyAt(i), valueAt(i))
    }
}

fun SparseBooleanArray.forEach(action: (key: Int, value: Boolean) -> Unit) {
    for (i in 0 until size()) {
        action(keyAt(i), valueAt(i))
    }
}

inline fun <T: Any> SparseArray<T>.any(predicate: (value: T) -> Boolean): Boolean {
    for (i in 0 until size()) {
        // When the predicate is true the return is reached and the loop ends early.
        predicate(valueAt(i)) && return true
    }
    return false
}

/**
 * Each requested key is put even when absent from the source, so {1:a} copied with keys [1, 2]
 * gives {1:a, 2:null}.
 */
fun <T> SparseArray<T>.copy(keys: Collection<Int>): SparseArray<T> = SparseArray<T>(keys.size).apply {
    for (key in keys) {
        put(key, this@copy.getOrNull(key))
    }
}

/**
 * Entries in out with the same keys are overwritten; other entries in out stay.
 */
fun <T> SparseArray<T>.copyTo(out: SparseArray<T>) {
    out.putAll(this)
}

fun <T:Any> SparseArray<T>.filterByValue(predicate: (value: T) -> Boolean): SparseArray<T> = SparseArray<T>().apply {
    for (i in 0 until this@filterByValue.size()) {
        val key = this@filterByValue.keyAt(i)
        val value: T = this@filterByValue.valueAt(i)
        if (predicate(value)) put(key, value)
    }
}

inline fun SparseBooleanArray.filterByValue(predicate: (value: Boolean) -> Boolean): SparseBooleanArray = SparseBooleanArray().apply {
    for (i in 0 until this@filterByValue.size()) {
        val key = this@filterByValue.keyAt(i)
        val value: Boolean = this@filterByValue.valueAt(i)
        if (predicate(value)) put(key, value)
    }
}

/**
 * A null from mapper drops that value; if two values map to the same key, the later position wins,
 * so a under 1 and b under 2 both mapped to 5 give {5:b}.
 */
inline fun <T: Any> SparseArray<T>.changeKeys(mapper: (value: T) -> Int?): SparseArray<T> = SparseArray<T>(this@changeKeys.size()).apply {
    for (i in 0.until(this@changeKeys.size())) {
        val value = this@changeKeys.valueAt(i)
        mapper(value)?.let { put(it, value) }
    }
}

inline fun <T, R: Any> SparseArray<T>.transformValue(transform: (T) -> R): SparseArray<R> = SparseArray<R>(size()).apply {
    for (i in 0 until this@transformValue.size()) {
        put(this@transformValue.keyAt(i), transform(this@transformValue.valueAt(i)))
    }
}

/**
 * Keeps each key whose transform result is non-null and drops the rest, returning a sparse array;
 * mapNotNull below returns a list instead.
 */
inline fun <T, R: Any> SparseArray<T>.mapNoNull(transform: (key: Int, value: T) -> R?): SparseArray<R> = SparseArray<R>().apply {
    for (i in 0 until this@mapNoNull.size()) {
        val key = this@mapNoNull.keyAt(i)
        transform(key, this@mapNoNull.valueAt(i))?.let {
            put(key, it)
        }
    }
}

inline fun <T, R: Any> SparseArray<T>.mapNotNull(transform: (key: Int, value: T) -> R?): List<R> = mutableListOf<R>().apply {
    for (i in 0 until size()) {
        transform(keyAt(i), valueAt(i))?.let {
            add(it)
        }
    }
}

/**
 * The id returned for each element becomes its key; elements with the same id overwrite each other
 * in collection order.
 */
inline fun <T : Any> SparseArray<T>.putAll(from: Collection<T>, idGenerator: (T) -> Int): SparseArray<T> {
    from.forEach {
        put(idGenerator(it), it)
    }
    return this
}

inline fun <T : Any> SparseArray<T>.firstOrNull(predicate: (T) -> Boolean): T? {
    for (i in 0 until this.size()) {
        val element = valueAt(i)
        if (predicate(element)) return element
    }
    return null
}

inline fun <T> SparseArray<T>.remove(keys: Collection<Int>): SparseArray<T> {
    // Works on a copy of the receiver, which is left unchanged; only the returned array loses the
    // keys.
    val results = SparseArray<T>(keys.size).putAll(this)

    keys.forEach {
        results.remove(it)
    }
    return results
}

// Shared empty instance; every mutating call throws.
private val EMPTY = object : SparseArray<Any>() {
    // put is overridden as well, so the operator set extensions also throw on this instance.
    override fun put(key: Int, value: Any?) {
        throw UnsupportedOperationException()
    }

    override fun remove(key: Int) {
        throw UnsupportedOperationException()
    }

    override fun removeAt(index: Int) {
        throw UnsupportedOperationException()
    }

    override fun removeAtRange(index: Int, size: Int) {
        throw UnsupportedOperationException()
    }

    override fun append(key: Int, value: Any?) {
        throw UnsupportedOperationException()
    }

    override fun setValueAt(index: Int, value: Any?) {
        throw UnsupportedOperationException()
    }

    override fun toString(): String {
        return "{}"
    }
}
