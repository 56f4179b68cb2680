/*
 * Gives typed access to the rv_item_onboarding_genre layout, whose root is a
 * LinearLayoutLoggerable with an icon and a localized title. inflate builds the layout and hands
 * its root to bind. bind looks up icon_genre, casts the root into mainLayout, then looks up
 * title_genre. It creates the immutable instance only when both children exist and otherwise
 * throws a NullPointerException with the first missing id's resource name.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemOnboardingGenreBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final ImageView iconGenre;

  /**
   * Not looked up by id: it is the root view cast by bind, and so the same object as getRoot's
   * result.
   */
  @NonNull
  public final LinearLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewCustomLocalized titleGenre;

  private RvItemOnboardingGenreBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull ImageView iconGenre, @NonNull LinearLayoutLoggerable mainLayout,
      @NonNull TextViewCustomLocalized titleGenre) {
    this.rootView = rootView;
    this.iconGenre = iconGenre;
    this.mainLayout = mainLayout;
    this.titleGenre = titleGenre;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemOnboardingGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemOnboardingGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root; the parent only shapes its
    // LayoutParams unless it is attached below.
    View root = inflater.inflate(R.layout.rv_item_onboarding_genre, parent, false);
    // Needs a non-null parent when true, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemOnboardingGenreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.icon_genre;
      ImageView iconGenre = ViewBindings.findChildViewById(rootView, id);
      if (iconGenre == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root of the wrong type is reported as
      // ClassCastException only after icon_genre was found.
      LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

      id = R.id.title_genre;
      // Searches below the root only, so the title must be a descendant of the root, not the root
      // itself.
      TextViewCustomLocalized titleGenre = ViewBindings.findChildViewById(rootView, id);
      if (titleGenre == null) {
        break missingId;
      }

      return new RvItemOnboardingGenreBinding((LinearLayoutLoggerable) rootView, iconGenre,
          mainLayout, titleGenre);
    }
    // For example, a layout with icon_genre but no title_genre leaves id at R.id.title_genre, and
    // the message ends with its package:id/title_genre name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
