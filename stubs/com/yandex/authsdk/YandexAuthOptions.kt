// Stand-in for the Yandex sign-in SDK's options (com.yandex.android:authsdk 3.x, not served by the
// registry).
package com.yandex.authsdk

import android.content.Context

class YandexAuthOptions(val context: Context, val isLoggingEnabled: Boolean)
