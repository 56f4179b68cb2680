/*
 * A FrameLayout that holds a BlockElement and hands it out through getBlock. The element is built
 * from the BlockableElement XML attributes at inflation, or passed in through setBlock.
 */
package ru.zallalin.androidmobile.analytics.blockable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.zallalin.androidmobile.R;

public class FrameLayoutBlock extends FrameLayout implements IBlockable {
    BlockElement block = null;

    public FrameLayoutBlock(Context context) {
        super(context);
    }

    public FrameLayoutBlock(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BlockableElement, 0, 0);
        try {
            String blockType = a.getString(R.styleable.BlockableElement_blockType);
            String blockAttribute = a.getString(R.styleable.BlockableElement_blockAttribute);
            // A missing index reads as the default -1 and becomes null. An index of 3 stays 3, and
            // an explicit -1 is also turned into null.
            Integer blockAttributeIndex = a.getInteger(R.styleable.BlockableElement_blockAttributeIndex, -1);
            if (blockAttributeIndex == -1)
                blockAttributeIndex = null;

            this.setBlock(blockType, blockAttribute, blockAttributeIndex);
        } finally {
            // Recycling in finally returns the TypedArray even if setBlock throws.
            a.recycle();
        }
    }

    /**
     * Does not read the block attributes, so block stays null here and in the one-argument
     * constructor until setBlock runs.
     */
    public FrameLayoutBlock(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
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
