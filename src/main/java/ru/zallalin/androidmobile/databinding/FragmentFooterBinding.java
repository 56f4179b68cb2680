/*
 * Binds the footer layout to its mail icon and two localized text views, with a ConstraintLayout
 * as root. Callers can get an instance from inflate, which builds the tree from the layout
 * resource and passes its root to bind, or can call bind on an existing root. In either case all
 * three children must be present or bind throws.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconMail;

  @NonNull
  public final TextViewCustomLocalized mail;

  @NonNull
  public final TextViewCustomLocalized textCopyright;

  /**
   * Reachable only from bind once all three lookups have returned views, so no field is ever null.
   */
  private FragmentFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconMail, @NonNull TextViewCustomLocalized mail,
      @NonNull TextViewCustomLocalized textCopyright) {
    this.rootView = rootView;
    this.iconMail = iconMail;
    this.mail = mail;
    this.textCopyright = textCopyright;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deliberately kept out of the inflater call and done by the explicit addView.
    // That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is written into id before its lookup, so the exception reports the first one
    // missing. For example, with icon_mail present and mail absent, id ends as R.id.mail and
    // text_copyright is never checked.
    missingId: {
      id = R.id.icon_mail;
      AppCompatImageView iconMail = ViewBindings.findChildViewById(rootView, id);
      if (iconMail == null) {
        break missingId;
      }

      id = R.id.mail;
      TextViewCustomLocalized mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.text_copyright;
      TextViewCustomLocalized textCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentFooterBinding((ConstraintLayout) rootView, iconMail, mail, textCopyright);
    }
    // Only reached by a break; converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
