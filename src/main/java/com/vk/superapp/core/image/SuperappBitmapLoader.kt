package com.vk.superapp.core.image

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Single

/**
 * Loads a picture by its address, whole or scaled to the size asked for.
 */
interface SuperappBitmapLoader {
    fun loadBitmap(url: String): Single<Bitmap?>

    fun loadBitmap(url: String, width: Int, height: Int): Single<Bitmap?>
}
