/*
 * Shows a profile editing screen backed by a view model shared with the host activity. A shimmer
 * placeholder covers the form until the profile is observed, and then the header, avatar and name
 * field are filled in. Saving first validates the name, then pushes it to the view model and
 * observes the save result. Deleting goes through a confirmation dialog whose callback starts the
 * delete observation. A successful save or delete is reported to the host through Listener.
 */
package ru.zallalin.androidmobile.ui.activities.settings.profile.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.buildConfigHelper
import ru.zallalin.androidmobile.databinding.FragmentSettingsProfileEditBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.settings.profile.dialogs.DialogAvatarSelection
import ru.zallalin.androidmobile.ui.activities.settings.profile.dialogs.DialogProfileRemove
import ru.zallalin.androidmobile.ui.activities.settings.profile.models.SettingsProfileModel
import ru.zallalin.androidmobile.ui.activities.settings.profile.viewmodels.SettingsProfileUpdateViewModel
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.validation.NameInputCustomValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class SettingsProfileEditFragment : Fragment(R.layout.fragment_settings_profile_edit), DialogAvatarSelection.Listener,
    DialogProfileRemove.Listener {

    interface Listener {
        fun onProfileEditFinish()
    }

    companion object {
        fun newInstance(): SettingsProfileEditFragment {
            return SettingsProfileEditFragment()
        }
    }

    /**
     * Set in onAttach only when the host context implements Listener and cleared in onDetach;
     * every call uses safe access, so a host without it simply gets no finish callback.
     */
    var listener: Listener? = null

    /**
     * activityViewModels scopes this view model to the host activity, so the profile and any
     * pending edits are shared with that activity's other fragments.
     */
    private val viewModel: SettingsProfileUpdateViewModel by activityViewModels()

    /**
     * Latest profile received from the observer; fillHeader reads its selected flag and the delete
     * toast uses its name.
     */
    private var innerProfile: SettingsProfileModel? = null

    private val viewBinding: FragmentSettingsProfileEditBinding by viewBinding(CreateMethod.BIND)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    /**
     * Hides the keyboard whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        UtilWithoutContext.hideKeyboard(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.headerTitleView.text =
            localizationHelper.getStringByResId(R.string.settings_edit_profiles_title)
        initViews()
        // The form stays hidden behind the shimmer until the first emission; if none arrives the
        // container is never shown.
        showShimmer()
        // Every emission resends the screen view and refills the header, avatar and name, so a
        // later emission replaces text already typed into the field.
        viewModel.getProfileData().observe(viewLifecycleOwner) {
            analytics.sendScreenView(
                ScreenInfo(
                    ScreenInfo.ScreenType.PROFILE_EDIT, it.id
                )
            )
            // Assigned before fillHeader because fillHeader also reads innerProfile.selected.
            innerProfile = it
            fillHeader(it)
            updateAvatar(it)
            updateName(it)
            hideShimmer()
        }
    }

    private fun fillHeader(profile: SettingsProfileModel?) = with(viewBinding.header) {
        // Deletion is hidden for the main profile and for the selected one; for example main=false
        // with selected=true still gives GONE, while a null profile gives VISIBLE unless
        // innerProfile is selected.
        if (profile?.main == true || innerProfile?.selected == true) {
            headerDeleteButton.visibility = View.GONE
        } else {
            headerDeleteButton.visibility = View.VISIBLE
        }
        headerBackButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        headerDeleteButton.setOnClickListener {
            showDialog(this@SettingsProfileEditFragment, DialogProfileRemove())
        }
    }

    override fun onProfileRemoveConfirm() {
        deleteProfile()
    }

    private fun deleteProfile() {
        // True shows a success toast naming the profile from innerProfile and tells the host to
        // finish; false only shows a generic error toast.
        viewModel.deleteProfile().observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                val toastText = localizationHelper.getStringByResId(
                    R.string.toast_delete_profile_success, innerProfile?.name
                )
                UtilWithoutContext.showAppToast(requireContext(), toastText)
                listener?.onProfileEditFinish()
            } else {
                val toastText = localizationHelper.getStringByResId(R.string.error_unknown)
                UtilWithoutContext.showAppToast(requireContext(), toastText)
            }
        }
    }

    private fun initViews() = with(viewBinding) {
        tilcName.setValidator(NameInputCustomValidator())
        btnSave.setOnClickListener {
            // Nothing is sent when validation fails; checkName has already put the error on the
            // field.
            if (checkData()) {
                // The edited name goes into the view model before saving, so the save works on the
                // typed name.
                viewModel.updateProfileName(tilcName.text)
                viewModel.saveProfileData().observe(viewLifecycleOwner) {
                    // A non-null result means success, and its name, not the field text, appears
                    // in the toast; null means failure.
                    if (it != null) {
                        val toastText = localizationHelper.getStringByResId(
                            R.string.toast_edit_profile_success, it.name
                        )
                        UtilWithoutContext.showAppToast(requireContext(), toastText)
                        tilcName.clearFocus()
                        listener?.onProfileEditFinish()
                    } else {
                        val toastText = localizationHelper.getStringByResId(R.string.error_unknown)
                        UtilWithoutContext.showAppToast(requireContext(), toastText)
                    }
                }
            }
        }
        // Hides the keyboard before the bottom sheet opens; the choice returns through
        // onAvatarSelected.
        avatarContainer.setOnClickListener {
            UtilWithoutContext.hideKeyboard(context)
            openBottomDialog(this@SettingsProfileEditFragment, DialogAvatarSelection.newInstance(this@SettingsProfileEditFragment))
        }
    }

    private fun setError(input: InputCustomLoggerable, errorId: Int) {
        // -1 is the sentinel for no error and clears any message on the field.
        if (errorId != -1) {
            input.setError(localizationHelper.getStringByResId(errorId))
        } else {
            input.setError(null)
        }
    }

    private fun checkData(): Boolean {
        return checkName()
    }

    /**
     * Failed bits are checked in a fixed priority of too long, then empty, then invalid format,
     * and only the first match is shown; for example, a code with both TooLong and InvalidFormat
     * bits shows error_name_long.
     */
    private fun checkName(): Boolean = with(viewBinding) {
        // validate() returns a bit mask of the failed checks
        val code = tilcName.validate()
        when {
            (code and ValidationResult.TooLong) > 0 -> {
                setError(tilcName, R.string.error_name_long)
                return false
            }
            (code and ValidationResult.IsEmpty) > 0 -> {
                setError(tilcName, R.string.error_name_is_empty_new)
                return false
            }
            (code and ValidationResult.InvalidFormat) > 0 -> {
                setError(tilcName, R.string.error_name_invalid_format)
                return false
            }
        }
        // No failure bit matched, so any earlier error is cleared.
        setError(tilcName, -1)
        return true
    }

    private fun updateAvatar(model: SettingsProfileModel?) = with(viewBinding.avatarImageview) {
        // Loading happens only when the helper returns a usable context; otherwise the image is
        // left as it is. The URL is the main base URL followed by the avatar path, and the default
        // image is shown while loading and on failure.
        UtilWithoutContext.isValidContextForGlide(this.context)?.let { context ->
            Glide.with(context)
                .load("${buildConfigHelper.URL_MAIN}${model?.avatar}")
                .placeholder(R.drawable.image_avatar_default)
                .error(R.drawable.image_avatar_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(this)
        }
    }

    private fun updateName(model: SettingsProfileModel?) {
        viewBinding.tilcName.setText(model?.name)
    }

    private fun hideShimmer() = with(viewBinding) {
        container.visibility = View.VISIBLE
        shimmerView.visibility = View.GONE
        shimmerView.hideShimmer()
    }

    /**
     * Hides the form container so no half-filled data shows while loading.
     */
    private fun showShimmer() = with(viewBinding) {
        container.visibility = View.GONE
        shimmerView.visibility = View.VISIBLE
        shimmerView.showShimmer(true)
    }

    /**
     * Records the currently typed name along with the chosen avatar, so the name held in the view
     * model matches the field.
     */
    override fun onAvatarSelected(avatar: String) {
        viewModel.updateProfileName(viewBinding.tilcName.text)
        viewModel.updateAvatarSelected(avatar)
    }
}
