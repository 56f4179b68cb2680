/*
 * Binds one catch-up series row. The root serves as catchupSeriesLayout, and series_text is the
 * only child found by id. inflate creates the layout and delegates to bind, which returns the
 * holder or throws naming series_text.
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

public final class RvItemCatchupDetailSeriesStreamItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  /**
   * This is the root itself, so it is identical to the object getRoot() returns.
   */
  @NonNull
  public final LinearLayoutLoggerable catchupSeriesLayout;

  @NonNull
  public final TextViewCustomLocalized seriesText;

  private RvItemCatchupDetailSeriesStreamItemBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull LinearLayoutLoggerable catchupSeriesLayout,
      @NonNull TextViewCustomLocalized seriesText) {
    this.rootView = rootView;
    this.catchupSeriesLayout = catchupSeriesLayout;
    this.seriesText = seriesText;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCatchupDetailSeriesStreamItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCatchupDetailSeriesStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params without adding the view. The
    // explicit addView that follows requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_catchup_detail_series_stream_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCatchupDetailSeriesStreamItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast rather than looked up, so it needs no id. A root of another type throws
      // ClassCastException before series_text is searched.
      LinearLayoutLoggerable catchupSeriesLayout = (LinearLayoutLoggerable) rootView;

      id = R.id.series_text;
      // The search starts from the root, so series_text has to be inside this row's own layout.
      TextViewCustomLocalized seriesText = ViewBindings.findChildViewById(rootView, id);
      if (seriesText == null) {
        break missingId;
      }

      // The same cast root is stored as both rootView and catchupSeriesLayout.
      return new RvItemCatchupDetailSeriesStreamItemBinding((LinearLayoutLoggerable) rootView,
          catchupSeriesLayout, seriesText);
    }
    // Only series_text can be missing here, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
