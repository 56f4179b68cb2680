package com.vk.core.preference.crypto

import android.content.Context
import java.security.SecureRandom
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM under a key per alias, taken from [keyStorage] or made by [keyProvider] on first use.
 * The cipher is set up on [encryptionExecutor]; [waitForInitialize] waits for it.
 */
class AesEncryptionManager(
    context: Context,
    encryptionExecutor: ExecutorService,
    private val errorReporter: EncryptionManager.ErrorReporter,
    private val keyStorage: EncryptionManager.KeyStorage,
    private val keyProvider: EncryptionManager.KeyProvider,
) : EncryptionManager {

    private val random = SecureRandom()
    private val initLatch = CountDownLatch(1)

    init {
        encryptionExecutor.execute {
            try {
                Cipher.getInstance(TRANSFORMATION)
            } catch (t: Throwable) {
                errorReporter.report("init", t)
            } finally {
                initLatch.countDown()
            }
        }
    }

    override fun waitForInitialize(timeoutMs: Long): Boolean =
        initLatch.await(timeoutMs, TimeUnit.MILLISECONDS)

    @Synchronized
    override fun encrypt(alias: String, data: ByteArray): EncryptedData? = try {
        val key = keyStorage.getKey(alias) ?: keyProvider.createKey().also { keyStorage.putKey(alias, it) }
        val iv = ByteArray(IV_SIZE).also(random::nextBytes)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, iv))
        EncryptedData(iv, cipher.doFinal(data))
    } catch (t: Throwable) {
        errorReporter.report("encrypt", t)
        null
    }

    /**
     * Null when the alias has no key or the data was not encrypted under it.
     */
    @Synchronized
    override fun decrypt(alias: String, data: EncryptedData): ByteArray? {
        val key = keyStorage.getKey(alias) ?: return null
        if (data.iv.size != IV_SIZE) return null
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, data.iv))
            cipher.doFinal(data.encrypted)
        } catch (t: Throwable) {
            errorReporter.report("decrypt", t)
            null
        }
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val TAG_BITS = 128
    }
}
