/*
 * Shows character cards: a centre-cropped character photo, the character name as title, the actor
 * name as subtitle, and an optional biography. The text block of every card is forced to one
 * shared height. That height is the tallest title-plus-subtitle measurement over all items. It is
 * measured once, on the first bind, and cached in the adapter. Taps pass the tapped Cast to the
 * optional listener.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlin.math.max
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.TextUtils
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.Cast

open class ContentDetailCharactersListAdapter(private val items: List<Cast>, private val listener: ContentDetailCastRowAdapter.IContentDetailCastListener?) :
    RecyclerView.Adapter<ContentDetailCharactersListAdapter.CharacterItemViewHolder>() {

    /**
     * Cached shared height in pixels; 0 means not yet measured.
     */
    private var maxTextHeight = 0

    private fun getMaxTextViewHeight(
        viewWidth: Int,
        innerMargin: Int,
        textSizeTitle: Float,
        textFontTitle: Typeface,
        textSizeSubTitle: Float,
        textFontSubTitle: Typeface
    ): Int {
        // The font sizes and typefaces of the first holder bound are used for every later card. If
        // every measurement comes out 0, the loop simply runs again on the next bind.
        if (maxTextHeight == 0) {
            items.forEach { cast ->
                val character = cast.character
                // A null character or actor name is measured as an empty string. With a title of
                // 40 px, a subtitle of 20 px and innerMargin 8, the card needs 40 + 20 + 16 = 76
                // px.
                val text =
                    TextUtils.getTextViewHeight(character?.name ?: "", viewWidth, textSizeTitle, textFontTitle) +
                            TextUtils.getTextViewHeight(cast.name ?: "", viewWidth, textSizeSubTitle, textFontSubTitle) +
                            innerMargin * 2

                // Running maximum. Cards needing 76 and 90 px both get 90.
                maxTextHeight = max(maxTextHeight, text)
            }
        }
        return maxTextHeight
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharacterItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_content_detail_character, parent, false)
        return CharacterItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CharacterItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class CharacterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnail: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview)
        private val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
        private val subtitle: AppCompatTextView = itemView.findViewById(R.id.subtitle_textview)
        /**
         * findViewById yields null when the inflated layout lacks these ids; the safe calls below
         * then skip the biography and the height step.
         */
        private val description: AppCompatTextView? = itemView.findViewById(R.id.description_textview)
        private val textLayout: LinearLayoutCompat? = itemView.findViewById(R.id.text_layout)

        fun bind(cast: Cast) {
            val character = cast.character
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
                Glide.with(context)
                    .load(character?.photo)
                    .centerCrop()
                    .into(thumbnail)
            }

            title.text = character?.name

            // The alias fills a formatted locator string, so each card gets a distinct content
            // description.
            itemView.contentDescription = itemView.context.getString(R.string.locator_item_character, cast.alias)

            // The subtitle is hidden for a null or blank actor name, so it takes no space. Its
            // visibility is set both ways because recycled holders may carry the previous state.
            if (cast.name.isNullOrBlank()) {
                subtitle.visibility = View.GONE
            } else {
                subtitle.visibility = View.VISIBLE
                subtitle.text = cast.name
            }

            description?.text = character?.biography

            // The text blocks of all cards get the same height
            textLayout?.apply {
                // The fixed card width from resources is used instead of the live view width, so
                // heights can be measured before layout.
                val viewWidth = itemView.resources.getDimensionPixelSize(R.dimen.content_detail_character_card_width)
                val innerMargin = itemView.resources.getDimensionPixelSize(R.dimen.content_detail_character_card_text_inner_padding)
                val maxHeight = getMaxTextViewHeight(
                    viewWidth, innerMargin,
                    title.textSize, title.typeface,
                    subtitle.textSize, subtitle.typeface
                )
                // The layout params are replaced with fresh match-parent width and the shared
                // height, dropping any margins or weight the layout declared.
                layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, maxHeight)
            }

            itemView.setOnClickListener {
                // The position is looked up at tap time, for the same reason as in the cast row
                // adapter.
                if (this.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onCastClick(items[this.bindingAdapterPosition])
                }
            }
        }
    }
}
