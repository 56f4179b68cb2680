// Stand-in for VK's API SDK core (com.vk.api.sdk): an API method to call, with its arguments.
package com.vk.api.sdk

open class VKMethodCall(b: Builder) {
    val method: String = b.method
    val version: String = b.version
    val args: Map<String, String> = LinkedHashMap(b.args)
    val requestUrl: String = b.url
    val isAnonymous: Boolean = b.isAnonymous
    val forceRemoveAuth: Boolean = b.isForceRemoveAuth

    open class Builder {
        var method: String = ""
            private set
        var version: String = ""
            private set
        val args = LinkedHashMap<String, String>()
        var url: String = ""
            private set
        var isAnonymous: Boolean = false
            private set
        var isForceRemoveAuth: Boolean = false
            private set

        open fun method(method: String): Builder = apply { this.method = method }

        open fun version(version: String): Builder = apply { this.version = version }

        /**
         * A null value leaves the argument out.
         */
        open fun args(key: String, value: String?): Builder = apply { if (value != null) args[key] = value }

        open fun args(values: Map<String, String>): Builder = apply { args.putAll(values) }

        open fun forceAnonymous(forceAnonymous: Boolean): Builder = apply { isAnonymous = forceAnonymous }

        open fun forceRemoveAuth(forceRemoveAuth: Boolean): Builder = apply { isForceRemoveAuth = forceRemoveAuth }

        /**
         * A full URL that replaces the endpoint and method name.
         */
        open fun url(url: String): Builder = apply { this.url = url }

        open fun build(): VKMethodCall = VKMethodCall(this)
    }
}
