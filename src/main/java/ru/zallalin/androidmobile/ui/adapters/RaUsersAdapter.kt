/*
 * Shows a horizontal row of user profiles that can end with an extra "add profile" tile, capped at
 * a fixed number of slots. getItemViewType treats the position just past the last profile as the
 * add tile, and onCreateViewHolder inflates a matching holder subtype. Both holders share the bind
 * signature of ViewHolderUser and receive the whole list plus the position. The edit button and
 * the add tile report back through IFragmentUserListListener.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import kotlin.math.min

class RaUsersAdapter(
    private val profiles: List<ProfileModel>,
    private val listener: IFragmentUserListListener
) : RecyclerView.Adapter<RaUsersAdapter.ViewHolderUser>() {

    /**
     * Callbacks from the row: one to edit a chosen profile and one to start adding a new profile.
     */
    interface IFragmentUserListListener {
        fun switchOnEditUser(profile: ProfileModel)
        fun switchOnAddUser()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderUser {
        return if (viewType == TYPE_PROFILE) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_profile_horizontal, parent, false)
            ProfileViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_add_profile_horizontal, parent, false)
            AddProfileViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: ViewHolderUser, position: Int) {
        // Each holder picks what it needs from the full list. The add-profile holder ignores the
        // position.
        holder.bind(profiles, position, listener)
    }

    override fun getItemViewType(position: Int): Int {
        // Only the index equal to profiles.size is the add tile. With 2 profiles, positions 0 and
        // 1 are profiles and position 2 is the add tile.
        return if (profiles.size != position) {
            TYPE_PROFILE
        } else {
            TYPE_ADD_PROFILE
        }
    }

    override fun getItemCount(): Int {
        // Adds one slot for the add tile, then caps the total at MAX_PROFILES_COUNT. With 3
        // profiles this gives 4 items. With 5 or more it gives 5 items, so position profiles.size
        // is never reached and no add tile appears.
        return min(MAX_PROFILES_COUNT, profiles.size + 1)
    }

    /**
     * Shared base type so the adapter can hold both tile kinds. Its bind does nothing, and each
     * subclass overrides it.
     */
    open class ViewHolderUser(itemView: View) : RecyclerView.ViewHolder(itemView) {

        open fun bind(
            profiles: List<ProfileModel>,
            currentPosition: Int,
            listener: IFragmentUserListListener
        ) {

        }
    }

    inner class ProfileViewHolder(itemView: View) : ViewHolderUser(itemView) {

        private val imgAvatar = itemView.findViewById<ImageView>(R.id.img_profile)
        private val nameUser = itemView.findViewById<TextView>(R.id.txt_name_user)
        private val isChildText = itemView.findViewById<TextView>(R.id.txt_is_child)
        private val imgEdit = itemView.findViewById<AppCompatImageView>(R.id.img_edit)

        override fun bind(
            profiles: List<ProfileModel>,
            currentPosition: Int,
            listener: IFragmentUserListListener
        ) {
            super.bind(profiles, currentPosition, listener)
            val profile = profiles[currentPosition]
            nameUser.text = profile.fullname
            // The avatar path is appended to a fixed base, the original downloaded data is kept in
            // Glide's disk cache, and the image is cropped to a circle.
            Glide.with(itemView.context)
                .load("https://api.streaming.example" + profile.avatar)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.circleCropTransform())

                .into(imgAvatar)
            // The child label is only ever made visible here. Its hidden state comes from the
            // layout.
            if (profile.child) {
                isChildText.visibility = View.VISIBLE
            }
            imgEdit.setOnClickListener {
                // The profile captured at bind time is the one passed to the edit callback.
                listener.switchOnEditUser(profile)
            }
        }
    }

    inner class AddProfileViewHolder(itemView: View) : ViewHolderUser(itemView) {

        override fun bind(
            profiles: List<ProfileModel>,
            currentPosition: Int,
            listener: IFragmentUserListListener
        ) {
            super.bind(profiles, currentPosition, listener)
            // The whole tile is the click target for adding a profile.
            itemView.setOnClickListener { listener.switchOnAddUser() }
        }

    }


    companion object {
        private const val TYPE_PROFILE = 1
        private const val TYPE_ADD_PROFILE = 2
        /**
         * Total slots in the row, the add tile included.
         */
        private const val MAX_PROFILES_COUNT = 5
    }
}
