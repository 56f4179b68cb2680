/*
 * Renders one account row in the switcher list. The adapter creates the holder with an
 * AdapterCallback, then calls bind with a MultiAccountUser and whether it is the active account.
 * bind first resets the chevron, delete button and counter to defaults. The when over the user's
 * state then sets the info line, the avatar selection icon and which trailing control shows. The
 * holder is a SwipableViewHolder, so the touch helper lets it swipe left.
 */
package com.vk.auth.multiaccount

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.common.R
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.ui.AuthExchangeUserControlView
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.getColorCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.setVisibleOrGone

/**
 * The row layout is inflated without attaching it to parent, as RecyclerView expects for item
 * views.
 */
class MultiAccountSwitcherUserViewHolder(
    parent: ViewGroup,
    private val callback: AdapterCallback
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.vk_auth_multiaccount_switcher_user_item,
        parent,
        false
    )
), SwipableViewHolder {

    /**
     * Context and child views are resolved once at construction, so bind only writes to these
     * cached references.
     */
    private val context: Context = itemView.context

    private val avatarView: AuthExchangeUserControlView = itemView.findViewById(R.id.user_avatar)

    private val nameView: TextView = itemView.findViewById(R.id.user_name)

    private val infoView: TextView = itemView.findViewById(R.id.user_info)

    private val deleteButton: View = itemView.findViewById(R.id.delete)

    private val chevronView: View = itemView.findViewById(R.id.shevron)

    private val counterView: TextView = itemView.findViewById(R.id.counter)

    private val itemLayout: View = itemView.findViewById(R.id.user_item_layout)

    /**
     * Holders are recycled, so each call must reset every view another user's state may have
     * changed; the shared defaults come before the state-specific branch.
     */
    fun bind(user: MultiAccountUser, isActive: Boolean) {
        nameView.text =
            user.data.name
        avatarView.load(user.data.avatar)
        avatarView.setNotificationsIconVisible(false)
        // The click is wired for every state, including deleted and banned rows; the callback
        // receives the user object with its state.
        itemLayout.setOnClickListener { callback.onUserClick(user) }
        // Default trailing controls are a visible chevron and a hidden delete button; only the
        // Never cases of Deleted and Banned swap them.
        chevronView.setVisible()
        deleteButton.setGone()

        // The counter comes from the multi-account config for every user, but only the Normal
        // branch shows it; other states keep the counter view hidden.
        val count = AuthLibBridge.multiAccountConfig.counterGetter.invoke(user.data.userId)
        counterView.setGone()

        when (user) {
            is MultiAccountUser.Normal -> {
                // An empty phone falls back to the e-mail; a missing phone stays null
                infoView.text =
                    VkPhoneFormatUtils.replacePhoneAsterisksWithBullets(
                        user.data.phone?.let { if (it.isEmpty()) user.data.email else it }
                    )
                counterView.text =
                    count.toString()
                // A count of 0 hides the badge; a count of 3 shows "3".
                counterView.setVisibleOrGone(count != 0)

                // Normal rows show the avatar selection only for the active account, while the
                // other branches always show it with a state icon.
                avatarView.setSelectionVisible(isActive)
                // When the config limits pushes to the active user, inactive rows tint their
                // counter background gray.
                if (!isActive && AuthLibBridge.multiAccountConfig.isActiveUserPushesOnly) {
                    counterView.background.setTint(context.getColorCompat(R.color.vk_steel_gray_150))
                }
            }

            is MultiAccountUser.ValidationRequired -> {
                infoView.text =
                    context.getString(R.string.vk_multiaccount_user_validation_required)

                avatarView.setSelectionIcon(
                    R.drawable.vk_icon_error_circle_24,
                    context.resolveColor(R.attr.vk_dynamic_orange)
                )
                avatarView.setSelectionVisible(true)
            }

            is MultiAccountUser.Deleted -> {
                // Deleted accounts accept only Date and Never; any other RestoreAvailableTime,
                // such as Now, makes bind throw IllegalStateException.
                when (val time = user.availableTime) {
                    is RestoreAvailableTime.Date -> {
                        // The date is passed through toString into the formatted string.
                        infoView.text =
                            context.getString(
                                R.string.vk_multiaccount_user_deleted,
                                time.date.toString()
                            )
                    }

                    is RestoreAvailableTime.Never -> {
                        infoView.text =
                            context.getString(R.string.vk_multiaccount_user_deleted_forever)
                        // When restore is never possible, the chevron is swapped for the delete
                        // button.
                        chevronView.setGone()
                        deleteButton.setVisible()
                    }

                    else -> {
                        throw IllegalStateException(
                            "MultiAccountUser.Deleted can't have other states!"
                        )
                    }
                }

                // Deleted and banned rows use the same clear icon in the destructive color.
                avatarView.setSelectionIcon(
                    R.drawable.vk_icon_clear_20,
                    context.resolveColor(R.attr.vk_button_secondary_destructive_foreground)
                )
                avatarView.setSelectionVisible(true)
            }

            is MultiAccountUser.Banned -> {
                // Unlike Deleted, Banned also handles Now, which shows a text without a date.
                when (val time = user.availableTime) {
                    is RestoreAvailableTime.Date -> {
                        infoView.text =
                            context.getString(
                                R.string.vk_multiaccount_user_banned,
                                time.date.toString()
                            )
                    }

                    is RestoreAvailableTime.Now -> {
                        infoView.text =
                            context.getString(R.string.vk_multiaccount_user_banned_now)
                    }

                    is RestoreAvailableTime.Never -> {
                        infoView.text =
                            context.getString(R.string.vk_multiaccount_user_banned_forever)
                        chevronView.setGone()
                        deleteButton.setVisible()
                    }
                }

                avatarView.setSelectionIcon(
                    R.drawable.vk_icon_clear_20,
                    context.resolveColor(R.attr.vk_button_secondary_destructive_foreground)
                )
                avatarView.setSelectionVisible(true)
            }
        }
    }
}
