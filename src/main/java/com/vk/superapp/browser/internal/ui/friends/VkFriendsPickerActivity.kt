package com.vk.superapp.browser.internal.ui.friends

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.vk.dto.common.id.UserId
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.BaseListDataSet
import com.vk.lists.PaginationHelper
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.buildAndBind
import com.vk.superapp.bridges.superappInternalUi
import com.vk.superapp.browser.R

/**
 * Lists the user's friends (for a game invite: those of the app's), as [VkFriendsPickerPresenter] loads them page
 * by page, and returns the picked ones' ids as "result_ids" (with the invite's "request_key"): one tap picks one,
 * in multi mode the checked ones are returned by the done button.
 */
class VkFriendsPickerActivity : AppCompatActivity(), VkFriendsPickerContract.View {

    private lateinit var presenter: VkFriendsPickerContract.Presenter
    private lateinit var listView: RecyclerPaginatedView
    private val selected = LinkedHashSet<UserId>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(superappInternalUi.getSakTheme(this))
        super.onCreate(savedInstanceState)
        val isMulti = intent.getBooleanExtra(KEY_IS_MULTI, false)
        presenter = VkFriendsPickerPresenter(this, intent.getLongExtra(KEY_APP_ID, 0L))
        presenter.setIsMultiSelect(isMulti)
        val adapter = FriendsAdapter(isMulti)
        presenter.dataSet.registerAdapterDataObserver(BaseListDataSet.wrapAdapter(adapter))
        listView = RecyclerPaginatedView(this)
        listView.initLayoutManager(AbstractPaginatedView.LayoutType.LINEAR).buildAndSet()
        listView.setAdapter(adapter)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(listView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        if (isMulti) {
            val done = Button(this).apply { setText(R.string.vk_friends_picker_done) }
            done.setOnClickListener { presenter.finishFriendsSelect(selected) }
            root.addView(done)
        }
        setContentView(root)
        presenter.onCreate()
    }

    override fun buildAndBindPaginationHelper(builder: PaginationHelper.Builder) {
        builder.buildAndBind(listView)
    }

    override fun showNetworkError() {
        Toast.makeText(this, R.string.vk_apps_common_network_error, Toast.LENGTH_SHORT).show()
    }

    override fun onFriendsSelected(userIds: Set<UserId>) {
        val result = Intent()
            .putExtra(KEY_RESULT_IDS, userIds.map { it.value }.toLongArray())
            .putExtra(KEY_REQUEST_KEY, intent.getStringExtra(KEY_REQUEST_KEY))
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * The presenter's rows: letters as headings, friends as rows a tap picks (in multi mode: checks or unchecks).
     */
    private inner class FriendsAdapter(private val isMulti: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = presenter.dataSet.size()

        override fun getItemViewType(position: Int): Int = if (presenter.dataSet.getItemAt(position) is UserItem) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 1 && isMulti) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            when (val item = presenter.dataSet.getItemAt(position)) {
                is LetterItem -> text.text = item.letter.toString()
                is UserItem -> {
                    text.text = item.user.fullName
                    (text as? Checkable)?.isChecked = item.user.id in selected
                    text.setOnClickListener {
                        if (!selected.remove(item.user.id)) selected.add(item.user.id)
                        notifyItemChanged(holder.bindingAdapterPosition)
                        presenter.onUsersSelectedChanged(if (isMulti) selected else setOf(item.user.id))
                    }
                }
                null -> Unit
            }
        }
    }

    companion object {
        private const val KEY_IS_MULTI = "is_multi"
        private const val KEY_APP_ID = "app_id"
        private const val KEY_REQUEST_KEY = "request_key"
        private const val KEY_RESULT_IDS = "result_ids"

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
