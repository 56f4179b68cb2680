/*
 * Empty-state placeholder that shows an optional image above an optional text, inflated from
 * vk_view_default_empty. Text can come from a string resource or a CharSequence, and each setter
 * shows or hides its own child view. During measuring, the image is hidden when the view is at
 * least as wide as it is tall, as long as both text and image are set and hiding is enabled.
 * setDefaultState resets both to configurable default resources, and createViewHolder wraps a
 * configured instance for use in a RecyclerView.
 */
package com.vk.lists;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.palette.VkThemeHelperBase;

public class DefaultEmptyView extends FrameLayout implements PaginationListEmptyView {
    private int textRes = 0;
    private int imageRes = 0;
    /**
     * Default text and image are only applied when setDefaultState is called; a default image of 0
     * hides the image.
     */
    private int defaultTextRes = R.string.liblists_empty_list;
    private int defaultImageRes = 0;
    private TextView textView;
    private ImageView imageView;

    private CharSequence text = null;
    private boolean hideImageWhenWide = true;

    public DefaultEmptyView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The padding set here, 32dp sides and 60dp top and bottom, replaces the padding set in init;
     * an image or text of 0 hides that part.
     */
    public static RecyclerView.ViewHolder createViewHolder(Context context, int image, int text) {
        DefaultEmptyView view = new DefaultEmptyView(context);
        view.setImage(image);
        view.setText(text);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        int padVer = DimenUtils.dp(context.getResources(), 60);
        int padHor = DimenUtils.dp(context.getResources(), 32);
        view.setPadding(padHor, padVer, padHor, padVer);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    private void init(Context context) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the bottom padding is 32dp plus 56dp, so
        // 88dp in total.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        int padding = DimenUtils.dp(context.getResources(), 32);
        setPadding(padding, 0, padding, padding + DimenUtils.dp(context.getResources(), 56));
        LayoutInflater.from(context).inflate(R.layout.vk_view_default_empty, this, true);

        imageView = findViewById(R.id.image);
        textView = findViewById(R.id.text);
        // The text color is taken from the theme attribute vk_text_placeholder and not hard-coded.
        VkThemeHelperBase.INSTANCE.setDynamicTextColor(textView, R.attr.vk_text_placeholder);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        // The decision is only made when there is text from either setter, an image, and a known
        // non-zero size; otherwise the image keeps the visibility that setImage gave it.
        if ((!TextUtils.isEmpty(this.text) || this.textRes != 0) && this.imageRes != 0 && w > 0 && h > 0) {
            // For example, with w=1080 and h=600 the image is hidden, and with w=600 and h=1080 it
            // is shown; shouldHideImage(false) always shows it.
            if (!hideImageWhenWide || w < h) {
                imageView.setVisibility(VISIBLE);
            } else {
                imageView.setVisibility(GONE);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDefaultImage(int resId) {
        defaultImageRes = resId;
    }

    public void setDefaultState() {
        setText(defaultTextRes);
        setImage(defaultImageRes);
    }

    public void setDefaultText(int resId) {
        defaultTextRes = resId;
    }

    public void setImage(@DrawableRes int imageRes) {
        // Any compound drawables on the text are removed, so the image only ever shows in
        // imageView.
        this.textView.setCompoundDrawables(null, null, null, null);
        this.imageRes = imageRes;
        if (imageRes != 0) {
            try {
                this.imageView.setImageResource(imageRes);
            } catch (OutOfMemoryError e) {
            }
            this.imageView.setVisibility(VISIBLE);
        } else {
            this.imageView.setVisibility(GONE);
        }
    }

    public void setImageTint(int color) {
        this.imageView.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setText(@StringRes int textRes) {
        // The CharSequence from setText(CharSequence) is not cleared here, and onMeasure counts
        // text from either source.
        this.textRes = textRes;
        if (textRes != 0) {
            this.textView.setText(textRes);
            this.textView.setVisibility(VISIBLE);
        } else {
            this.textView.setVisibility(GONE);
        }
    }

    public void setTextSize(float sp) {
        textView.setTextSize(sp);
    }

    public void shouldHideImage(boolean hide) {
        // The layout is requested again so that onMeasure re-runs the show-or-hide rule for the
        // image with the new flag.
        hideImageWhenWide = hide;
        requestLayout();
        invalidate();
    }

    public DefaultEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setText(CharSequence text) {
        // Stored apart from textRes; a null or empty value hides the text view.
        this.text = text;
        if (!TextUtils.isEmpty(text)) {
            this.textView.setText(text);
            this.textView.setVisibility(VISIBLE);
            return;
        }
        this.textView.setVisibility(GONE);
    }
}
