/*
 * Binds the info title block of the child questionnaire: a ConstraintLayout root with a skip block
 * and a localized title. inflate builds the tree and hands the root to bind. bind finds block_skip
 * and then tv_title and passes both to the private constructor. If either is missing, it throws a
 * NullPointerException naming the first absent id.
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
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemBlockTitleChildQuestionnaireInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The skip control is a LinearLayoutLoggerable container found by id rather than a button, so
   * its children are not bound here.
   */
  @NonNull
  public final LinearLayoutLoggerable blockSkip;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  private ItemBlockTitleChildQuestionnaireInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutLoggerable blockSkip, @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.blockSkip = blockSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockTitleChildQuestionnaireInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockTitleChildQuestionnaireInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root rather than parent, while parent still supplies
    // matching layout params.
    View root = inflater.inflate(R.layout.item_block_title_child_questionnaire_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockTitleChildQuestionnaireInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the missing view; e.g. if
      // block_skip is present but tv_title is not, R.id.tv_title is reported.
      id = R.id.block_skip;
      LinearLayoutLoggerable blockSkip = ViewBindings.findChildViewById(rootView, id);
      if (blockSkip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemBlockTitleChildQuestionnaireInfoBinding((ConstraintLayout) rootView, blockSkip,
          tvTitle);
    }
    // getResourceName yields the full name, such as ru.zallalin.androidmobile:id/block_skip, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
