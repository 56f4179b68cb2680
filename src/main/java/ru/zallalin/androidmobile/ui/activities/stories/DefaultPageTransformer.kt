/*
 * Page transformer for ViewPager2 that applies no change, leaving pages in their default
 * positions.
 */
package ru.zallalin.androidmobile.ui.activities.stories

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class DefaultPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {

    }

}
