/*
 * Inflates or wraps the view_collapsable_descrtiption layout, a LinearLayout root whose tag row
 * and text view are exposed as fields. bind resolves the four children in a fixed order and throws
 * on the first missing one. Callers therefore get either a binding with every view present or an
 * exception. The inflate overloads only create the root and hand it to bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

/** A view binding for {@link LinearLayout}. */
@SuppressWarnings("unused")
public final class ViewCollapsableDescrtiptionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView tagIconView;

  @NonNull public final TextView tagLabelView;

  @NonNull public final LinearLayout tagView;

  @NonNull public final TextView textView;

  private ViewCollapsableDescrtiptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tagIconView, @NonNull TextView tagLabelView,
      @NonNull LinearLayout tagView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.tagIconView = tagIconView;
    this.tagLabelView = tagLabelView;
    this.tagView = tagView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollapsableDescrtiptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollapsableDescrtiptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the new root rather than parent; addView then attaches it
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_collapsable_descrtiption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollapsableDescrtiptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Trace: if tag_icon_view and tag_label_view are found but tag_view is not, the break leaves
    // id as R.id.tag_view and text_view is never looked up.
    missingId: {
      id = R.id.tag_icon_view;
      ImageView tagIconView = ViewBindings.findChildViewById(rootView, id);
      if (tagIconView == null) {
        break missingId;
      }

      id = R.id.tag_label_view;
      TextView tagLabelView = ViewBindings.findChildViewById(rootView, id);
      if (tagLabelView == null) {
        break missingId;
      }

      id = R.id.tag_view;
      LinearLayout tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Every child was found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ViewCollapsableDescrtiptionBinding((LinearLayout) rootView, tagIconView,
          tagLabelView, tagView, textView);
    }
    // getResourceName renders the failing id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
