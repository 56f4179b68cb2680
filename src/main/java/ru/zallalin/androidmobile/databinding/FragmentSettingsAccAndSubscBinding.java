/*
 * Binds R.layout.fragment_settings_acc_and_subsc: inflate turns the layout into a view tree and
 * passes it to bind. bind resolves each required child below the root in a fixed order and stops
 * at the first absent one, so every view field it finds is non-null. Five of the fields are
 * FragmentContainerView slots, and the header child is wrapped in its own
 * HeaderTitleBoldWithBackBinding. An instance holds only references to one tree, so a newly
 * inflated tree needs a new bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;

/**
 * A view binding class for the layout file R.layout.fragment_settings_acc_and_subsc. This class is
 * intended to streamline view access without repeated findViewById() calls.
 */
public final class FragmentSettingsAccAndSubscBinding implements ViewBinding {

  /**
   * The object passed to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;
  public final FragmentContainerView accountBlock;
  public final FragmentContainerView deleteAccountBlock;
  /**
   * Holds a nested binding rather than a raw view, so the header's inner views are reached as
   * fields of header.
   */
  public final HeaderTitleBoldWithBackBinding header;
  public final LinearLayout llMainBlock;
  public final FragmentContainerView loginMethodsBlock;
  public final FragmentContainerView notificationsBlock;
  public final NestedScrollView nsContainer;
  public final FragmentContainerView parentControlBlock;
  /**
   * A ShimmerFrameLayout from the Facebook shimmer library; this class only stores it and starts
   * no animation.
   */
  public final ShimmerFrameLayout shimmerView;

  private FragmentSettingsAccAndSubscBinding(ConstraintLayout rootView,
      FragmentContainerView accountBlock, FragmentContainerView deleteAccountBlock,
      HeaderTitleBoldWithBackBinding header, LinearLayout llMainBlock,
      FragmentContainerView loginMethodsBlock, FragmentContainerView notificationsBlock,
      NestedScrollView nsContainer, FragmentContainerView parentControlBlock,
      ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.accountBlock = accountBlock;
    this.deleteAccountBlock = deleteAccountBlock;
    this.header = header;
    this.llMainBlock = llMainBlock;
    this.loginMethodsBlock = loginMethodsBlock;
    this.notificationsBlock = notificationsBlock;
    this.nsContainer = nsContainer;
    this.parentControlBlock = parentControlBlock;
    this.shimmerView = shimmerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAccAndSubscBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the result gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAccAndSubscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent instead of the layout root, so it
    // stays false and attaching is done by the check below.
    View root = inflater.inflate(R.layout.fragment_settings_acc_and_subsc, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAccAndSubscBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks past the return to the throw, and id still holds the
    // id that was not found.
    missingId: {
      id = R.id.account_block;
      FragmentContainerView accountBlock = ViewBindings.findChildViewById(rootView, id);
      if (accountBlock == null) {
        break missingId;
      }

      id = R.id.delete_account_block;
      FragmentContainerView deleteAccountBlock = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBlock == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a plain View because only HeaderTitleBoldWithBackBinding.bind needs its concrete
      // type.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wrapping happens before ll_main_block is searched, so if this nested bind throws, it does
      // so ahead of the later checks.
      HeaderTitleBoldWithBackBinding binding_header = HeaderTitleBoldWithBackBinding.bind(header);

      id = R.id.ll_main_block;
      LinearLayout llMainBlock = ViewBindings.findChildViewById(rootView, id);
      if (llMainBlock == null) {
        break missingId;
      }

      id = R.id.login_methods_block;
      FragmentContainerView loginMethodsBlock = ViewBindings.findChildViewById(rootView, id);
      if (loginMethodsBlock == null) {
        break missingId;
      }

      id = R.id.notifications_block;
      FragmentContainerView notificationsBlock = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBlock == null) {
        break missingId;
      }

      id = R.id.ns_container;
      NestedScrollView nsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsContainer == null) {
        break missingId;
      }

      id = R.id.parent_control_block;
      FragmentContainerView parentControlBlock = ViewBindings.findChildViewById(rootView, id);
      if (parentControlBlock == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // Arguments follow the private constructor's order; binding_header fills the header field in
      // place of a view.
      return new FragmentSettingsAccAndSubscBinding((ConstraintLayout) rootView, accountBlock,
          deleteAccountBlock, binding_header, llMainBlock, loginMethodsBlock, notificationsBlock,
          nsContainer, parentControlBlock, shimmerView);
    }
    // Example: a layout without ns_container leaves id at R.id.ns_container, so the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
