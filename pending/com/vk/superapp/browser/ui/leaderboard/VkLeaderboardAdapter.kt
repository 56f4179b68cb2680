/*
 * Shows a game leaderboard as one scrolling list: a header row with the game's title, icon and the
 * user's own result, then one row per leaderboard entry, then a closing "invite friends" row. The
 * adapter maps list positions to these three row kinds and picks the matching holder. Player rows
 * are bound from the entry list, shifted by one for the header. The header is bound from the whole
 * leaderboard data. The invite row is set up once when it is created and never rebound. Tapping a
 * player row opens that user's page when the id is real, and tapping the invite row calls the
 * listener given to the adapter.
 */
package com.vk.superapp.browser.ui.leaderboard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.getQuantityString
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isReal
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.app.WebLeaderboardData
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.bridges.superappImage
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList

/**
 * Holds the entry list and the full data from the constructor and reads them on every bind, so
 * changing either needs a matching notify call.
 */
internal class VkLeaderboardAdapter(
    leaderboardData: WebLeaderboardData,
    private val inviteFriendsClickListener: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_PLAYER = 1
        private const val VIEW_TYPE_INVITE_FRIENDS = 2
    }

    private val leaderboardList: ArrayList<WebGameLeaderboard> = leaderboardData.leaderboard
    private val headerData = leaderboardData

    /**
     * One header plus one invite row around the entries; with 3 entries there are 5 rows, the
     * header at 0, players at 1 to 3 and invite at 4.
     */
    override fun getItemCount(): Int = leaderboardList.size + 2

    override fun getItemViewType(position: Int) = when (position) {
        0 -> VIEW_TYPE_HEADER
        // The invite row is always last, at index list size + 1, and every index between it and
        // the header is a player.
        0 + leaderboardList.size + 1 -> VIEW_TYPE_INVITE_FRIENDS
        else -> VIEW_TYPE_PLAYER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(parent)
            // The holder's constructor parameter is named position, but it receives the total
            // entry count, not an adapter position.
            VIEW_TYPE_PLAYER -> PlayerViewHolder(parent, leaderboardList.size)
            VIEW_TYPE_INVITE_FRIENDS -> InviteViewHolder(parent, inviteFriendsClickListener)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * Invite rows are left out of this when, since their content is fixed in their constructor.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> (holder as HeaderViewHolder).bind(headerData)
            // Subtracting one skips the header, so adapter position 1 maps to entry 0.
            VIEW_TYPE_PLAYER -> (holder as PlayerViewHolder).bind(leaderboardList[position - 1])
        }
    }

    /**
     * Player and invite rows share one item layout, and these fields are the views both kinds fill
     * in.
     */
    private abstract class BaseViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vk_html5_game_leaderboard_item, parent, false)
    ) {
        protected val context: Context = itemView.context
        protected val nameView: TextView = itemView.findViewById(R.id.leaderboard_item_name)
        protected val pointsView: TextView = itemView.findViewById(R.id.leaderboard_item_points)
        protected val placeView: TextView = itemView.findViewById(R.id.leaderboard_item_place)
        protected val photoView: VKPlaceholderView = itemView.findViewById(R.id.leaderboard_item_user_photo)
    }

    private class PlayerViewHolder(parent: ViewGroup, private val position: Int) : BaseViewHolder(parent) {
        private val imageController: VKImageController<View> = superappImage.factory.create(context)
        private val imageParams = VKImageController.ImageParams(
            isCircle = true,
        )

        private var userId: UserId = UserId.DEFAULT

        init {
            // The placeholder is swapped for the image loader's own view, so photos load into a
            // circular image instead.
            photoView.replaceWith(imageController.view)
            itemView.setOnClickListener { openProfileOnClick(it) }
        }

        private fun openProfileOnClick(view: View) {
            // Non-real ids, including the DEFAULT set before the first bind, make the tap do
            // nothing.
            if (userId.isReal) {
                superappUiRouter.openUserPage(context.applicationContext, userId)
            }
        }

        fun bind(item: WebGameLeaderboard) {
            // The id is stored before the null-profile return, so a tap still opens the right page
            // even when the entry has no profile.
            userId = item.userId
            val profile = item.userProfile ?: return

            // Asks for the photo size closest to 48dp, and loads nothing if no size or URL is
            // found.
            val img = profile.photo.getImageByWidth(Screen.dp(48))
            img?.url?.let { imageController.load(it, imageParams) }

            val isCurrentUser = superappAuth.getAuth().userId == userId

            nameView.text = profile.fullName
            nameView.setTextColor(context.resolveColor(if (isCurrentUser) R.attr.vk_accent else R.attr.vk_text_primary))
            pointsView.text = when {
                // Entries that count points show a points plural; all others show a level. A level
                // of zero reads as the zero-level string only for the current user, so another
                // player at 0 gets the plural form.
                item.isPoints() -> context.getQuantityString(R.plurals.vk_games_points, item.intValue)
                item.intValue == 0 && isCurrentUser -> context.getString(R.string.vk_game_zero_level)
                else -> context.getQuantityString(R.plurals.vk_games_level, item.intValue)
            }
            pointsView.setTextColor(context.resolveColor(if (isCurrentUser) R.attr.vk_accent else R.attr.vk_text_secondary))

            // The badge shows only when the list has more than three entries and the place is 1, 2
            // or 3. With 5 entries and place 2 it shows "2" on the second-place background. With 3
            // entries it is always hidden. Visibility is set on every bind because holders are
            // recycled.
            if (position <= 3 || item.place <= 0 || item.place >= 4) {
                placeView.visibility = View.GONE
            } else {
                placeView.visibility = View.VISIBLE
                placeView.text = item.place.toString()
                when (item.place) {
                    1 -> placeView.setBackgroundResource(R.drawable.vk_html5_game_bg_leaderboard_1st)
                    2 -> placeView.setBackgroundResource(R.drawable.vk_html5_game_bg_leaderboard_2nd)
                    3 -> placeView.setBackgroundResource(R.drawable.vk_html5_game_bg_leaderboard_3rd)
                }
            }
        }
    }

    /**
     * The row's text, icon, size and click handler are fixed here, since onBindViewHolder never
     * binds this kind.
     */
    private class InviteViewHolder(parent: ViewGroup, private val onInviteClick: () -> Unit) : BaseViewHolder(parent) {
        init {
            nameView.setText(R.string.vk_games_invite_friends)
            pointsView.setText(R.string.vk_games_to_compete_together)
            placeView.setGone()
            // Builds a round icon tinted with the primary button colors to stand in for the user
            // photo.
            val image = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                background = ShapeDrawable(OvalShape())
                backgroundTintList = ColorStateList.valueOf(context.resolveColor(R.attr.vk_button_primary_background))
                setImageResource(R.drawable.vk_icon_add_24)
                imageTintList = ColorStateList.valueOf(context.resolveColor(R.attr.vk_button_primary_foreground))
            }
            photoView.replaceWith(image)
            // Changes the height in the layout params from inflation, making this row 72dp tall
            // with 8dp of bottom padding, unlike player rows.
            itemView.layoutParams.height = Screen.dp(72)
            itemView.setPadding(0, 0, 0, Screen.dp(8))
            itemView.setOnClickListener { onInviteClicked(it) }
        }

        private fun onInviteClicked(view: View) {
            onInviteClick.invoke()
        }
    }

    private class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vk_html5_game_leaderboard_header, parent, false)
    ) {
        private val context = itemView.context
        private val titleView: TextView = itemView.findViewById(R.id.leaderboard_header_title)
        private val subtitleView: TextView = itemView.findViewById(R.id.leaderboard_header_subtitle)

        private val imageController: VKImageController<View> = superappImage.factory.create(context)
        private val imageParams = VKImageController.ImageParams(
            cornerRadiusDp = 32f,
        )

        init {
            itemView.findViewById<VKPlaceholderView>(R.id.leaderboard_header_icon)
                .replaceWith(imageController.view)
        }

        fun bind(item: WebLeaderboardData) {
            titleView.text = item.apiApplication.title

            // Leaderboard types 0 and 2 show points and type 1 shows a level. Any other type
            // leaves the subtitle empty.
            subtitleView.text = when (item.apiApplication.leaderboardType) {
                // The raw result picks the plural form, while the formatted number with spaces is
                // the value put into the text.
                0 -> Html.fromHtml(
                    context.resources.getQuantityString(
                        /* id = */ R.plurals.vk_htmlgame_leaderboard_you_got_points,
                        /* quantity = */ item.userResult,
                        /* ...formatArgs = */ formatNumberWithThousandSeparator(item.userResult)
                    )
                )
                // A level of 0 uses the plain zero-level string, with no HTML parsing.
                1 -> if (item.userResult != 0) {
                    Html.fromHtml(
                        context.getString(
                            R.string.vk_htmlgame_leaderboard_you_reached_level_x,
                            formatNumberWithThousandSeparator(item.userResult)
                        )
                    )
                } else {
                    context.getString(R.string.vk_game_zero_level)
                }
                2 -> Html.fromHtml(
                    context.resources.getQuantityString(
                        /* id = */ R.plurals.vk_htmlgame_leaderboard_you_got_points,
                        /* quantity = */ item.userResult,
                        /* ...formatArgs = */ formatNumberWithThousandSeparator(item.userResult)
                    )
                )
                else -> ""
            }

            imageController.load(item.apiApplication.icon.getImageByWidth(Screen.dp(72)).url, imageParams)
        }

        companion object {
            /**
             * Created on first use and shared by all header holders. The pattern groups by threes
             * and the space separator turns 1234567 into "1 234 567".
             */
            private val decimalFormat: Lazy<DecimalFormat> = lazy {
                DecimalFormat("#,###,###").apply {
                    decimalFormatSymbols = DecimalFormatSymbols().apply {
                        groupingSeparator = ' '
                    }
                }
            }

            fun formatNumberWithThousandSeparator(num: Int): String {
                return decimalFormat.value.format(num.toLong())
            }
        }
    }
}
