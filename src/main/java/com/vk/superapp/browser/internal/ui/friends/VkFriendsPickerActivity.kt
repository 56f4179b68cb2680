package com.vk.superapp.browser.internal.ui.friends

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappInternalUi
import com.vk.superapp.browser.R
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Lists the user's friends (for a game invite: those of the app's) and returns the picked ones'
 * ids as "result_ids" (with the invite's "request_key"): one tap picks one, in multi mode the
 * checked ones are returned by the done button.
 */
class VkFriendsPickerActivity : AppCompatActivity() {

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(superappInternalUi.getSakTheme(this))
        super.onCreate(savedInstanceState)
        val isMulti = intent.getBooleanExtra(KEY_IS_MULTI, false)
        val appId = intent.getLongExtra(KEY_APP_ID, 0L)
        val users = ArrayList<WebUserShortInfo>()
        val adapter = ArrayAdapter<String>(
            this,
            if (isMulti) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1
        )
        val list = ListView(this)
        list.adapter = adapter
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        if (isMulti) {
            list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            val done = Button(this).apply { setText(R.string.vk_friends_picker_done) }
            done.setOnClickListener {
                val checked = list.checkedItemPositions
                finishWith(users.filterIndexed { index, _ -> checked.get(index) })
            }
            root.addView(done)
        } else {
            list.setOnItemClickListener { _, _, position, _ -> finishWith(listOf(users[position])) }
        }
        setContentView(root)

        val friends = if (appId != 0L) {
            superappApi.app.sendGetFriendsList(appId, 0, MAX_COUNT, "")
        } else {
            superappApi.friends.sendGetFriends(0, MAX_COUNT)
        }
        disposable = friends
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                users.addAll(it)
                adapter.addAll(it.map(WebUserShortInfo::fullName))
            }, WebLogger::e)
    }

    private fun finishWith(picked: List<WebUserShortInfo>) {
        val result = Intent()
            .putExtra(KEY_RESULT_IDS, picked.map { it.id.value }.toLongArray())
            .putExtra(KEY_REQUEST_KEY, intent.getStringExtra(KEY_REQUEST_KEY))
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val KEY_IS_MULTI = "is_multi"
        private const val KEY_APP_ID = "app_id"
        private const val KEY_REQUEST_KEY = "request_key"
        private const val KEY_RESULT_IDS = "result_ids"
        private const val MAX_COUNT = 5000

        fun createDefaultIntent(context: Context, isMulti: Boolean): Intent =
            Intent(context, VkFriendsPickerActivity::class.java)
                .putExtra(KEY_IS_MULTI, isMulti)

        /**
         * Friends to invite to the game [appId]; several can be picked.
         */
        fun createGameInviteIntent(context: Context, appId: Long, requestKey: String?): Intent =
            Intent(context, VkFriendsPickerActivity::class.java)
                .putExtra(KEY_IS_MULTI, true)
                .putExtra(KEY_APP_ID, appId)
                .putExtra(KEY_REQUEST_KEY, requestKey)
    }
}
