/*
 * Shows one of two up-sale forms in R.id.main_fragment, chosen by the extras that newIntent
 * writes. When the from-auth flag is set, the login variant is used and the screen type is
 * ignored. Otherwise the screen type goes to UpSaleFormFragment. When a form reports through
 * onShowFormForUpSale, the activity returns RESULT_OK and closes.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.LoginUpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment.UpSaleScreenType
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class UpSaleActivity : ActivityRotatable(),
  LoginUpSaleFormFragment.Listener,
  UpSaleFormFragment.Listener {
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val isFromAuth = intent.getBooleanExtra(EXTRA_FROM_AUTH, false)
    // This is null when newIntent got a null type, because the extra is then never written. That
    // null is passed to UpSaleFormFragment as it is.
    val upSaleScreenType = intent.getParcelableExtra<UpSaleScreenType>(EXTRA_UP_SALE_TYPE)
    setContentView(R.layout.activity_up_sale_form)
    if (isFromAuth)
      replaceFragment(this, LoginUpSaleFormFragment.newInstance(), R.id.main_fragment)
    else
      replaceFragment(this, UpSaleFormFragment.newInstance(upSaleScreenType), R.id.main_fragment)
  }
  
  /**
   * Reports success to the caller and closes the activity.
   */
  override fun onShowFormForUpSale() {
    setResult(Activity.RESULT_OK)
    finish()
  }
  
  companion object {
    
    private const val EXTRA_FROM_AUTH = "EXTRA_FROM_AUTH"
    private const val EXTRA_UP_SALE_TYPE = "EXTRA_UP_SALE_TYPE"
    
    fun newIntent(context: Context, fromAuth: Boolean, type: UpSaleScreenType?): Intent =
      Intent(context, UpSaleActivity::class.java).apply {
        putExtra(EXTRA_FROM_AUTH, fromAuth)
        // The cast picks the Parcelable overload of putExtra; a null type skips the put entirely.
        type?.let { putExtra(EXTRA_UP_SALE_TYPE, it as Parcelable) }
      }
  }
}
