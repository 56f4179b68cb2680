/*
 * Hosts the main screen's bottom tabs and turns deeplink extras into detail screens. onCreate
 * applies the child or base theme and wires the tab bar to the NavController, reporting an
 * analytics click on each tap. It then watches the view model's profile so that a change of
 * profile or child flag restarts the app from the splash screen. Next it registers the FCM token
 * and finally runs checkDeeplink, which onNewIntent repeats for later intents. Product aliases go
 * through openProduct and collection paths open CollectionDetailActivity. The
 * IMainNavigationListener methods move the NavController directly.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import org.json.JSONException
import org.json.JSONObject
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.blockable.SampleElement
import ru.zallalin.androidmobile.models.view_models.MainViewModel
import ru.zallalin.androidmobile.ui.fragments.MainMyFragment

class MainActivity: AppCompatActivity(), IMainNavigationListener {

    private lateinit var navController: NavController

    private lateinit var mainVM: MainViewModel

    /**
     * Last profile id and child flag seen; they are read from the stored settings when the
     * activity is constructed and compared with each profile update to decide on a restart.
     */
    private var oldProfileId: String?
    private var oldIsChild: Boolean

    init {
        oldProfileId = App.getSp().profileId
        oldIsChild = App.getSp().isChild
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before setContentView so the inflated layout uses the child or base
        // style.
        setTheme(if (App.getSp().isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE)
        setContentView(R.layout.activity_main)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        navController = findNavController(R.id.nav_host_fragment)
        navView.setupWithNavController(navController)

        // This replaces the item listener that setupWithNavController installed, so every tap is
        // first reported as a TAB click in the MENU block; an unmapped menu id sends a null
        // attribute.
        navView.setOnNavigationItemSelectedListener { item ->
            val elementNav = SampleElement(ElementType.TAB, getElementAttributeByMenuId(item.itemId), null)
            val blockNav = BlockElement(BlockType.MENU, BlockAttribute.MENU, null)
            App.getRepo().postStatClick(elementNav, blockNav, App.getReferer_screen_info())

            val itemId = item.itemId
            // Navigates only when the tapped tab is not the current destination, so re-tapping a
            // tab stacks no copy of it; returning false means this listener does not itself mark
            // the item as selected.
            if (navController.currentDestination == null || itemId != navController.currentDestination!!.id) {
                navController.navigate(item.itemId)
            }
            false
        }

        mainVM = ViewModelProvider(this).get(MainViewModel::class.java)
        // If there is no profile LiveData, nothing is observed. Any parse error, such as a body
        // without a child or _id key, is swallowed and leaves the stored values unchanged.
        mainVM.profile?.observe(this, {
            try {
                val docProfile = JSONObject(it)
                val isChild = docProfile.getBoolean("child")
                val newId = docProfile.getString("_id")
                if (oldProfileId != newId || oldIsChild != isChild) {
                    // A null or empty stored id marks the first profile, which is saved without a
                    // restart. Example: stored id a with child false, update id a with child true,
                    // so the values differ, isFirst is false and the app restarts.
                    val isFirst = oldProfileId.isNullOrEmpty()
                    oldProfileId = newId
                    oldIsChild = isChild
                    App.getSp().profileId = oldProfileId
                    App.getSp().isChild = oldIsChild
                    // The profile changed after one was already set: restart the app from the splash screen
                    if (!isFirst) {
                        val intent =
                            Intent(this, ActivitySplash::class.java).putExtra("EX_SPLASH_FROM_RE_ENTER", true)
                        // NEW_TASK together with CLEAR_TASK drops this task's activities, so the
                        // splash screen starts a fresh stack.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finish()
                    }
                }
            } catch (e: Exception) {
            }

        })

        val instanceId = FirebaseInstanceId.getInstance()
        // The token is saved to newFcmToken before postFcmToken runs; on failure only a warning is
        // logged and nothing is retried.
        instanceId.instanceId.addOnCompleteListener { task ->
            if (task.isSuccessful && task.result != null) {
                val newToken = task.result!!.token
                App.getSp().newFcmToken = newToken
                App.getRepo().postFcmToken()
            } else {
                Log.w("ActivityCabinet", "getInstanceId failed", task.exception)
            }
        }

        checkDeeplink()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes the intent getter return the new intent, so checkDeeplink reads its
        // extras and not those of the launching one.
        setIntent(intent)
        checkDeeplink()
    }

    /**
     * Reads both extras. Either, both or neither may be handled in one call, and a missing extra
     * is null and skipped.
     */
    private fun checkDeeplink() {
        val cabinetAlias = intent?.getStringExtra("EX_CABINET_ALIAS")
        val cabinetDataAlias = intent?.getStringExtra("EX_CABINET_DATA")
        if (cabinetAlias != null) {
            try {
                val uri = cabinetAlias.toUri()
                // Paths with more than two segments keep only the first two, e.g. /film/abc/season
                // gives /mobile/film/abc; shorter values get /mobile prefixed to the whole string,
                // so /film/abc gives /mobile/film/abc.
                val alias = if (uri.pathSegments.size > 2) {
                    "/mobile/${uri.pathSegments[0]}/${uri.pathSegments[1]}"
                } else {
                    "/mobile$cabinetAlias"
                }
                openProduct(alias)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        if (cabinetDataAlias != null) {
            val uriData = cabinetDataAlias.toUri()

            when {
                uriData.path != null && uriData.path!!.startsWith("/collection/") -> {
                    // replace removes every occurrence of /collection/, so /collection/kids yields
                    // the alias kids.
                    val aliasCollection = uriData.path!!.replace("/collection/", "")
                    App.getRepo().getCollectionData(aliasCollection).observe(this, Observer {
                        val collection = JSONObject(it)
                        // A collection without a title passes null to CollectionDetailActivity.
                        val title = if (collection.has("title")) {
                            collection.getString("title")
                        } else {
                            null
                        }
                        val intent = CollectionDetailActivity.newIntent(
                            context = this,
                            alias = aliasCollection,
                            title = title
                        )
                        startActivity(intent)
                    }
                    )
                }
                else -> {
                    // Unlike the alias extra, the whole path is kept, e.g. /film/abc/season
                    // becomes /mobile/film/abc/season.
                    val alias = "/mobile${uriData.path}".toUri()
                    openProduct(alias.toString())

                }
            }
        }
    }

    // A body that is not a product's JSON opens nothing.
    private fun openProduct(alias: String) {
        // Each call adds another observer bound to this activity's lifecycle, and every value it
        // delivers starts ContentDetailActivity, always with incognito false.
        mainVM.requestProductData(alias).observe(this, Observer {
            try {
                val product = JSONObject(it)
                val intent = ContentDetailActivity.newIntent(
                    context = this,
                    data = product,
                    incognito = false
                )
                startActivity(intent)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Unlike the tab handler, these methods navigate even when the destination is already current.
     */
    override fun showHome() {
        navController.navigate(R.id.navigation_home)
    }

    override fun showSearch() {
        navController.navigate(R.id.navigation_search)
    }

    /**
     * The page reaches the destination as its arguments bundle.
     */
    override fun showMy(page: MainMyFragment.MyFragmentPages) {
        navController.navigate(R.id.navigation_my, page.toBundle())
    }

    override fun showCatalogue() {
        navController.navigate(R.id.navigation_catalogue)
    }

    override fun showSettings() {
        navController.navigate(R.id.navigation_settings)
    }

    /**
     * Maps a bottom-menu item id to its analytics attribute; any other id gives null.
     */
    private fun getElementAttributeByMenuId(menuId: Int): ElementAttribute? {
        return when(menuId) {

            R.id.navigation_catalogue -> ElementAttribute.BOTTOM_MENU_CATALOGUE

            R.id.navigation_home -> ElementAttribute.BOTTOM_MENU_MAIN

            R.id.navigation_my -> ElementAttribute.BOTTOM_MENU_MY

            R.id.navigation_search -> ElementAttribute.BOTTOM_MENU_SEARCH

            R.id.navigation_settings -> ElementAttribute.BOTTOM_MENU_SETTINGS

            else -> null
        }
    }

    companion object {
        fun newIntent(
            context: Context
        ): Intent = Intent(context, MainActivity::class.java)

        /**
         * Both extras are put even when null; getStringExtra then returns null and checkDeeplink
         * skips that part.
         */
        fun newIntent(
            context: Context,
            deeplinkAlias: String?,
            deeplinkData: String?
        ): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("EX_CABINET_ALIAS", deeplinkAlias)
            intent.putExtra("EX_CABINET_DATA", deeplinkData)
            return intent
        }
    }
}
