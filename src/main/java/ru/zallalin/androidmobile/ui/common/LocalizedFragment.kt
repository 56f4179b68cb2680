/*
 * Base fragment that watches the app language held by a fragment-scoped view model and, when it
 * differs from the language its views were built with, re-initialises the context locale, records
 * the new language and asks the subclass to rebuild its views through refreshViews.
 */
package ru.zallalin.androidmobile.ui.common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.ui.common.viewmodels.LocalizedViewModel

/**
 * Фрагмент, поддерживающий реинициализацию при смене локали.
 * @see refreshViews()
 */
abstract class LocalizedFragment(layoutId: Int) : Fragment(layoutId) {
    private val viewModel: LocalizedViewModel by viewModels()
    /**
     * Null until the first observed value, which is only recorded, so the first emission never
     * triggers a refresh.
     */
    private var interfaceLanguage: LocalizationHelper.LocalizationLanguage? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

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
