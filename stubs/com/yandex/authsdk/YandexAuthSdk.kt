// Stand-in for the Yandex sign-in SDK (com.yandex.android:authsdk 3.x), which the registry does not
// serve: the sign-in service is not reachable here, so every sign-in answers Cancelled without
// opening a screen.
package com.yandex.authsdk

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class YandexAuthSdk private constructor(val options: YandexAuthOptions) {

    val contract: ActivityResultContract<YandexAuthLoginOptions, YandexAuthResult> =
        object : ActivityResultContract<YandexAuthLoginOptions, YandexAuthResult>() {
            override fun createIntent(context: Context, input: YandexAuthLoginOptions): Intent = Intent()

            override fun getSynchronousResult(
                context: Context,
                input: YandexAuthLoginOptions
            ): SynchronousResult<YandexAuthResult> = SynchronousResult(YandexAuthResult.Cancelled)

            override fun parseResult(resultCode: Int, intent: Intent?): YandexAuthResult = YandexAuthResult.Cancelled
        }

    companion object {
        fun create(options: YandexAuthOptions): YandexAuthSdk = YandexAuthSdk(options)
    }
}
