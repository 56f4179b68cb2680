/*
 * Shows person search results as rows with a name and a circle-cropped avatar, and reports a tap
 * anywhere on a row to ISearchResultsListener.onPersonClickListener. The list is fixed at
 * construction, and a null list gives zero rows. During bind, two analytics elements, the
 * ConstraintLayoutSearchResult and the LinearLayoutLoggerable, receive the alias, name and adapter
 * position. The constraint element also gets the person-type string resource as its content type
 * and custom field.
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
import ru.zallalin.androidmobile.models.api_models.search_models.SearchModelPerson

/**
 * Adapter for person search results
 */
class RaSearchResultActor(
  private val itemList: List<SearchModelPerson>?,
  private val listener: ISearchResultsListener
) : RecyclerView.Adapter<RaSearchResultActor.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
  {
    return ViewHolder(
      LayoutInflater.from(parent.context)
        .inflate(R.layout.rv_item_search_person, parent, false)
    )
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int)
  {
    // When itemList is null, getItemCount is 0, so this is not called with a null list for a valid
    // position.
    holder.bind(itemList?.get(position))
  }

  override fun getItemCount() = itemList?.size ?: 0

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val main = itemView.findViewById<LinearLayoutLoggerable>(R.id.search_card_person)
    val avatar = itemView.findViewById<AppCompatImageView>(R.id.avatar_imageview)
    val titleView = itemView.findViewById<AppCompatTextView>(R.id.title_textview)
    val constraint = itemView.findViewById<ConstraintLayoutSearchResult>(R.id.constraint_search_result)

    fun bind(item: SearchModelPerson?)
    {
      // A null item sets the title to null, which clears the previous text in a recycled row.
      titleView.text = item?.name
      val urlPng = item?.image?.image

      // The avatar is requested only when the helper returns a context; otherwise the view keeps
      // its earlier image.
      UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
      Glide.with(context)
        .load(urlPng)
        .apply(RequestOptions.circleCropTransform())
        .into(avatar)
      }

      // For Analytics
      constraint.element.updateParams(ElementType.PERSON, item?.alias.toString(), bindingAdapterPosition, item?.name)
      // The same person-type string is used both as the content type here and as custom_field_str1
      // on the next line.
      constraint.element.setContent(item?.alias, itemView.context.getString(R.string.custom_element_type_person))
      constraint.element.custom_field_str1 = itemView.context.getString(R.string.custom_element_type_person)

      // For automation
      itemView.contentDescription = item?.alias
      main.element.updateParams(ElementType.PERSON, item?.alias, bindingAdapterPosition, item?.name)

      // The listener may receive null when the bound item was null.
      itemView.setOnClickListener {
        listener.onPersonClickListener(item)
      }
    }
  }
}
