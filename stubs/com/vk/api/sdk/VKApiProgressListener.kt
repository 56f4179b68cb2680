// Stand-in for VK's API SDK core (com.vk.api.sdk), which no registry serves: only the members its
// callers use. Hears an upload's progress; EMPTY hears nothing.
package com.vk.api.sdk

interface VKApiProgressListener {

    companion object {
        val EMPTY: VKApiProgressListener = object : VKApiProgressListener {}
    }
}
