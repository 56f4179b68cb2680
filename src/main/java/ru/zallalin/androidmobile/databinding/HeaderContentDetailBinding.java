/*
 * Binds the header_content_detail layout: a ConstraintLayout root, exposed again as
 * contentDetailHeader, holding a back button and a title text view. inflate inflates the layout
 * and passes its root to bind. bind finds back_button and title_textview in that order and returns
 * a binding only when both exist; otherwise it throws NullPointerException with the missing view's
 * resource name.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class HeaderContentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ConstraintLayout contentDetailHeader;

  /**
   * Looked up by the title_textview ID, unlike the title in HeaderBackBinding, which uses
   * title_view.
   */
  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private HeaderContentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton,
      @NonNull ConstraintLayout contentDetailHeader,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentDetailHeader = contentDetailHeader;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; when parent is given, it is used
    // only to resolve layout parameters during inflation.
    View root = inflater.inflate(R.layout.header_content_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderContentDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast before the title lookup, so a wrong root type throws ClassCastException
      // even if title_textview is also missing.
      ConstraintLayout contentDetailHeader = (ConstraintLayout) rootView;

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new HeaderContentDetailBinding((ConstraintLayout) rootView, backButton,
          contentDetailHeader, titleTextview);
    }
    // Example: with back_button present and title_textview absent, id stays at
    // R.id.title_textview, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
