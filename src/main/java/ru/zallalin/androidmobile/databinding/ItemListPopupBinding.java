/*
 * Binds a popup list row, a LinearLayoutCompat holding two required localized text views, tvInfo
 * and tvNumber. inflate builds the tree from item_list_popup and hands it to bind. bind finds
 * tv_info first and tv_number second, and returns a binding only when both exist.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemListPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustomLocalized tvInfo;

  @NonNull
  public final TextViewCustomLocalized tvNumber;

  private ItemListPopupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustomLocalized tvInfo, @NonNull TextViewCustomLocalized tvNumber) {
    this.rootView = rootView;
    this.tvInfo = tvInfo;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false; the view is attached
    // next only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPopupBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so it can be reported by name.
    int id;
    // Each search records its ID first, so a break reports the first missing view. With both
    // absent, the message names tv_info.
    missingId: {
      id = R.id.tv_info;
      TextViewCustomLocalized tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextViewCustomLocalized tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; otherwise this cast throws ClassCastException after
      // both text views were found.
      return new ItemListPopupBinding((LinearLayoutCompat) rootView, tvInfo, tvNumber);
    }
    // The message ends with the resource name, for example ":id/tv_number" when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
