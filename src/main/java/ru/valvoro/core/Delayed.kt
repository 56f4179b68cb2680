/*
 * Holds a value given directly or produced by a factory, with the sealed Value recording which;
 * value() runs the factory and stores its result, while calculatedValue() reads without running
 * it.
 */
package ru.valvoro.core

class Delayed<T> {
    private var rawValue: Value<T>

    val list = mutableListOf<String>()

    constructor(value: T) {
        this.rawValue = Value.Calculated(value)
    }

    constructor(initializer: () -> T) {
        this.rawValue = Value.Lazy(initializer)
    }

    // Computes a lazy value on first access and caches the result.
    fun value(): T {
        return when (val v = rawValue) {
            is Value.Calculated -> v.value
            is Value.Lazy -> {
                val value = v.factory()
                rawValue = Value.Calculated(value)
                value
            }
        }
    }

    fun calculatedValue(): T? {
        // Returns null while still uncomputed, so for a nullable T a null result can also be a
        // computed null.
        return when (val v = rawValue) {
            is Value.Calculated -> v.value
            is Value.Lazy -> null
        }
    }

    sealed class Value<T> {
        class Calculated<T>(val value: T) : Value<T>()
        class Lazy<T>(val factory: () -> T) : Value<T>()
    }
}
