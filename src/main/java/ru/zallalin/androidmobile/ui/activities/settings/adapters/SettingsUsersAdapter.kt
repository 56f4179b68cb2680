/*
 * Shows profiles in a horizontal list, optionally followed by one extra card for adding a profile.
 * Positions below the profile count are profile cards; when canAdd is true, the single position
 * after them is the add card. getItemViewType picks the type from the position, and
 * onCreateViewHolder inflates the matching layout. Taps go to Listener: onProfileEditClick with
 * the bound profile, or onProfileAddClick from the add card.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.buildConfigHelper
import ru.zallalin.androidmobile.databinding.RvItemProfileHorizontalBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.settings.profile.models.SettingsProfileModel

class SettingsUsersAdapter(
    private val profiles: List<SettingsProfileModel>,
    private val canAdd: Boolean,
    private val listener: Listener
) : RecyclerView.Adapter<SettingsUsersAdapter.ViewHolder>() {
    /**
     * Any type other than TYPE_PROFILE falls through to the add card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_PROFILE ->
            ProfileViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_profile_horizontal, parent, false)
            )

        else ->
            AddProfileViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_add_profile_horizontal, parent, false)
            )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Example: 3 profiles with canAdd true gives 4 items; positions 0 to 2 are profiles and
     * position 3 is the add card.
     */
    override fun getItemViewType(position: Int) =
        if (position < profiles.size) {
            TYPE_PROFILE
        } else {
            TYPE_ADD_PROFILE
        }

    /**
     * The add card adds at most one item, and only when canAdd is true.
     */
    override fun getItemCount() = profiles.size + if (canAdd) {
        1
    } else {
        0
    }

    /**
     * Inner so subclasses can read profiles and listener; each subclass binds from the position
     * alone.
     */
    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(position: Int)
    }

    private inner class ProfileViewHolder(itemView: View) : ViewHolder(itemView) {
        private val viewBinding by viewBinding<RvItemProfileHorizontalBinding>()

        override fun bind(position: Int) {
            with(viewBinding) {
                // The item is captured at bind time, and the click listener below reports this
                // captured profile.
                val item = profiles[position]
                setTitle(item)

                UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                    Glide.with(it)
                        .load(buildConfigHelper.URL_MAIN + item.avatar)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(avatarImageview)
                }
                // Records the profile's type, id, adapter position and name on the container's
                // analytics element.
                mainContainer.getElement().updateParams(
                    ElementType.PROFILE, item.id, adapterPosition, item.name
                )
                mainContainer.setOnClickListener { listener.onProfileEditClick(item) }
                itemView.contentDescription = item.name
            }
        }

        /**
         * Child profiles show only the child title and hide the main layout. Other profiles show
         * the main layout, with the subtitle visible only when selected is true; null counts as
         * not selected. Each branch sets every visibility it touches, because holders are reused
         * across both kinds of profile.
         */
        private fun setTitle(item: SettingsProfileModel) {
            with(viewBinding) {
                if (item.isChild) {
                    childTitleTextview.text = UtilWithoutContext.translateDefaultProfileName(item.name)
                    childTitleTextview.visibility = View.VISIBLE
                    mainProfileLayout.visibility = View.GONE
                } else {
                    mainTitleTextview.text = UtilWithoutContext.translateDefaultProfileName(item.name)
                    childTitleTextview.visibility = View.GONE
                    mainProfileLayout.visibility = View.VISIBLE

                    if (item.selected == true) {
                        mainSubtitleTextview.visibility = View.VISIBLE
                    } else {
                        mainSubtitleTextview.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The add card has no bound data, so the position is ignored.
     */
    private inner class AddProfileViewHolder(itemView: View) : ViewHolder(itemView) {
        override fun bind(position: Int) {
            itemView.setOnClickListener { listener.onProfileAddClick() }
            itemView.contentDescription =
                itemView.context.getString(R.string.locator_settings_add_profile_card)
        }
    }

    interface Listener {
        fun onProfileAddClick()
        fun onProfileEditClick(item: SettingsProfileModel)
    }

    companion object {
        /**
         * The two values only need to differ, since getItemViewType returns them and
         * onCreateViewHolder tells them apart.
         */
        private const val TYPE_PROFILE = 1
        private const val TYPE_ADD_PROFILE = 2
    }
}
