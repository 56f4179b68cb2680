/*
 * Binds the seasons-and-series detail layout to fourteen typed view fields. These include two menu
 * lists, an empty-season container, a barrier, several text views and buttons. inflate builds the
 * view tree from the layout resource and hands its root to bind. bind resolves each child ID in a
 * fixed order and calls the private constructor only when all of them are found, so an instance
 * never holds a null field. A missing child ends bind with an exception naming the first absent
 * ID, and getRoot returns the root view as a ConstraintLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.RecyclerViewBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuViewBlockableLoggerable;

public final class FragmentContentDetailSeasonsSeriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierMenu;

  @NonNull
  public final RecyclerViewBlockable contentRecycler;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final LinearLayoutCompat layoutEmptySeason;

  @NonNull
  public final MenuViewBlockableLoggerable menuSeasonsRecycler;

  @NonNull
  public final MenuViewBlockableLoggerable menuSeriesRecycler;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final TextView nextTitle;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleMainText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ButtonCustomLocalized trailerButton;

  @NonNull
  public final Button viewFinalFocus;

  @NonNull
  public final Button viewStartFocus;

  /**
   * Called only from bind after all fourteen lookups have succeeded. The argument order must match
   * the order in bind's return statement, because several parameters share the same type.
   */
  private FragmentContentDetailSeasonsSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierMenu, @NonNull RecyclerViewBlockable contentRecycler,
      @NonNull ImageView imageArrow, @NonNull LinearLayoutCompat layoutEmptySeason,
      @NonNull MenuViewBlockableLoggerable menuSeasonsRecycler,
      @NonNull MenuViewBlockableLoggerable menuSeriesRecycler, @NonNull LinearLayout nextLayout,
      @NonNull TextView nextTitle, @NonNull TextView subtitleText, @NonNull TextView titleMainText,
      @NonNull TextView titleText, @NonNull ButtonCustomLocalized trailerButton,
      @NonNull Button viewFinalFocus, @NonNull Button viewStartFocus) {
    this.rootView = rootView;
    this.barrierMenu = barrierMenu;
    this.contentRecycler = contentRecycler;
    this.imageArrow = imageArrow;
    this.layoutEmptySeason = layoutEmptySeason;
    this.menuSeasonsRecycler = menuSeasonsRecycler;
    this.menuSeriesRecycler = menuSeriesRecycler;
    this.nextLayout = nextLayout;
    this.nextTitle = nextTitle;
    this.subtitleText = subtitleText;
    this.titleMainText = titleMainText;
    this.titleText = titleText;
    this.trailerButton = trailerButton;
    this.viewFinalFocus = viewFinalFocus;
    this.viewStartFocus = viewStartFocus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailSeasonsSeriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailSeasonsSeriesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create fitting layout params, while false keeps it from
    // attaching. Attachment happens only through the explicit addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_content_detail_seasons_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailSeasonsSeriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before every lookup, so on a break it names the lookup that failed. For
    // example, if the first six views are found but next_layout is not, the block exits with id
    // equal to R.id.next_layout, and later IDs are never checked.
    missingId: {
      id = R.id.barrier_menu;
      // The variable's type drives findChildViewById's generic result, so a view with this ID but
      // of another class fails with ClassCastException instead of returning null.
      Barrier barrierMenu = ViewBindings.findChildViewById(rootView, id);
      if (barrierMenu == null) {
        break missingId;
      }

      id = R.id.content_recycler;
      RecyclerViewBlockable contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.layout_empty_season;
      LinearLayoutCompat layoutEmptySeason = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptySeason == null) {
        break missingId;
      }

      id = R.id.menu_seasons_recycler;
      MenuViewBlockableLoggerable menuSeasonsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuSeasonsRecycler == null) {
        break missingId;
      }

      id = R.id.menu_series_recycler;
      MenuViewBlockableLoggerable menuSeriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuSeriesRecycler == null) {
        break missingId;
      }

      id = R.id.next_layout;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.next_title;
      TextView nextTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextTitle == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_main_text;
      TextView titleMainText = ViewBindings.findChildViewById(rootView, id);
      if (titleMainText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.trailer_button;
      ButtonCustomLocalized trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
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

      // Casting the root requires the layout's top view to be a ConstraintLayout; otherwise this
      // throws ClassCastException even though every child was found.
      return new FragmentContentDetailSeasonsSeriesBinding((ConstraintLayout) rootView, barrierMenu,
          contentRecycler, imageArrow, layoutEmptySeason, menuSeasonsRecycler, menuSeriesRecycler,
          nextLayout, nextTitle, subtitleText, titleMainText, titleText, trailerButton,
          viewFinalFocus, viewStartFocus);
    }
    // Only reached by a break. The message uses the resource name of the failing ID rather than
    // the bare integer, so the missing view is identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
