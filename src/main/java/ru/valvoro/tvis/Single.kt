package ru.valvoro.tvis

import kotlinx.coroutines.Deferred

// Awaits values in order while the condition holds; falls back to the last non-null value.
suspend fun <U> Iterator<Deferred<U>>.single(condition: suspend (U) -> Boolean): U? {
    // An empty iterator yields null.
    if (!this.hasNext()) return null
    // A null value stops the search at once and returns null, even when earlier values were
    // non-null.
    val default = this.next().await() ?: return null
    // Returns the first value failing the condition; otherwise recurses, falling back to this
    // value when the rest yield null.
    return if (!condition(default)) default else this.single(condition) ?: default
}
