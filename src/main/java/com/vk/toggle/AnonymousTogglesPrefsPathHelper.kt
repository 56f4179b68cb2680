package com.vk.toggle

/**
 * Names of the preference files that keep a toggle storage: one per scope and one for its meta.
 */
class AnonymousTogglesPrefsPathHelper {
    fun getAnonymousTogglePrefsStorageName(storageName: String, isUserRepo: Boolean): String =
        storageName + if (isUserRepo) "_user" else "_app"

    fun getMetaStorageName(storageName: String): String = storageName + "_meta"
}
