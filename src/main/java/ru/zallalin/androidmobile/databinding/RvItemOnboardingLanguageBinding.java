/*
 * Gives code typed access to the onboarding language list row: its icon, its title and its root
 * layout. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child, then either builds the holder or throws an error that names the first missing
 * id. A built holder only keeps references to views that belong to the inflated tree.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemOnboardingLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LinearLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewCustomLocalized titleView;

  private RvItemOnboardingLanguageBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull AppCompatImageView iconView, @NonNull LinearLayoutLoggerable mainLayout,
      @NonNull TextViewCustomLocalized titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.mainLayout = mainLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemOnboardingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemOnboardingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only supplies layout params
    // and the flag alone decides whether the row is added; attachToParent true needs a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.rv_item_onboarding_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemOnboardingLanguageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // id holds the last id tried, so the message names the first failure in check order; for
    // example, with both children absent it names icon_view, not title_view.
    missingId: {
      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The main layout is the root itself, taken by cast rather than by lookup, so mainLayout and
      // getRoot return the same object; a root of any other type fails here with
      // ClassCastException.
      LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

      id = R.id.title_view;
      TextViewCustomLocalized titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new RvItemOnboardingLanguageBinding((LinearLayoutLoggerable) rootView, iconView,
          mainLayout, titleView);
    }
    // getResourceName returns a package:type/name string, so the message reads like "Missing
    // required view with ID: <package>:id/title_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
