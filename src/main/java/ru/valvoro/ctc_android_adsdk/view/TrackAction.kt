package ru.valvoro.ctc_android_adsdk.view

/**
 * An action bound to the play time, in seconds; it stays registered while process returns true.
 */
fun interface TrackAction {
    fun process(time: Double): Boolean
}

/**
 * Runs once, at the first tick at or after [time].
 */
class Once(private val time: Double, private val action: () -> Unit) : TrackAction {
    override fun process(time: Double): Boolean {
        if (time < this.time) return true
        action()
        return false
    }
}

/**
 * Runs at every tick, with the play time as receiver.
 */
@Suppress("FunctionName")
fun Any(action: Double.() -> Unit): TrackAction = TrackAction { time ->
    time.action()
    true
}
