/*
 * Binds the welcome block of the child questionnaire: a LinearLayout root with a continue button,
 * a subtitle and a title. inflate builds the tree and defers to bind, which finds the three
 * children by id in order btn_continue, tv_subtitle, tv_title. The found views go to the private
 * constructor as final fields. A missing child aborts binding with a NullPointerException naming
 * its resource id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemBlockBtnChildQuestionnaireWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.btn_continue; the lookup is scoped to this layout's root, so the same id used
   * in other layouts does not clash.
   */
  @NonNull
  public final ButtonCustomLocalizedLoggerable btnContinue;

  @NonNull
  public final TextViewCustomLocalized tvSubtitle;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  private ItemBlockBtnChildQuestionnaireWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnContinue,
      @NonNull TextViewCustomLocalized tvSubtitle, @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockBtnChildQuestionnaireWelcomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockBtnChildQuestionnaireWelcomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's root instead of parent, while parent still provides matching
    // layout params.
    View root = inflater.inflate(R.layout.item_block_btn_child_questionnaire_welcome, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockBtnChildQuestionnaireWelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it on the first missing view. For
      // example, if the button is found but tv_subtitle is not, the error names tv_subtitle and
      // tv_title is never checked.
      id = R.id.btn_continue;
      ButtonCustomLocalizedLoggerable btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextViewCustomLocalized tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemBlockBtnChildQuestionnaireWelcomeBinding((LinearLayout) rootView, btnContinue,
          tvSubtitle, tvTitle);
    }
    // Converts the id to its full resource name, e.g. ru.zallalin.androidmobile:id/tv_title, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
