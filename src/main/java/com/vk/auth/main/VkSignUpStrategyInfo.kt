/*
 * Holds the sign-up screen order and two flags, and can only be built through Builder. Builder
 * starts from the phone, name, password order with both flags false, and it rejects any order that
 * lists a screen twice. DEFAULT is a single instance built once from an untouched Builder.
 */
package com.vk.auth.main

/**
 * Param object that contains info about distribution of sign up data screens and some related flags
 */
class VkSignUpStrategyInfo private constructor(
    val screensOrder: List<SignUpRouter.DataScreen>,
    val askForVKCOnPhoneConfirm: Boolean,
    val askForVKCOnNotMyAccountClick: Boolean
) {

    companion object {
        private val defaultScreensOrder = listOf(
            SignUpRouter.DataScreen.PHONE,
            SignUpRouter.DataScreen.NAME,
            SignUpRouter.DataScreen.PASSWORD
        )

        /**
         * Builder reads DEFAULT_SCREENS_ORDER, so defaultScreensOrder must stay declared above
         * this line. Companion properties initialize in textual order, so swapping the two would
         * give the builder a null list.
         */
        private val defaultInfo = Builder().build()

        val DEFAULT: VkSignUpStrategyInfo
            get() = defaultInfo

        val DEFAULT_SCREENS_ORDER: List<SignUpRouter.DataScreen>
            get() = defaultScreensOrder
    }

    class Builder {

        private var screensOrder: List<SignUpRouter.DataScreen> = DEFAULT_SCREENS_ORDER
        private var askForVKCOnPhoneConfirm = false
        private var askForVKCOnNotMyAccountClick = false

        fun setScreensOrder(screensOrder: List<SignUpRouter.DataScreen>): Builder = apply {
            this.screensOrder = screensOrder
        }

        fun setAskForVKCOnPhoneConfirm(askForVKCOnPhoneConfirm: Boolean): Builder = apply {
            this.askForVKCOnPhoneConfirm = askForVKCOnPhoneConfirm
        }

        fun setAskForVKCOnNotMyAccountClick(askForVKCOnNotMyAccountClick: Boolean): Builder = apply {
            this.askForVKCOnNotMyAccountClick = askForVKCOnNotMyAccountClick
        }

        fun build(): VkSignUpStrategyInfo {
            // Comparing the list size with the set size detects duplicates: [PHONE, NAME, PHONE]
            // gives 3 against 2, so build throws IllegalArgumentException. An empty list passes.
            val mustContainOnce = screensOrder.toSet()
            require(screensOrder.size == mustContainOnce.size) { "signUpDataScreenOrder should not contain any element twice" }
            return VkSignUpStrategyInfo(screensOrder, askForVKCOnPhoneConfirm, askForVKCOnNotMyAccountClick)
        }
    }
}
