/*
 * Arranges visible children left to right in rows, starting a new row when a child would pass the
 * inner width plus the pwidth slack. onMeasure measures each child, records each finished row's
 * height (its tallest child plus that child's vertical spacing) in rowHeights and stores the inner
 * width in wrapWidth. onLayout repeats the same wrapping test against those two values, so it
 * relies on onMeasure having run first with the same children. Rows stack downward from the top
 * padding, or upward from the bottom padding when rowsStartFromBottom is set.
 */
package com.vk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vk.core.util.Screen;

import java.util.Vector;

/**
 * Special layout. Places views in lines one by one, moving to the next line when the current one has no space left
 */

public class FlowLayout extends ViewGroup {
	
	/**
	 * Per-child spacing plus an explicit size; these width and height fields hide the base class
	 * fields of the same name, so only code holding this type sees them. A width of -1 fills the
	 * inner width, a positive value is used exactly, and 0 means the child's measured size.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		int horizontalSpacing;
		int verticalSpacing;
		public int width, height;

		public LayoutParams(final int horizontalSpacing, final int verticalSpacing){
			super(0, 0);
			this.horizontalSpacing = horizontalSpacing;
			this.verticalSpacing = verticalSpacing;
		}

		public LayoutParams(){
			super(0, 0);
		}
	}
	
	/**
	 * onMeasure and onLayout cast every child's params to FlowLayout.LayoutParams, so children are
	 * expected to carry this type.
	 */
	@Override
	protected boolean checkLayoutParams(final ViewGroup.LayoutParams value){
		return value instanceof FlowLayout.LayoutParams;
	}
	
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams(){
		return new LayoutParams(Screen.dpScale(2), Screen.dpScale(2));
	}
	
	private Vector<Integer> rowHeights = new Vector<Integer>();
	// The inner width onMeasure wrapped against; onLayout wraps against the same value.
	private int wrapWidth;
	/**
	 * Extra pixels a row may run past the inner width before wrapping. For example, with pwidth
	 * 10, inner width 100, children 60 and 45 wide and spacing 4, the second starts at 64 and ends
	 * at 109, which is within 110, so it stays on the first row.
	 */
	public int pwidth = Screen.dpScale(5);
	
	public FlowLayout(final Context context){
		super(context);
	}
	
	public FlowLayout(final Context context, final AttributeSet attrs){
		super(context, attrs);
	}

	private boolean rowsStartFromBottom = false;
	
	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b){
		final int childCount = getChildCount();

		final int width = r - l;

		int x = getPaddingLeft();
		// From the bottom, y starts at the bottom edge and is moved up before each row is placed.
		int y = rowsStartFromBottom ? getMeasuredHeight() - getPaddingBottom() : getPaddingTop();

		int row = 0;

		for(int i = 0; i < childCount; i++){
			final View child = getChildAt(i);

			if(child.getVisibility() != View.GONE){
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				final int childWidth = lp.width > 0 ? lp.width : child.getMeasuredWidth();
				final int childHeight = lp.height > 0 ? lp.height : child.getMeasuredHeight();

				if(x + childWidth > pwidth + wrapWidth){
					x = getPaddingLeft();

					if(rowsStartFromBottom)
						y -= rowHeights.elementAt(row + 1);
					else
						y += rowHeights.elementAt(row);
					row++;
				}

				// Only the first child is moved up here, so if it is GONE the first row stays at
				// the bottom edge. If it already wrapped, the row it left is empty (height 0) and
				// the wrap has moved up by its own row's height.
				if(i == 0 && rowsStartFromBottom && row == 0 && row < rowHeights.size()){ //rows grow upwards, so the first row starts one row height above the bottom
					y -= rowHeights.elementAt(row);
				}

				child.layout(x, y, x + childWidth, y + childHeight);
				x += childWidth + lp.horizontalSpacing;
			}
		}
	}
	
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec){
		int height = 0;
		int width = 0;

		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
			throw new AssertionError();

		final int widthSize = MeasureSpec.getSize(widthMeasureSpec)
			- getPaddingLeft() - getPaddingRight();
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec)
			- getPaddingTop() - getPaddingBottom();
		wrapWidth = widthSize;
		
		final int childCount = getChildCount();
		
		int cx = getPaddingLeft();
		int cy = getPaddingTop();
		
		int rowHeight = 0;
		boolean justBroke = true;
		
		int childHeightSpec;
		
		// Under AT_MOST children may be at most the inner height; otherwise they choose their own
		// height.
		if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
			childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
		else
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		this.rowHeights.clear();

		for (int i = 0, count = Math.max(childCount, 0); i < count; i++) {
			final View child = getChildAt(i);
			if (child == null || child.getVisibility() != View.GONE || child == null) {
				LayoutParams p = (LayoutParams) child.getLayoutParams();
				
				if(child != null && p.width == -1)
					child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), childHeightSpec);
				else if(child != null)
					child.measure(p.width <= 0 ? MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(p.width, MeasureSpec.EXACTLY) , childHeightSpec);

				// The explicit size from the params wins over the measured size, as in onLayout,
				// so both passes wrap at the same children.
				final int childWidth = p.width > 0 ? p.width : (child != null ? child.getMeasuredWidth() : widthSize);
				final int childHeight = p.height > 0 ? p.height : (child != null ? child.getMeasuredHeight() : 0);

				// A row is finished only when a later child doesn't fit, so its height is recorded
				// here and the last row after the loop.
				if(cx + childWidth > pwidth + widthSize){
					cx = getPaddingLeft();
					cy = cy + Math.max(rowHeight, 0);

					this.rowHeights.add(Math.max(rowHeight, 0));

					rowHeight = 0;
					justBroke = true;
				}else justBroke = false;
				
				rowHeight = Math.max(rowHeight, childHeight + p.verticalSpacing);
				
				cx += childWidth + p.horizontalSpacing;
				justBroke = false;
				
				// Width tracks the rightmost child edge, leaving out the spacing that follows the
				// last child.
				width = Math.max(width, cx - p.horizontalSpacing);
			}
		}
		
		// The last open row is added if it holds any child.
		if(!justBroke)
			this.rowHeights.add(Math.max(rowHeight, 0));

		// UNSPECIFIED height, or AT_MOST when the rows fit, gives the sum of the row heights;
		// EXACTLY, or rows that overflow AT_MOST, uses the given inner height.
		if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
			for(final Integer cheight : rowHeights)
				height += cheight;
		else if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && cy + rowHeight < heightSize)
			for(final Integer cheight : rowHeights)
				height += cheight;
		else
			height = heightSize;
		
		height += getPaddingTop() + getPaddingBottom();
		height = Math.max(height, getSuggestedMinimumHeight());
		
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY){
			width = widthSize;
			width += getPaddingLeft() + getPaddingRight();
			width = Math.max(width, getSuggestedMinimumWidth());
			
			setMeasuredDimension(width, height);
		}else{
			// cx already began at the left padding, so only the right padding is added here.
			width += getPaddingRight();
			width = Math.max(width, getSuggestedMinimumWidth());
			
			setMeasuredDimension(width, height);
		}
	}

	public void setRowsStartFromBottom(final boolean rowsStartFromBottom){
		// A layout pass is requested only when the direction actually changes.
		if(this.rowsStartFromBottom != rowsStartFromBottom){
			this.rowsStartFromBottom = rowsStartFromBottom;
			requestLayout();
		}
	}
}
