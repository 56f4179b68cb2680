/*
 * Hosts the debug settings screens in one container, debug_container. onCreate places
 * SettingsDebugFragment there, and the ISettingsDebugActivity callbacks swap in the flavor, flags
 * or add-environment fragment with replaceFragmentToBackStack. Selecting an environment saves it
 * through debugConfigHandler and then restarts the app. Deleting goes through
 * AppDebugSettingsViewModel and shows a success toast once the result is observed.
 */
package ru.zallalin.androidmobile.ui.activities.settings.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.config.DebugConfigHandler
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.settings.debug.fragments.SettingsDebugAddEnvironmentFragment
import ru.zallalin.androidmobile.ui.activities.settings.debug.fragments.SettingsDebugFlagsFragment
import ru.zallalin.androidmobile.ui.activities.settings.debug.fragments.SettingsDebugFlavorFragment
import ru.zallalin.androidmobile.ui.activities.settings.debug.fragments.SettingsDebugFragment
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.AppDebugSettingsViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class SettingsDebugActivity : ActivityRotatable(),
    ISettingsDebugActivity {

    companion object {
        /**
         * Returns an explicit intent that starts this activity from the given context.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, SettingsDebugActivity::class.java)
        }
    }

    private val viewModel: AppDebugSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings_debug)

        // The root menu goes in with replaceFragment, while every sub screen below is added with
        // replaceFragmentToBackStack.
        replaceFragment(
            this, SettingsDebugFragment.newInstance(),
            R.id.debug_container
        )
    }

    override fun onDebugItemSelected(itemMenu: DebugType) {
        when (itemMenu) {
            DebugType.MENU_ITEM_CHANGE_FLAVOR -> replaceFragmentToBackStack(
                this, SettingsDebugFlavorFragment.newInstance(),
                R.id.debug_container
            )

            DebugType.MENU_ITEM_CHANGE_FLAGS -> replaceFragmentToBackStack(
                this, SettingsDebugFlagsFragment.newInstance(),
                R.id.debug_container
            )
        }
    }

    override fun onDebugFavorSelected(favor: DebugConfigHandler.Environment?) {

        // A null environment is ignored, so nothing is saved and the app does not restart.
        favor ?: return

        debugConfigHandler.updateEnvironment(favor)

        // The restart comes after updateEnvironment, so the new environment is already stored when
        // the app starts again.
        UtilWithoutContext.forceRestartApp(this@SettingsDebugActivity)
    }


    override fun onDebugAddEnvironment(env: DebugConfigHandler.Environment?) {
        // The environment, possibly null, is passed unchanged to the add-environment fragment.
        replaceFragmentToBackStack(
            this, SettingsDebugAddEnvironmentFragment.newInstance(env),
            R.id.debug_container
        )
    }

    override fun onDebugDeleteEnvironment(env: DebugConfigHandler.Environment?) {
        val act = this

        // The observer ignores the emitted value and shows the success toast on the first
        // emission, with this activity as the lifecycle owner.
        viewModel.deleteEnv(env).observeOnce(this) {
            UtilWithoutContext.showAppToast(act, localizationHelper.getStringByResId(R.string.debug_title_btn_remove_env_success))
        }
    }


}
