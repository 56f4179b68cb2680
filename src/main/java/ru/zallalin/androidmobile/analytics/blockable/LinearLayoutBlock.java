/*
 * A LinearLayout carrying a BlockElement that getBlock returns. The element is either parsed from
 * the BlockableElement XML attributes during inflation or set in code.
 */
package ru.zallalin.androidmobile.analytics.blockable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.zallalin.androidmobile.R;

public class LinearLayoutBlock extends LinearLayout implements IBlockable {

    BlockElement block = null;

    public LinearLayoutBlock(Context context) {
        super(context);
    }

    public LinearLayoutBlock(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Both string attributes come back null when they are not set in XML.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BlockableElement, 0, 0);
        try {
            String blockType = a.getString(R.styleable.BlockableElement_blockType);
            String blockAttribute = a.getString(R.styleable.BlockableElement_blockAttribute);
            // The -1 default marks an absent index and is replaced by null, so an index of 0 or 5
            // passes through unchanged.
            Integer blockAttributeIndex = a.getInteger(R.styleable.BlockableElement_blockAttributeIndex, -1);
            if (blockAttributeIndex == -1)
                blockAttributeIndex = null;

            this.setBlock(blockType, blockAttribute, blockAttributeIndex);
        } finally {
            a.recycle();
        }
    }

    /**
     * Skips attribute parsing, so block stays null, as with the one-argument constructor, until
     * setBlock is called.
     */
    public LinearLayoutBlock(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBlock(String blockType, String blockAttribute, Integer blockAttributeIndex) {
        this.block = new BlockElement(blockType, blockAttribute, blockAttributeIndex);
    }

    @Override
    public BlockElement getBlock() {
        return this.block;
    }
}
