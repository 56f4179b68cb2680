/*
 * Binds a warning block: a ConstraintLayout root with headline and paragraph text views, a
 * LinearLayout and a warning icon. inflate creates R.layout.settings_warning_block_view without
 * attaching and passes it to bind. bind resolves four child ids in order and throws
 * NullPointerException naming the first one missing. All fields are final and non-null once
 * construction succeeds.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class SettingsWarningBlockViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized headlineText;

  @NonNull
  public final TextViewCustomLocalized paragraphText;

  /**
   * Typed as the platform LinearLayout, so a view with this id of another type fails with
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final LinearLayout textTitleBlock;

  @NonNull
  public final AppCompatImageView warningIcon;

  private SettingsWarningBlockViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized headlineText,
      @NonNull TextViewCustomLocalized paragraphText, @NonNull LinearLayout textTitleBlock,
      @NonNull AppCompatImageView warningIcon) {
    this.rootView = rootView;
    this.headlineText = headlineText;
    this.paragraphText = paragraphText;
    this.textTitleBlock = textTitleBlock;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsWarningBlockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsWarningBlockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new view rather than parent, and parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.settings_warning_block_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsWarningBlockViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    missingId: {
      // Order matters for the error: headline_text is checked first, then paragraph_text,
      // text_title_block and warning_icon, and the exception names whichever fails first.
      id = R.id.headline_text;
      TextViewCustomLocalized headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.paragraph_text;
      TextViewCustomLocalized paragraphText = ViewBindings.findChildViewById(rootView, id);
      if (paragraphText == null) {
        break missingId;
      }

      id = R.id.text_title_block;
      LinearLayout textTitleBlock = ViewBindings.findChildViewById(rootView, id);
      if (textTitleBlock == null) {
        break missingId;
      }

      id = R.id.warning_icon;
      AppCompatImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout is detected only after
      // all four children are found.
      return new SettingsWarningBlockViewBinding((ConstraintLayout) rootView, headlineText,
          paragraphText, textTitleBlock, warningIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
