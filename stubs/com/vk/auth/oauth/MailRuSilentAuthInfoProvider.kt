// Stand-in for VK's Mail.ru OAuth module (its silent sign-in through the Mail.ru apps, on the
// Mail.ru auth SDK), which no registry serves: only the member the SDK calls. No Mail.ru app can
// be asked here, so there is no provider.
package com.vk.auth.oauth

import android.content.Context
import com.vk.silentauth.client.SilentAuthInfoProvider

internal fun createMailRuSilentAuthInfoProvider(context: Context): SilentAuthInfoProvider? = null
