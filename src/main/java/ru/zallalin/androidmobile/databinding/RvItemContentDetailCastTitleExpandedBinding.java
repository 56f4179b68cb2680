/*
 * Binds a rv_item_content_detail_cast_title_expanded item: a FrameLayout root wrapping one
 * localized title text. Both inflate overloads funnel into bind. Because there is only one lookup,
 * bind checks it directly and throws with the view's resource name if it is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentDetailCastTitleExpandedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private RvItemContentDetailCastTitleExpandedBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailCastTitleExpandedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailCastTitleExpandedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so bind receives the item root; a requested attach happens on the
    // next lines and needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.rv_item_content_detail_cast_title_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailCastTitleExpandedBinding bind(@NonNull View rootView) {
    // With a single view to find, a plain if replaces the labeled block used where several lookups
    // share one exit.
    int id = R.id.title_textview;
    TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
    if (titleTextview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the layout root is not a FrameLayout.
    return new RvItemContentDetailCastTitleExpandedBinding((FrameLayout) rootView, titleTextview);
  }
}
