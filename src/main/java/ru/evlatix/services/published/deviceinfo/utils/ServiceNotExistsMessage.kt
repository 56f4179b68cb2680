package ru.evlatix.services.published.deviceinfo.utils

/**
 * Error message supplier used when the service does not exist.
 */
internal object ServiceNotExistsMessage : () -> String {
    /**
     * Returns a fixed text, so every failure of this kind reports the same message.
     */
    override fun invoke(): String = "Service not exists!"
}
