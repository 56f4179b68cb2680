/*
 * Holds a value that is either given up front or produced by a factory on first request and then
 * cached.
 */
package ru.valvoro.tvis.extensions

class Delayed<T> {
    sealed class Value<T> {
        class Lazy<T>(val factory: () -> T) : Value<T>()
        class Calculated<T>(val value: T) : Value<T>()
    }

    private var rawValue: Value<T>


    constructor(value: T) {
        this.rawValue = Value.Calculated(value)
    }

    constructor(initializer: () -> T) {
        this.rawValue = Value.Lazy(initializer)
    }

    val list: MutableList<String> = mutableListOf()

    fun value(): T =
        when (val value = rawValue) {
            is Value.Lazy -> {
                val calculated = value.factory()
                // Replacing the Lazy state with Calculated means later calls return the cached
                // value instead of running the factory again.
                rawValue = Value.Calculated(calculated)
                calculated
            }
            is Value.Calculated -> value.value
        }

    /**
     * Never runs the factory, so a null result can mean either not yet computed or a computed
     * null.
     */
    fun calculatedValue(): T? =
        when (val value = rawValue) {
            is Value.Lazy -> {
                null
            }
            is Value.Calculated -> value.value
        }
}
