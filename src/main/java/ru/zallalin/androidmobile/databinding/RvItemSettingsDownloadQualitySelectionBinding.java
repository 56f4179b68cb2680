/*
 * Gives typed access to the rv_item_settings_download_quality_selection layout: a
 * ConstraintLayoutLoggerable root with a RadioButtonLoggerable and a plain TextView. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up both children by id,
 * reuses the root as mainView and returns the holder, or throws naming the first child it could
 * not find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.RadioButtonLoggerable;

public final class RvItemSettingsDownloadQualitySelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final RadioButtonLoggerable checkMark;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  /**
   * Declared as a plain TextView, so bind accepts a TextView or any subclass carrying the
   * title_view id.
   */
  @NonNull
  public final TextView titleView;

  private RvItemSettingsDownloadQualitySelectionBinding(
      @NonNull ConstraintLayoutLoggerable rootView, @NonNull RadioButtonLoggerable checkMark,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.mainView = mainView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSettingsDownloadQualitySelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSettingsDownloadQualitySelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the return value is the root that bind casts. parent only
    // supplies layout params unless attachToParent is true, in which case it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.rv_item_settings_download_quality_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSettingsDownloadQualitySelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.check_mark;
      RadioButtonLoggerable checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new RvItemSettingsDownloadQualitySelectionBinding((ConstraintLayoutLoggerable) rootView,
          checkMark, mainView, titleView);
    }
    // id holds check_mark if the radio button was missing, or title_view if only the title was;
    // the NullPointerException message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
