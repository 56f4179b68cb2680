/*
 * Holds a client's libverify settings: a getter that decides whether libverify is used, service
 * names built from one prefix, the phone permissions to request and a logging flag. The
 * constructor is private, so instances come only from the companion factories. In deploy and debug
 * builds, enabled and create first check that a libverify fragment class loads, and throw
 * IllegalStateException if it does not. getPermissionsToRequest filters the permissions by OS
 * level and target SDK on its first call, then returns the cached array.
 */
package com.vk.auth.main

import android.Manifest
import android.content.Context
import android.os.Build
import com.vk.core.apps.BuildInfo
import com.vk.core.util.OsUtil

class VkClientLibverifyInfo private constructor(
    private val useLibverifyGetter: () -> Boolean,
    servicePrefix: String,
    private val phonePermissionsToRequest: Array<String>,
    val loggingEnabled: Boolean
) {

    /**
     * Invokes the getter on every read, so with a getter passed to create the answer can change
     * over time.
     */
    val useLibverify: Boolean get() = useLibverifyGetter.invoke()

    /**
     * With prefix "vk_" this gives "vk_otp_auth". disabled() passes an empty prefix, which gives
     * "otp_auth".
     */
    val authService = "${servicePrefix}otp_auth"

    val signUpService = "${servicePrefix}registration"

    val validationService = "notify_${servicePrefix}verification"

    val restoreService = "${servicePrefix}fast_restore"

    val passwordLessService = "${servicePrefix}passwordless_auth"

    /**
     * Set on the first call and never reset, so later calls ignore their context.
     */
    private var cachedPermissionsToRequest: Array<String>? = null

    fun getPermissionsToRequest(context: Context): Array<String> {
        cachedPermissionsToRequest?.let {
            return it
        } ?: run {
            // READ_PHONE_NUMBERS is kept only when both the device and the app's target SDK are at
            // least R. copyOf leaves the constructor array unshared.
            val newValue = if (OsUtil.isAtLeastR() && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R) {
                phonePermissionsToRequest.copyOf()
            } else {
                // For example, the three default permissions shrink to READ_CALL_LOG and
                // READ_PHONE_STATE here.
                phonePermissionsToRequest.filter { it != Manifest.permission.READ_PHONE_NUMBERS }.toTypedArray()
            }

            cachedPermissionsToRequest = newValue

            return newValue
        }
    }

    companion object {

        /**
         * Passes LibverifyEnabledGetter, so useLibverify is always true for the result.
         */
        @Throws(IllegalStateException::class)
        fun enabled(
            servicePrefix: String,
            phonePermissionsToRequest: Array<String> = arrayOf(
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS
            ),
            loggingEnabled: Boolean = false
        ): VkClientLibverifyInfo {
            // In deploy and debug builds make sure the auth-libverify module is on the classpath
            if (BuildInfo.isDeployApp() || BuildInfo.isDebugApp()) {
                // Any Throwable from loading the class, not only ClassNotFoundException, counts as
                // the module being absent.
                val hasLibverify = try {
                    Class.forName("com.vk.auth.verification.libverify.LibverifyCheckFragment")
                    true
                } catch (e: Throwable) {
                    false
                }
                if (!hasLibverify) {
                    throw IllegalStateException("You didn't add auth-libverify dependency to your build.gradle file!")
                }
            }
            return VkClientLibverifyInfo(LibverifyEnabledGetter, servicePrefix, phonePermissionsToRequest, loggingEnabled)
        }

        /**
         * Runs the same classpath check as enabled, but the caller supplies the getter.
         */
        fun create(
            useLibverifyGetter: () -> Boolean,
            servicePrefix: String,
            phonePermissionsToRequest: Array<String> = arrayOf(
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS
            ),
            loggingEnabled: Boolean = false
        ): VkClientLibverifyInfo {
            // In deploy and debug builds make sure the auth-libverify module is on the classpath
            if (BuildInfo.isDeployApp() || BuildInfo.isDebugApp()) {
                val hasLibverify = try {
                    Class.forName("com.vk.auth.verification.libverify.LibverifyCheckFragment")
                    true
                } catch (e: Throwable) {
                    false
                }
                if (!hasLibverify) {
                    throw IllegalStateException("You didn't add auth-libverify dependency to your build.gradle file!")
                }
            }
            return VkClientLibverifyInfo(useLibverifyGetter, servicePrefix, phonePermissionsToRequest, loggingEnabled)
        }

        /**
         * Skips the classpath check and gives an empty prefix, no permissions, logging off and
         * useLibverify always false.
         */
        fun disabled(): VkClientLibverifyInfo = VkClientLibverifyInfo(LibverifyDisabledGetter, "", emptyArray(), false)

    }

}
