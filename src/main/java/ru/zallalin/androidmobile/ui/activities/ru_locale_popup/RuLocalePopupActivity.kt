/*
 * Hosts a popup screen whose content comes from a layout resource; callers get the launching
 * Intent from the companion factory.
 */
package ru.zallalin.androidmobile.ui.activities.ru_locale_popup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.zallalin.androidmobile.R

class RuLocalePopupActivity : AppCompatActivity() {

    companion object {
        /**
         * The intent carries no extras; it only names this activity as the target.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, RuLocalePopupActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ru_locale_popup)
    }
}
