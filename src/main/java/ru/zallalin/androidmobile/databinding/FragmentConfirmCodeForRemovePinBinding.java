/*
 * Binds the fragment_confirm_code_for_remove_pin layout to typed references under a
 * ConstraintLayoutBlock root: a header sub-binding and a main-layout sub-binding. Both inflate
 * overloads end in bind, which looks up the two required children by id in a fixed order and wraps
 * each in its own binding class. If a child is missing, bind throws a NullPointerException naming
 * the first id it could not find.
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
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;

public final class FragmentConfirmCodeForRemovePinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final HeaderCloseLogoBinding header;

  @NonNull
  public final FragmentConfirmCodeForRemovePinBaseBinding mainLayout;

  /**
   * Private, so instances come only from bind, after both children have been found.
   */
  private FragmentConfirmCodeForRemovePinBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull HeaderCloseLogoBinding header,
      @NonNull FragmentConfirmCodeForRemovePinBaseBinding mainLayout) {
    this.rootView = rootView;
    this.header = header;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmCodeForRemovePinBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmCodeForRemovePinBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated view itself rather than parent, while parent
    // still supplies layout params; attaching is then done by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_confirm_code_for_remove_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmCodeForRemovePinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCloseLogoBinding binding_header = HeaderCloseLogoBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      FragmentConfirmCodeForRemovePinBaseBinding binding_mainLayout = FragmentConfirmCodeForRemovePinBaseBinding.bind(mainLayout);

      // The cast needs the layout root to be a ConstraintLayoutBlock; any other root class throws
      // ClassCastException here.
      return new FragmentConfirmCodeForRemovePinBinding((ConstraintLayoutBlock) rootView,
          binding_header, binding_mainLayout);
    }
    // Reached only through a break, so id holds the last id tried; a found header with no
    // main_layout reports R.id.main_layout's name, in the form package:id/main_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
