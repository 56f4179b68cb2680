/*
 * Gives subclasses of FragmentLoggerable the same language-change handling as LocalizedFragment:
 * the observer stores the first language it sees and, on each later change, applies the new locale
 * to the context before calling refreshViews.
 */
package ru.zallalin.androidmobile.ui.common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.common.viewmodels.LocalizedViewModel

abstract class LocalizedFragmentLoggerable(layoutResourceId: Int) : FragmentLoggerable(layoutResourceId) {
    private val viewModel: LocalizedViewModel by viewModels()
    private var interfaceLanguage: LocalizationHelper.LocalizationLanguage? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer stops with the view, while
        // interfaceLanguage lives on the fragment and outlasts view recreation.
        viewModel.getCurrentLanguage().observe(viewLifecycleOwner) { appLanguage ->

            if (interfaceLanguage == null)
                interfaceLanguage = appLanguage

            if (interfaceLanguage != appLanguage) {
                localizationHelper.initContextLocale(context, appLanguage)
                interfaceLanguage = appLanguage
                refreshViews()
            }
        }
    }

    /**
     * Переинициализировать View фрагмента с новыми данными.
     */
    abstract fun refreshViews()
}
