/*
 * Wraps the item_onboarding_genre layout so callers get the check mark and genre logo images, the
 * genre title text and the root without repeated view lookups. Both inflate overloads end in bind.
 * bind walks the three required child IDs in order, reuses the root as mainView, and throws a
 * NullPointerException naming the first ID that has no matching child.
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

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemOnboardingGenreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivGenreLogo;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final TextViewCustomLocalized tvGenreTitle;

  private ItemOnboardingGenreBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull AppCompatImageView ivCheck, @NonNull AppCompatImageView ivGenreLogo,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull TextViewCustomLocalized tvGenreTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivGenreLogo = ivGenreLogo;
    this.mainView = mainView;
    this.tvGenreTitle = tvGenreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_onboarding_genre, parent, false);
    // With attachToParent true the root is added to parent here, which throws if parent is null;
    // the inflater call itself never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingGenreBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the only route to the error below; on success the
    // return inside it leaves the method. If iv_check and iv_genre_logo resolve but tv_genre_title
    // does not, id still holds R.id.tv_genre_title when the block exits.
    missingId: {
      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_genre_logo;
      AppCompatImageView ivGenreLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGenreLogo == null) {
        break missingId;
      }

      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.tv_genre_title;
      // The found view is cast to TextViewCustomLocalized on assignment, so a child with this ID
      // but of another class throws ClassCastException instead of reaching the null check.
      TextViewCustomLocalized tvGenreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreTitle == null) {
        break missingId;
      }

      return new ItemOnboardingGenreBinding((ConstraintLayoutLoggerable) rootView, ivCheck,
          ivGenreLogo, mainView, tvGenreTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
