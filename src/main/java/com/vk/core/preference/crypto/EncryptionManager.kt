package com.vk.core.preference.crypto

/**
 * Encrypts values under per-alias keys.
 */
interface EncryptionManager {

    /**
     * Waits up to [timeoutMs] for the manager to be ready; false if it is not ready by then.
     */
    fun waitForInitialize(timeoutMs: Long): Boolean

    fun encrypt(alias: String, data: ByteArray): EncryptedData?

    fun decrypt(alias: String, data: EncryptedData): ByteArray?

    /**
     * Keeps the key of each alias.
     */
    interface KeyStorage {
        fun getKey(alias: String): ByteArray?

        fun putKey(alias: String, key: ByteArray)
    }

    /**
     * Makes a new key for an alias that has none.
     */
    fun interface KeyProvider {
        fun createKey(): ByteArray
    }

    fun interface ErrorReporter {
        fun report(action: String, error: Throwable)
    }
}
