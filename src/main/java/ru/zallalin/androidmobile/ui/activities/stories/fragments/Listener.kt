/*
 * Declares one callback that receives a possibly null deep link string.
 */
package ru.zallalin.androidmobile.ui.activities.stories.fragments

interface Listener {
    fun processDeeplink(link: String?)
}
