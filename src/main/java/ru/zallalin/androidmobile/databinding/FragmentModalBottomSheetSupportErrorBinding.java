/*
 * Binds the support-error bottom sheet layout to typed fields. Its root is a ConstraintLayout
 * holding a close button, a LinearLayout container and four localized text views. The inflate
 * overloads create the view tree and pass its root to bind, which resolves all six children by id
 * in a fixed order and only then calls the private constructor. A missing child stops the lookups
 * at once and raises a NullPointerException carrying that child's resource name, so a partly
 * filled binding is never returned.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

@SuppressWarnings("unused")
public final class FragmentModalBottomSheetSupportErrorBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonClose;

  /**
   * May sit at any depth under the root, because the lookup in bind searches all descendants
   * rather than direct children only.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextViewCustomLocalized textViewConnect;

  @NonNull
  public final TextViewCustomLocalized textViewEmail;

  @NonNull
  public final TextViewCustomLocalized textViewSubtitle;

  @NonNull
  public final TextViewCustomLocalized textViewTitle;

  /**
   * Reachable only through bind, which guarantees every argument is non-null.
   */
  private FragmentModalBottomSheetSupportErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable buttonClose, @NonNull LinearLayout container,
      @NonNull TextViewCustomLocalized textViewConnect,
      @NonNull TextViewCustomLocalized textViewEmail,
      @NonNull TextViewCustomLocalized textViewSubtitle,
      @NonNull TextViewCustomLocalized textViewTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.container = container;
    this.textViewConnect = textViewConnect;
    this.textViewEmail = textViewEmail;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetSupportErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetSupportErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created under parent for its layout params but is not attached by the inflater,
    // so this call yields the layout root itself. Attaching is left to addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_support_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetSupportErrorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in the same order as the constructor parameters. The first null jumps past the
    // return to the error code, with id still holding that view's id.
    missingId: {
      id = R.id.button_close;
      ButtonCustomLocalizedLoggerable buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // These ids use mixed case, such as textView_connect, and must match the layout's ids
      // exactly or the lookup returns null.
      id = R.id.textView_connect;
      TextViewCustomLocalized textViewConnect = ViewBindings.findChildViewById(rootView, id);
      if (textViewConnect == null) {
        break missingId;
      }

      id = R.id.textView_email;
      TextViewCustomLocalized textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textView_subtitle;
      TextViewCustomLocalized textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextViewCustomLocalized textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new FragmentModalBottomSheetSupportErrorBinding((ConstraintLayout) rootView,
          buttonClose, container, textViewConnect, textViewEmail, textViewSubtitle, textViewTitle);
    }
    // For example, if textView_email is absent, id holds R.id.textView_email here and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
