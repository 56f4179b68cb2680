/*
 * Wraps the catchup_detail_rv_item_expand_view layout, whose root is a LinearLayoutLoggerable with
 * no child views referenced here. The binding therefore carries nothing but that root, which
 * inflate or a direct bind call supplies.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;

public final class CatchupDetailRvItemExpandViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  private CatchupDetailRvItemExpandViewBinding(@NonNull LinearLayoutLoggerable rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchupDetailRvItemExpandViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchupDetailRvItemExpandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catchup_detail_rv_item_expand_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchupDetailRvItemExpandViewBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, the only check is for a null root, and the error
    // reports the parameter name instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast is the only check on the layout itself: a root of another class throws
    // ClassCastException.
    return new CatchupDetailRvItemExpandViewBinding((LinearLayoutLoggerable) rootView);
  }
}
