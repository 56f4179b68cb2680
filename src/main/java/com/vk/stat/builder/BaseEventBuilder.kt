/*
 * Base for fluent builders of StatEvent types, with chained setters for the important flag, the
 * saveState flag and an optional delayed timestamp. buildAndSend validates, asks the subclass to
 * build the event, and hands it to Stat.save with those three values. Subclasses supply build and
 * may override validate and checkConsistencyIfApplicable.
 */
package com.vk.stat.builder

import com.vk.log.L
import com.vk.stat.Stat
import com.vk.stat.model.StatEvent

abstract class BaseEventBuilder<E: StatEvent>(
    important: Boolean = false,
    saveState: Boolean = false,
    delayedTimestamp: Long? = null
) {

    @Suppress("MemberVisibilityCanBePrivate")
    protected var important = important
        private set
    @Suppress("MemberVisibilityCanBePrivate")
    protected var saveState = saveState
        private set
    @Suppress("MemberVisibilityCanBePrivate")
    protected var delayedTimestamp = delayedTimestamp
        private set

    private fun validateEvent(): Boolean {
        if (!validate()) {
            L.w("Event validation error for ${this::class.simpleName}.")
            return false
        }
        return true
    }

    /**
     * Returns null if validation fails or build gives null, otherwise returns the event after
     * sending it; validate runs here and again inside send.
     */
    fun buildAndSend(): E? {
        if (!validateEvent()) return null
        val item = build() ?: return null
        send(item)
        return item
    }

    fun isImportant(isImportant: Boolean): BaseEventBuilder<E> {
        this.important = isImportant
        return this
    }

    fun isSaveState(isSaveState: Boolean): BaseEventBuilder<E> {
        this.saveState = isSaveState
        return this
    }

    /**
     * Only logs a warning, then returns the value unchanged, so a null still reaches the event.
     */
    protected fun <T> T.nonNullField(): T {
        if (this == null) {
            L.w("Incorrect event with null value in event ${this@BaseEventBuilder::class.simpleName}.")
        }
        return this
    }

    protected open fun validate(): Boolean = true
    protected open fun checkConsistencyIfApplicable() = Unit

    protected fun send(event: E) {
        if (!validateEvent()) return
        checkConsistencyIfApplicable()
        Stat.save(event, important, saveState, delayedTimestamp)
    }

    /**
     * The value is passed to Stat.save as the event's delayed timestamp.
     */
    fun setDelayedTimestamp(timestamp: Long): BaseEventBuilder<E> {
        this.delayedTimestamp = timestamp
        return this
    }

    protected abstract fun build(): E?

}
