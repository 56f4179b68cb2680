/*
 * Binds one popular-search row whose root layout is itself exposed as llSearchText, alongside its
 * search text view. inflate creates the row from rv_item_popular_search and can add it to a
 * parent, then defers to bind, which checks for the single required child.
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

public final class RvItemPopularSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutLoggerable llSearchText;

  @NonNull
  public final TextViewCustomLocalized txtSearch;

  private RvItemPopularSearchBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull LinearLayoutLoggerable llSearchText, @NonNull TextViewCustomLocalized txtSearch) {
    this.rootView = rootView;
    this.llSearchText = llSearchText;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPopularSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPopularSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_popular_search, parent, false);
    // With the one-argument overload attachToParent is false, so this branch is skipped and the
    // row stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPopularSearchBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so llSearchText and rootView are the same object. A root
    // of another type throws ClassCastException before the id check runs.
    LinearLayoutLoggerable llSearchText = (LinearLayoutLoggerable) rootView;

    int id;
    // Only txt_search is required. If it is absent, id still holds R.id.txt_search and the
    // exception message carries its resource name.
    missingId: {
      id = R.id.txt_search;
      TextViewCustomLocalized txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      return new RvItemPopularSearchBinding((LinearLayoutLoggerable) rootView, llSearchText,
          txtSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
