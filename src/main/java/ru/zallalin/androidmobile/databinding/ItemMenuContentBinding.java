/*
 * Holds typed references into the item_menu_content layout: the root, under both the private
 * rootView and the public mainView, and the title text view. Callers either call inflate, which
 * creates the tree and passes it on, or call bind on an existing view, which checks the root type
 * and the title child before building the holder.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemMenuContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final TextViewCustomLocalized title;

  private ItemMenuContentBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_content, parent, false);
    // Attaching happens after inflation, so the bound root is the layout's own root even when
    // attached. A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuContentBinding bind(@NonNull View rootView) {
    ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

    TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      // getResourceName gives the full package:type/entry name, so the message ends with id/title.
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemMenuContentBinding((ConstraintLayoutLoggerable) rootView, mainView, title);
  }
}
