/*
 * Wraps the activity_one_language_old layout, whose FrameLayout root is also exposed as
 * containerOneLanguage. inflate creates it unattached, optionally adds it to parent, and calls
 * bind, which only checks for null and casts the root.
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

public final class ActivityOneLanguageOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerOneLanguage;

  private ActivityOneLanguageOldBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerOneLanguage) {
    this.rootView = rootView;
    this.containerOneLanguage = containerOneLanguage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneLanguageOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneLanguageOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout's root instead of parent depends on the false flag; attachToParent true
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_one_language_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneLanguageOldBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // One FrameLayout backs both fields; any other root type throws ClassCastException.
    FrameLayout containerOneLanguage = (FrameLayout) rootView;

    return new ActivityOneLanguageOldBinding((FrameLayout) rootView, containerOneLanguage);
  }
}
