package com.vk.core.preference.crypto

import android.util.Base64

/**
 * An encrypted value with the IV it was encrypted with.
 */
class EncryptedData(val iv: ByteArray, val encrypted: ByteArray)

internal const val IV_SIZE = 12

fun EncryptedData.toBase64(): String = Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)

/**
 * Reads the form [toBase64] writes. A string that is not that form gives data that decrypts to null.
 */
fun String.toEncryptedData(): EncryptedData {
    val bytes = runCatching { Base64.decode(this, Base64.NO_WRAP) }.getOrNull()
    if (bytes == null || bytes.size <= IV_SIZE) {
        return EncryptedData(ByteArray(0), ByteArray(0))
    }
    return EncryptedData(bytes.copyOfRange(0, IV_SIZE), bytes.copyOfRange(IV_SIZE, bytes.size))
}
