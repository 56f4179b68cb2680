/*
 * Shows one delegated fragment inside a container view: onCreate applies the theme, builds the
 * view through the overridable createContentView and stores its container id, then opens the
 * delegated fragment only when that container is still empty.
 */
package com.vk.search.restore

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.vk.search.R
import com.vk.superapp.bridges.superappInternalUi
import com.vk.superapp.bridges.superappUi
import com.vk.superapp.core.ui.VkDelegatingActivity
import com.vk.superapp.core.utils.WebLogger

open class VkRestoreSearchActivity : VkDelegatingActivity() {

    private var containerId = 0

    class ContentView(
        val contentView: View,
        val containerId: Int
    )

    /**
     * Subclasses may supply another layout, but containerId must name a view inside it because the
     * fragment is looked up and placed by that id.
     */
    protected open fun createContentView(): ContentView {
        val view = FrameLayout(this).apply {
            id = R.id.vk_fragment_container
        }
        return ContentView(view, view.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so the views are created
        // with it.
        setTheme(superappInternalUi.getSakTheme(this))
        super.onCreate(savedInstanceState)
        val view = createContentView()
        setContentView(view.contentView)
        this.containerId = view.containerId
        // A fragment already in the container, such as one restored with saved state, is kept and
        // no second one is opened.
        val fragment = supportFragmentManager.findFragmentById(this.containerId)
        if (fragment == null) {
            val currentIntent = intent
            val fragmentClass = currentIntent?.getSerializableExtra("fragmentClass")

            // A missing "fragmentClass" extra, or any exception while opening, finishes the
            // activity; the exception is logged first.
            try {
                if (fragmentClass != null) {
                    openDelegatedFragment(this.containerId)
                } else {
                    finish()
                }
            } catch (e: Exception) {
                WebLogger.e(e)
                finish()
            }
        }
    }
}
