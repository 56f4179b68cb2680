/*
 * Shows a single collection: the caller builds an intent carrying an alias and title, and onCreate
 * reads them back to set the header text and load FrCollection for that alias into the container.
 * Clicks from the fragment come back through the listener methods, which open product details or
 * another collection screen.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import org.json.JSONObject
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.fragments.FrCollection
import ru.zallalin.androidmobile.ui.listeners.IProductClickListener

class CollectionDetailActivity : ActivityWithAlarm(), IProductClickListener {
    /**
     * The key strings here must stay identical to the literals used in newIntent, or onCreate
     * reads null extras.
     */
    private val EXTRA_COLLECTION_ALIAS = "EXTRA_COLLECTION_ALIAS"
    private val EXTRA_COLLECTION_TITLE = "EXTRA_COLLECTION_TITLE"

    companion object {
        fun newIntent(context: Context, alias : String, title : String?): Intent {
            val i = Intent(context, CollectionDetailActivity::class.java)
            i.putExtra("EXTRA_COLLECTION_ALIAS", alias)
            i.putExtra("EXTRA_COLLECTION_TITLE", title)
            return i
        }

        fun newIntent(context: Context, item: ShowcaseItem): Intent {
            val i = Intent(context, CollectionDetailActivity::class.java)
            i.putExtra("EXTRA_COLLECTION_ALIAS", item.alias)
            i.putExtra("EXTRA_COLLECTION_TITLE", item.title)
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so that the inflated layout uses the child or
        // base style.
        val theme = if (App.sp.isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE
        setTheme(theme)
        setContentView(R.layout.activity_content_detail)


        findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener { onBackPressed() }
        val collectionAlias = intent.getStringExtra(EXTRA_COLLECTION_ALIAS)
        val collectionTitle = intent.getStringExtra(EXTRA_COLLECTION_TITLE)

        val tv = findViewById<AppCompatTextView>(R.id.title_view)
        // If no title extra was sent, getStringExtra returns null and the header is left empty.
        tv.text = collectionTitle
        replaceFragment(this, FrCollection.newInstance(collectionAlias), R.id.container)
    }

    override fun onProductClick(item: JSONObject, showMovie: Boolean) {
        startActivity(ContentDetailActivity.newIntent(this, item))
    }

    override fun onContentItemClick(item: ContentItem, showMovie: Boolean) {
        startActivity(ContentDetailActivity.newIntent(this, item.toShowcaseItem(), showMovie))
    }

    override fun onCollectionClick(alias: String, title: String) {
        // This opens a new instance of this same screen, so nested collections stack on the back
        // stack.
        startActivity(newIntent(this, alias, title))
    }
}
