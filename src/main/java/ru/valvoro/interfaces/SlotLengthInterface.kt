package ru.valvoro.interfaces

/**
 * Time left in the ad slot, in seconds; null when the slot has no length.
 */
interface SlotLengthInterface {
    fun getCurrentSlotLengthSec(): Long?

    fun updateSlotLength(adBlockLengthSec: Long)
}
