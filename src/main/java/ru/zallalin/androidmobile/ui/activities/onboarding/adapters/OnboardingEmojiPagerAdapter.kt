/*
 * Shows a list of EmojiData as pages, each with an image and a title. The list starts empty and is
 * replaced only through setItems, which rebinds every page.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.boarding.EmojiData

/**
 * Адаптер для отображения эмодзи в RecyclerView на экранах онбординга.
 */
class OnboardingEmojiPagerAdapter : RecyclerView.Adapter<OnboardingEmojiPagerAdapter.ViewHolder>() {

    /**
     * Holds the caller's list itself rather than a copy, so later edits by the caller are read on
     * the next bind even without a notification.
     */
    private var items: MutableList<EmojiData> = mutableListOf()
    /**
     * Returns 0 until setItems receives a non-null list.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(_items: MutableList<EmojiData>?) {
        // A null argument is ignored, which keeps the current items and skips the refresh.
        if (_items != null) {
            items = _items
            notifyDataSetChanged()  // уведомляем RecyclerView о необходимости обновления
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_slider_emoji_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * ViewHolder для отображения EmojiData на экране.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imgEmoji: ImageView = itemView.findViewById(R.id.image_em)
        private val titleEmoji: AppCompatTextView = itemView.findViewById(R.id.title_em)

        /**
         * Метод для привязки данных к преставлению.
         *
         * @param item Объект EmojiData, содержащий данные для отображения.
         */
        fun bind(item: EmojiData) {
            // item.image is treated as a drawable resource id and is resolved through the item
            // view's context.
            imgEmoji.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.image))
            titleEmoji.text = item.title
        }
    }
}
