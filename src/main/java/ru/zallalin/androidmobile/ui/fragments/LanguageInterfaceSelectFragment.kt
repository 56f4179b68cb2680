package ru.zallalin.androidmobile.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentLanguageInterfaceSelectBinding
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.ui.adapters.LanguageInterfaceAdapter

/**
 * The interface-language choice of LanguageSelectActivity: the available interface languages with
 * the given one checked; save returns the checked code as "RESULT_DATA", cancel returns nothing.
 */
class LanguageInterfaceSelectFragment : AbstractLoggerableFragment(R.layout.fragment_language_interface_select),
    LanguageInterfaceAdapter.IReasonsListener {

    private val binding by viewBinding<FragmentLanguageInterfaceSelectBinding>()
    private lateinit var adapter: LanguageInterfaceAdapter

    override fun createScreenInfo() = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, "interface_language")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = LanguageInterfaceAdapter(
            LocalizationHelper.getAvailableInterfaceLanguages(),
            this,
            arguments?.getString(ARG_LANGUAGE_CODE).orEmpty()
        )
        binding.recyclerView.adapter = adapter

        binding.saveButton.setOnClickListener {
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("RESULT_DATA", adapter.currentLanguageCode))
            requireActivity().finish()
        }
        binding.cancelButton.setOnClickListener {
            requireActivity().setResult(Activity.RESULT_CANCELED)
            requireActivity().finish()
        }
    }

    override fun onItemFocused(id: Int) {}

    override fun onLanguageInterfaceItemChecked(isChecked: Boolean, item: String) {
        adapter.currentLanguageCode = item
        adapter.notifyDataSetChanged()
    }

    companion object {
        private const val ARG_LANGUAGE_CODE = "EXTRA_LANGUAGE_CODE"

        fun newInstance(currentLanguageCode: String) = LanguageInterfaceSelectFragment().apply {
            arguments = Bundle().apply { putString(ARG_LANGUAGE_CODE, currentLanguageCode) }
        }
    }
}
