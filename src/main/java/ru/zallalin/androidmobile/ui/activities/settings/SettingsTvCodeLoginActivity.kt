/*
 * Hosts the TV code login screen and decides whether the user must sign in first. On creation it
 * reads the account info once. A virtual account is sent to ActivityEnter for a result, and any
 * other account sees the code fragment straight away. The fragment reports back through the
 * listener callbacks. On success the activity shows a toast, then checks payment info and either
 * finishes or opens the purchase screen before finishing.
 */
package ru.zallalin.androidmobile.ui.activities.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingTvCodeLoginFragment
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.AppSettingsTvCodeLoginViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class SettingsTvCodeLoginActivity : ActivityRotatable(), SettingTvCodeLoginFragment.ISettingTvCodeLoginFragmentListener {

    private val viewModel: AppSettingsTvCodeLoginViewModel by viewModels()

    /**
     * Read lazily, so the intent is available by the time it is first used; this is null when the
     * activity was started without a deeplink.
     */
    private val deeplink: DeeplinkManager.Deeplink? by lazy { intent.getParcelableExtra<DeeplinkManager.Deeplink>(EXTRA_DEEPLINK) }

    companion object {
        private const val EXTRA_DEEPLINK = "EXTRA_DEEPLINK"

        fun newIntent(context: Context, deeplink: DeeplinkManager.Deeplink? = null): Intent {
            val intent = Intent(context, SettingsTvCodeLoginActivity::class.java)
            intent.putExtra(EXTRA_DEEPLINK, deeplink)
            return intent
        }
    }

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * the result API requires. On cancel, the account is checked once more and the screen closes
     * only if it is still virtual. Result codes other than OK and CANCELED are ignored.
     */
    private val activityEnterResultListener = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> showCode()
            Activity.RESULT_CANCELED -> viewModel.accountInfo.observeOnce(this) {
                if (it.virtual){
                    finish()
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_tv_code_login)

        // observeOnce reacts to a single emission, so a later account change does not launch
        // sign-in again.
        viewModel.accountInfo.observeOnce(this) {
            if (it.virtual){
                val intent = ActivityEnter.newIntent(this, true)
                activityEnterResultListener.launch(intent)
            } else {
                showCode()
            }
        }
    }

    private fun showCode() {
        // The TVCODE query wins over QR_TVCODE. With neither query, or no deeplink at all, the
        // fragment gets a null code.
        val code = deeplink?.queries?.get(DeeplinkManager.Queries.TVCODE.querie) ?: deeplink?.queries?.get(DeeplinkManager.Queries.QR_TVCODE.querie)
        replaceFragment(this, SettingTvCodeLoginFragment.newInstance(code), R.id.tv_code_login_container)
    }

    private fun showToastTvCodeSuccess(){
        UtilWithoutContext.showAppToast(this, localizationHelper.getStringByResId(R.string.toast_tv_code_success))
        UtilWithoutContext.hideKeyboard(this)
    }

    override fun onTvCodeLoginSuccess() {
        showToastTvCodeSuccess()
        // This uses observe rather than observeOnce, so the branch runs for each emission
        // delivered before finish takes effect.
        viewModel.paymentInfo.observe(this){
            if (it.hasActiveSubscription()){
                finish()
            } else {
                // A PROMOCODE query in the same deeplink picks the promocode purchase flow over
                // the plain login one.
                val promocode = deeplink?.queries?.get(DeeplinkManager.Queries.PROMOCODE.querie)
                if (promocode != null) {
                    startActivity(ActivityPurchase.newIntentForPromocode(this, promocode))
                } else {
                    startActivity(ActivityPurchase.newIntentLogin(this))
                }
                finish()

            }
        }
    }

    override fun onTvCodeLoginClose(){
        finish()
    }
}
