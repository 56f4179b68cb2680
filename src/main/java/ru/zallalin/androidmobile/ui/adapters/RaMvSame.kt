/*
 * Renders a JSONArray of products as rows with a title, a genre subtitle and a horizontal image,
 * and forwards a row tap to an optional IProductClickListener with that row's JSON object. isChild
 * is read from App.sp once per adapter and hides subtitles and custom font colors. Each row's
 * LinearLayoutLoggerable gets analytics params built from "product", the item alias and the
 * position. getString throws JSONException when a key is missing, so a missing title, description
 * or alias stops binding at that step, and the exception is only printed.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener

class RaMvSame(private val jsonArray: JSONArray, private val fontColor: String?,
               private val listener: IProductClickListener?) : RecyclerView.Adapter<RaMvSame.ViewHolder>() {

    /**
     * Read at construction, so a later change in App.sp does not reach an existing adapter.
     */
    private val isChild = App.sp.isChild

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var txtTitle: TextView = v.findViewById(R.id.txtTitle)
        var txtSubtitle: TextView = v.findViewById(R.id.txtSubtitle)
        var img: ImageView = v.findViewById(R.id.img)
        var llSame: LinearLayoutLoggerable = v.findViewById(R.id.ll_same)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_mv_same, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {

            val obj: JSONObject = jsonArray.getJSONObject(position)

            val title = obj.getString("title")
            holder.txtTitle.text = title

            // Whenever the subtitle is visible, the genre list below has already replaced this
            // description text.
            val subtitle = obj.getString("description")
            holder.txtSubtitle.text = subtitle

            val genres = if (obj.has("genres")) obj.getJSONArray("genres") else null

            holder.txtSubtitle.visibility =
                    if (isChild || (genres == null || genres.length() <= 0)) View.GONE else View.VISIBLE
            if (genres != null) {
                val titleBuilder = ArrayList<String>()
                for (i in 0 until genres.length()) {
                    // Each genre must be an object with a "title". For example,
                    // [{"title":"Drama"},{"title":"Comedy"}] produces "Drama, Comedy".
                    titleBuilder.add(genres.getJSONObject(i).getString("title"))
                }
                holder.txtSubtitle.text = TextUtils.join(", ", titleBuilder)
            }

            if (!isChild) {
                // Colors apply only for strings longer than 4 characters; the subtitle gets alpha
                // 0x50, so "FFFFFF" yields 0x50FFFFFF.
                if (fontColor != null && fontColor.length > 4) {
                    // parseColor throws IllegalArgumentException on malformed hex, and the
                    // JSONException handler below does not catch it.
                    holder.txtTitle.setTextColor(Color.parseColor("#" + fontColor))
                    holder.txtSubtitle.setTextColor(ColorUtils.setAlphaComponent(Color.parseColor("#" + fontColor), 0x50))
                }
            }

            // Falls back to an empty path when "horizontal" is absent or its image_15x is null.
            // The URL is then the host alone.
            val img = if (obj.has("horizontal") && !obj.getJSONObject("horizontal").isNull("image_15x"))
                obj.getJSONObject("horizontal").getString("image_15x")
            else
                ""
            Glide.with(holder.img)
                    .load("https://api.media-service.example" + img)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.img)

            val alias = obj.getString("alias")

            // The analytics element uses the alias as its value and the bind position as its
            // index, with no label.
            holder.llSame.element.setParams("product", alias, position, null)
            holder.llSame.setOnClickListener {
                // The tapped object is looked up by the holder's current position, so a moved row
                // still sends the right product.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onProductClick(jsonArray.getJSONObject(holder.adapterPosition), false)
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        // One row per array entry. Entries that fail to parse still take up a row.
        return jsonArray.length()
    }
}
