package com.vk.auth.avatarpicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Picks the sign-up's avatar with the system's image picker and returns it to the caller as the
 * result's "output" uri; with deletion enabled, a cancelled pick returns no uri, which removes the
 * current avatar.
 */
class AuthAvatarPickerActivity : Activity() {

    private val enableDelete: Boolean get() = intent.getBooleanExtra(KEY_ENABLE_DELETE, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.data.takeIf { resultCode == RESULT_OK }
        if (picked != null || enableDelete) setResult(RESULT_OK, Intent().putExtra("output", picked))
        finish()
    }

    companion object {
        private const val KEY_ENABLE_DELETE = "enableDelete"
        private const val REQUEST_PICK = 1

        fun startForResult(fragment: Fragment, requestCode: Int, enableDelete: Boolean) {
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(
                Intent(fragment.requireContext(), AuthAvatarPickerActivity::class.java).putExtra(KEY_ENABLE_DELETE, enableDelete),
                requestCode
            )
        }
    }
}
