/*
 * Binds the main footer layout, whose FrameLayout root holds one FragmentContainerView. inflate
 * builds the view from R.layout.main_footer and hands it to bind. bind casts the root and requires
 * the footer_fragment child, throwing a NullPointerException naming that id when it is missing.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class MainFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView footerFragment;

  private MainFooterBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView footerFragment) {
    this.rootView = rootView;
    this.footerFragment = footerFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates detached, with no parent for layout parameters; the caller
    // must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFooterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.footer_fragment;
      FragmentContainerView footerFragment = ViewBindings.findChildViewById(rootView, id);
      if (footerFragment == null) {
        break missingId;
      }

      // The cast assumes rootView is a FrameLayout; any other root type fails here with a
      // ClassCastException, even though the child lookup succeeded.
      return new MainFooterBinding((FrameLayout) rootView, footerFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
