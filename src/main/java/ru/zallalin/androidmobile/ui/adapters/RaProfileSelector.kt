/*
 * Shows profiles from a JSONArray as circular avatars with names. A tap on an avatar reports that
 * profile's "_id" to an optional IProfileSelectListener. Each bind reads fullname, avatar and _id,
 * loads the avatar with Glide using a circle crop, and tags the avatar view with analytics params
 * of type ElementType.PROFILE. A JSONException from a missing key stops binding for that row and
 * is only printed.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import org.json.JSONArray
import org.json.JSONException

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.ui.listeners.IProfileSelectListener

class RaProfileSelector(private val jsonArray: JSONArray, private val listener: IProfileSelectListener?) : RecyclerView.Adapter<RaProfileSelector.ViewHolder>() {

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var imgAva: ImageViewLoggerable = v.findViewById(R.id.imgAva)
        var txtProfileName: TextView = v.findViewById(R.id.txtProfileName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_profile_circle, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {

            val obj = jsonArray.getJSONObject(position)

            val name = obj.getString("fullname")
            holder.txtProfileName.text = name

            val avatar = obj.getString("avatar")
            val profileId = obj.getString("_id")

            Glide.with(holder.imgAva)
                    .load("https://api.media-service.example" + avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.imgAva)

            // Uses holder.adapterPosition rather than the position argument. The two match unless
            // adapter updates are still pending.
            holder.imgAva.element.setParams(ElementType.PROFILE.nameString,
                    profileId, holder.adapterPosition, name)
            holder.imgAva.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                // Rereads the id at tap time for the holder's current position. This lambda runs
                // outside the bind's try block, so a JSONException thrown here is not caught
                // there.
                val id = jsonArray.getJSONObject(pos).getString("_id")
                listener?.onProfileSelect(id)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        // One item per array entry, with no add tile or cap.
        return jsonArray.length()
    }
}
