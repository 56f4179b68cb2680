/*
 * Adds tap-to-open and long-press handling for VkClickableLinkSpan ranges inside a text view that
 * forwards its touch and draw calls here. On ACTION_DOWN, onTouch finds the line and then the span
 * under the finger, stores it in activeSpan and builds highlightPath from one rectangle per line
 * the span covers. onDraw paints that path while a span is active. ACTION_UP clicks the span,
 * ACTION_CANCEL drops it, and a long press, when enabled, opens the span's long-click action. All
 * three clear activeSpan and highlightPath and redraw.
 */
package com.vk.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.vk.core.extensions.ContextExtKt;
import com.vk.core.extensions.ViewExtKt;
import com.vk.core.util.Screen;

import kotlin.jvm.functions.Function0;

@SuppressWarnings("WeakerAccess")
public class VkClickableLinksDelegate implements GestureDetector.OnGestureListener {

    /**
     * The host view's text layout, padding, paint and redraw calls, through which the delegate
     * reads positions and triggers drawing.
     */
    public interface LinkedView {

	    Context getContext();

        Layout getLayout();

        void setHighlightColor(int color);

        int getLineBounds(int line, Rect bounds);

        void invalidate();

        CharSequence getText();

	    int getPaddingLeft();

	    int getPaddingRight();

	    int getPaddingTop();

	    int getPaddingBottom();

	    void playSoundEffect(int soundConstantsSoundEffectType);

	    TextPaint getPaint();

	    View getView();

    }

    private LinkedView view;

    private VkClickableLinkSpan activeSpan;
    private Path highlightPath;
    private Paint highlightPaint;

    /**
     * Corner radius in pixels for the highlight; it is read when the paint's path effect is built
     * in the constructor.
     */
    private float cornerPathRadius = Screen.dpScale(3f);

    private View.OnClickListener linkClickListener;

    private boolean canShowMessageOptions = false;

    private GestureDetector gestureDetector;
    
    private int paddingOffset = 0;

    public VkClickableLinksDelegate(LinkedView view) {
        this.view = view;
        this.highlightPaint = new Paint();
        if (!canShowMessageOptions) {
            gestureDetector = new GestureDetector(view.getContext(), this);
        }
        highlightPaint.setAntiAlias(true);
        highlightPaint.setPathEffect(new CornerPathEffect(cornerPathRadius));
    }

