package com.vk.superapp.bridges

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import io.reactivex.rxjava3.core.Observable

/**
 * Bridge protocol responsible for integrating SVG, QR utils.
 */
public interface SuperappSvgQrBridge {
    /**
     * Method that must be used for initializing bridges objects.
     *
     * @param appContext application context object for working with SVG downloader.
     * @param logger error logging function with [Exception] as argument.
     */
    public fun init(appContext: Context, logger: (exception: Exception) -> Unit)

    /**
     * Decodes given [image] into list of string QR codes found on image.
     * @param context context for creating requests for QR processing.
     *
     * @return observable containing [List<String>] of QR strings if found.
     */
    public fun decodeQr(context: Context, image: Bitmap): Observable<List<String>>

    /**
     * Saves given [QrBitmapBuilder] state of QR as image in gallery.
     *
     * @param imageView Image view with built QR code.
     */
    public fun saveQr(imageView: ImageView): Observable<Uri>

    /**
     * Method for loading SVG image for given [url] of SVG XML format.
     * @param url given SVG image URL.
     * @param width desired image width.
     * @param height desired image height.
     *
     * @return observable containing [Drawable] of SVG image if found.
     */
    public fun loadSvg(url: String, width: Int, height: Int): Observable<Drawable>

    /**
     * Creates [Drawable] object for given [source] of SVG XML format.
     *
     * @return [Drawable] result of processing, empty [Drawable] if parsing failed.
     */
    public fun createSvgDrawable(source: String, width: Int, height: Int): Drawable

    /**
     * Method that creates [QrBuilder] object for QR code generation.
     *
     * @param context context object for working with image.
     *
     * @return [QrBuilder] object that allows building QR code images.
     */
    public fun qrBuilder(context: Context): QrBuilder

    /**
     * QR code color data provider.
     *
     * @param qrColor QR code color as ARGB int.
     * @param bgColor QR code background color as ARGB int.
     */
    public data class QrColor(
        val qrColor: Int = Color.BLACK,
        val bgColor: Int = Color.WHITE
    )

    /**
     * QR code builder. Provides possibility to work with QR image.
     * Allows to set caching, set image, size, etc.
     *
     * To display generated QR code use standard [ImageView].
     *
     * Available in:
     * - SuperappApi.Utils.Qr.qrBuilder(appContext: Context)
     */
    public interface QrBuilder {
        /**
         * Method for setting QR code data.
         * Required field.
         *
         * @param data string QR data.
         *
         * @return builder object with given parameters.
         */
        public fun setData(data: String): QrBuilder

        /**
         * Method for setting QR code colors.
         *
         * @param color QR code and background colors.
         *
         * @return builder object with given parameters.
         */
        public fun setColor(color: QrColor): QrBuilder

        /**
         * Method for setting QR code width.
         *
         * @param qrSize QR code size int.
         *
         * @return builder object with given parameters.
         */
        public fun setQrSize(qrSize: Int): QrBuilder

        /**
         * Method for enabling or disabling caching for QR.
         *
         * @param cache enables caching if **true**.
         *
         * @return builder object with given parameters.
         */
        public fun setShouldCache(cache: Boolean): QrBuilder

        /**
         * Method for setting QR code logo.
         *
         * @param logoUrl string URL of logo resource.
         *
         * @return builder object with given parameters.
         */
        public fun setLogoUrl(logoUrl: String?): QrBuilder

        /**
         * Method for setting QR code logo.
         *
         * @param logoRes int resource ID of logo resource.
         *
         * @return builder object with given parameters.
         */
        public fun setLogoRes(logoRes: Int): QrBuilder

        /**
         * Set as true if you want to use default logo resource.
         *
         * @param useDefaultLogo boolean flag.
         *
         * @return builder object with given parameters.
         */
        public fun setUseDefaultLogo(useDefaultLogo: Boolean): QrBuilder

        /**
         * Method for starting QR code generating.
         *
         * @return [Observable] observable that emits [Bitmap].
         */
        public fun build(): Observable<Bitmap>
    }

    /**
     * Class for stub objects of [QrBuilder]. Can be constructed but will not initialize any object of QR builder.
     * Simply returns it.
     */
    public class DummyQrBuilder : QrBuilder {
        /**
         * Does nothing, returns [QrBuilder] for chained calls.
         */
        override fun setData(data: String): QrBuilder = this

        /**
         * Does nothing, returns [QrBuilder] for chained calls.
         */
        override fun setColor(color: QrColor): QrBuilder = this

        /**
         * Does nothing, returns [QrBuilder] for chained calls.
         */
        override fun setQrSize(qrSize: Int): QrBuilder = this

        /**
         * Does nothing, returns [QrBuilder] for chained calls.
         */
        override fun setShouldCache(cache: Boolean): QrBuilder = this

        /**
         * Does nothing, returns [QrBuilder] for chained calls.
         */
        override fun setLogoUrl(logoUrl: String?): QrBuilder = this

        /**
         * Does nothing, returns [QrBuilder] for chained calls.
         */
        override fun setLogoRes(logoRes: Int): QrBuilder = this

        /**
         * Does nothing, returns [QrBuilder] for chained calls.
         */
        override fun setUseDefaultLogo(useDefaultLogo: Boolean): QrBuilder = this

        /**
         * Does nothing, returns an empty [Observable].
         *
         * @return [Observable] observable that emits [Bitmap].
         */
        override fun build(): Observable<Bitmap> = Observable.empty()
    }
}
