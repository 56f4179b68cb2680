/*
 * Fetches a remote configuration and turns it into payment choices, feature flags and app update
 * prompts. Call init first: until its LiveData emits, every getter reads a default ConfigItem.
 * getPaymentForm combines the build's billing type, the configured payment method and the user's
 * geo. The update checks compare configured versions with the build's version name, and the
 * recommended-update check keeps its refusal state in shared preferences. One shared instance
 * comes from getInstance.
 */
package ru.zallalin.androidmobile.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.BuildConfig
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.config.data.AppVersion
import ru.zallalin.androidmobile.config.data.ConfigItem
import ru.zallalin.androidmobile.config.data.findActive
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.sharedPrefs
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ConfigHandler {

  /**
   * Shared state read by every getter; it is replaced only by init, and becomes the default again
   * when the fetch fails.
   */
  private var configItem = ConfigItem()

  fun init(): LiveData<ConfigItem> = liveData(Dispatchers.IO) {
    when (val response = networkClient.getConfig()) {
      is ResultWrapper.Success -> {
        configItem = response.value.orEmpty().findActive()
      }
      else -> {
        configItem = ConfigItem()
      }
    }
    emit(configItem)
  }

  private enum class PaymentFormType {
    WEB, WEB_INAPP, INAPP
  }

  /**
   * For example, a GOOGLE build with an IN_APP method gives GOOGLE_STUB for a Russian geo and
   * GOOGLE_INAPP otherwise. Any build type other than GOOGLE or HUAWEI gives WEB.
   */
  suspend fun getPaymentForm(): PaymentForm {
    val isGeoRu = authManager.isGeoRu()
    return when (BuildConfig.BILLING_TYPE) {
      BillingType.GOOGLE -> {
        when (getPaymentFormType()) {
          PaymentFormType.WEB -> PaymentForm.WEB
          PaymentFormType.WEB_INAPP -> PaymentForm.WEB
          PaymentFormType.INAPP -> {
            if (isGeoRu) {
              PaymentForm.GOOGLE_STUB
            } else PaymentForm.GOOGLE_INAPP
          }
        }
      }
      BillingType.HUAWEI -> {
        when (getPaymentFormType()) {
          PaymentFormType.WEB -> PaymentForm.HUAWEI_WEB_INAPP
          PaymentFormType.WEB_INAPP -> PaymentForm.HUAWEI_WEB_INAPP
          PaymentFormType.INAPP -> PaymentForm.HUAWEI_INAPP
        }
      }
      else -> {
        PaymentForm.WEB
      }
    }
  }

  private fun getPaymentFormType(): PaymentFormType {
    val isHuaweiApi = "huaweiApi".equals("huawei", ignoreCase = true)
    return when (configItem.paymentMethod) {
      ConfigItem.PaymentMethod.WEB -> PaymentFormType.WEB
      ConfigItem.PaymentMethod.IN_APP -> if (isHuaweiApi) PaymentFormType.WEB_INAPP else PaymentFormType.INAPP
    }
  }

  fun needForceUpdateApp(): Boolean = configItem.appMinVersion.needUpdateApp(BuildConfig.VERSION_NAME)

  fun needRecommendUpdateApp(): Boolean {
    val recommendedAppVersion = configItem.recommendedAppVersion
    val lastVersionUpdate = sharedPrefs.lastVersionUpdate
    // If the configured recommendation is newer than the last stored one, for example "2.5"
    // against "2.4", the stored version and the refusal count are reset, so the refusal waits
    // start over.
    val result = AppVersion(recommendedAppVersion).compare(lastVersionUpdate) > 0
    if (result) {
      clearUpdateRestrictions(recommendedAppVersion)
    }
    // Recommends only when the configured version is above the installed one and the refusal wait has elapsed.
    return recommendedAppVersion.needUpdateApp(BuildConfig.VERSION_NAME) && checkCountCanceledUpdate(recommendedAppVersion)
  }

  // Повторно предлагает обновление через 3 дня после первого отказа и через 7 дней после последующих
  private fun checkCountCanceledUpdate(recommendVersion: String?): Boolean {
    // Time is in epoch seconds, the same unit as the stored request time and TimeUnit.toSeconds.
    val timeNow = Calendar.getInstance().time.time / 1000
    val count = sharedPrefs.countCanceledUpdate
    val timeFirstRequest = sharedPrefs.timeFirstRequestUpdate
    return when (count) {
      0 -> {
        sharedPrefs.timeFirstRequestUpdate = timeNow
        true
      }
      1 -> {
        // After one refusal, the prompt returns once more than 259200 seconds have passed since
        // the first request.
        timeNow > timeFirstRequest + TimeUnit.DAYS.toSeconds(3)
      }
      else -> {
        // From the second refusal on, it waits 604800 seconds. It then stamps a new request time
        // and resets the count, so the next check takes the zero branch.
        if (timeNow > timeFirstRequest + TimeUnit.DAYS.toSeconds(7)) {
          sharedPrefs.timeFirstRequestUpdate = timeNow
          clearUpdateRestrictions(recommendVersion)
          true
        } else {
          false
        }
      }
    }
  }

  private fun clearUpdateRestrictions(recommendVersion: String?) {
    sharedPrefs.lastVersionUpdate = recommendVersion
    sharedPrefs.countCanceledUpdate = 0
  }

  private fun String?.needUpdateApp(appVersion: String): Boolean = AppVersion(this).compare(appVersion) > 0

  /**
   * True only for the two web forms, so this follows the same billing, config and geo inputs as
   * getPaymentForm.
   */
  suspend fun webPaymentEnabled(): Boolean =
      listOf(PaymentForm.WEB, PaymentForm.HUAWEI_WEB_INAPP).contains(getPaymentForm())

  fun webPromoEnabled(): Boolean = configItem.couponWebActive

  fun stalkerButtonEnabled(): Boolean = configItem.stalkerButtonEnabled

  fun deleteAccountEnabled(): Boolean = configItem.accountDeleteEnabled

  val subscriptionBannerEnabled: Boolean
    get() = configItem.subscriptionBannerEnabled

  val CDPDisabled: Boolean
    get() = configItem.CDPDisabled

  val authTabPhone: Boolean
    get() = configItem.authTabPhone

  companion object {
    private var mInstance: ConfigHandler? = null
    fun getInstance(): ConfigHandler {
      if (mInstance == null) {
        mInstance = ConfigHandler()
      }
      return checkNotNull(mInstance)
    }
  }

}
