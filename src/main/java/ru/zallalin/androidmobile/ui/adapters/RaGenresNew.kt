/*
 * Lists genres as clickable rows showing each genre's title, and tags each row for analytics as a
 * menu item with its slug, position and title. Assigning genres replaces the list and redraws
 * every row. A click passes the bound GenresModel to onItemClick; when that is null, clicks do
 * nothing.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.models.api_models.GenresModel

class RaGenresNew(
    val onItemClick: ((GenresModel) -> Unit)? = null
) : RecyclerView.Adapter<RaGenresNew.ViewHolder>() {

    var genres: List<GenresModel> = listOf()
        set(value) {
            field = value
            // Redraws all rows on any assignment, even of an equal list, since no diff is
            // computed.
            notifyDataSetChanged()
        }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(genre: GenresModel) = with(itemView) {
            val title = genre.title
            val slug = genre.slug

            findViewById<TextView>(R.id.txt_genre).text = title
            findViewById<LinearLayoutLoggerable>(R.id.ll_genre).element.setParams(ElementType.MENU_ITEM.name, slug, adapterPosition, title)
            // The click listener sits on the whole row and is set again on each bind, so a
            // recycled row reports the genre it now shows.
            this.setOnClickListener {
                onItemClick?.invoke(genre)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_genre,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(genres[position])
    }

    override fun getItemCount(): Int = genres.size

}
