// Stand-in for VK's API SDK core (com.vk.api.sdk.chain): what a retried call adds, such as the
// captcha the user answered.
package com.vk.api.sdk.chain

class ChainArgs {
    var captchaSid: String? = null
    var captchaKey: String? = null

    fun hasCaptcha(): Boolean = captchaSid != null && captchaKey != null
}
