/*
 * Binds the long-text settings layout: a title, a subtitle, body text inside a ScrollView, a
 * progress bar and a LanguageMenuView held under the name menuRecycler. bind looks up all six
 * children below the supplied root, each one required, and builds the instance once all succeed;
 * both inflate paths end there. The text view and its enclosing ScrollView are separate fields,
 * one holding the content and the other doing the scrolling.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.LanguageMenuView;

public final class FragmentSettingsLongTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanguageMenuView menuRecycler;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextViewCustomLocalized subtitle;

  @NonNull
  public final TextViewCustomLocalized text;

  @NonNull
  public final ScrollView textScroll;

  @NonNull
  public final TextViewCustomLocalized title;

  private FragmentSettingsLongTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanguageMenuView menuRecycler, @NonNull ProgressBar progressbar,
      @NonNull TextViewCustomLocalized subtitle, @NonNull TextViewCustomLocalized text,
      @NonNull ScrollView textScroll, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.menuRecycler = menuRecycler;
    this.progressbar = progressbar;
    this.subtitle = subtitle;
    this.text = text;
    this.textScroll = textScroll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLongTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the returned root is detached and lacks layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLongTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's XML layout_ attributes take
    // effect, while bind still receives the layout's own root view.
    View root = inflater.inflate(R.layout.fragment_settings_long_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLongTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow field order, so when both text and title are missing the error names text.
    missingId: {
      id = R.id.menu_recycler;
      LanguageMenuView menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewCustomLocalized subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewCustomLocalized text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_scroll;
      ScrollView textScroll = ViewBindings.findChildViewById(rootView, id);
      if (textScroll == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All six views were found; the root is cast to ConstraintLayout, which holds only when the
      // layout's top element is one.
      return new FragmentSettingsLongTextBinding((ConstraintLayout) rootView, menuRecycler,
          progressbar, subtitle, text, textScroll, title);
    }
    // Reached only through a break, with id naming the view that was not found; the exception is a
    // NullPointerException carrying that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
