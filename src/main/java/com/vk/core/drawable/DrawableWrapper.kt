/*
 * Base class that forwards nearly every Drawable call to the wrapped drawable, such as drawing,
 * sizes, padding, state, level, alpha, color filter, tint and hotspot. A subclass such as
 * RoundedDrawable overrides only the calls it changes and calls super for the rest.
 * Compatibility-sensitive calls, like auto-mirroring, hotspots and tint, go through DrawableCompat
 * so they behave on older API levels.
 */
package com.vk.core.drawable

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

open class DrawableWrapper(val drawable: Drawable) : Drawable() {
    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    override fun getChangingConfigurations(): Int {
        return drawable.changingConfigurations
    }

    /**
     * For a stateful child such as a StateListDrawable this is the layer currently shown.
     */
    override fun getCurrent(): Drawable {
        return drawable.current
    }

    override fun getIntrinsicHeight(): Int {
        return drawable.intrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return drawable.intrinsicWidth
    }

    override fun getMinimumHeight(): Int {
        return drawable.minimumHeight
    }

    override fun getMinimumWidth(): Int {
        return drawable.minimumWidth
    }

    override fun getOpacity(): Int {
        return drawable.opacity
    }

    override fun getPadding(padding: Rect): Boolean {
        return drawable.getPadding(padding)
    }

    /**
     * The wrapper reports the child's state array, not one of its own.
     */
    override fun getState(): IntArray {
        return drawable.state
    }

    override fun getTransparentRegion(): Region? {
        return drawable.transparentRegion
    }

    override fun isAutoMirrored(): Boolean {
        return DrawableCompat.isAutoMirrored(drawable)
    }

    override fun isStateful(): Boolean {
        return drawable.isStateful
    }

    override fun jumpToCurrentState() {
        drawable.jumpToCurrentState()
    }

    override fun onBoundsChange(bounds: Rect) {
        // Drawable.setBounds has already stored the wrapper's own bounds before calling this, so
        // the child is given the same rectangle.
        drawable.bounds = bounds
    }

    override fun onLevelChange(level: Int): Boolean {
        return drawable.setLevel(level)
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setAutoMirrored(mirrored: Boolean) {
        DrawableCompat.setAutoMirrored(drawable, mirrored)
    }

    override fun setChangingConfigurations(configs: Int) {
        drawable.changingConfigurations = configs
    }

    override fun setColorFilter(cf: ColorFilter?) {
        drawable.colorFilter = cf
    }

    override fun setDither(dither: Boolean) {
        drawable.setDither(dither)
    }

    override fun setFilterBitmap(filter: Boolean) {
        drawable.isFilterBitmap = filter
    }

    override fun setHotspot(x: Float, y: Float) {
        DrawableCompat.setHotspot(drawable, x, y)
    }

    override fun setHotspotBounds(left: Int, top: Int, right: Int, bottom: Int) {
        DrawableCompat.setHotspotBounds(drawable, left, top, right, bottom)
    }

    /**
     * The result is the child's answer, which tells the framework whether a redraw is needed.
     */
    override fun setState(stateSet: IntArray): Boolean {
        return drawable.setState(stateSet)
    }

    override fun setTint(tint: Int) {
        DrawableCompat.setTint(drawable, tint)
    }

    override fun setTintList(tint: ColorStateList?) {
        DrawableCompat.setTintList(drawable, tint)
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        // A null mode is ignored, and the child keeps its current tint mode.
        tintMode?.let {
            DrawableCompat.setTintMode(drawable, it)
        }
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        // The wrapper's own visibility is updated first.
        return super.setVisible(visible, restart) || drawable.setVisible(visible, restart)
    }
}
