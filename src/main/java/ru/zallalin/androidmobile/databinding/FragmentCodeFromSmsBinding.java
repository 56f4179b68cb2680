/*
 * Binds the fragment_code_from_sms layout: a LinearLayoutBlock root that holds an included base
 * layout and a header, each exposed as its own binding. inflate builds the view tree and passes it
 * to bind, which finds the two included roots by id and binds each of them. A missing include
 * makes bind throw a NullPointerException naming it.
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
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;

public final class FragmentCodeFromSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final FragmentCodeFromSmsBaseBinding baseLayout;

  @NonNull
  public final HeaderAccountSettingsCloseAndBackBinding header;

  /**
   * The same object as the root view, so changes through either field reach the same view.
   */
  @NonNull
  public final LinearLayoutBlock llMainBlock;

  private FragmentCodeFromSmsBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull FragmentCodeFromSmsBaseBinding baseLayout,
      @NonNull HeaderAccountSettingsCloseAndBackBinding header,
      @NonNull LinearLayoutBlock llMainBlock) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
    this.llMainBlock = llMainBlock;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeFromSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeFromSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to the parent by hand only when requested, and
    // the parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_code_from_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeFromSmsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // FragmentCodeFromSmsBaseBinding.bind checks all seven child views and throws for the first
      // one missing, before the header is looked up.
      FragmentCodeFromSmsBaseBinding binding_baseLayout = FragmentCodeFromSmsBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderAccountSettingsCloseAndBackBinding binding_header = HeaderAccountSettingsCloseAndBackBinding.bind(header);

      // The root view itself is the main block.
      LinearLayoutBlock llMainBlock = (LinearLayoutBlock) rootView;

      // The cast root is passed twice, once as the root and once as llMainBlock.
      return new FragmentCodeFromSmsBinding(llMainBlock, binding_baseLayout,
          binding_header, llMainBlock);
    }
    // If header is missing, id still holds R.id.header, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
