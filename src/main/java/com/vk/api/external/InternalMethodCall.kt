/*
 * Adds an explicit access token, a secret and a flag for stripping the access token to the method
 * call, all set through a builder. The builder's inherited setters are overridden only to return
 * this builder type, so chained calls can still reach the new setters. The call copies the values
 * when it is built.
 */
package com.vk.api.external

import com.vk.api.sdk.VKMethodCall

open class InternalMethodCall(b: Builder) : VKMethodCall(b) {
  val requestAccessToken: String? = b.requestAccessToken
  val requestSecret: String? = b.requestSecret
  val forceRemoveAccessToken: Boolean = b.forceRemoveAccessToken

  /**
   * Setter fields are read-only from outside, so values change only through the chained methods.
   */
  open class Builder : VKMethodCall.Builder() {
    var requestAccessToken: String? = null
      private set
    var requestSecret: String? = null
      private set
    var forceRemoveAccessToken: Boolean = false
      private set

    open fun accessToken(accessToken: String?): Builder {
      this.requestAccessToken = accessToken
      return this
    }

    open fun forceRemoveAccessToken(forceRemoveAccessToken: Boolean): Builder {
      this.forceRemoveAccessToken = forceRemoveAccessToken
      return this
    }

    open fun secret(secret: String?): Builder {
      this.requestSecret = secret
      return this
    }

    /**
     * Values are copied at construction, so changing the builder afterwards leaves calls already
     * built unchanged.
     */
    override fun build() = InternalMethodCall(this)
    override fun forceAnonymous(forceAnonymous: Boolean): Builder {
      super.forceAnonymous(forceAnonymous)
      return this
    }

    override fun forceRemoveAuth(forceRemoveAuth: Boolean): Builder {
      super.forceRemoveAuth(forceRemoveAuth)
      return this
    }

    override fun url(url: String): Builder {
      super.url(url)
      return this
    }
  }
}
