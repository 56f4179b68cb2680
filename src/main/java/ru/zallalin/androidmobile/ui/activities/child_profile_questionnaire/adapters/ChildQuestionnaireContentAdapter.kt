/*
 * Shows a fixed list of DataContentQuestionary items as image cards, loading each image with Glide
 * and drawing its selected or unselected overlays from item.selected. A click on a card hands the
 * item to ISelectContentQuestionaryListener. The adapter never changes item.selected itself, and
 * it draws state only in bind. So a card's look changes only after the flag is updated and that
 * card is bound again.
 */
package ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.DataContentQuestionary

class ChildQuestionnaireContentAdapter(
    private val items: List<DataContentQuestionary>,
    val listener: ISelectContentQuestionaryListener,
) : RecyclerView.Adapter<ChildQuestionnaireContentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_vertical_card_questionnaire_content, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemImage: ImageView = itemView.findViewById(R.id.itemImage)
        private val shadeImage: ImageView = itemView.findViewById(R.id.shadeImage)
        private val selectedImage: ImageView = itemView.findViewById(R.id.selectedImage)
        private val checkMark: ImageView = itemView.findViewById(R.id.check_mark)

        fun bind(item: DataContentQuestionary) {
            itemView.apply {
                // The image is loaded only when the helper returns a usable context, otherwise the
                // load is skipped.
                UtilWithoutContext.isValidContextForGlide(this@apply.context)?.let {
                    Glide.with(it)
                        .load(item.showcaseItem.getImage())
                        .into(itemImage)
                }
                changeState(item.selected)
                // The click listener is set on each bind so a recycled card reports the item it
                // now shows, not the one it held before.
                setOnClickListener {
                    listener.onContentItemClicked(item)
                }
            }
        }

        /**
         * Selected: the shade is removed and the highlight and check mark appear. Unselected: the
         * shade is shown and the other two are INVISIBLE, so they keep their layout space.
         */
        private fun changeState(selected: Boolean) {
            if (selected) {
                shadeImage.visibility = View.GONE
                selectedImage.visibility = View.VISIBLE
                checkMark.visibility = View.VISIBLE
            } else {
                shadeImage.visibility = View.VISIBLE
                selectedImage.visibility = View.INVISIBLE
                checkMark.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The callback receives the clicked item unchanged.
     */
    interface ISelectContentQuestionaryListener {
        fun onContentItemClicked(item: DataContentQuestionary)
    }
}
