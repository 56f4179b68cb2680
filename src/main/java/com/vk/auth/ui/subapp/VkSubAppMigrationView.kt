/*
 * A vertical layout for the migration sheet's content: a title carrying the sub-app name, a list
 * of migration items, an embedded fast-login view and an optional underlay. The init block
 * inflates the layout and attaches the adapter. After that, the delegate pushes data in through
 * the setters, and each setter forwards to a child view or to the adapter. A scroll listener keeps
 * a shadow hidden while the content is at its top and shows it once the content is scrolled down.
 */
package com.vk.auth.ui.subapp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.client.R
import com.vk.auth.ui.fastlogin.VkFastLoginNoNeedDataUserInfo
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.core.extensions.setMarginTop
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.auth.VkAuthSubAppInfoItem
import com.vk.superapp.utils.styledSak

class VkSubAppMigrationView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(ctx.styledSak(), attrs, defStyleAttr) {

    /**
     * Owned by this view and attached to the items RecyclerView during init.
     * setSubAppMigrationItems feeds it.
     */
    private val adapter = VkSubAppMigrationAdapter()
    private val titleView: TextView
    private val fastLoginView: VkFastLoginView
    private val shadowView: ImageView
    private val underlayContainer: View

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.vk_sub_app_migration_view_layout, this, true)
        findViewById<RecyclerView>(R.id.migration_items).adapter = adapter
        titleView = findViewById(R.id.title)
        fastLoginView = findViewById(R.id.fast_login_view)
        shadowView = findViewById(R.id.migration_shadow)
        underlayContainer = findViewById(R.id.underlay_container)
        val scrollView = findViewById<NestedScrollView>(R.id.migration_scroll_view)

        // Sets the starting state. At the top, canScrollVertically(-1) is false, so true is passed
        // and the shadow view becomes GONE.
        setShadowVisible(!scrollView.canScrollVertically(-1))
        // A scrollY of 0 or less hides the shadow. Any positive offset, for example 1, shows it.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            setShadowVisible(scrollY <= 0)
        })
    }

    fun setFastLoginViewCallback(callback: VkFastLoginView.FastLoginViewCallback) {
        fastLoginView.setCallback(callback)
    }

    fun setOnConsentClickListener(callback: () -> Unit) {
        // Consent taps come only from the fast-login view's termsMore child.
        fastLoginView.termsMore.setOnClickListener { callback() }
    }

    fun setShortUserInfo(userInfo: VkFastLoginNoNeedDataUserInfo) {
        fastLoginView.setNoNeedData(userInfo)
    }

    /**
     * Each item becomes its title plus an icon chosen for it by VkSubAppMigrationUtils.
     */
    fun setSubAppMigrationItems(items: List<VkAuthSubAppInfoItem>) {
        adapter.setMigrationItems(
                items.map { item ->
                    VkSubAppMigrationAdapter.MigrationInfoItem(item.title, VkSubAppMigrationUtils.iconForMigration(item))
                }
        )
    }

    fun setSubAppName(appName: String) {
        // appName fills the placeholder in the title string resource.
        titleView.text = context.getString(R.string.vk_connect_migration_title_vkid, appName)
    }

    /**
     * In underlay mode this shows the underlay, enables the fast-login view's background, hides
     * its info header and sets a top margin of -16dp. Otherwise the header is shown and the top
     * margin is 16dp.
     */
    fun setUnderlayVisible(isVisible: Boolean) {
        underlayContainer.setVisibleOrGone(isVisible)
        fastLoginView.setNiceBackgroundEnabled(isVisible)
        fastLoginView.infoHeader.setVisibleOrGone(!isVisible)

        if (isVisible) {
            fastLoginView.setMarginTop(Screen.dp(-16))
        } else {
            fastLoginView.setMarginTop(Screen.dp(16))
        }
    }

    private fun setShadowVisible(visible: Boolean) {
        if (visible) {
            shadowView.visibility = GONE
        } else {
            shadowView.visibility = VISIBLE
        }
    }

}
