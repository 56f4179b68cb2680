/*
 * Shows a list of user rows followed by one trailing row, which is either an expand row or a
 * log-in row. setUsers and setUsersExpanded replace the list and set two flags. One flag decides
 * whether user checkboxes show, the other which kind the trailing row is. They then diff the old
 * list against the new one and bind every row again. The flags are read when rows are bound, so
 * they are set before any updates go out. Each holder passes its clicks to one of the three
 * callbacks given to the adapter.
 */
package com.vk.auth.ui.odnoklassniki

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.client.R
import com.vk.core.extensions.setVisibleOrGone

/**
 * For example, with two users getItemCount is 3 and position 2 is the log-in row; with no users it
 * is 1 and that row alone shows.
 */
internal class UsersAdapter(
    val onItemClick: (UserInfo) -> Unit,
    val logInClick: () -> Unit,
    val expandClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        const val USER_VIEW_TYPE = 101

        const val FOOTER_VIEW_TYPE = 102

        const val EXPAND_VIEW_TYPE = 103

        const val MAX_USER_TO_SHOW = 3
    }

    /**
     * Holds the user rows only, so positions 0 until users.size are users and users.size is the
     * trailing row.
     */
    private val users = ArrayList<UserInfo>()

    private var isCheckBoxVisible: Boolean = false

    private var isExpandListVisible: Boolean = false

    // The last position is always the footer item, the expand row or the log-in row; a type each,
    // so a change of kind gets a holder of the new kind
    override fun getItemViewType(position: Int) =
        if (position == users.size) (if (isExpandListVisible) EXPAND_VIEW_TYPE else FOOTER_VIEW_TYPE) else USER_VIEW_TYPE

    override fun getItemCount() = users.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        USER_VIEW_TYPE -> {
            // The checkbox flag given here can be stale for a recycled holder, so onBindViewHolder
            // sets it again.
            UserViewHolder(parent, isCheckBoxVisible, onItemClick)
        }
        FOOTER_VIEW_TYPE -> {
            NewUserViewHolder(parent, logInClick)
        }
        EXPAND_VIEW_TYPE -> {
            ExpandListViewHolder(parent, expandClick)
        }
        else -> {
            // error throws IllegalStateException; getItemViewType returns only the three types
            // above.
            error("Unsupported view type $viewType, check it!")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserViewHolder) {
            holder.checkBoxVisibility = isCheckBoxVisible
            holder.bind(users[position])
        } else if (holder is NewUserViewHolder) {
            // The expand row has nothing to bind. The log-in row only changes its text depending
            // on whether the list is empty.
            holder.bind(users.isEmpty())
        }
    }

    fun setUsers(users: List<UserInfo>) {
        // Two users give visible checkboxes and a log-in row; three or more also swap the log-in
        // row for the expand row.
        isCheckBoxVisible = users.size > 1
        isExpandListVisible = users.size >= 3
        // The callback keeps a reference to this.users itself, so the diff must be calculated
        // before the list is cleared below.
        val usersDiffCallback = UserDiffCallback(this.users, users)
        val result = DiffUtil.calculateDiff(usersDiffCallback)
        this.users.clear()
        this.users += users
        result.dispatchUpdatesTo(this)
        // The diff covers the users' contents only; the checkboxes may show or hide and the footer
        // may change its kind or text, so every row is bound again.
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Both flags are cleared, so rows show no checkboxes and the trailing row is always the log-in
     * row, whatever the count.
     */
    fun setUsersExpanded(users: List<UserInfo>) {
        isCheckBoxVisible = false
        isExpandListVisible = false
        val usersDiffCallback = UserDiffCallback(this.users, users)
        val result = DiffUtil.calculateDiff(usersDiffCallback)
        this.users.clear()
        this.users += users
        result.dispatchUpdatesTo(this)
        // The diff covers the users' contents only; the checkboxes may show or hide and the footer
        // may change its kind or text, so every row is bound again.
        notifyItemRangeChanged(0, itemCount)
    }

    class UserViewHolder(
        parent: ViewGroup,
        var checkBoxVisibility: Boolean,
        val onItemClick: (usrInfo: UserInfo) -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.vk_user_migration_item,
            parent,
            false
        )
    ) {
        private val checkBox: AppCompatCheckBox = itemView.findViewById<AppCompatCheckBox>(R.id.poll_checkbox)
        private val avatarView: VkAuthUserAvatarView = itemView.findViewById<VkAuthUserAvatarView>(R.id.avatar)
        private val fullNameView: TextView = itemView.findViewById<TextView>(R.id.name)
        private val maskedPhoneView: TextView = itemView.findViewById<TextView>(R.id.maskedPhone)

        /**
         * Stays null until the first bind, so a click before then does nothing.
         */
        private var user: UserInfo? = null

        /**
         * A row not yet chosen is ticked at once, and a chosen row stays ticked; the callback
         * fires in both cases. The next bind sets the box from user.chosen.
         */
        private fun handleItemClick(holder: UserViewHolder, view: View) {
            holder.user?.let {
                if (!it.chosen) {
                    holder.checkBox.toggle()
                }
                holder.onItemClick(it)
            }
        }

        init {
            itemView.setOnClickListener { view ->
                handleItemClick(this, view)
            }
        }

        fun bind(user: UserInfo) {
            avatarView.load(user.avatarUrl)
            fullNameView.text = user.fullName
            maskedPhoneView.text = user.phone
            checkBox.setVisibleOrGone(checkBoxVisibility)
            // Toggles only on a mismatch, so the box ends up equal to user.chosen, whatever a
            // recycled holder showed before.
            if (checkBox.isChecked != user.chosen) {
                checkBox.toggle()
            }
            this.user = user
        }
    }

    /**
     * Keeps parent so that bind can read strings from its context.
     */
    class NewUserViewHolder(
        val parent: ViewGroup,
        logInClick: () -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.vk_user_migration_log_in_item,
            parent,
            false
        )
    ) {

        private val loginText: TextView = itemView.findViewById<TextView>(R.id.login_text)

        private fun handleLogInClick(logInClick: () -> Unit, view: View) {
            logInClick()
        }

        init {
            itemView.setOnClickListener { view ->
                handleLogInClick(logInClick, view)
            }
        }

        fun bind(isUsersEmpty: Boolean) {
            if (isUsersEmpty) {
                loginText.text = parent.context.getText(R.string.vk_login_confirmation_continue)
            } else {
                loginText.text = parent.context.getText(R.string.vk_auth_use_another_account)
            }
        }
    }

    class ExpandListViewHolder(
        parent: ViewGroup,
        expandClick: () -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.vk_user_migration_expand_item,
            parent,
            false
        )
    ) {
        private fun handleExpandClick(expandClick: () -> Unit, view: View) {
            expandClick()
        }

        init {
            itemView.setOnClickListener { view ->
                handleExpandClick(expandClick, view)
            }
        }
    }

    /**
     * Two entries count as the same row when both fullName and phone match; their contents must
     * then also be equal (equals) for the row to stay unchanged.
     */
    private class UserDiffCallback(
        private val oldItems: List<UserInfo>,
        private val newItems: List<UserInfo>
    ) : DiffUtil.Callback() {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].fullName == newItems[newItemPosition].fullName &&
                    oldItems[oldItemPosition].phone == newItems[newItemPosition].phone
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }

    }

}
