/*
 * Displays person search results from a list fixed at construction, and a null list shows no rows.
 * Each row shows the title and an avatar loaded through Glide with a circle crop. The avatar loads
 * only when UtilWithoutContext returns a usable context. bind fills analytics parameters on two
 * loggable layouts: the inner constraint layout and the outer linear layout. It also sets the
 * row's content description and sends clicks to ISearchResultsListener.onPersonClickListener. The
 * adapter has no method to replace the list.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutSearchResult
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.PersonSearchItemModel

class PersonSearchAdapter(
    private val itemList: List<PersonSearchItemModel>?,
    private val listener: ISearchResultsListener
) : RecyclerView.Adapter<PersonSearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_search_person, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder, position: Int
    ) {
        // A null list would give a null item here, but getItemCount then returns 0, so binding
        // does not happen.
        holder.bind(itemList?.get(position))
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return itemList?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val main: LinearLayoutLoggerable = itemView.findViewById(R.id.search_card_person)
        val avatar: AppCompatImageView = itemView.findViewById(R.id.avatar_imageview)
        val titleView: AppCompatTextView = itemView.findViewById(R.id.title_textview)
        val constraint: ConstraintLayoutSearchResult =
            itemView.findViewById(R.id.constraint_search_result)


        fun bind(item: PersonSearchItemModel?) {
            // A null item clears the title.
            titleView.text = item?.title

            val personImageUrl: String? = item?.image?.image
            // When no usable context is returned, no load starts, and the avatar keeps whatever
            // the view already showed.
            UtilWithoutContext.isValidContextForGlide(itemView.context)
                ?.let {
                    Glide.with(it)
                        .load(personImageUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .into(avatar)
                }

            // This layout gets the id converted with toString, while the outer layout below gets
            // item?.id unconverted.
            constraint.element.updateParams(
                ElementType.PERSON,
                item?.id.toString(),
                bindingAdapterPosition,
                item?.title
            )
            // The content id and the person content-type string are set here. The same string is
            // also stored in custom_field_str1.
            constraint.element.setContent(
                contentId = item?.id,
                contentType = itemView.context.getString(R.string.custom_element_type_person)
            )
            constraint.element.custom_field_str1 =
                itemView.context.getString(R.string.custom_element_type_person)

            // The content description is the person's id.
            itemView.contentDescription = item?.id
            main.element.updateParams(
                ElementType.PERSON,
                item?.id,
                bindingAdapterPosition,
                item?.title
            )

            // The item is passed as it is, so the listener may receive null.
            itemView.setOnClickListener {
                listener.onPersonClickListener(item)
            }
        }
    }
}
