/*
 * Shows a horizontal list of cast entries, each with a circle-cropped photo loaded by Glide, the
 * person's name, and an accessibility description taken from the alias. Taps go back through the
 * optional listener with the tapped Cast. The list is fixed when the adapter is built, so item
 * count and clicks both read the same list.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.Cast

/**
 * The listener may be null; the row then still binds but taps do nothing.
 */
class ContentDetailCastRowAdapter(private val items: List<Cast>, private val listener: IContentDetailCastListener?) :
    RecyclerView.Adapter<ContentDetailCastRowAdapter.ContentDetailCastRowViewHolder>() {

    interface IContentDetailCastListener {
        fun onCastClick(cast: Cast?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentDetailCastRowViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_content_detail_cast, parent, false)
        return ContentDetailCastRowViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContentDetailCastRowViewHolder, position: Int) {
        val cast = items[position]

        // The photo is loaded only when the helper returns a context; otherwise the avatar keeps
        // whatever image it already shows.
        UtilWithoutContext.isValidContextForGlide(holder.itemView.context)?.let { context ->
            Glide.with(context)
                .load(cast.getPhoto())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.avatar)
        }

        holder.title.text = cast.name
        holder.itemView.contentDescription = cast.alias

        // The current adapter position is read when the tap happens, not captured at bind time. A
        // stale position therefore can't pick the wrong item, and NO_POSITION (row being removed)
        // is skipped.
        holder.itemView.setOnClickListener { view ->
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                listener?.onCastClick(items[holder.bindingAdapterPosition])
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ContentDetailCastRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: AppCompatImageView = itemView.findViewById(R.id.avatar_imageview)
        val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
    }
}
