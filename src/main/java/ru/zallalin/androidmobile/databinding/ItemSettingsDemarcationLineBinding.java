/*
 * Binds the item_settings_demarcation_line layout by inflating it straight into a caller-given
 * parent and using that parent as the binding's root. The binding holds no child views, only that
 * root.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class ItemSettingsDemarcationLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemSettingsDemarcationLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsDemarcationLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required, because the layout is only ever inflated into one; a null parent fails
    // here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so bind receives the parent, not
    // a new view, and getRoot later returns that parent.
    inflater.inflate(R.layout.item_settings_demarcation_line, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemSettingsDemarcationLineBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on a null view, this explicit check is the only guard.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSettingsDemarcationLineBinding(rootView);
  }
}
