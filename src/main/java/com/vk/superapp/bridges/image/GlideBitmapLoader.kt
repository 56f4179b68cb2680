/*
 * Loads an image URL into a Bitmap through Glide and wraps the callback in an RxJava Single. Each
 * subscription starts its own Glide request with the application context from
 * SuperappKitCommon.config. Success emits the decoded bitmap, and a failed load emits an
 * IllegalStateException that names the url.
 */
package com.vk.superapp.bridges.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.vk.superapp.SuperappKitCommon
import com.vk.superapp.core.image.SuperappBitmapLoader
import io.reactivex.rxjava3.core.Single

public object GlideBitmapLoader : SuperappBitmapLoader {

    /**
     * Zero sizes become Target.SIZE_ORIGINAL below, so the image keeps its source dimensions.
     */
    public override fun loadBitmap(url: String): Single<Bitmap?> = loadBitmap(url, 0, 0)

    public override fun loadBitmap(url: String, width: Int, height: Int): Single<Bitmap?> =
        Single.create { emitter ->
            val requestWidth = if (width > 0) width else Target.SIZE_ORIGINAL
            val requestHeight = if (height > 0) height else Target.SIZE_ORIGINAL

            Glide
                .with(SuperappKitCommon.config.appContext)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>(requestWidth, requestHeight) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        emitter.onError(IllegalStateException("Failed to load $url"))
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        emitter.onSuccess(resource)
                    }

                    // The emitted bitmap is not referenced by this target, so a clear needs no
                    // work here.
                    override fun onLoadCleared(placeholder: Drawable?) = Unit
                })
        }
}
