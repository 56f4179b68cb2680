/*
 * Wraps the activity_no_internet_or_api layout, whose root is a FrameLayout, without looking up
 * any child. inflate creates the hierarchy unattached, optionally adds it to parent, and calls
 * bind, which casts the root and exposes that same view both through getRoot and as
 * containerNoInternetOrApi.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class ActivityNoInternetOrApiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerNoInternetOrApi;

  private ActivityNoInternetOrApiBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerNoInternetOrApi) {
    this.rootView = rootView;
    this.containerNoInternetOrApi = containerNoInternetOrApi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoInternetOrApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoInternetOrApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root instead of parent. A true
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_no_internet_or_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoInternetOrApiBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so both fields hold one FrameLayout. A root of any other
    // type throws ClassCastException here.
    FrameLayout containerNoInternetOrApi = (FrameLayout) rootView;

    return new ActivityNoInternetOrApiBinding((FrameLayout) rootView, containerNoInternetOrApi);
  }
}
