package com.vk.auth.changepassword

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.superapp.browser.ui.VkBrowserActivity

/**
 * Opens the user's passport page, where the password is changed, and reports how it ended on
 * changePasswordRxBus.
 */
class VkChangePasswordProxyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(
                VkBrowserActivity.createIntent(
                    this,
                    VkAuthBrowserFragment::class.java,
                    VkAuthBrowserFragment.createArgsForPassport(VkClientAuthLib.getAccessToken()?.accessToken, null, false)
                ),
                REQUEST_CODE
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            changePasswordRxBus.publishEvent(
                if (resultCode == RESULT_OK) VkChangePasswordResult.Success else VkChangePasswordResult.Error.Cancelled
            )
            finish()
        }
    }

    private companion object {
        const val REQUEST_CODE = 1
    }
}
