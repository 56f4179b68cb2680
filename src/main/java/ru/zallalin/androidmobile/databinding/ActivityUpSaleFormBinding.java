/*
 * Binds activity_up_sale_form, a ConstraintLayout root with one required FrameLayout,
 * main_fragment. Every path through inflate ends in bind, which checks that the child exists
 * before building the binding, so a returned binding always has a non-null mainFragment.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ActivityUpSaleFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mainFragment;

  private ActivityUpSaleFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mainFragment) {
    this.rootView = rootView;
    this.mainFragment = mainFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpSaleFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpSaleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; actual attachment happens
    // on the next lines.
    View root = inflater.inflate(R.layout.activity_up_sale_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpSaleFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.main_fragment;
      // The search starts at rootView, so the child must sit inside this layout rather than
      // elsewhere in the window.
      FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      return new ActivityUpSaleFormBinding((ConstraintLayout) rootView, mainFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as NullPointerException with the ID's resource name appended to a fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
