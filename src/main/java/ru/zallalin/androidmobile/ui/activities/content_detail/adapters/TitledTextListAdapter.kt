package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.databinding.RvItemTitledTextBinding
import ru.zallalin.androidmobile.ui.data.TitleTextData

/**
 * Rows of a title over its text (rv_item_titled_text).
 */
class TitledTextListAdapter(
    private val list: List<TitleTextData>
) : RecyclerView.Adapter<TitledTextListAdapter.ViewHolder>() {

    class ViewHolder(val binding: RvItemTitledTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RvItemTitledTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.title.text = list[position].title
        holder.binding.text.text = list[position].text
    }

    override fun getItemCount() = list.size
}
