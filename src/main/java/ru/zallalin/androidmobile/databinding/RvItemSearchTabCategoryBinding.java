/*
 * Holds the views of the rv_item_search_tab_category layout: a ConstraintLayout root and one
 * required localized label. The inflate overloads build the layout and hand its root to bind. bind
 * checks that the label exists and returns a holder whose mainLayout and private root are the same
 * ConstraintLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemSearchTabCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized labelTextView;

  @NonNull
  public final ConstraintLayout mainLayout;

  private RvItemSearchTabCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized labelTextView, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSearchTabCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSearchTabCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, so bind can
    // cast it. An attach requested by the caller happens on the next lines and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.rv_item_search_tab_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSearchTabCategoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.label_text_view;
      TextViewCustomLocalized labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // mainLayout is the root itself and is taken by cast, so the label is the only child whose
      // absence can make bind throw NullPointerException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new RvItemSearchTabCategoryBinding((ConstraintLayout) rootView, labelTextView,
          mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
