/*
 * An AppCompat Toolbar that stores a BlockElement and returns it from getBlock. The element is
 * parsed from the BlockableElement attributes when inflated from XML, or supplied via setBlock.
 */
package ru.zallalin.androidmobile.analytics.blockable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import ru.zallalin.androidmobile.R;

public class ToolbarBlock extends Toolbar implements IBlockable {

    BlockElement block = null;

    public ToolbarBlock(Context context) {
        super(context);
    }

    public ToolbarBlock(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BlockableElement, 0, 0);
        try {
            String blockType = a.getString(R.styleable.BlockableElement_blockType);
            String blockAttribute = a.getString(R.styleable.BlockableElement_blockAttribute);
            // Uses -1 as the not-set default and maps it to null, so an XML value of 1 yields 1
            // and no value yields null.
            Integer blockAttributeIndex = a.getInteger(R.styleable.BlockableElement_blockAttributeIndex, -1);
            if (blockAttributeIndex == -1)
                blockAttributeIndex = null;

            this.setBlock(blockType, blockAttribute, blockAttributeIndex);
        } finally {
            // The finally block recycles the TypedArray whether or not setBlock succeeds.
            a.recycle();
        }
    }

    /**
     * Neither this nor the one-argument constructor parses attributes, so block remains null until
     * setBlock is called.
     */
    public ToolbarBlock(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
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
