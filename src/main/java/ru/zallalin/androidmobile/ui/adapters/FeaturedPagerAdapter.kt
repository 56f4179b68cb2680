/*
 * A RecyclerView adapter that shows showcase items as slides. Each row loads the item's background
 * image with Glide, then shows either the logo image or the title text, and reports taps on the
 * background to the optional listener. The adapter holds a single item list, which setItems
 * replaces and addItem inserts into; each change is followed by the matching notify call so the
 * RecyclerView redraws.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.util.ArrayList

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.ui.listeners.IShowcaseMainClickListener

class FeaturedPagerAdapter(val listener: IShowcaseMainClickListener?) :
    RecyclerView.Adapter<FeaturedPagerAdapter.ViewHolder>() {


    private var items: ArrayList<ShowcaseItem> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null list is ignored. A non-null list is kept by reference, so later edits the caller
     * makes to it reach the adapter without any notify call.
     */
    fun setItems(_items: ArrayList<ShowcaseItem>?) {
        _items?.let {
            items = _items
            notifyDataSetChanged()
        }
    }

    /**
     * Synchronized on the adapter, so concurrent addItem calls run one at a time. addToPosition
     * must be between 0 and the current size, or ArrayList.add throws; a null item is ignored.
     */
    @Synchronized
    fun addItem(item: ShowcaseItem?, addToPosition: Int) {
        item?.let {
            items.add(addToPosition, item)
            notifyItemInserted(addToPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.fragment_slider_feature_item,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imgVideo: ImageViewLoggerable = itemView.findViewById(R.id.imgVideo)
        private val imgTitle: ImageView = itemView.findViewById(R.id.imgTitle)
        private val txtName: TextView = itemView.findViewById(R.id.txtName)

        fun bind(item: ShowcaseItem) {

            Glide.with(imgVideo).load(item.background).into(imgVideo)

            txtName.text = item.title

            // Both visibilities are set on every bind because rows are recycled. Otherwise a row
            // that last showed a logo would keep the name hidden.
            if (item.logo != null) {

                imgTitle.visibility = View.VISIBLE
                txtName.visibility = View.GONE

                Glide.with(imgTitle).load(item.logo).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imgTitle)

            } else {
                imgTitle.visibility = View.GONE
                txtName.visibility = View.VISIBLE
            }

            imgVideo.setOnClickListener {
                // adapterPosition can be RecyclerView.NO_POSITION (-1) once a row is detached. The
                // range check then skips the callback instead of indexing out of bounds.
                if (adapterPosition in 0 until items.size) listener?.onShowcaseItemClick(items[adapterPosition])
            }
        }

    }

}
