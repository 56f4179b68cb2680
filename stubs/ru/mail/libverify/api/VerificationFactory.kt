// Stand-in for Mail.ru's libverify SDK (ru.mail.libverify), which no registry serves: only the
// members the sign-in SDK calls. It keeps the debug flag and the log receiver it is given.
package ru.mail.libverify.api

object VerificationFactory {

    @Volatile
    var isDebugMode: Boolean = false
        private set

    @Volatile
    var logReceiver: LogReceiver? = null
        private set

    @JvmStatic
    fun enableDebugMode() {
        isDebugMode = true
    }

    @JvmStatic
    fun setLogReceiver(receiver: LogReceiver) {
        logReceiver = receiver
    }
}

interface LogReceiver {
    fun d(tag: String, message: String)
    fun e(tag: String, message: String, throwable: Throwable?)
}
