/*
 * Binds the header_main_with_vpn layout and exposes a title text view and the ImageView with id
 * vpn_view under a ConstraintLayout root. inflate builds the tree, adds it to the parent when
 * requested, and hands it to bind. bind resolves title_text_view and then vpn_view by id and
 * builds the holder only when both exist. Otherwise it throws a NullPointerException naming the
 * first view it failed to find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class HeaderMainWithVpnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  @NonNull
  public final ImageView vpnView;

  private HeaderMainWithVpnBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized titleTextView, @NonNull ImageView vpnView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.vpnView = vpnView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMainWithVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderMainWithVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the view is added to the parent at most once, through the
    // branch that follows.
    View root = inflater.inflate(R.layout.header_main_with_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMainWithVpnBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title_text_view;
      TextViewCustomLocalized titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This view is checked after the title, so a layout missing both views reports
      // title_text_view, not vpn_view.
      id = R.id.vpn_view;
      ImageView vpnView = ViewBindings.findChildViewById(rootView, id);
      if (vpnView == null) {
        break missingId;
      }

      return new HeaderMainWithVpnBinding((ConstraintLayout) rootView, titleTextView, vpnView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
