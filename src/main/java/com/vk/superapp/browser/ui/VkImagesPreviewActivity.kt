package com.vk.superapp.browser.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.bridges.superappImage

/**
 * Shows the images of a mini app full screen, one a page, from the image at "start_index".
 */
class VkImagesPreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val images = intent.getParcelableArrayListExtra<WebImage>(KEY_IMAGES).orEmpty()
        val pager = ViewPager2(this)
        pager.adapter = ImagesAdapter(images)
        setContentView(pager)
        if (savedInstanceState == null) {
            pager.setCurrentItem(intent.getIntExtra(KEY_START_INDEX, 0), false)
        }
    }

    private class ImageHolder(val controller: VKImageController<View>) : RecyclerView.ViewHolder(controller.view)

    private class ImagesAdapter(private val images: List<WebImage>) : RecyclerView.Adapter<ImageHolder>() {

        override fun getItemCount(): Int = images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val controller = superappImage.factory.create(parent.context)
            controller.view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return ImageHolder(controller)
        }

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            val url = images[position].getImageByWidth(Resources.getSystem().displayMetrics.widthPixels)?.url
            holder.controller.load(url, VKImageController.ImageParams(scaleType = VKImageController.ScaleType.CENTER_INSIDE))
        }
    }

    companion object {
        private const val KEY_IMAGES = "images"
        private const val KEY_START_INDEX = "start_index"

        fun createIntent(context: Context, images: List<WebImage>, startIndex: Int): Intent =
            Intent(context, VkImagesPreviewActivity::class.java)
                .putParcelableArrayListExtra(KEY_IMAGES, ArrayList(images))
                .putExtra(KEY_START_INDEX, startIndex)
    }
}
