/*
 * Splits the given spacing between the top and bottom of each row, so neighbouring rows end up a
 * full spacing apart.
 */
package ru.zallalin.androidmobile.ui.elements;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Для коллекций
 */
public class CollectionListDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean isSpecial;

    /**
     * Конструктор
     *
     * @param aSpacing Прокладка
     */
    public CollectionListDecoration(int aSpacing, boolean aIsSpecial) {
        spacing = aSpacing;
        isSpecial = aIsSpecial;
    }


    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // With isSpecial, spacing 16 gives the first row top 0 and bottom 8, others 8 and 8; odd
        // spacing loses a pixel, 15 giving 7 and 7.
        if (isSpecial && (position == 0)) {
            outRect.top = 0;
        } else {
            outRect.top = spacing / 2;
        }
        outRect.bottom = spacing / 2;
    }
}
