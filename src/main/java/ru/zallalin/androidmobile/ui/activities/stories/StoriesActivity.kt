/*
 * Shows the stories screen. On creation it takes the alias from its launch intent, turns the
 * profile's stories list into showcase items and puts a slider fragment built from both into the
 * container. The fragment calls back through processDeeplink, which parses the link for the
 * stories screen and runs it through the view model. When the manager reports failure, it hands
 * the deeplink to the main activity. Either way, the activity then closes without a transition.
 * Custom enter and exit animations are set in onCreate and finish.
 */
package ru.zallalin.androidmobile.ui.activities.stories

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.ActivityStoriesMainBinding
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.helpers.ProfileHelper
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.stories.fragments.Listener
import ru.zallalin.androidmobile.ui.activities.stories.fragments.StoriesSliderContainerFragment
import ru.zallalin.androidmobile.ui.activities.stories.viewmodel.StoriesViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class StoriesActivity : AppCompatActivity(), Listener {
    private val viewBinding: ActivityStoriesMainBinding by viewBinding(
        CreateMethod.BIND
    )
    private val viewModel: StoriesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When created in picture-in-picture mode, it starts itself with reorder-to-front, which
        // brings an existing instance forward instead of stacking a new one.
        if (isInPictureInPictureMode) {
            val intent = Intent(this, StoriesActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }
        setContentView(R.layout.activity_stories_main)

        overridePendingTransition(
            R.animator.animator_stories_activity_enter,
            androidx.navigation.ui.R.animator.nav_default_enter_anim
        )

        viewBinding.containerStories.setBackgroundResource(android.R.color.transparent)


        val alias = intent.getStringExtra(EXTRA_STORIES_ALIAS)
        val items = ArrayList<ShowcaseItem>(ProfileHelper.getInstance().getStoriesList().map { it.toShowcaseItem() })

        val storiesContainer = StoriesSliderContainerFragment.newInstance(alias, items)
        replaceFragment(this, storiesContainer, R.id.container_stories)

    }


    override fun finish() {
        super.finish()
        overridePendingTransition(
            androidx.navigation.ui.R.animator.nav_default_enter_anim,
            R.animator.animator_stories_activity_exit
        )
    }

    override fun processDeeplink(link: String?) {
        val deeplink = DeeplinkManager.parseDeeplink(
            link?.let { Uri.parse(it) },
            DeeplinkManager.ProcessingScreen.STORIES
        )
        deeplink?.let {
            viewModel.launchDeeplink(it).observeOnce(this) { result ->
                if (result is DeeplinkManager.ProcessingResultOfDeeplink.Failure) {
                    startActivity(MainActivity.newIntent(this, it))
                }
                // Closing happens for every result, success or failure.
                finishWithoutAnimation()
            }
        } ?: run {
            // A null or unparseable link just closes the screen.
            finishWithoutAnimation()
        }
    }

    private fun finishWithoutAnimation() {
        finish()
        // Zero for both animations replaces the exit animation that finish just set, because the
        // later call takes effect.
        overridePendingTransition(0, 0)
    }

    companion object {
        private const val EXTRA_STORIES_ALIAS = "EXTRA_STORIES_ALIAS"


        /**
         * The alias may be null; it is stored as given and read back in onCreate.
         */
        fun newIntent(context: Context, alias: String?): Intent {
            return Intent(context, StoriesActivity::class.java).putExtra(EXTRA_STORIES_ALIAS, alias)
        }
    }
}
