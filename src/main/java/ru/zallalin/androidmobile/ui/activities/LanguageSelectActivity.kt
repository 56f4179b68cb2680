/*
 * Hosts one of two language pickers in R.id.container, chosen by a fragment code extra.
 * newIntentInterface passes code 1018 with the current language, and newIntentContent passes code
 * 1019 with the content languages string. onCreate reads the extras with fallbacks and passes them
 * to setFragment, which places the matching fragment.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.fragments.LanguageContentSelectFragment
import ru.zallalin.androidmobile.ui.fragments.LanguageInterfaceSelectFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class LanguageSelectActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_FRAGMENT_CODE = "EXTRA_FRAGMENT_CODE"
        const val EXTRA_LANGUAGE_CODE = "EXTRA_LANGUAGE_CODE"
        const val EXTRA_CONTENT_LANGUAGES_CODE = "EXTRA_CONTENT_LANGUAGES_CODE"
        const val RESULT_DATA = "RESULT_DATA"


        fun newIntentInterface(context: Context, languageCode: String): Intent {
            return Intent(context, LanguageSelectActivity::class.java).apply {
                putExtra(EXTRA_FRAGMENT_CODE, 1018)
                putExtra(EXTRA_LANGUAGE_CODE,languageCode)
            }
        }

        fun newIntentContent(context: Context, languageCode: String, contentLanguages: String): Intent {
            return Intent(context, LanguageSelectActivity::class.java).apply {
                putExtra(EXTRA_FRAGMENT_CODE, 1019)
                putExtra(EXTRA_LANGUAGE_CODE,languageCode)
                putExtra(EXTRA_CONTENT_LANGUAGES_CODE,contentLanguages)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_select)
        // Missing extras become 0 and empty strings. Code 0 matches no branch, so the container
        // stays empty.
        setFragment(
            intent?.getIntExtra(EXTRA_FRAGMENT_CODE,0) ?: 0,
            intent?.getStringExtra(EXTRA_LANGUAGE_CODE) ?: "",
            intent?.getStringExtra(EXTRA_CONTENT_LANGUAGES_CODE).orEmpty()
        )
    }

    // 1018 - interface language, 1019 - content languages
    private fun setFragment(fragmentCode: Int, languageCode: String, contentLanguages: String) {
        // Any code other than the two handled here leaves the container untouched.
        when (fragmentCode) {
            1018 ->
                replaceFragment(this, LanguageInterfaceSelectFragment.newInstance(languageCode), R.id.container)
            1019 ->
                replaceFragment(this, LanguageContentSelectFragment.newInstance(languageCode,contentLanguages), R.id.container)
        }
    }
}
