/*
 * Base for ad views that are plain Android Views implementing AdView.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context
import android.view.View
import ru.valvoro.interfaces.AdView

abstract class NoBannerView(context: Context) : View(context), AdView
