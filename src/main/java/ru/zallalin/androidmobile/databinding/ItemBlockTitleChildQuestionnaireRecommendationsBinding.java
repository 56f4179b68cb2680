/*
 * Binds the recommendations title block of the child questionnaire: a ConstraintLayout root with a
 * skip block and a localized title. Its fields and lookups mirror the info title binding, but
 * inflate uses its own layout resource. bind checks block_skip, then tv_title, and builds the
 * binding only when both exist. Otherwise it throws a NullPointerException naming the first
 * missing id.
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

public final class ItemBlockTitleChildQuestionnaireRecommendationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.block_skip, an id also used by another layout; the lookup only searches
   * beneath this binding's root, so the two do not interfere.
   */
  @NonNull
  public final LinearLayoutLoggerable blockSkip;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  private ItemBlockTitleChildQuestionnaireRecommendationsBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemBlockTitleChildQuestionnaireRecommendationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockTitleChildQuestionnaireRecommendationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's root, not parent, while parent still gives the root matching
    // layout params.
    View root = inflater.inflate(R.layout.item_block_title_child_questionnaire_recommendations, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockTitleChildQuestionnaireRecommendationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is recorded before each lookup, so after a break it holds the first missing view; e.g.
      // an absent block_skip is reported and tv_title is never checked.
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

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemBlockTitleChildQuestionnaireRecommendationsBinding((ConstraintLayout) rootView,
          blockSkip, tvTitle);
    }
    // Converts the numeric id to its full resource name, e.g.
    // ru.zallalin.androidmobile:id/tv_title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
