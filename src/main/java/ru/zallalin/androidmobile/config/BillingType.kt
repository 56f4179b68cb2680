package ru.zallalin.androidmobile.config

/**
 * Тип оплаты, заданный в сборке
 */
enum class BillingType {
  /**
   * Billing variant chosen per build through BuildConfig.BILLING_TYPE.
   */
  GOOGLE, WEB, HUAWEI
}
