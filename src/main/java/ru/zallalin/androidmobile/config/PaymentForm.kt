/*
 * Enumerates payment forms; the constants carry no data beyond their names.
 */
package ru.zallalin.androidmobile.config

/**
 * Форма оплаты
 */
enum class PaymentForm {
    WEB,
    GOOGLE_INAPP,
    GOOGLE_STUB,
    HUAWEI_INAPP,
    HUAWEI_WEB_INAPP
}
