/*
 * Shows one onboarding step in a RecyclerView item: a title, a subtitle and an image that moves
 * between three states (loading, shown, error). bind stores the step and calls loadStep. loadStep
 * either rounds the step's embedded bitmap on a background thread or asks the image controller to
 * load the step's url, with this holder as the load callback. onSuccess and onFailure then switch
 * the visibility of the three views, and the reload button reruns loadStep with the last bound
 * step.
 */
package com.vk.superapp.browser.ui.onboarding

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.disposeOnDetach
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.image.VKImageOnLoadCallback
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.ui.view.VkViewRoundRectOutlineProvider
import com.vk.core.util.Screen
import com.vk.core.ui.ext.view
import com.vk.superapp.bridges.superappImage
import com.vk.superapp.bridges.superappUi
import com.vk.superapp.browser.R
import com.vk.superapp.browser.ui.onboarding.OnboardingModalBottomSheet.OnboardingStep
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class OnboardingItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.vk_universal_onboarding_item, parent, false)
), VKImageOnLoadCallback {
    /**
     * Its view is put where the image placeholder sits in init, so every image, whether from the
     * blob or the url, is shown through this controller.
     */
    private val imageController: VKImageController<View> =
        superappImage.factory.create(parent.context)
    private val bitmapCropper = RoundedBitmapCropper()
    private val titleView: TextView = itemView.view(R.id.title)
    private val messageView: TextView = itemView.view(R.id.message)
    private val imagePlaceholder: VKPlaceholderView = itemView.view(R.id.image)
    private val progressPlaceholder: View = itemView.view(R.id.progress_placeholder)
    private val errorImage: ImageView = itemView.view(R.id.error_image)
    private val errorPlaceholder: View = itemView.view(R.id.error_placeholder)

    /**
     * Last bound step, kept so the reload button can retry it; while null, a reload click does
     * nothing.
     */
    private var step: OnboardingStep? = null

    init {
        val reloadView: View = itemView.view(R.id.error_reload)
        imagePlaceholder.replaceWith(imageController.view)
        reloadView.setOnClickListenerWithLock {
            step?.let {
                loadStep(it)
            }
        }
        // Clips the whole item to a rounded outline using the same cornerRadius that rounds the
        // image's top corners, so the corners line up.
        itemView.outlineProvider = VkViewRoundRectOutlineProvider(cornerRadius, false, true)
        itemView.clipToOutline = true
    }

    fun bind(step: OnboardingStep) {
        this.step = step
        errorImage.setImageResource(
            if (superappUi.isDarkThemeActive)
                R.drawable.vk_icon_illustration_antenna_dark_56
            else
                R.drawable.vk_icon_illustration_antenna_light_56
        )
        titleView.text = step.title
        // Blank text hides the view with GONE, so it takes no layout space.
        titleView.visibility = if (step.title.isNotBlank()) View.VISIBLE else View.GONE
        messageView.text = step.subtitle
        messageView.visibility = if (step.subtitle.isNotBlank()) View.VISIBLE else View.GONE
        loadStep(step)
    }

    override fun onFailure(throwable: Throwable) {
        // INVISIBLE rather than GONE keeps the image's layout space while the error view is shown.
        imagePlaceholder.visibility = View.INVISIBLE
        progressPlaceholder.visibility = View.GONE
        errorPlaceholder.visibility = View.VISIBLE
    }

    override fun onSuccess() {
        imagePlaceholder.visibility = View.VISIBLE
        progressPlaceholder.visibility = View.GONE
        errorPlaceholder.visibility = View.GONE
    }

    private fun loadStep(step: OnboardingStep) {
        // Every load starts from the progress state, so a retry after an error shows progress
        // again.
        imagePlaceholder.visibility = View.INVISIBLE
        progressPlaceholder.visibility = View.VISIBLE
        errorPlaceholder.visibility = View.GONE

        if (step.blob != null) {
            // If blobBitmap is null, the !! throws inside the callable and the error handler falls
            // back to the url. The subscription is disposed when the item view detaches.
            Single.fromCallable { step.blobBitmap!! }
                .map { it.copy(Bitmap.Config.ARGB_8888, true) }
                .map { mutable -> bitmapCropper.getRoundedTopBitmap(mutable, cornerRadius) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // No load callback is passed on this path, so the visibility is switched
                        // here rather than in onSuccess.
                        imageController.load(BitmapDrawable(itemView.context.resources, it), imageParams)
                        imagePlaceholder.visibility = View.VISIBLE
                        progressPlaceholder.visibility = View.GONE
                        errorPlaceholder.visibility = View.GONE
                    },
                    {
                        // fall back to loading the image by its url
                        imageController.load(step.url, imageParams, this)
                    }
                )
                .disposeOnDetach(itemView)
        } else {
            imageController.load(step.url, imageParams, this)
        }
    }

    companion object {
        /**
         * 6dp converted to pixels on the current screen.
         */
        private val cornerRadius = Screen.dpFloat(6f)
        /**
         * Only the top corners are rounded, matching the top-rounded bitmap from the cropper.
         */
        private val imageParams = VKImageController.ImageParams(
            roundingParams = VKImageController.RoundingParams(
                topLeftRadius = cornerRadius,
                topRightRadius = cornerRadius,
            ),
            scaleType = VKImageController.ScaleType.CENTER_CROP,
        )
    }
}
