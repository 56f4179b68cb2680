/*
 * Wraps the inflated fragment_create_pin_in_content layout, whose root is a ConstraintLayoutBlock.
 * bind looks up the included base_layout and header views and builds a nested binding for each, so
 * the PIN controls are reached through baseLayout. The block field and getRoot() refer to the same
 * root object. A missing view at this level, or inside FragmentCreatePinInContentBaseBinding.bind,
 * ends in a NullPointerException naming that id.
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

public final class FragmentCreatePinInContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final FragmentCreatePinInContentBaseBinding baseLayout;

  /**
   * This is the root itself, cast in bind, not a separate child view.
   */
  @NonNull
  public final ConstraintLayoutBlock block;

  @NonNull
  public final HeaderCloseLogoBinding header;

  private FragmentCreatePinInContentBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull FragmentCreatePinInContentBaseBinding baseLayout,
      @NonNull ConstraintLayoutBlock block, @NonNull HeaderCloseLogoBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.block = block;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePinInContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePinInContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; the parent, when given, only sets
    // layout params.
    View root = inflater.inflate(R.layout.fragment_create_pin_in_content, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePinInContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The nested bind checks confirm_button and txt_code_entry inside the included view and
      // requires a LinearLayoutCompat root there; its own exception escapes before header is
      // looked up.
      FragmentCreatePinInContentBaseBinding binding_baseLayout = FragmentCreatePinInContentBaseBinding.bind(baseLayout);

      // No lookup happens and id is not changed, so this step fails only if the root is not a
      // ConstraintLayoutBlock.
      ConstraintLayoutBlock childLayout = (ConstraintLayoutBlock) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCloseLogoBinding binding_header = HeaderCloseLogoBinding.bind(header);

      return new FragmentCreatePinInContentBinding((ConstraintLayoutBlock) rootView,
          binding_baseLayout, childLayout, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id is either base_layout or header, whichever lookup returned null first; nested-bind
    // failures are thrown from inside that call and never reach this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
