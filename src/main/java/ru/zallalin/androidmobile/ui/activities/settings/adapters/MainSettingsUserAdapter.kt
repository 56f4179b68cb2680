/*
 * Shows a vertical list of profiles in which exactly the rows whose id matches a remembered
 * selected profile appear checked. The adapter holds the current selection and binds each row
 * through ProfileViewHolder. Taps on a row or its radio button go to Listener.selectProfile, but
 * only for a profile other than the selected one. The adapter does not move the check itself; the
 * caller must call updateSelectedProfile, which stores the new profile and rebinds every row.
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
import ru.zallalin.androidmobile.databinding.RvItemProfileBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.settings.profile.models.SettingsProfileModel

class MainSettingsUserAdapter(
    private val profiles: List<SettingsProfileModel>,
    private val listener: Listener
) : RecyclerView.Adapter<MainSettingsUserAdapter.ViewHolderUser>() {
    /**
     * Matched by id rather than by reference, so an equal-id copy of a profile still counts as
     * selected.
     */
    private var selectedProfile: SettingsProfileModel? = null
    /**
     * Does not notify the adapter, so only rows bound after this call reflect the new selection.
     */
    fun setSelectedProfile(profile: SettingsProfileModel) {
        selectedProfile = profile
    }

    /**
     * Accepts null to clear the selection, then rebinds all rows so every checked state is
     * recomputed.
     */
    fun updateSelectedProfile(profile: SettingsProfileModel?) {
        selectedProfile = profile
        notifyDataSetChanged()
    }
    /**
     * Every position uses the same row layout and holder, whatever viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderUser = ProfileViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.rv_item_profile, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolderUser, position: Int) {
        holder.bind(profiles, position)
    }

    override fun getItemCount() = profiles.size

    /**
     * The base bind does nothing; subclasses override it.
     */
    open class ViewHolderUser(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(profiles: List<SettingsProfileModel>, currentPosition: Int) {}
    }


    interface Listener {
        fun selectProfile(item: SettingsProfileModel, itemPosition: Int)
        fun addProfile()
    }

    inner class ProfileViewHolder(itemView: View) : ViewHolderUser(itemView) {
        private val viewBinding by viewBinding<RvItemProfileBinding>()
        override fun bind(profiles: List<SettingsProfileModel>, currentPosition: Int) {
            super.bind(profiles, currentPosition)
            val item = profiles[currentPosition]
            // Both analytics elements get the same type, id, holder position and name; for the
            // radio button the update is skipped when getElement returns null.
            viewBinding.itemProfileContainer.getElement().updateParams(
                ElementType.PROFILE, item.id, position, item.name
            )
            viewBinding.radioButton.getElement()
                ?.updateParams(
                    ElementType.PROFILE, item.id, position, item.name
                )

            // For example, if the selected id is 5, only the row whose item id is 5 is marked
            // selected, and all other rows are cleared on rebind.
            itemView.isSelected = item.id == selectedProfile?.id

            viewBinding.nameProfile.text = UtilWithoutContext.translateDefaultProfileName(item.name)

            // The radio button is set in both branches because recycled rows may carry a previous
            // check.
            if (itemView.isSelected) {
                viewBinding.radioButton.isChecked = true
            } else {
                viewBinding.radioButton.isChecked = false
            }

            // The avatar URL is the base URL with item.avatar appended; nothing loads when the
            // helper returns no usable context.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(buildConfigHelper.URL_MAIN + item.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(viewBinding.imgProfile)
            }

            // The clicked item is looked up again, since the holder may have moved since binding
            viewBinding.itemProfileContainer.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val clickedItem = profiles[bindingAdapterPosition]
                    // Tapping the already selected profile does nothing, so the listener hears
                    // only real changes.
                    if (clickedItem.id != selectedProfile?.id) {
                        listener.selectProfile(clickedItem, bindingAdapterPosition)
                    }
                }
            }
            // Same rule as the container click, so either target gives the same result.
            viewBinding.radioButton.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val clickedItem = profiles[bindingAdapterPosition]
                    if (clickedItem.id != selectedProfile?.id) {
                        listener.selectProfile(clickedItem, bindingAdapterPosition)
                    }
                }
            }
            itemView.contentDescription = item.name
        }
    }

    companion object
}
