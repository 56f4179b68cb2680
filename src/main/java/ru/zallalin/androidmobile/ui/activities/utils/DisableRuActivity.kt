/*
 * Shows a screen telling the user the app cannot be used in their region, and sets this screen's
 * screenInfo to the geo-error type. Both the close button and the back gesture call
 * finishAndRemoveTask, which finishes the activity and removes its whole task. The user therefore
 * cannot go back to earlier screens in the app from here.
 */
package ru.zallalin.androidmobile.ui.activities.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.ActivityDisableRuBinding
import ru.zallalin.androidmobile.ui.activities.ActivityLoggerable

class DisableRuActivity : ActivityLoggerable() {

    companion object {
        fun newIntent(context: Context) = Intent(context, DisableRuActivity::class.java)
    }

    override fun initScreenInfo() {
        screenInfo =
            ScreenInfo(ScreenInfo.ScreenType.GEO_ERROR, ScreenInfo.ScreenAttribute.GLOBALAPP_WITHOUT_RU)
    }

    /**
     * With CreateMethod.BIND the binding attaches to the content view already set, so it is first
     * read only after setContentView.
     */
    private val viewBinding by viewBinding<ActivityDisableRuBinding>(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disable_ru)

        viewBinding.closeButton.setOnClickListener {
            finishAndRemoveTask()
        }

        // Passing true enables the callback at once, so it replaces the default back handling that
        // would only finish this activity.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishAndRemoveTask()

            }
        })
    }
}
