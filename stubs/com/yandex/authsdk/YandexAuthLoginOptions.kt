// Stand-in for the Yandex sign-in SDK's login options (com.yandex.android:authsdk 3.x, not served by
// the registry).
package com.yandex.authsdk

import com.yandex.authsdk.internal.strategy.LoginType

class YandexAuthLoginOptions(val loginType: LoginType)
