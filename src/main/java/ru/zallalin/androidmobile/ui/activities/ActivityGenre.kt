/*
 * Shows the detail screen for one genre. newIntent stores a GenresModel extra under a private key.
 * onCreate reads it back and puts a GenreDetailFragment into the container using the top-level
 * replaceFragment helper.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.GenresModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.fragments.GenreDetailFragment

class ActivityGenre : AppCompatActivity() {
    lateinit var genre: ActivityGenre

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sp = App.sp
        setTheme(if (sp.isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE)
        setContentView(R.layout.activity_genre)

        // This runs on every onCreate, including recreation, because savedInstanceState is not
        // checked. If the extra is missing, the container stays empty.
        intent.getParcelableExtra<GenresModel>(EXTRA_GENRE_MODEL)?.let {
            replaceFragment(this, GenreDetailFragment.newInstance(it), R.id.container_genre)
        }
    }


    companion object {
        /**
         * The same key is used for writing the extra in newIntent and reading it in onCreate.
         */
        private const val EXTRA_GENRE_MODEL = "genre"
        fun newIntent(context: Context, genre: GenresModel) = Intent(context, ActivityGenre::class.java)
            .apply { putExtra(EXTRA_GENRE_MODEL, genre) }

    }
}
