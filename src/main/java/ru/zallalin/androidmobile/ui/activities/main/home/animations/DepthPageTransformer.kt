package ru.zallalin.androidmobile.ui.activities.main.home.animations

import android.view.View

import androidx.viewpager2.widget.ViewPager2

/**
 * Depth-style page transformer: the outgoing page fades out behind the incoming one
 */
class DepthPageTransformer : ViewPager2.PageTransformer
{
  override fun transformPage(view: View, position: Float)
  {
    // Page width is read on every call so the counter-translation matches the current measured
    // page, not a cached size.
    val pageWidth = view.width

    when
    {
      position < -1 -> { // [-Infinity,-1)
        // This page is way off-screen to the left.
        view.alpha = 0f
      }

      position <= 0 -> { // [-1,0]
        // Use the default slide transition when moving to the left page
        view.alpha = 1f
        // Reset here because a recycled page may still carry the offset and depth set by the (0,1]
        // branch.
        view.translationX = 0f
        view.translationZ = 0f
      }

      position <= 1 -> { // (0,1]
        // Fade the page out.
        view.alpha = 1 - position

        // Counteract the default slide transition
        view.translationX = pageWidth * -position
        // Move it behind the left page
        view.translationZ = -1f
      }
      else -> { // (1,+Infinity]
        // This page is way off-screen to the right.
        view.alpha = 0f
      }
    }
  }
}
