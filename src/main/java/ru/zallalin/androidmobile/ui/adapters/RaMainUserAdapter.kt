/*
 * Shows a list of user profiles, capped at five items, and adds one "add profile" tile after them
 * when canAdd is true. getItemViewType picks the tile type for the position equal to
 * profiles.size, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the
 * list, position and callback to the holder's bind. Profile rows load a circular avatar with
 * Glide, mark themselves selected when their id matches App.sp.profileId, and report taps through
 * IProfileListCallback.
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
import com.bumptech.glide.request.RequestOptions

import kotlin.math.min

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.ProfileModel

class RaMainUserAdapter(private val profiles: List<ProfileModel>, private val canAdd: Boolean,
                        private val listener: IProfileListCallback) :
        RecyclerView.Adapter<RaMainUserAdapter.ViewHolderUser>() {

    companion object {
        private const val TYPE_PROFILE = 1
        private const val TYPE_ADD_PROFILE = 2
        /**
         * Cap on all items, the add tile included.
         */
        private const val MAX_PROFILES_COUNT = 5
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderUser {
        val user: ViewHolderUser
        // Any view type other than TYPE_PROFILE gets the add-profile layout and holder.
        if (viewType == TYPE_PROFILE) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_profile_new, parent, false)
            user = ProfileViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_add_profile, parent, false)
            user = AddProfileViewHolder(v)
        }
        return user
    }

    override fun onBindViewHolder(holder: ViewHolderUser, position: Int) {
        holder.bind(profiles, position, listener)
    }

    // The item right after the last profile is the "add profile" button
    override fun getItemViewType(position: Int): Int {
        return if (profiles.size != position) {
            TYPE_PROFILE
        } else TYPE_ADD_PROFILE
    }

    /**
     * For example, 3 profiles with canAdd give min(5, 4) = 4 items, the last one the add tile.
     * With 5 profiles and canAdd the sum is 6, capped to 5, so position 5 is never shown and the
     * add tile disappears. With 7 profiles only the first five appear.
     */
    override fun getItemCount(): Int {
        return min(MAX_PROFILES_COUNT, profiles.size + if (canAdd) 1 else 0)
    }

    open class ViewHolderUser(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The base bind does nothing; each concrete holder overrides it with its own binding.
         */
        open fun bind(profiles: List<ProfileModel>, currentPosition: Int, listener: IProfileListCallback) {}
    }

    inner class ProfileViewHolder(itemView: View) : ViewHolderUser(itemView) {

        private val imgAvatar: ImageView = itemView.findViewById(R.id.img_profile)
        private val nameUser: TextView = itemView.findViewById(R.id.name_profile)

        override fun bind(profiles: List<ProfileModel>, currentPosition: Int, listener: IProfileListCallback) {
            super.bind(profiles, currentPosition, listener)
            // Only profile holders reach this, and they sit at positions below profiles.size, so
            // the index is inside the list.
            val model: ProfileModel = profiles.get(currentPosition)
            val profileId = App.sp.profileId
            // Highlights the row whose profileId matches the profile id stored in App.sp.
            itemView.isSelected = profileId == model.profileId
            nameUser.text = model.fullname
            // The avatar path is appended to a fixed host, then cached as original data and
            // cropped to a circle.
            Glide.with(itemView.context)
                    .load("https://api.media-service.example" + model.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(RequestOptions.circleCropTransform()).into(imgAvatar)
            // The click rereads adapterPosition instead of using currentPosition, so a row that
            // has moved since binding reports its current item. A value of -1 means the holder has
            // no adapter position, and the tap is ignored.
            itemView.setOnClickListener {
                if (adapterPosition != -1) {
                    listener.selectProfile(profiles.get(adapterPosition), adapterPosition)
                }
            }
        }
    }

    inner class AddProfileViewHolder(itemView: View) : ViewHolderUser(itemView) {
        override fun bind(profiles: List<ProfileModel>, currentPosition: Int, listener: IProfileListCallback) {
            super.bind(profiles, currentPosition, listener)
            // The add tile passes no position or profile, only the event itself.
            itemView.setOnClickListener { listener.addProfile() }
        }
    }

    /**
     * Receives profile taps, with the model and its adapter position, and taps on the add tile.
     */
    interface IProfileListCallback {
        fun selectProfile(profile: ProfileModel, position: Int)
        fun addProfile()
    }

}
