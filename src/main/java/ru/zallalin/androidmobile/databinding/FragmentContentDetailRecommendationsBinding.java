/*
 * Binds the recommendations layout to typed view fields. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up eight required children by ID in a
 * fixed order and only then calls the private constructor. A binding therefore either has every
 * field set and non-null or is never created. If a child is absent, bind throws an exception
 * naming the first ID in lookup order that was not found.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.RecyclerViewBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.ui.views.MenuViewBlockableLoggerable;

public final class FragmentContentDetailRecommendationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewBlockable contentRecycler;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final MenuViewBlockableLoggerable menuRecycler;

  @NonNull
  public final TextView nextTitle;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button viewFinalFocus;

  @NonNull
  public final Button viewStartFocus;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * already non-null and the final fields never change afterwards.
   */
  private FragmentContentDetailRecommendationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewBlockable contentRecycler, @NonNull ImageView imageArrow,
      @NonNull MenuViewBlockableLoggerable menuRecycler, @NonNull TextView nextTitle,
      @NonNull ProgressBar progressbar, @NonNull TextView titleText,
      @NonNull Button viewFinalFocus, @NonNull Button viewStartFocus) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
    this.imageArrow = imageArrow;
    this.menuRecycler = menuRecycler;
    this.nextTitle = nextTitle;
    this.progressbar = progressbar;
    this.titleText = titleText;
    this.viewFinalFocus = viewFinalFocus;
    this.viewStartFocus = viewStartFocus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is always done by hand below instead. A null parent works while attachToParent is
    // false, but with true the addView call on null throws.
    View root = inflater.inflate(R.layout.fragment_content_detail_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailRecommendationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the ID that
    // failed. For example, if content_recycler is found but image_arrow is not, the block exits
    // with id equal to R.id.image_arrow.
    missingId: {
      id = R.id.content_recycler;
      // findChildViewById takes its return type from the variable, so a view with this ID but of
      // another class throws ClassCastException here rather than yielding null.
      RecyclerViewBlockable contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      MenuViewBlockableLoggerable menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.next_title;
      TextView nextTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextTitle == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_final_focus;
      Button viewFinalFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewFinalFocus == null) {
        break missingId;
      }

      id = R.id.view_start_focus;
      Button viewStartFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewStartFocus == null) {
        break missingId;
      }

      // Requires the bound root to be a ConstraintLayout; a root of any other class throws
      // ClassCastException at this cast.
      return new FragmentContentDetailRecommendationsBinding((ConstraintLayout) rootView,
          contentRecycler, imageArrow, menuRecycler, nextTitle, progressbar, titleText,
          viewFinalFocus, viewStartFocus);
    }
    // Reached only through a break; turning the failing ID into its resource name makes the
    // message say which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
