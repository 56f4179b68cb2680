/*
 * Inflates fragment_auth_v2_container and keeps its ConstraintLayout root, a
 * FragmentContainerView, a nested footer binding, a FrameLayout, an image view and a MenuView.
 * bind resolves the five ids in field order, binds the footer as soon as its view is found, and
 * throws, naming the first id it cannot find. Both inflate overloads end in bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.ui.views.MenuView;

public final class FragmentAuthV2ContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Being a FragmentContainerView, it is where a FragmentManager can place fragments by this
   * view's id; this class only keeps the reference.
   */
  @NonNull
  public final FragmentContainerView authorizationWaysContainer;

  /**
   * A nested binding object; the footer's views are reached through it, not through this class.
   */
  @NonNull
  public final MainFooterBinding footer;

  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * Found with an unchecked generic lookup, so a view of another type under menu_recycler throws
   * ClassCastException at assignment in bind.
   */
  @NonNull
  public final MenuView menuRecycler;

  private FragmentAuthV2ContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView authorizationWaysContainer, @NonNull MainFooterBinding footer,
      @NonNull FrameLayout footerLayout, @NonNull AppCompatImageView logo,
      @NonNull MenuView menuRecycler) {
    this.rootView = rootView;
    this.authorizationWaysContainer = authorizationWaysContainer;
    this.footer = footer;
    this.footerLayout = footerLayout;
    this.logo = logo;
    this.menuRecycler = menuRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthV2ContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back detached, without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthV2ContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_v2_container, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, since addView is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthV2ContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.authorization_ways_container;
      FragmentContainerView authorizationWaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorizationWaysContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer is bound before footer_layout, logo and menu_recycler are checked, so a failure
      // inside the footer surfaces first.
      MainFooterBinding binding_footer = MainFooterBinding.bind(footer);

      id = R.id.footer_layout;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      MenuView menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentAuthV2ContainerBinding((ConstraintLayout) rootView,
          authorizationWaysContainer, binding_footer, footerLayout, logo, menuRecycler);
    }
    // Example: if authorization_ways_container is present but footer is not, the message names
    // id/footer and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
