/*
 * Wraps the rv_item_content_card_with_padding layout, whose only exposed view is its FrameLayout
 * root. The binding has no child fields, and bind does no id lookups.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class RvItemContentCardWithPaddingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RvItemContentCardWithPaddingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentCardWithPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentCardWithPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.rv_item_content_card_with_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentCardWithPaddingBinding bind(@NonNull View rootView) {
    // No child lookup can fail in this layout, so this check and the FrameLayout cast below are
    // the only ways bind can throw. The cast throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RvItemContentCardWithPaddingBinding((FrameLayout) rootView);
  }
}
