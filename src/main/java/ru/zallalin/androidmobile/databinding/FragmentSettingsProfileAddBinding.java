/*
 * Binds the add-profile screen, whose root is a ConstraintLayoutBlock holding a save button, a
 * scroll container, a shimmer view and two included sub-layouts. bind resolves each child in
 * order. For the two includes it finds the child view, then calls that sub-layout's own bind, so a
 * nested binding gives access to the inner views. A missing outer child throws naming its ID. A
 * missing inner view throws from the nested bind before any later outer child is checked.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class FragmentSettingsProfileAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  /**
   * Nested binding for the included form; its views are reached as baseLayout.fieldName.
   */
  @NonNull
  public final FragmentSettingsProfileAddBaseBinding baseLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final NestedScrollView container;

  /**
   * Nested binding for the included header, created by calling the header binding's bind on the
   * header view.
   */
  @NonNull
  public final HeaderTitleBoldWithBackBinding header;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentSettingsProfileAddBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull FragmentSettingsProfileAddBaseBinding baseLayout,
      @NonNull ButtonCustomLocalizedLoggerable btnSave, @NonNull NestedScrollView container,
      @NonNull HeaderTitleBoldWithBackBinding header, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.btnSave = btnSave;
    this.container = container;
    this.header = header;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsProfileAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsProfileAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns this layout's root. Attaching, which needs
    // a non-null parent, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_settings_profile_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsProfileAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each ID is stored before its lookup, so a break leaves id naming the absent outer view.
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Runs only once base_layout exists. Its own bind can throw first, naming a view inside the
      // form, for example id/tilc_name, before btn_save is even checked.
      FragmentSettingsProfileAddBaseBinding binding_baseLayout = FragmentSettingsProfileAddBaseBinding.bind(baseLayout);

      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // As with the base layout, a failure inside the header throws from this nested bind, not
      // through the missingId path below.
      HeaderTitleBoldWithBackBinding binding_header = HeaderTitleBoldWithBackBinding.bind(header);

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayoutBlock; a root of another type throws
      // ClassCastException here.
      return new FragmentSettingsProfileAddBinding((ConstraintLayoutBlock) rootView, binding_baseLayout,
          btnSave, container, binding_header, shimmerView);
    }
    // Resolves the outer failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
