/*
 * A ConstraintLayout that carries a BlockElement and returns it from getBlock for the IBlockable
 * contract. The element is read from the BlockableElement styleable attributes when the view is
 * inflated from XML, or it is assigned later through either setBlock overload.
 */
package ru.zallalin.androidmobile.analytics.blockable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockAttribute;
import ru.zallalin.androidmobile.analytics.BlockType;

public class ConstraintLayoutBlock extends ConstraintLayout implements IBlockable {
    BlockElement block = null;

    public ConstraintLayoutBlock(Context context) {
        super(context);
    }

    public ConstraintLayoutBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Reads the three block attributes from the inflation attribute set; getString yields null
        // for any attribute left out of the XML.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BlockableElement, 0, 0);
        try {
            String blockType = a.getString(R.styleable.BlockableElement_blockType);
            String blockAttribute = a.getString(R.styleable.BlockableElement_blockAttribute);
            // A missing index reads as the default -1, which is then mapped to null. So
            // blockAttributeIndex="2" gives 2 and no attribute gives null, and an explicit -1 in
            // XML also becomes null.
            Integer blockAttributeIndex = a.getInteger(R.styleable.BlockableElement_blockAttributeIndex, -1);
            if (blockAttributeIndex == -1)
                blockAttributeIndex = null;

            this.block = new BlockElement(blockType, blockAttribute, blockAttributeIndex);
        } finally {
            // Runs in finally so the TypedArray is recycled even if building the BlockElement
            // throws.
            a.recycle();
        }
    }

    /**
     * Leaves block null, as the one-argument constructor does, so getBlock returns null until a
     * setBlock overload is called.
     */
    public ConstraintLayoutBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlock(BlockType blockType, BlockAttribute blockAttribute, Integer blockAttributeIndex) {
        this.block = new BlockElement(blockType, blockAttribute, blockAttributeIndex);
    }

    public void setBlock(BlockType blockType, String blockAttribute, Integer blockAttributeIndex) {
        this.block = new BlockElement(blockType, blockAttribute, blockAttributeIndex);
    }

    @Override
    public BlockElement getBlock() {
        return block;
    }
}
