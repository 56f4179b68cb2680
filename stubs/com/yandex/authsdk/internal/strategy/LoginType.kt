// Stand-in for the Yandex sign-in SDK's login types (com.yandex.android:authsdk 3.x, not served by
// the registry).
package com.yandex.authsdk.internal.strategy

enum class LoginType {
    NATIVE,
    CHROME_TAB,
    WEBVIEW
}
