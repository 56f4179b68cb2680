/*
 * Hosts FrProfileSelector in R.id.container and, once a profile is chosen, opens MainActivity and
 * finishes itself.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.fragments.FrProfileSelector
import ru.zallalin.androidmobile.ui.listeners.IProfileSelectListener

class ProfileSelectActivity : ActivityWithAlarm(), IProfileSelectListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_select)

        replaceFragment(this, FrProfileSelector(), R.id.container)
    }

    /**
     * The profileId argument is not used here. Finishing after starting MainActivity removes this
     * screen from the back stack, so Back does not return to profile selection.
     */
    override fun onProfileSelect(profileId: String) {
        startActivity(MainActivity.newIntent(this))
        finish()

    }

    companion object {
        fun newIntent(
            context: Context
        ): Intent {
            return Intent(context, ProfileSelectActivity::class.java)
        }
    }
}
