package com.vk.superapp.bridges

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import io.reactivex.rxjava3.core.Observable

/**
 * The app bundles no QR or SVG library: no code is read from a picture, and pictures and QR codes
 * are not made.
 */
class DefaultSuperappSvgQrBridge : SuperappSvgQrBridge {
    override fun init(appContext: Context, logger: (exception: Exception) -> Unit) = Unit

    override fun decodeQr(context: Context, image: Bitmap): Observable<List<String>> = Observable.just(emptyList())

    override fun saveQr(imageView: ImageView): Observable<Uri> =
        Observable.error(UnsupportedOperationException("No QR library"))

    override fun loadSvg(url: String, width: Int, height: Int): Observable<Drawable> =
        Observable.error(UnsupportedOperationException("No SVG library"))

    override fun createSvgDrawable(source: String, width: Int, height: Int): Drawable =
        throw UnsupportedOperationException("No SVG library")

    override fun qrBuilder(context: Context): SuperappSvgQrBridge.QrBuilder = SuperappSvgQrBridge.DummyQrBuilder()
}
