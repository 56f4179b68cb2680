package ru.zallalin.androidmobile.analytics.loggerable;

import android.view.View;
import android.view.ViewParent;

import ru.zallalin.androidmobile.analytics.blockable.BlockElement;
import ru.zallalin.androidmobile.analytics.blockable.IBlockable;

/**
 * Finds the analytics block a view belongs to by walking up its parents.
 */
public class LoggerableUtils {

    /**
     * The block of the nearest parent that has one, or null.
     */
    public static BlockElement getParentWithBlock(View view) {
        if (view == null) return null;
        ViewParent parent = view.getParent();
        return getElementBlock(parent instanceof View ? (View) parent : null);
    }

    /**
     * Like getParentWithBlock, but the view's own block comes first.
     */
    public static BlockElement getElementBlock(View view) {
        View current = view;
        while (current != null) {
            if (current instanceof IBlockable && ((IBlockable) current).getBlock() != null) {
                return ((IBlockable) current).getBlock();
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
