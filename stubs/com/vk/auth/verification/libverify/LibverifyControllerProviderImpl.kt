// Stand-in for VK's auth-libverify module (its bridge to Mail.ru's libverify, which no registry
// serves): there is no libverify here, so every verification controller is the no-op one.
package com.vk.auth.verification.libverify

import android.content.Context
import com.vk.auth.main.LibverifyController
import com.vk.auth.main.LibverifyControllerProvider

class LibverifyControllerProviderImpl : LibverifyControllerProvider {

    override fun createLibverifyController(context: Context, service: String): LibverifyController = LibverifyController.DUMMY

    override fun clearLibverifyData(context: Context) = Unit
}
