package ru.zallalin.androidmobile.helpers

/**
 * A value handed out through LiveData once: contentIfNotHandled gives it the first time and null
 * after that, so a re-attached observer does not act on it again.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}
