/*
 * Wraps the rv_item_attach_image_add layout, which exposes only its ConstraintLayout root and no
 * child views. inflate creates the view, attaches it to parent only on request, and passes it to
 * bind, which checks the root for null and casts it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class RvItemAttachImageAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RvItemAttachImageAddBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemAttachImageAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemAttachImageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as this layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.rv_item_attach_image_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemAttachImageAddBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard; casting null succeeds, so
    // without it a null root would be wrapped without any error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RvItemAttachImageAddBinding((ConstraintLayout) rootView);
  }
}
