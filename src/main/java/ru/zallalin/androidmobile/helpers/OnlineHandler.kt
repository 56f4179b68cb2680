/*
 * Holds the app's online/offline flag as a shared singleton that starts offline and notifies
 * registered listeners when the flag changes. setIsOnline compares the new value with the current
 * one, so listeners run only on a real transition, on the caller's thread; for example, setting
 * true twice notifies once.
 */
package ru.zallalin.androidmobile.helpers

class OnlineHandler {

    companion object {
        val instance = OnlineHandler()
    }

    private val listeners = ArrayList<IOnlineListener>()

    @Volatile
    private var isOnline = false

    fun setIsOnline(value: Boolean) {
        if (isOnline != value) {
            isOnline = value
            val newState = if (value)
                OnlineState.ONLINE
            else
                OnlineState.OFFLINE
            listeners.forEach { it.onOnlineStateChanged(newState) }
        }
    }

    fun addListener(listener: IOnlineListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IOnlineListener) {
        listeners.remove(listener)
    }

    interface IOnlineListener {
        fun onOnlineStateChanged(newState: OnlineState)
    }

    enum class OnlineState {
        ONLINE,
        OFFLINE
    }
}
