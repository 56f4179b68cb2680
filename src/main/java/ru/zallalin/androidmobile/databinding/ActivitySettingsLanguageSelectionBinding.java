/*
 * Turns the activity_settings_language_selection layout into an object that exposes a
 * FragmentContainerView inside a LinearLayout root. Either inflate overload builds the tree and
 * passes its root to bind. bind looks up selection_container by id, and returns the holder only if
 * that view exists. The root must really be a LinearLayout, or the cast in bind fails.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ActivitySettingsLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView selectionContainer;

  private ActivitySettingsLanguageSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView selectionContainer) {
    this.rootView = rootView;
    this.selectionContainer = selectionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and keeps no container layout params.
   */
  @NonNull
  public static ActivitySettingsLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated LinearLayout rather than the parent,
    // which is what bind casts.
    View root = inflater.inflate(R.layout.activity_settings_language_selection, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsLanguageSelectionBinding bind(@NonNull View rootView) {
    int id;
    // A single required lookup: if selection_container is absent, the break sends control to the
    // error path with id still set to it.
    missingId: {
      id = R.id.selection_container;
      FragmentContainerView selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      return new ActivitySettingsLanguageSelectionBinding((LinearLayout) rootView,
          selectionContainer);
    }
    // getResourceName gives the full package:type/entry name for the missing id, used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
