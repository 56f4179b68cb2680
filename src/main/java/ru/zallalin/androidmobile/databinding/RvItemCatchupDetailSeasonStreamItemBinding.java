/*
 * Gives typed access to the views of the rv_item_catchup_detail_season_stream_item layout, so
 * callers do not repeat ID lookups. inflate builds the view tree and hands it to bind, or a caller
 * can pass an existing tree to bind directly. bind finds the two required children,
 * seasonNumberText and underlineView, and the private constructor stores them in final fields. The
 * root and container fields refer to the same LinearLayoutLoggerable.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemCatchupDetailSeasonStreamItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final LinearLayoutLoggerable container;

  @NonNull
  public final TextViewCustomLocalized seasonNumberText;

  @NonNull
  public final View underlineView;

  private RvItemCatchupDetailSeasonStreamItemBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull LinearLayoutLoggerable container,
      @NonNull TextViewCustomLocalized seasonNumberText, @NonNull View underlineView) {
    this.rootView = rootView;
    this.container = container;
    this.seasonNumberText = seasonNumberText;
    this.underlineView = underlineView;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCatchupDetailSeasonStreamItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCatchupDetailSeasonStreamItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here so the inflater can take layout params from it. attachToRoot is always
    // false, and attaching is done separately below.
    View root = inflater.inflate(R.layout.rv_item_catchup_detail_season_stream_item, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCatchupDetailSeasonStreamItemBinding bind(@NonNull View rootView) {
    LinearLayoutLoggerable container = (LinearLayoutLoggerable) rootView;

    int id;
    // Each step writes its ID into id before searching. A break therefore leaves id holding the
    // first missing view in lookup order, and no binding is built.
    missingId: {
      id = R.id.season_number_text;
      TextViewCustomLocalized seasonNumberText = ViewBindings.findChildViewById(rootView, id);
      if (seasonNumberText == null) {
        break missingId;
      }

      id = R.id.underline_view;
      View underlineView = ViewBindings.findChildViewById(rootView, id);
      if (underlineView == null) {
        break missingId;
      }

      return new RvItemCatchupDetailSeasonStreamItemBinding((LinearLayoutLoggerable) rootView,
          container, seasonNumberText, underlineView);
    }
    // getResourceName turns the numeric ID into a readable name such as package:id/underline_view,
    // so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
