/*
 * Binds the header_title_bold layout, a FrameLayout root with a title text view. bind exposes the
 * root both through getRoot and through the header field, which are the same object, and looks up
 * title_text_view by id. If that view is missing, bind throws a NullPointerException carrying the
 * id's resource name.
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

public final class HeaderTitleBoldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  private HeaderTitleBoldBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout header,
      @NonNull TextViewCustomLocalized titleTextView) {
    this.rootView = rootView;
    this.header = header;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTitleBoldBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTitleBoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_title_bold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTitleBoldBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root that is not a FrameLayout raises
      // ClassCastException even when the title view is present.
      FrameLayout header = (FrameLayout) rootView;

      id = R.id.title_text_view;
      TextViewCustomLocalized titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new HeaderTitleBoldBinding((FrameLayout) rootView, header, titleTextView);
    }
    // Only title_text_view can be missing here, so id always holds that id when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
