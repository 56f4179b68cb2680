/*
 * Binds the fragment_onboarding_shorts_welcome_page layout to five required child views and a
 * ConstraintLayout root. An inflate overload creates the tree and passes it to bind, which
 * resolves each id in turn. bind constructs the binding only when none is missing and otherwise
 * throws a NullPointerException naming the gap. Each field is final, so a binding always refers to
 * the single tree it was built from.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentOnboardingShortsWelcomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized loginButton;

  @NonNull
  public final ConstraintLayoutBlock mainBlock;

  @NonNull
  public final ButtonCustomLocalized mainButton;

  @NonNull
  public final TextViewCustomLocalized subtitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private FragmentOnboardingShortsWelcomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized loginButton, @NonNull ConstraintLayoutBlock mainBlock,
      @NonNull ButtonCustomLocalized mainButton,
      @NonNull TextViewCustomLocalized subtitleTextView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.mainBlock = mainBlock;
    this.mainButton = mainButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingShortsWelcomePageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingShortsWelcomePageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView separately means the parent only
    // donates layout params unless attachToParent asks for attachment. In that case the parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_onboarding_shorts_welcome_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingShortsWelcomePageBinding bind(@NonNull View rootView) {
    int id;
    // The five ids are checked in the order shown, and the block exits on the first null. If
    // main_button were missing, for instance, id would still equal R.id.main_button at the break,
    // and that name is what gets reported.
    missingId: {
      id = R.id.login_button;
      // The target type is inferred from this variable, so a view that matches the id but has
      // another class throws ClassCastException instead of yielding null.
      ButtonCustomLocalized loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.main_block;
      ConstraintLayoutBlock mainBlock = ViewBindings.findChildViewById(rootView, id);
      if (mainBlock == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalized mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextViewCustomLocalized subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root itself is never searched for; it is cast here, after all children resolve, and
      // must be a ConstraintLayout.
      return new FragmentOnboardingShortsWelcomePageBinding((ConstraintLayout) rootView,
          loginButton, mainBlock, mainButton, subtitleTextView, titleTextView);
    }
    // Reached only through a break, so id always names a view that findChildViewById returned null
    // for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
