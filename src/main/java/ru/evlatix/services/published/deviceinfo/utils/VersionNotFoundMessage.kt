package ru.evlatix.services.published.deviceinfo.utils

/**
 * Error message supplier used when the version is not found.
 */
internal object VersionNotFoundMessage : () -> String {
    /**
     * Returns a fixed text, so every failure of this kind reports the same message.
     */
    override fun invoke(): String = "Version not found!"
}
