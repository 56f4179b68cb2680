/*
 * Models the stages of waiting for a verification code (SMS, app, push, voice call, email, access
 * check, call reset) and a "not received" stage, as a linked chain of Parcelable states. next()
 * moves forward by each state's nextInternal() rule unless setNext fixed the successor, and
 * records the back link so prev() can return. Parcelling writes an integer tag, the state's own
 * fields and then the prev chain recursively. Only prev is stored, so next links set by setNext
 * are lost after restore.
 */
package com.vk.auth.verification.base

import android.os.Parcel
import android.os.Parcelable
import com.vk.core.extensions.className
import java.util.concurrent.TimeUnit

sealed class CodeState : Parcelable {

    /**
     * Successor used by next() when no explicit one was set; each call builds a new instance.
     */
    protected abstract fun nextInternal(): CodeState

    private var prev: CodeState? = null
    /**
     * Returns the state given to setNext if any, otherwise a fresh nextInternal() result whose
     * prev points back here; the fresh one is not cached, so repeated calls give distinct objects.
     */
    fun next(): CodeState {
        return next ?: nextInternal().also {
            it.prev = this
        }
    }

    private var next: CodeState? = null
    fun prev(): CodeState? = prev

    /**
     * Links both directions at once, so the given state's prev() returns this one.
     */
    fun setNext(nextCodeState: CodeState) {
        nextCodeState.prev = this
        next = nextCodeState
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = writeToParcel(this, parcel, flags)

    override fun describeContents(): Int = 0

    /**
     * Equality compares only className of both objects, so two SmsWait states with different times
     * or digit counts are equal and links are ignored.
     */
    override fun equals(other: Any?): Boolean = className(this) == other?.let(::className)

    /**
     * Hashes the class alone, consistent with equals ignoring all fields.
     */
    override fun hashCode(): Int = javaClass.hashCode()

    abstract class WithTime(val initTime: Long, val delay: Long) : CodeState()

    /**
     * Zero unless a subclass overrides it; NotReceive, VoiceCallWait and CheckAccess keep 0.
     */
    open val digitsCount = 0

    class SmsWait(
        initTime: Long,
        delay: Long = DEFAULT_DELAY,
        override val digitsCount: Int = 6
    ) : WithTime(initTime, delay) {
        /**
         * After an SMS wait, NotReceive keeps the default one-minute delay, which becomes the
         * delay of the following SmsWait.
         */
        override fun nextInternal() = NotReceive()
    }

    class AppWait(initTime: Long, override val digitsCount: Int) : WithTime(initTime, 0) {
        override fun nextInternal() = NotReceive(0)
    }

    class PushWait(
        initTime: Long,
        delay: Long = DEFAULT_PUSH_DELAY,
        override val digitsCount: Int = 6
    ) : WithTime(initTime, delay) {
        override fun nextInternal() = NotReceive(0)
    }

    class NotReceive(val nextDelay: Long = DEFAULT_DELAY) : CodeState() {
        /**
         * Starts a new SMS wait timed from now, e.g. NotReceive(0) leads to SmsWait(now, 0) and
         * NotReceive() to SmsWait(now, 60000).
         */
        override fun nextInternal() = SmsWait(System.currentTimeMillis(), nextDelay)
    }

    class VoiceCallWait(initTime: Long, delay: Long) : WithTime(initTime, delay) {
        override fun nextInternal() = NotReceive(0)
    }

    class EmailWait(
        initTime: Long = System.currentTimeMillis(),
        delay: Long = DEFAULT_DELAY,
        override val digitsCount: Int = 6,
        val emailMask: String? = ""
    ) : WithTime(initTime = initTime, delay = delay) {
        override fun nextInternal() = NotReceive(0)
    }

    class CheckAccess(
        initTime: Long = System.currentTimeMillis(),
        delay: Long = DEFAULT_DELAY
    ) : WithTime(initTime, delay) {
        override fun nextInternal() = NotReceive(0)
    }

    open class CallResetWait(
        initTime: Long,
        delay: Long = DEFAULT_DELAY,
        override val digitsCount: Int = 4
    ) : WithTime(initTime, delay) {
        override fun nextInternal() = NotReceive()
    }

    class CallResetWithPhoneWait(
        initTime: Long,
        delay: Long = DEFAULT_DELAY,
        digitsCount: Int = 4,
        val callerPhoneMask: String = ""
    ) : CallResetWait(initTime, delay, digitsCount) {
        override fun nextInternal() = NotReceive()
    }

    companion object {
        /**
         * One minute, 60000 ms; push waits default to no delay.
         */
        private val defaultDelay = TimeUnit.MINUTES.toMillis(1)
        val DEFAULT_DELAY: Long
            get() = defaultDelay
        val DEFAULT_PUSH_DELAY: Long
            get() = 0L

        /**
         * Writes the tag and fields that createFromParcel reads back in the same order, e.g.
         * SmsWait writes 1, initTime, delay, digitsCount.
         */
        fun writeToParcel(codeState: CodeState, parcel: Parcel, flags: Int) {
            when (codeState) {
                is AppWait -> {
                    parcel.writeInt(0)
                    parcel.writeLong(codeState.initTime)
                    parcel.writeInt(codeState.digitsCount)
                }
                is SmsWait -> {
                    parcel.writeInt(1)
                    parcel.writeLong(codeState.initTime)
                    parcel.writeLong(codeState.delay)
                    parcel.writeInt(codeState.digitsCount)
                }
                is PushWait -> {
                    parcel.writeInt(7)
                    parcel.writeLong(codeState.initTime)
                    parcel.writeLong(codeState.delay)
                    parcel.writeInt(codeState.digitsCount)
                }
                is NotReceive -> {
                    parcel.writeInt(2)
                    parcel.writeLong(codeState.nextDelay)
                }
                is VoiceCallWait -> {
                    parcel.writeInt(3)
                    parcel.writeLong(codeState.initTime)
                    parcel.writeLong(codeState.delay)
                }
                is CallResetWithPhoneWait -> {
                    parcel.writeInt(6)
                    parcel.writeLong(codeState.initTime)
                    parcel.writeLong(codeState.delay)
                    parcel.writeInt(codeState.digitsCount)
                    parcel.writeString(codeState.callerPhoneMask)
                }
                is CallResetWait -> {
                    parcel.writeInt(4)
                    parcel.writeLong(codeState.initTime)
                    parcel.writeLong(codeState.delay)
                    parcel.writeInt(codeState.digitsCount)
                }
                is EmailWait -> {
                    parcel.writeInt(5)
                    parcel.writeLong(codeState.initTime)
                    parcel.writeLong(codeState.delay)
                    parcel.writeInt(codeState.digitsCount)
                    parcel.writeString(codeState.emailMask)
                }
                is CheckAccess -> {
                    parcel.writeInt(8)
                    parcel.writeLong(codeState.initTime)
                    parcel.writeLong(codeState.delay)
                }
                else -> return
            }
            // Recursively parcels the whole backward chain so restoring rebuilds prev links; next
            // is not written.
            parcel.writeParcelable(codeState.prev, flags)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CodeState?> {

            override fun createFromParcel(parcel: Parcel) = when (parcel.readInt()) {
                0 -> AppWait(parcel.readLong(), parcel.readInt())
                1 -> SmsWait(parcel.readLong(), parcel.readLong(), parcel.readInt())
                2 -> NotReceive(parcel.readLong())
                3 -> VoiceCallWait(parcel.readLong(), parcel.readLong())
                4 -> CallResetWait(parcel.readLong(), parcel.readLong(), parcel.readInt())
                // The email mask may come back null, whereas CallResetWithPhoneWait below replaces
                // null with an empty string.
                5 -> EmailWait(parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readString())
                6 -> CallResetWithPhoneWait(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString() ?: ""
                )
                7 -> PushWait(parcel.readLong(), parcel.readLong(), parcel.readInt())
                8 -> CheckAccess(parcel.readLong(), parcel.readLong())
                else -> null
            }?.also {
                // Restores the back link by reading the previous state recursively; reading it
                // after the fields matches the write order.
                it.prev = parcel.readParcelable(CodeState::class.java.classLoader)
            }

            override fun newArray(size: Int): Array<CodeState?> = arrayOfNulls(size)
        }
    }
}
