/*
 * Single callback that passes the selected profile's id as a string.
 */
package ru.zallalin.androidmobile.ui.listeners

interface IProfileSelectListener {
    fun onProfileSelect(profileId: String)
}
