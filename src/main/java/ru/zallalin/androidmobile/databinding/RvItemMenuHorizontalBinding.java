/*
 * Binds the horizontal menu item, a ConstraintLayoutLoggerable root that is also exposed as
 * mainView, with one localized title. inflate builds the views and defers to bind. bind casts the
 * root, looks up the title, and throws NullPointerException naming the ID if the title is absent.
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

public final class RvItemMenuHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final TextViewCustomLocalized title;

  private RvItemMenuHorizontalBinding(@NonNull ConstraintLayoutLoggerable rootView,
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
  public static RvItemMenuHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives no parent, so the returned root is detached and has no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMenuHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach. addView does that here, and it needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.rv_item_menu_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMenuHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast is the first step, so a root of the wrong type throws ClassCastException before
      // the title is searched for.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      // The title is the only lookup, so it is the only ID the exception after the block can
      // report.
      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RvItemMenuHorizontalBinding((ConstraintLayoutLoggerable) rootView, mainView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
