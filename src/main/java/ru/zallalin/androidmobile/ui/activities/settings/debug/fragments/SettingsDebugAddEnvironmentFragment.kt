/*
 * Shows a debug form for creating a new backend environment or editing an existing one, then hands
 * the result to the activity-scoped AppDebugSettingsViewModel. An optional Environment passed
 * through newInstance switches the form into edit mode and pre-fills it. The URL chips, name chips
 * and URL text all feed getFullUrl and getNameUrl, and a live preview is refreshed whenever any of
 * them changes. Saving calls editEnvironment or addEnvironment, observes the returned LiveData,
 * and on its first emission shows a toast and pops back.
 */
package ru.zallalin.androidmobile.ui.activities.settings.debug.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.config.DebugConfigHandler
import ru.zallalin.androidmobile.databinding.FragmentSettingsAddEnvironmentBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.AppDebugSettingsViewModel

class SettingsDebugAddEnvironmentFragment : Fragment(R.layout.fragment_settings_add_environment) {
    private val viewBinding by viewBinding<FragmentSettingsAddEnvironmentBinding>(CreateMethod.BIND)
    /**
     * Scoped to the activity, so environment changes made here are seen by the other debug
     * settings screens sharing the same activity.
     */
    private val viewModel: AppDebugSettingsViewModel by activityViewModels()
    /**
     * Read once, on first access. It is null when no environment was passed, and a non-null value
     * means edit mode.
     */
    private val env by lazy {
        when (val env : DebugConfigHandler.Environment? = arguments?.let {
            // From API 33 the typed getParcelable overload is used. Older releases use the
            // deprecated untyped call with a safe cast, so a value of the wrong type also gives
            // null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(EXTRA_ENV, DebugConfigHandler.Environment::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(EXTRA_ENV) as? DebugConfigHandler.Environment
            }
        }) {
            // The form works on copy() of the argument rather than the instance held in the
            // bundle.
            null -> null
            else -> env.copy()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.headerTitleView.text = getString(R.string.debug_title_env_create_config)
        viewBinding.header.closeButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // In edit mode the stored URL is already complete, so the custom-domain chip is chosen to
        // keep getFullUrl from wrapping it in a template. The custom-name chip is checked and the
        // name field shown with the stored name.
        env?.let {
            viewBinding.chip4.isChecked = true
            viewBinding.tilcEnvUrl.setText(env?.url)

            viewBinding.chipName2.isChecked = true
            viewBinding.tilcEnvName.setText(env?.name)
            viewBinding.tilcEnvName.visibility = View.VISIBLE
        }

        // The preview is set once here and then kept current by three triggers: URL chip changes,
        // name chip changes are excluded, and URL text edits are included.
        viewBinding.textUrlPreview.text = localizationHelper.getStringByResId(R.string.debug_title_env_preview_dev, getFullUrl())
        viewBinding.chipGroupUrl.setOnCheckedChangeListener { _, _ ->
            viewBinding.textUrlPreview.text = localizationHelper.getStringByResId(R.string.debug_title_env_preview_dev, getFullUrl())
        }
        // Name chip 1 hides the name field because the name is then derived from the URL by
        // getNameUrl. Name chip 2 shows the field for a typed name.
        viewBinding.chipGroupName.setOnCheckedChangeListener { group, _ ->
            val checkedIds = group.checkedChipIds
            if (checkedIds.firstOrNull { it == viewBinding.chipName1.id } != null) {
                viewBinding.tilcEnvName.visibility = View.GONE
            } else if (checkedIds.firstOrNull { it == viewBinding.chipName2.id } != null) {
                viewBinding.tilcEnvName.visibility = View.VISIBLE
            }
        }
        viewBinding.tilcEnvUrl.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                viewBinding.textUrlPreview.text = localizationHelper.getStringByResId(R.string.debug_title_env_preview_dev, getFullUrl())
            }

        })
        viewBinding.addNewEnvironment.setOnClickListener {
            val url = getFullUrl()
            // For example, with chip1 checked and text 5, url is the dev host template containing
            // dev5 and the derived name is DEV5.
            val name = if (viewBinding.chipName2.isChecked) viewBinding.tilcEnvName.text else getNameUrl()
            // The URL is empty only when no URL chip is checked, or when chip4 is checked with
            // empty text. In that case the click does nothing.
            if (url.isNotEmpty()) {
                if (env != null) {
                    viewModel.editEnvironment(oldEnv = env, nameEnv = name, fullUrl = url).observe(viewLifecycleOwner) {
                        UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.debug_title_env_toast_edit_success, url))
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                } else {
                    viewModel.addEnvironment(nameEnv = name, fullUrl = url).observe(viewLifecycleOwner) {
                        UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.debug_title_env_toast_success, url))
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            }
        }

    }

    // chip4 means a custom domain: the entered text is taken as the full URL
    private fun getFullUrl(): String =
        viewBinding.tilcEnvUrl.text.let {
            if (viewBinding.chip1.isChecked) {
                "https://api.dev$it.mediaplatform.example"
            } else if (viewBinding.chip2.isChecked) {
                "https://api.enigma$it.mediaplatform.example"
            } else if (viewBinding.chip3.isChecked) {
                "https://api.stage$it.mediaplatform.example"
            } else if (viewBinding.chip4.isChecked) {
                "$it"
            } else ""
        }

    /**
     * Builds a display name from the same chip choice as getFullUrl. The entered text is appended
     * to an upper-case prefix, or used alone for the custom chip.
     */
    private fun getNameUrl(): String =
        viewBinding.tilcEnvUrl.text.let {
            if (viewBinding.chip1.isChecked) {
                "DEV$it"
            } else if (viewBinding.chip2.isChecked) {
                "ENIGMA$it"
            } else if (viewBinding.chip3.isChecked) {
                "STAGE$it"
            } else if (viewBinding.chip4.isChecked) {
                "$it"
            } else ""
        }

    companion object {
        private const val EXTRA_ENV = "EXTRA_ENV"

        /**
         * Passing null stores a null parcelable, so env resolves to null and the form runs in add
         * mode.
         */
        fun newInstance(env: DebugConfigHandler.Environment?) = SettingsDebugAddEnvironmentFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_ENV, env)
            }
        }
    }
}
