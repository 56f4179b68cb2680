/*
 * Screen that shows a hashtag list. newIntent stores an optional alias in the intent, and onCreate
 * reads it back and puts a HashtagListFragment built from it into the container view.
 */
package ru.zallalin.androidmobile.ui.activities.hashtags

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.hashtags.fragments.HashtagListFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class HashtagsActivity : ActivityRotatable() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hashtags)

        val alias = intent.getStringExtra(EXTRA_CHANNELS_ALIAS)

        // This runs on every onCreate without checking savedInstanceState, so each time a new
        // fragment is built from the intent alias.
        replaceFragment(this, HashtagListFragment.newInstance(alias), R.id.container)
    }

    companion object {

        /**
         * Both newIntent and onCreate use this key. The alias may be null, and getStringExtra then
         * returns null.
         */
        private const val EXTRA_CHANNELS_ALIAS = "EXTRA_HASHTAGS_ALIAS"

        fun newIntent(context: Context, hashtagAlias: String?): Intent {
            val intent = Intent(context, HashtagsActivity::class.java)
            intent.putExtra(EXTRA_CHANNELS_ALIAS, hashtagAlias)
            return intent
        }
    }
}
