/*
 * Binds a language-interface item whose whole layout is a single logging radio button. Both
 * rootView and radiobutton refer to that same view. No child lookups happen, so bind has no
 * missing-ID path.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.analytics.views.RadioButtonLoggerable;
import ru.zallalin.androidmobile.R;

public final class ItemLanguageInterfaceBinding implements ViewBinding {
  @NonNull
  private final RadioButtonLoggerable rootView;

  @NonNull
  public final RadioButtonLoggerable radiobutton;

  private ItemLanguageInterfaceBinding(@NonNull RadioButtonLoggerable rootView,
      @NonNull RadioButtonLoggerable radiobutton) {
    this.rootView = rootView;
    this.radiobutton = radiobutton;
  }

  @Override
  @NonNull
  public RadioButtonLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageInterfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, since attachToRoot is false; attaching is done next on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_language_interface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageInterfaceBinding bind(@NonNull View rootView) {
    // With nothing to look up, this null check is the only failure bind reports itself, and its
    // message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The radio button is the root, so a root of any other type throws ClassCastException here.
    RadioButtonLoggerable radiobutton = (RadioButtonLoggerable) rootView;

    return new ItemLanguageInterfaceBinding((RadioButtonLoggerable) rootView, radiobutton);
  }
}
