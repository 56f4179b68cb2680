package ru.zallalin.androidmobile.ui.activities.support.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.databinding.RvItemAttachImageAddBinding
import ru.zallalin.androidmobile.databinding.RvItemAttachImageBinding

/**
 * The images attached to a support letter (their URIs), followed by an "add" cell.
 */
class RaAttachImage(private val listener: IRaAttachImage?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface IRaAttachImage {
        fun onRemoveItem(item: String, position: Int)
        fun onAddItem()
    }

    private val items: MutableList<String> = mutableListOf()

    fun update(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (position < items.size) TYPE_IMAGE else TYPE_ADD

    override fun getItemCount(): Int = items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_IMAGE) {
            ImageViewHolder(RvItemAttachImageBinding.inflate(inflater, parent, false))
        } else {
            AddViewHolder(RvItemAttachImageAddBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> {
                val item = items[position]
                Glide.with(holder.binding.attachImage).load(item).centerCrop().into(holder.binding.attachImage)
                holder.binding.btnRemoveImage.setOnClickListener {
                    listener?.onRemoveItem(item, holder.bindingAdapterPosition)
                }
            }
            is AddViewHolder -> holder.binding.root.setOnClickListener { listener?.onAddItem() }
        }
    }

    class ImageViewHolder(val binding: RvItemAttachImageBinding) : RecyclerView.ViewHolder(binding.root)

    class AddViewHolder(val binding: RvItemAttachImageAddBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_IMAGE = 0
        private const val TYPE_ADD = 1
    }
}
