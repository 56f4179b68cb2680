/*
 * A language-select item has an icon, a localized title, and a logging linear-layout root that
 * also serves as mainLayout, and this class binds them. inflate builds the tree from
 * item_language_select and passes it to bind. bind checks the icon first and the title second,
 * casting the root in between. A returned binding holds both children, non-null.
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

import ru.zallalin.analytics.views.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Same object as rootView; it is filled by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewCustomLocalized title;

  private ItemLanguageSelectBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull AppCompatImageView icon, @NonNull LinearLayoutLoggerable mainLayout,
      @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainLayout = mainLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent only supplies layout params; attachment follows
    // when requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageSelectBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so it can be reported by name.
    int id;
    // id is set before each search, so a break names the first missing child. If the icon and
    // title are both absent, only the icon is reported.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, before the title is searched for.
      LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemLanguageSelectBinding((LinearLayoutLoggerable) rootView, icon, mainLayout,
          title);
    }
    // For a missing title, the message ends with ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
