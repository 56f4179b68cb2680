// Stand-in for VK's API SDK core (com.vk.api.sdk), which no registry serves: only the members its
// callers use. A multipart post to an upload address (a server the API named), with text fields and
// files; VKApiManager.execute runs it.
package com.vk.api.sdk

import android.net.Uri

class VKHttpPostCall private constructor(
    val url: String,
    val args: Map<String, String>,
    val files: Map<String, Pair<Uri, String>>,
    val timeout: Long,
    val retryCount: Int
) {

    class Builder {
        private var url = ""
        private val args = LinkedHashMap<String, String>()
        private val files = LinkedHashMap<String, Pair<Uri, String>>()
        private var timeout = 0L
        private var retryCount = 0

        fun url(url: String) = apply { this.url = url }
        fun args(key: String, value: String) = apply { args[key] = value }
        fun args(key: String, fileUri: Uri, fileName: String) = apply { files[key] = fileUri to fileName }
        fun timeout(timeout: Long) = apply { this.timeout = timeout }
        fun retryCount(retryCount: Int) = apply { this.retryCount = retryCount }
        fun build() = VKHttpPostCall(url, args, files, timeout, retryCount)
    }
}
