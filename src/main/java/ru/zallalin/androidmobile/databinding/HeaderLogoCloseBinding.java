/*
 * Binds the header_logo_close layout: a FrameLayout root, also exposed as header, and one required
 * close button. inflate inflates without attaching, adds the root to parent if asked, and
 * delegates to bind, which is the only caller of the private constructor.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class HeaderLogoCloseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found among the root's descendants by the close_button ID; it is never null in a constructed
   * binding because bind throws first.
   */
  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayout header;

  private HeaderLogoCloseBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull FrameLayout header) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.header = header;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLogoCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLogoCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root separately, rather than letting the inflater attach it, keeps root as the
    // layout's FrameLayout instead of parent.
    View root = inflater.inflate(R.layout.header_logo_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLogoCloseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      FrameLayout header = (FrameLayout) rootView;

      return new HeaderLogoCloseBinding((FrameLayout) rootView, closeButton, header);
    }
    // Reached only through the break above, so id is always R.id.close_button here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
