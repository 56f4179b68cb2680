package com.vk.auth.encryptedprefs

import android.content.Context
import android.util.Base64
import com.vk.api.sdk.VKKeyValueStorage
import com.vk.core.preference.crypto.AesEncryptionManager
import com.vk.core.preference.crypto.EncryptionManager
import com.vk.core.preference.crypto.toBase64
import com.vk.core.preference.crypto.toEncryptedData
import com.vk.superapp.core.utils.VKCLogger
import java.util.concurrent.Executors
import javax.crypto.KeyGenerator

/**
 * The API config's key-value storage (tokens among them): values are kept encrypted with AES-GCM
 * under a key of this storage, in preferences of its own.
 */
class VkEncryptedKeyValueStorage(context: Context) : VKKeyValueStorage {

    private val prefs = context.getSharedPreferences("vk_encrypted_storage", Context.MODE_PRIVATE)

    private val keyPrefs = context.getSharedPreferences("vk_encrypted_storage_keys", Context.MODE_PRIVATE)

    private val encryptionManager: EncryptionManager by lazy {
        AesEncryptionManager(
            context = context,
            encryptionExecutor = Executors.newSingleThreadExecutor(),
            errorReporter = { action, error -> VKCLogger.e("VkEncryptedKeyValueStorage: $action", error) },
            keyStorage = object : EncryptionManager.KeyStorage {
                override fun getKey(alias: String): ByteArray? =
                    keyPrefs.getString(alias, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

                override fun putKey(alias: String, key: ByteArray) {
                    keyPrefs.edit().putString(alias, Base64.encodeToString(key, Base64.NO_WRAP)).apply()
                }
            },
            keyProvider = { KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().encoded }
        )
    }

    /**
     * Sets the cipher up ahead of the first read.
     */
    fun warmUp() {
        encryptionManager.waitForInitialize(INIT_TIMEOUT_MS)
    }

    override fun get(key: String): String? {
        val stored = prefs.getString(key, null) ?: return null
        warmUp()
        return encryptionManager.decrypt(key, stored.toEncryptedData())?.toString(Charsets.UTF_8)
    }

    override fun put(key: String, value: String) {
        warmUp()
        val encrypted = encryptionManager.encrypt(key, value.toByteArray(Charsets.UTF_8)) ?: return
        prefs.edit().putString(key, encrypted.toBase64()).apply()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    private companion object {
        const val INIT_TIMEOUT_MS = 5000L
    }
}
