/*
 * Hosts a HashtagFragment for one hashtag in R.id.container of the collection detail layout.
 * Callers build the launch Intent with newIntent, which stores the hashtag id and alias as extras,
 * and onCreate reads those same extras back and hands them to the fragment. Showcase item clicks
 * are turned into an Intent by CommonHelper.getContentActivity and started from here.
 */
package ru.zallalin.androidmobile.ui.activities.hashtag

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.ui.activities.hashtag.fragments.HashtagFragment
import ru.zallalin.androidmobile.ui.activities.main.listeners.IMainHomeShowcaseListener
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class HashtagActivity : AppCompatActivity(), IMainHomeShowcaseListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_detail)

        // Either extra may be missing; a null id or alias is passed to the fragment unchanged.
        val hashtagId = intent?.getStringExtra(EXTRA_HASHTAG_ID)
        val hashtagAlias = intent?.getStringExtra(EXTRA_HASHTAG_ALIAS)

        replaceFragment(
            HashtagFragment.newInstance(
                hashtagId = hashtagId,
                hashtagAlias = hashtagAlias
            ),
            R.id.container
        )
    }

    companion object {
        /**
         * The keys are private, so launching through newIntent keeps the extra names in step with
         * what onCreate reads.
         */
        private const val EXTRA_HASHTAG_ID = "EXTRA_HASHTAG_ID"
        private const val EXTRA_HASHTAG_ALIAS = "EXTRA_HASHTAG_ALIAS"
        fun newIntent(
            context: Context,
            hashtagId: String?,
            hashtagAlias: String?
        ): Intent = Intent(context, HashtagActivity::class.java).apply {
            putExtra(EXTRA_HASHTAG_ID, hashtagId)
            putExtra(EXTRA_HASHTAG_ALIAS, hashtagAlias)
        }
    }

    override fun onShowcaseItemClick(item: ShowcaseItem?) {
        // A null item is passed straight to CommonHelper, which decides the target activity.
        startActivity(CommonHelper.getContentActivity(this, item))
    }

    override fun onShowcaseLoseFocus() {

    }
}
