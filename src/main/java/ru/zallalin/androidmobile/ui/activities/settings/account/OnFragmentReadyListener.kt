/*
 * Lets a child fragment report, by tag, that its view is ready.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account

interface OnFragmentReadyListener {
    fun onFragmentReady(fragmentTag: String)
}
