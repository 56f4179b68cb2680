package com.vk.core.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of a bottom sheet: every row is inflated from one layout, filled by the binder, and
 * reports its clicks with its item.
 */
class ModalAdapter<T> private constructor(
    @LayoutRes private val layoutId: Int,
    private val inflater: LayoutInflater,
    private val binder: Binder<T>,
    private val clickListener: ClickListener<T>?
) : RecyclerView.Adapter<ModalAdapter<T>.ViewHolder>() {

    private val items = ArrayList<T>()

    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflater.inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        binder.onBind(holder.referrer, items[position], position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val referrer: ViewReferrer = binder.onCreate(itemView)

        init {
            itemView.setOnClickListener { view ->
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    clickListener?.onClick(view, items[position], position)
                }
            }
        }
    }

    interface ClickListener<T> {
        fun onClick(view: View, item: T, position: Int)
    }

    class Builder<T> {
        private var layoutId = 0
        private var inflater: LayoutInflater? = null
        private var binder: Binder<T>? = null
        private var clickListener: ClickListener<T>? = null

        fun layout(@LayoutRes layoutId: Int, inflater: LayoutInflater): Builder<T> = apply {
            this.layoutId = layoutId
            this.inflater = inflater
        }

        fun binder(binder: Binder<T>): Builder<T> = apply { this.binder = binder }

        fun clickListener(listener: ClickListener<T>): Builder<T> = apply { clickListener = listener }

        fun build(): ModalAdapter<T> = ModalAdapter(
            layoutId,
            checkNotNull(inflater) { "layout is not set" },
            checkNotNull(binder) { "binder is not set" },
            clickListener
        )
    }
}
