/*
 * Wraps the fragment_auth_v2_qr_increased layout, whose FrameLayout root holds one required image
 * view, qrcode_big. Both inflate overloads create the tree and pass it to bind. bind either builds
 * the binding or throws an exception that names qrcode_big when that view is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentAuthV2QrIncreasedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView qrcodeBig;

  private FragmentAuthV2QrIncreasedBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView qrcodeBig) {
    this.rootView = rootView;
    this.qrcodeBig = qrcodeBig;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthV2QrIncreasedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthV2QrIncreasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done below with addView. A null
    // parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_auth_v2_qr_increased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthV2QrIncreasedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      AppCompatImageView qrcodeBig = ViewBindings.findChildViewById(rootView, R.id.qrcode_big);
      if (qrcodeBig == null) {
        id = R.id.qrcode_big;
        break missingId;
      }
      // The cast requires the layout's root to be a FrameLayout.
      return new FragmentAuthV2QrIncreasedBinding((FrameLayout) rootView, qrcodeBig);
    }
    // Reached only when qrcode_big was not found, so the message always ends with that resource's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
