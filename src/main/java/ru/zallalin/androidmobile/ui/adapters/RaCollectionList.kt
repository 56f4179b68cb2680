/*
 * Shows collection items from a JSON array in a RecyclerView, optionally preceded by one header
 * card built from a separate JSON object. When the header object is present it takes position 0
 * and shifts every product row by one, so getItemCount, getItemViewType, isSpecialCard and both
 * index calculations in bindSimpleCard rely on that same one-slot offset. onCreateViewHolder picks
 * a layout per view type, and onBindViewHolder casts the holder to the matching subclass, so the
 * two must agree on which positions are special. The child flag switches the header layout and
 * turns off custom text colors, genre subtitles and the header gradient.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener

class RaCollectionList(
    private val jsonArray: JSONArray,
    private val specialElement: JSONObject?,
    private val fontColor: String,
    private val listener: IProductClickListener?,
) : RecyclerView.Adapter<RaCollectionList.ViewHolder>() {

    /**
     * Read once when the adapter is built, so a later change of the setting is not seen by this
     * instance.
     */
    private val isChild = App.sp.isChild
    private val isSpecialCollection = specialElement != null

    /**
     * Common base type so the adapter can hand back either holder kind; it holds no views itself.
     */
    open class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

    class ViewHolderSpecial(v: View) : ViewHolder(v) {
        /**
         * Nullable because the inflated layout may lack this view; bindSpecialCard skips the
         * gradient when it is missing.
         */
        val gradient: FrameLayout? = v.findViewById(R.id.collection_gradient)
        val txtTitle: TextView = v.findViewById(R.id.collection_description)
        val img: ImageView = v.findViewById(R.id.collection_image)
    }

    class ViewHolderProduct(v: View) : ViewHolder(v) {
        /**
         * The cast requires the root of rv_item_collection_card to be a FrameLayoutLoggerable, and
         * its element receives the analytics parameters in bindSimpleCard.
         */
        val mainView = v as FrameLayoutLoggerable
        val txtTitle: TextView = v.findViewById(R.id.product_title)
        val txtSubtitle: TextView = v.findViewById(R.id.product_description)
        val img: ImageView = v.findViewById(R.id.product_image)
    }

    /**
     * SPECIAL_CARD gets the header layout, or its child variant when isChild is set; any other
     * view type gets the product card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == SPECIAL_CARD) {
            val i = if (isChild) {
                R.layout.rv_item_collection_header_card_child
            } else {
                R.layout.rv_item_collection_header_card
            }
            return ViewHolderSpecial(LayoutInflater.from(parent.context).inflate(i, parent, false))
        } else {
            return ViewHolderProduct(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_collection_card, parent, false),
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts hold because getItemViewType uses the same isSpecialCard test that chose the
        // holder class in onCreateViewHolder.
        if (isSpecialCard(position)) bindSpecialCard(holder as ViewHolderSpecial)
        else bindSimpleCard(holder as ViewHolderProduct, position)
    }

    /**
     * Each optional key falls back to an empty string, and an empty value skips its step: no image
     * request, no gradient. The description is always assigned, so a missing key clears text left
     * by a recycled holder.
     */
    private fun bindSpecialCard(holder: ViewHolderSpecial) {
        try {
            val specialElementDescription = if (specialElement?.has("description") == true) {
                specialElement.getString("description")
            } else {
                ""
            }
            val specialElementImage = if (specialElement?.has("background") == true) {
                specialElement.getString("background")
            } else {
                ""
            }
            val specialElementBackColor = if (specialElement?.has("backcolor") == true) {
                specialElement.getString("backcolor")
            } else {
                ""
            }

            holder.txtTitle.text = specialElementDescription
            if (!fontColor.isNullOrEmpty() && !isChild) {
                // fontColor comes without the leading hash, so "FF0000" becomes "#FF0000".
                holder.txtTitle.setTextColor(Color.parseColor("#$fontColor"))
            }
            if (specialElementImage.isNotEmpty()) {
                // The background value is appended to a fixed host prefix, so it is treated as a
                // path; the same placeholder shows while loading and after a failure.
                Glide.with(holder.itemView)
                    .load("https://api.video-service.example$specialElementImage")
                    .centerCrop()
                    .placeholder(R.drawable.ic_temp)
                    .error(R.drawable.ic_temp)
                    .into(holder.img)
            }
            val gradient = holder.gradient
            if (specialElementBackColor.isNotEmpty() && !isChild && gradient != null) {
                // Vertical fade from transparent white (alpha 0) at the top to the header's back
                // color at the bottom.
                val gd = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(0x00ffffff, Color.parseColor("#$specialElementBackColor")),
                )
                gd.cornerRadius = 0f
                gradient.background = gd
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun bindSimpleCard(holder: ViewHolderProduct, position: Int) {
        try {
            // Product rows start at position 1 when a header exists, so position 3 maps to array
            // index 2; without a header the position is the index.
            val index = if (isSpecialCollection) position - 1 else position
            val jsonObject: JSONObject = jsonArray.getJSONObject(index)
            val title = jsonObject.getString("title")
            holder.txtTitle.text = title
            // Cleared first because holders are reused; the genre block below overwrites it only
            // when a genres array exists.
            holder.txtSubtitle.text = ""

            val alias = jsonObject.getString("alias")
            val genre: JSONArray? =
                if (jsonObject.has("genres")) jsonObject.getJSONArray("genres") else null

            // Shown only for non-child users with at least one genre, though the joined text is
            // still set while it is hidden.
            holder.txtSubtitle.isVisible = if (!isChild && genre != null && genre.length() > 0) {
                true
            } else {
                false
            }
            if (genre != null) {
                val genreTitles = ArrayList<String>()
                for (i in 0 until genre.length()) {
                    // Each genre entry must be an object with a title; a missing title throws
                    // JSONException and ends the rest of this binding.
                    genreTitles.add(genre.getJSONObject(i).getString("title"))
                }
                holder.txtSubtitle.text = TextUtils.join(", ", genreTitles)
            }

            // Unlike the header, product rows take fontColor only inside a special collection.
            if (!fontColor.isNullOrEmpty() && !isChild && isSpecialCollection) {
                val color = Color.parseColor("#$fontColor")
                holder.txtTitle.setTextColor(color)
                holder.txtSubtitle.setTextColor(color)
            }
            // Uses the horizontal image_15x path when both exist and the path is not null;
            // otherwise an empty path is appended to the prefix.
            val imageUrl = if (jsonObject.has("horizontal") &&
                !jsonObject.getJSONObject("horizontal").isNull("image_15x")
            ) {
                jsonObject.getJSONObject("horizontal").getString("image_15x")
            } else {
                ""
            }

            Glide.with(holder.img)
                .load("https://api.video-service.example$imageUrl")
                .into(holder.img)

            // Tags the root view for analytics with the item alias and the holder's current
            // adapter position.
            holder.mainView.element.setParams(
                "product",
                alias,
                holder.adapterPosition,
                null,
            )
        } catch (e: JSONException) {
            // A JSON error leaves the row partly bound, but the click listener below is still
            // attached.
            e.printStackTrace()
        }
        // The index is worked out again at click time from adapterPosition, with the same header
        // offset, so it follows the holder if rows move after binding.
        holder.itemView.setOnClickListener {
            val index = if (isSpecialCollection) holder.adapterPosition - 1 else holder.adapterPosition
            listener?.onProductClick(jsonArray.getJSONObject(index), false)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isSpecialCard(position)) SPECIAL_CARD else SIMPLE_CARD
    }

    private fun isSpecialCard(position: Int) = specialElement != null && position == 0

    /**
     * One extra slot for the header: five products plus a header give six items.
     */
    override fun getItemCount(): Int {
        return jsonArray.length() + if (specialElement != null) 1 else 0
    }

    companion object {
        /**
         * These ids are only compared with each other in onCreateViewHolder and getItemViewType,
         * so they just need to differ.
         */
        private const val SPECIAL_CARD = 642
        private const val SIMPLE_CARD = 643
    }
}
