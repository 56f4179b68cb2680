/*
 * Hosts a screen that reads a parent id, title and alias from its launching intent and shows them
 * through a DownloadSerialFragment placed in R.id.container. Callers build that intent with
 * newIntent, whose extra keys are private, so newIntent is the only way to fill them from outside.
 * The activity also answers dialog and fragment callbacks by opening ActivityPurchase, either
 * plainly after a successful auth dialog or with the downloads up-sale screen type.
 */
package ru.zallalin.androidmobile.ui.activities.downloads

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.OnBackPressedCallback

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.downloads.fragments.DownloadSerialFragment
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.AbstractEnterBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class DownloadSerialActivity : ActivityRotatable(), AbstractEnterBottomDialog.Listener, DownloadSerialFragment.Listener {

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_serial)
        // The back callback is registered before the fragment is attached.
        setOnBackPressedDispatcher()
        val parentId = intent.getStringExtra(EXTRA_PARENT_ID)
        val title = intent.getStringExtra(EXTRA_PARENT_TITLE)
        val alias = intent.getStringExtra(EXTRA_PARENT_ALIAS)
        // getStringExtra yields null for any extra that is missing, and such nulls are passed to
        // the fragment as they are.
        replaceFragment(this, DownloadSerialFragment.newInstance(parentId, title, alias), R.id.container)
    }

    private fun setOnBackPressedDispatcher() {
        // Constructed with enabled set to false, so the dispatcher skips it and back falls through
        // to default handling until it is enabled.
        onBackPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                // Only sets the result code seen by the caller; it does not finish the activity.
                setResult(RESULT_CODE_SERIAL_DETAIL)
            }
        }
        // Tying the callback to this lifecycle owner makes the dispatcher drop it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onAuthDialogSuccess() {
        val intent = ActivityPurchase.newIntentForContent(this)
        startActivity(intent)
    }

    /**
     * Cancelling the auth dialog needs no action on this screen.
     */
    override fun onAuthDialogCancel() {
    }

    override fun switchToUpSale() {
        val intent = ActivityPurchase.newIntentForContent(
            this,
            screenType = UpSaleFormFragment.UpSaleScreenType.DOWNLOADS
        )
        startActivity(intent)
    }

    companion object {

        /**
         * Public so the launching screen can compare the returned result code against it.
         */
        const val RESULT_CODE_SERIAL_DETAIL = 2

        private const val EXTRA_PARENT_ID = "EXTRA_PARENT_ID"
        private const val EXTRA_PARENT_TITLE = "EXTRA_PARENT_TITLE"
        private const val EXTRA_PARENT_ALIAS = "EXTRA_PARENT_ALIAS"

        fun newIntent(
            context: Context,
            parentId: String?,
            parentTitle: String?,
            parentAlias: String?
        ): Intent
        {
            val intent = Intent(context, DownloadSerialActivity::class.java)
            intent.putExtra(EXTRA_PARENT_ID, parentId)
            intent.putExtra(EXTRA_PARENT_TITLE, parentTitle)
            intent.putExtra(EXTRA_PARENT_ALIAS, parentAlias)
            return intent
        }
    }
}