    /**
     * Walks up the parent chain and returns the first ViewGroup whose context is an Activity, or
     * null once a parent is not a ViewGroup.
     */
    private static Activity findActivity(final View view) {
        ViewParent parent = view.getParent();

        while (parent instanceof ViewGroup) {
            final Context context = ((ViewGroup) parent).getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                parent = parent.getParent();
            }
        }
        return null;
    }

    public void onDraw(Canvas canvas) {
        if (highlightPath != null && activeSpan != null && activeSpan.isDrawHighlight()) {
            canvas.save();
            // The path already includes the left padding and offset, but it is still in layout
            // coordinates vertically, so the top padding is applied here.
            canvas.translate(0, view.getPaddingTop());
            canvas.drawPath(highlightPath, highlightPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Acts only when long-press options are enabled and the active span has a non-empty link;
        // clearing activeSpan stops the following ACTION_UP from also clicking the span.
        final String type = activeSpan == null ? null : activeSpan.getLink();
        if (canShowMessageOptions && !TextUtils.isEmpty(type)) {
            activeSpan.onLongClick(view.getContext());
            highlightPath = null;
            activeSpan = null;
            view.invalidate();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onTouch(MotionEvent event) {

        // Every event goes to the detector first so it can time a long press from the down event.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN){
			final Rect line = new Rect();

			final Layout layout = view.getLayout();

			if(layout == null) return false;

			int line_n = -1;

			// Line bounds are in view coordinates, padding included, so they are compared with the
			// raw touch point.
			for(int k = 0; k < layout.getLineCount(); ++ k){
				view.getLineBounds(k, line);
				if(line.contains((int) event.getX(), (int) event.getY())){
					line_n = k;
					break;
				}
			}
			
			if(line_n == -1) return false;

			final CharSequence text = view.getText();
			if(text instanceof Spanned){
				final Spanned spanned = (Spanned) text;
				final VkClickableLinkSpan[] spans = spanned.getSpans(0, spanned.length() - 1, VkClickableLinkSpan.class);
				if(spans.length > 0){
					for(final VkClickableLinkSpan span : spans){
						final int start = spanned.getSpanStart(span);
						final int end = spanned.getSpanEnd(span);

						final int linestart = layout.getLineForOffset(start);
						final int lineend = layout.getLineForOffset(end);

						final int textlen = layout.getLineEnd(layout.getLineCount() - 1);
						
						// Spans on other lines are skipped, as are spans starting at or after the
						// end of the last laid-out line.
						if(line_n < linestart || line_n > lineend) continue;
						else if(start >= textlen) continue;
						// On the span's first line the touch must lie right of the span's start,
						// and on its last line left of its end. A span reaching the end of the
						// text is open on the right.
						if(line_n == linestart){
							final float x = layout.getPrimaryHorizontal(start);
							if(event.getX() - view.getPaddingLeft() - paddingOffset < x) continue;
						}
						if(end < textlen && line_n == lineend){
							final float x = layout.getPrimaryHorizontal(end);
							if(event.getX() - view.getPaddingLeft() - paddingOffset > x) continue;
						}

						highlightPath = new Path();
						activeSpan = span;
						if (span.hasColor()) {
							// Keeps the span colour's RGB and sets alpha to 0x33, a faint tint;
							// without a span colour the paint keeps its previous colour.
							highlightPaint.setColor((span.getColor() & 0x00FFFFFF) | 0x33000000);	
						}
						for(int k = linestart; k <= lineend; ++ k){
							final Rect r = new Rect();
							layout.getLineBounds(k, r);

							// Each line's rectangle runs from the span start, or the line start,
							// to the span end, or the last character's leading edge. The negative
							// inset then widens it by 2dp on every side.
							if(k == linestart)
								r.left = Math.round(layout.getPrimaryHorizontal(start));
							else
								r.left = Math.round(layout.getPrimaryHorizontal(layout.getLineStart(k)));

							if(k == lineend)
								r.right = Math.round(layout.getPrimaryHorizontal(end));
							else
								r.right = Math.round(layout.getPrimaryHorizontal(layout.getLineEnd(k) - 1));

							r.inset(Screen.dpScale(-2), Screen.dpScale(-2));
							highlightPath.addRect(new RectF(r), Path.Direction.CW);
						}

						// Shifts the path from layout space to the view's left edge plus the extra
						// offset.
						highlightPath.offset(view.getPaddingLeft() + paddingOffset, 0);

						view.invalidate();
						// Only the first span containing the touch is taken, and true is returned
						// only when a span was hit.
						return true;
					}
				}
			}
		}

        if (event.getAction() == MotionEvent.ACTION_UP && activeSpan != null) {

	        ViewExtKt.withTolerantLock(new Function0<Object>() {
		        @Override
		        public Object invoke() {

			        view.playSoundEffect(android.view.SoundEffectConstants.CLICK);

			        // The activity comes from the view's context or, failing that, from its parent
			        // chain; it may be null when neither has one.
			        Activity activity = ContextExtKt.toActivitySafe(view.getContext());
			        if (activity == null) {
				        activity = findActivity(view.getView());
			        }

			        activeSpan.onClick(activity);

			        if (linkClickListener != null)
				        linkClickListener.onClick(view.getView());

			        return null;
		        }
	        });
            // The span is dropped after the click so a later draw shows no highlight.
            highlightPath = null;
            activeSpan = null;
            view.invalidate();
            return false;
        }else if (event.getAction() == MotionEvent.ACTION_CANCEL){
			highlightPath = null;
			activeSpan = null;
			view.invalidate();
			return false;
		}

        return false;
    }

    public void setCanShowMessageOptions(boolean canShowMessageOptions) {
        this.canShowMessageOptions = canShowMessageOptions;
        // The detector is created here if it does not exist yet.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(view.getContext(), this);
        }
    }

    public void setCornerPathRadius(float cornerPathRadius) {
        this.cornerPathRadius = cornerPathRadius;
    }

    public void setOnLinkClickListener(View.OnClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

	/**
	 * The first-line offset is added to touch x for hit tests and to the highlight path's
	 * horizontal position.
	 */
	public void updatePaddingOffsets(int firstLineOffset, int lineFirstOffset) {
		paddingOffset = firstLineOffset;
    }
}
