package com.vk.superapp.browser.internal.ui.communitypicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.vk.superapp.api.dto.app.AppsGroupsContainer
import com.vk.superapp.bridges.superappInternalUi

/**
 * Lists the communities a mini app can be added to; the tapped one's id comes back as
 * "picked_group_id".
 */
class VkCommunityPickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(superappInternalUi.getSakTheme(this))
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val groups = intent.getParcelableArrayListExtra<AppsGroupsContainer>(KEY_GROUPS).orEmpty()
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, groups.map { it.group.name })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra(KEY_PICKED_GROUP_ID, groups[position].group.id))
            finish()
        }
        setContentView(list)
    }

    companion object {
        private const val KEY_GROUPS = "groups"
        private const val KEY_PICKED_GROUP_ID = "picked_group_id"

        fun createIntent(context: Context, groups: List<AppsGroupsContainer>): Intent =
            Intent(context, VkCommunityPickerActivity::class.java)
                .putParcelableArrayListExtra(KEY_GROUPS, ArrayList(groups))
    }
}
