package com.vk.registration.funnels

import android.os.Parcelable
import com.vk.stat.sak.scheme.SchemeStatSak
import kotlinx.parcelize.Parcelize

/**
 * The funnel's screens, the current one last. Proceeding to a screen already in the stack goes
 * back to it; a screen marked skippable is passed over as the previous one.
 */
@Parcelize
internal class RegistrationFunnelScreenStack(
    private val stack: ArrayList<SchemeStatSak.EventScreen> = arrayListOf(),
    private val skippable: HashSet<SchemeStatSak.EventScreen> = hashSetOf()
) : Parcelable {

    val current: SchemeStatSak.EventScreen? get() = stack.lastOrNull()

    val previous: SchemeStatSak.EventScreen? get() = stack.dropLast(1).lastOrNull { it !in skippable }

    fun updateCurrent(screen: SchemeStatSak.EventScreen?, skipWhenReturningBack: Boolean) {
        if (screen == null) return
        val index = stack.indexOf(screen)
        if (index >= 0) {
            while (stack.size > index + 1) stack.removeAt(stack.size - 1)
        } else {
            stack.add(screen)
        }
        if (skipWhenReturningBack) skippable.add(screen)
    }

    fun markScreenSkippable(screen: SchemeStatSak.EventScreen?) {
        screen?.let(skippable::add)
    }

    /** Empties the stack; the skippable marks stay. */
    fun reset() {
        stack.clear()
    }
}
