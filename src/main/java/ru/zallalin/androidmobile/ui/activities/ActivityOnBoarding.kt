/*
 * Chooses at launch whether onboarding is still needed. If the stored flag says it was shown,
 * control goes to startAfterOnboarding and this activity finishes at once. Otherwise it activates
 * experiments tied to the onboarding screen, adds the onboarding fragment, and shows repository
 * errors as short toasts.
 */
package ru.zallalin.androidmobile.ui.activities

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.Fragment

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.ui.fragments.FrOnboarding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

/**
 * Shows the onboarding screen on first launch.
 */
class ActivityOnBoarding : ActivityWithAlarm() {

    override //region lifecycle
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView; Android throws if content was
        // already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_benefits)
        val sp = App.sp
        // The return skips the experiment call, the fragment add and the observer setup for an
        // activity that is already finishing.
        if (sp.isOnboardingShown) {
            UtilWithoutContext.startAfterOnboarding(this, null)
            finish()
            return
        }
        // The screen info combines the onboarding type, its attribute name and
        // App.referer_screen_info.
        val onboarding = ScreenInfo(EnumScreenType.ONBOARDING, EnumScreenAttribute.ON_BOARDING.getNameString(),
                App.referer_screen_info)
        experimentsHandler.activateExperimentByScreen(this, onboarding)
        setFragment(FrOnboarding.newInstance())
        val repo = App.repo
        // The observer is tied to this activity's lifecycle. Null values are ignored, and
        // cleanErrors is called after each toast.
        repo.getError().observe(this)
        { s ->
            if (s != null) {
                Toast.makeText(this@ActivityOnBoarding, s, Toast.LENGTH_SHORT).show()
                App.repo.cleanErrors()
            }
        }
    }//endregion

    /**
     * Adds the fragment without a back stack entry, so Back leaves the activity instead of
     * removing the fragment.
     */
    private fun setFragment(fragment: Fragment) {
        supportFragmentManager
                .beginTransaction()
                .add(R.id.main_fragment, fragment)
                .commit()
    }
}
