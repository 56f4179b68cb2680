/*
 * Wraps the placeholder_channel_detail layout in a holder for its root view and six optional
 * children. Both inflate overloads end in bind, which looks up each child by id and stores
 * whatever it finds. Any child field can therefore be null when its id is absent from the inflated
 * layout, and callers must check before use.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class PlaceholderChannelDetailBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind needs no cast and accepts a root of any view type.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final LinearLayout firstLayout;

  @Nullable
  public final View firstView;

  @Nullable
  public final Guideline guideline;

  @Nullable
  public final View secondView;

  @Nullable
  public final View viewFirst;

  @Nullable
  public final View viewSecond;

  private PlaceholderChannelDetailBinding(@NonNull View rootView,
      @Nullable LinearLayout firstLayout, @Nullable View firstView, @Nullable Guideline guideline,
      @Nullable View secondView, @Nullable View viewFirst, @Nullable View viewSecond) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.firstView = firstView;
    this.guideline = guideline;
    this.secondView = secondView;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderChannelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to obtain layout params, without attaching. When attachToParent is
    // true the addView below adds the root itself, which requires a non-null parent.
    View root = inflater.inflate(R.layout.placeholder_channel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderChannelDetailBinding bind(@NonNull View rootView) {
    // All child views are optional in this layout.
    LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, R.id.first_layout);
    View firstView = ViewBindings.findChildViewById(rootView, R.id.first_view);
    Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
    View secondView = ViewBindings.findChildViewById(rootView, R.id.second_view);
    View viewFirst = ViewBindings.findChildViewById(rootView, R.id.view_first);
    View viewSecond = ViewBindings.findChildViewById(rootView, R.id.view_second);

    // Unlike layouts with required children, this layout has no missing-id check, so bind never
    // throws for an absent child and passes null through instead.
    return new PlaceholderChannelDetailBinding(rootView, firstLayout, firstView, guideline,
        secondView, viewFirst, viewSecond);
  }
}
