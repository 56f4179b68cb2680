/*
 * Binds a layout whose root is a ConstraintLayoutBlockable and which exposes no child views by id.
 * Both inflate overloads end in bind, which wraps the root after a null check, so getRoot is the
 * only view this binding offers.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.zallalin.analytics.views.blockable.ConstraintLayoutBlockable;
import ru.zallalin.androidmobile.R;

public final class EmptyFavoriteChannelLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlockable rootView;

  private EmptyFavoriteChannelLayoutBinding(@NonNull ConstraintLayoutBlockable rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlockable getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFavoriteChannelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFavoriteChannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws from addView; false keeps the root detached,
    // with parent used only for layout params.
    View root = inflater.inflate(R.layout.empty_favorite_channel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFavoriteChannelLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up there is no missing-id path. A null root throws
    // NullPointerException with the message rootView, and a root of another type fails the cast
    // below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new EmptyFavoriteChannelLayoutBinding((ConstraintLayoutBlockable) rootView);
  }
}
