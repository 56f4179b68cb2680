package ru.zallalin.network.model.subscription

/**
 * A payment method of the account, as /account/payment_methods lists it: the bank card's number and
 * whether it is the one in use.
 */
data class AccountPaymentData(
    val card_number: String?,
    private val is_active: Boolean?
) {
    fun is_active(): Boolean? = is_active
}
