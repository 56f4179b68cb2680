/*
 * Shows the expanded filmography fragment for one cast member. It turns that fragment's listener
 * callbacks into navigation to the main screen or to a content detail screen. newIntent stores the
 * cast as a parcelable extra, and onCreate reads it back and places the fragment.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.content_detail.fragments.ContentDetailCastFilmographyExpandedFragment
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class PersonFilmographyActivity : ActivityRotatable(), ContentDetailCastFilmographyExpandedFragment.Listener {

    companion object {
        private const val EXTRA_CAST = "EXTRA_CAST"
        /**
         * A null cast is stored as a null extra, so onCreate hands null to the fragment.
         */
        fun newIntent(context: Context, cast: Cast?): Intent {
            val intent = Intent(context, PersonFilmographyActivity::class.java)
            intent.putExtra(EXTRA_CAST, cast)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the fragment is placed, because R.id.container only exists
        // once it is inflated.
        setContentView(R.layout.activity_person_filmography)
        val cast = intent.getParcelableExtra<Cast>(EXTRA_CAST)
        replaceFragment(this, ContentDetailCastFilmographyExpandedFragment.newInstance(cast), R.id.container)
    }

    override fun openMain() {
        startActivity(MainActivity.newIntent(this));
    }

    override fun openContent(contentItem: ContentItem) {
        // The API item is converted to the showcase form that the detail screen's intent builder
        // takes.
        startActivity(ContentDetailMainActivity.newIntent(this, contentItem.toShowcaseItem(),false))
    }
}
