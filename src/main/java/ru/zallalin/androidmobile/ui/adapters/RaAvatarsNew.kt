/*
 * An adapter for a list of avatar paths in which one avatar is marked selected by showing its
 * border view. The selection is held twice, as the path imgAvaUrlActive and as the index
 * focusedPosition. Tapping an avatar or its border calls setFocused, which redraws the old and new
 * rows, updates both fields and calls listener.onSelected. getSelectedItem reads only the index.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable

open class RaAvatarsNew(
    private val avatars: List<String>,
    val listener: ISelectedAvatarListener,
    var imgAvaUrlActive: String?=null
) :
    RecyclerView.Adapter<RaAvatarsNew.MyViewHolderAva>() {

    public interface ISelectedAvatarListener {
        fun onSelected()
    }

    class MyViewHolderAva(v: View) : RecyclerView.ViewHolder(v) {
        val imgAvatar: ImageViewLoggerable = v.findViewById(R.id.img_avatar)
        val imgBorder: ImageButtonLoggerable? = v.findViewById(R.id.image_border)
    }

    private var focusedPosition = 0

    /**
     * Needs a non-empty list when no path is given. In that case the first avatar is selected and
     * onSelected fires during construction. A preset path that is not in the list gives indexOf
     * -1, coerced to 0. imgAvaUrlActive still keeps that path, so no border is shown.
     */
    init {
        if (imgAvaUrlActive == null) {
            imgAvaUrlActive = avatars[0]
            setFocused(focusedPosition)
        } else {
            focusedPosition = avatars.indexOf(imgAvaUrlActive).coerceAtLeast(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolderAva {
        return MyViewHolderAva(
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_profile_circle_new,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolderAva, position: Int) {
        val avaUrl = avatars[position]
        // The last path segment, e.g. "/img/ava/cat.png" gives "cat.png", is passed to the image
        // view's element params.
        val name = avaUrl.substringAfterLast('/')
        holder.imgAvatar.element.updateParams(attribute = name)

        // Each avatar string is appended directly to the host, so it must start with '/'.
        Glide.with(holder.itemView.context)
            .load("https://api.videohub.example$avaUrl")
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.imgAvatar)

        // Binding the active avatar updates focusedPosition. A preset imgAvaUrlActive also sets
        // the index at construction, so getSelectedItem does not depend on that row being bound.
        holder.imgBorder?.visibility = if (imgAvaUrlActive == avaUrl) {
            focusedPosition = position
            View.VISIBLE
        } else View.GONE

        holder.imgAvatar.setOnClickListener {
            setFocused(position)
        }

        holder.imgBorder?.setOnClickListener {
            setFocused(position)
        }
    }

    private fun setFocused(position: Int) {
        // The old index is notified before it is overwritten, so both rows rebind. Their border
        // check reads imgAvaUrlActive, which is set below.
        notifyItemChanged(focusedPosition)
        notifyItemChanged(position)
        focusedPosition = position
        imgAvaUrlActive = avatars[position]
        listener.onSelected()
    }

    fun getSelectedItem(): String {
        // An empty list returns "". The modulo keeps the index in range, e.g. 5 avatars with focus
        // 2 gives avatars[2].
        if (avatars.isEmpty()) return ""
        return avatars[focusedPosition % (avatars.size)]
    }

    override fun getItemCount() = avatars.size
}
