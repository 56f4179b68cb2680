package com.vk.auth.utils

import android.util.Base64
import java.security.SecureRandom

class CodeGenerator {
    // 32 случайных байта в URL-safe Base64 без переносов и паддинга
    fun generateCode(): String {
        val verifier = ByteArray(32)
        SecureRandom().nextBytes(verifier)
        // 32 bytes give a 43-character string: no padding, no line breaks, no '+' or '/'.
        return Base64.encodeToString(verifier, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

}
