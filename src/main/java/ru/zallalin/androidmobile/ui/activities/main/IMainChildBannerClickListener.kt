/*
 * Callbacks for the child banner: creating a child profile or clicking the banner.
 */
package ru.zallalin.androidmobile.ui.activities.main

interface IMainChildBannerClickListener {
    fun onCreateChildProfile()
    fun onChildBannerClick()
}
