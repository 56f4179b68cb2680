/*
 * Binds a layout whose root is a ConstraintLayoutLoggerable with one required
 * TextViewCustomLocalized label. inflate creates the view from its layout and passes it to bind.
 * bind finds the label and returns the binding, or throws a NullPointerException naming the id if
 * the label is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ContentDetailRvItemExpandViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final TextViewCustomLocalized labelTextView;

  private ContentDetailRvItemExpandViewBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull TextViewCustomLocalized labelTextView) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailRvItemExpandViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailRvItemExpandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with the attach flag false gives the root layout params suited to that
    // container, while the actual add is left to the flag checked below.
    View root = inflater.inflate(R.layout.content_detail_rv_item_expand_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailRvItemExpandViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.label_text_view;
      TextViewCustomLocalized labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayoutLoggerable. Any other root type
      // fails here with ClassCastException rather than with the missing-view message.
      return new ContentDetailRvItemExpandViewBinding((ConstraintLayoutLoggerable) rootView,
          labelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
