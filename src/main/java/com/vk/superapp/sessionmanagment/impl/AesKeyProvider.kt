package com.vk.superapp.sessionmanagment.impl

import com.vk.core.preference.crypto.EncryptionManager
import javax.crypto.KeyGenerator

/**
 * A new random 256-bit AES key for each alias.
 */
internal object AesKeyProvider : EncryptionManager.KeyProvider {
    override fun createKey(): ByteArray =
        KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().encoded
}
