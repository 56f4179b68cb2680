/*
 * A screen for adding a profile that shows a loading placeholder until the activity-scoped view
 * model delivers profile data, then fills in the avatar and name fields. The name is checked
 * locally before saving. A save is handed to the view model, and its result becomes a toast, an
 * activity result carrying the new profile's id, and a callback to the hosting activity. Avatar
 * picks come back from a bottom dialog through the listener interface this class implements.
 */
package ru.zallalin.androidmobile.ui.activities.settings.profile.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.buildConfigHelper
import ru.zallalin.androidmobile.databinding.FragmentSettingsProfileAddBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.profile.dialogs.DialogAvatarSelection
import ru.zallalin.androidmobile.ui.activities.settings.profile.models.SettingsProfileModel
import ru.zallalin.androidmobile.ui.activities.settings.profile.viewmodels.SettingsProfileUpdateViewModel
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.validation.NameInputCustomValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class SettingsProfileAddFragment : FragmentLoggerable(R.layout.fragment_settings_profile_add), DialogAvatarSelection.Listener {

    private val viewBinding by viewBinding<FragmentSettingsProfileAddBinding>(CreateMethod.BIND)

    /**
     * Shared with the hosting activity, so the profile being edited lives there rather than in
     * this fragment.
     */
    private val viewModel: SettingsProfileUpdateViewModel by activityViewModels()

    private var innerProfile: SettingsProfileModel? = null

    /**
     * Set only when the hosting activity implements Listener; otherwise it stays null and the
     * finish callback is skipped.
     */
    private var listener: Listener? = null

    private val createChildProfile: Boolean?
        get() = arguments?.getBoolean(EXTRA_CREATE_CHILD_PROFILE, false)

    interface Listener {
        fun onProfileEditFinish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The safe cast leaves the listener null instead of throwing when the activity does not
        // implement Listener.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStop() {
        super.onStop()

        UtilWithoutContext.hideKeyboard(context)
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.SETTINGS,
            ScreenInfo.ScreenAttribute.SETTINGS_ADD_PROFILE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillHeader()

        // The form and save button stay hidden until the first profile emission, so the user can't
        // save before data arrives.
        showShimmer()

        initViews()

        // Runs again on every emission, so the name field is rewritten each time the view model
        // publishes new data.
        viewModel.getProfileData().observe(viewLifecycleOwner) { data ->
            viewBinding.baseLayout.avatarContainer.element.updateParams(
                ElementType.IMAGE,
                data.avatar?.substringAfterLast("/")
            )

            innerProfile = data
            updateAvatar(data)
            updateName(data)
            hideShimmer()
        }
    }

    private fun fillHeader() {
        viewBinding.header.apply {
            headerTitleView.text =
                localizationHelper.getStringByResId(R.string.add_user_title)
            headerBackButton.setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    private fun initViews() {
        with(viewBinding) {
            baseLayout.tilcName.setValidator(NameInputCustomValidator())
            // When the screen was opened for a child profile, the switch is forced on and locked
            // so it can't be turned off.
            if (createChildProfile == true) {
                baseLayout.childSwitch.isChecked = true
                baseLayout.childSwitch.isClickable = false
            }

            baseLayout.avatarContainer.setOnClickListener {
                UtilWithoutContext.hideKeyboard(context)

                openBottomDialog(DialogAvatarSelection.newInstance(this@SettingsProfileAddFragment))
            }

            baseLayout.childSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.updateProfileChild(isChecked)
            }

            btnSave.setOnClickListener {
                // checkData() returns true only when validation found no failed check.
                if (checkData()) {
                    viewModel.updateProfileName(baseLayout.tilcName.text)

                    viewModel.saveProfileData().observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            UtilWithoutContext.showAppToast(
                                requireContext(),
                                localizationHelper.getStringByResId(R.string.toast_add_profile_success, data.name)
                            )
                            baseLayout.tilcName.clearFocus()
                            // The activity result is set before the listener is told, so it is
                            // already in place if the activity finishes in response.
                            sendProfileId(data.id)
                            listener?.onProfileEditFinish()
                        } else {
                            UtilWithoutContext.showAppToast(
                                requireContext(),
                                localizationHelper.getStringByResId(R.string.error_unknown)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun sendProfileId(id: String?) {
        val intent = Intent()
        intent.putExtra("CHILD_PROFILE_ID", id)
        // Sets the result on the hosting activity, which delivers it to its caller when it
        // finishes.
        requireActivity().setResult(Activity.RESULT_OK, intent)
    }

    private fun setError(input: InputCustomLoggerable, errorId: Int) {
        // -1 means no error and clears any message shown earlier.
        if (errorId != -1) {
            input.setError(localizationHelper.getStringByResId(errorId))
        } else {
            input.setError(null)
        }
    }

    private fun checkData(): Boolean {
        return checkName()
    }

    private fun checkName(): Boolean {
        var isError = false
        with(viewBinding.baseLayout) {
            // validate() returns a bit mask of the failed checks
            val error = tilcName.validate()
            val errorView = tilcName
            // Branch order sets priority: if the mask has both the TooLong and InvalidFormat bits,
            // only the too-long message is shown.
            when {
                error and ValidationResult.TooLong > 0 -> {
                    setError(errorView, R.string.error_name_long)
                }

                error and ValidationResult.IsEmpty > 0 -> {
                    setError(errorView, R.string.error_name_is_empty_new)
                }

                error and ValidationResult.InvalidFormat > 0 -> {
                    setError(errorView, R.string.error_name_invalid_format)
                }

                else -> {
                    setError(errorView, -1)
                    // True means the input passed every check, and this value becomes
                    // checkData()'s result.
                    isError = true
                }
            }
        }
        return isError
    }

    private fun updateAvatar(data: SettingsProfileModel?) {
        val imageView = viewBinding.baseLayout.avatarImageview
        // Glide is only started when the helper returns a usable context; otherwise the image
        // stays as it is.
        UtilWithoutContext.isValidContextForGlide(imageView.context)?.let { context ->
            Glide.with(context)
                .load("${buildConfigHelper.URL_MAIN}${data?.avatar}")
                .placeholder(R.drawable.ic_avatar_placeholder)
                .error(R.drawable.ic_avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView)
        }
    }

    private fun updateName(data: SettingsProfileModel?) {
        with(viewBinding.baseLayout) {
            // When the model has no name, the current field text is written back, so typed input
            // isn't wiped.
            val nameStr = data?.name ?: tilcName.text
            tilcName.setText(nameStr)
        }
    }

    private fun hideShimmer() {
        with(viewBinding) {
            container.visibility = View.VISIBLE
            shimmerView.visibility = View.GONE
            btnSave.visibility = View.VISIBLE
            shimmerView.hideShimmer()
        }
    }

    private fun showShimmer() {
        with(viewBinding) {
            btnSave.visibility = View.GONE
            container.visibility = View.GONE
            shimmerView.visibility = View.VISIBLE
            // Shimmer stays visible until hideShimmer() runs from the profile observer.
            shimmerView.showShimmer(true)
        }
    }

    override fun onAvatarSelected(avatar: String) {
        // The typed name is pushed to the view model before the avatar changes, because the
        // profile observer rewrites the name field from data.name whenever new data arrives.
        viewModel.updateProfileName(viewBinding.baseLayout.tilcName.text)
        viewModel.updateAvatarSelected(avatar)
    }

    companion object {
        const val EXTRA_CREATE_CHILD_PROFILE = "CHILD_PROFILE"

        /**
         * The flag is kept in the arguments Bundle, so it is read back through createChildProfile
         * even after the fragment is recreated.
         */
        fun newInstance(createChildProfile: Boolean): SettingsProfileAddFragment {
            return SettingsProfileAddFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_CREATE_CHILD_PROFILE, createChildProfile)
                }
            }
        }
    }
}
