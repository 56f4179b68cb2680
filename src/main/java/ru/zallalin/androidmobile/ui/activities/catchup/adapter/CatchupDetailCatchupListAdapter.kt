/*
 * Shows a fixed list of catch-up items, each with an image, title, genre and age rating, and
 * reports taps to an optional listener. The list is given once to the constructor and never
 * replaced. Item count and positions therefore stay as they were at creation. Each bind also
 * registers the row's card element as a catch-up, using the item id and adapter position.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.databinding.RvItemCatchupDetailCatchupBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.catchup.main.MultiplexCatchupItem

class CatchupDetailCatchupListAdapter(
    private val items: List<MultiplexCatchupItem>,
    private val listener: ICatchupListAdapterListener? = null
) :
    RecyclerView.Adapter<CatchupDetailCatchupListAdapter.CatchupItemViewHolder>() {


    inner class CatchupItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val viewBinding: RvItemCatchupDetailCatchupBinding by viewBinding(
            RvItemCatchupDetailCatchupBinding::class.java
        )

        fun bind(item: MultiplexCatchupItem) {
            viewBinding.cardViewCatchup.element.updateParams(
                ElementType.CATCHUP,
                item.id,
                bindingAdapterPosition
            )
            // Sets the element's action from the position as text, a fixed value and the item id.
            viewBinding.cardViewCatchup.element.setAction(
                (bindingAdapterPosition).toString(), "2", item.id
            )
            // Loading is skipped when the helper returns no usable context. The TV placeholder
            // shows while loading and on failure.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { con ->
                Glide.with(con)
                    .load(item.getCorrectImageForMain())
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_tv).error(R.drawable.placeholder_tv)
                    .into(viewBinding.thumbnailImageviewCatchup)
            }
            viewBinding.titleCatchup.text = item.title
            viewBinding.genreCatchup.text = item.getGenre()?.title
            viewBinding.ratingCatchup.text = item.getRatingAge()
            itemView.contentDescription = item.id
            itemView.setOnClickListener {
                // The position is read at tap time to pick the item from the fixed list.
                // NO_POSITION is skipped because the row then has no valid place in the list.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onCatchupClick(items[this@CatchupItemViewHolder.bindingAdapterPosition])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatchupItemViewHolder {
        // The row is not attached to the parent here, because the RecyclerView attaches it itself.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_catchup_detail_catchup, parent, false)
        return CatchupItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: CatchupItemViewHolder, position: Int) {
        // Positions index straight into the constructor list, which matches getItemCount.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface ICatchupListAdapterListener {
        fun onCatchupClick(catchupMultiplexItem: MultiplexCatchupItem)
    }
}
