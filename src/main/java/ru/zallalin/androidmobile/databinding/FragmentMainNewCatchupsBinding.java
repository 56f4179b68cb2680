/*
 * Gives the fragment_main_new_catchups screen typed access to ten child views. They are a content
 * RecyclerView, a ConstraintLayoutBlockable, two LinearLayoutCompat containers, two text views, an
 * icon, a LinearLayoutLoggerable, a reset button and a FrameLayout. The inflate overloads create
 * the tree from that layout and call bind. bind fetches each child by id in a set order and
 * constructs the binding only after all ten are found. No field here aliases the root, which is
 * reachable only through getRoot.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.ConstraintLayoutBlockable;
import ru.zallalin.analytics.views.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentMainNewCatchupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final ConstraintLayoutBlockable controlsLayout;

  /**
   * emptyLayout and errorLayout share a type, so only their ids tell them apart; swapping the ids
   * in bind would still compile and exchange the two views.
   */
  @NonNull
  public final LinearLayoutCompat emptyLayout;

  @NonNull
  public final LinearLayoutCompat errorLayout;

  @NonNull
  public final TextViewCustomLocalized errorText;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filtersCount;

  @NonNull
  public final LinearLayoutLoggerable filtersLayout;

  @NonNull
  public final ButtonCustomLocalized resetButton;

  @NonNull
  public final FrameLayout shimmerView;

  private FragmentMainNewCatchupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentRecycler, @NonNull ConstraintLayoutBlockable controlsLayout,
      @NonNull LinearLayoutCompat emptyLayout, @NonNull LinearLayoutCompat errorLayout,
      @NonNull TextViewCustomLocalized errorText, @NonNull ImageView filterIcon,
      @NonNull TextView filtersCount, @NonNull LinearLayoutLoggerable filtersLayout,
      @NonNull ButtonCustomLocalized resetButton, @NonNull FrameLayout shimmerView) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
    this.controlsLayout = controlsLayout;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.filterIcon = filterIcon;
    this.filtersCount = filtersCount;
    this.filtersLayout = filtersLayout;
    this.resetButton = resetButton;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainNewCatchupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainNewCatchupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. Passing the parent with attach set to false
    // still lets it provide layout params for the root.
    View root = inflater.inflate(R.layout.fragment_main_new_catchups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainNewCatchupsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // First of ten lookups. Each lookup overwrites id before searching, so a break leaves id
      // naming exactly the view that was not found. For example, error_text missing after four
      // successful lookups gives R.id.error_text.
      id = R.id.content_recycler;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException, not the missing-view error.
      ConstraintLayoutBlockable controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayoutCompat emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayoutCompat errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextViewCustomLocalized errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filters_count;
      TextView filtersCount = ViewBindings.findChildViewById(rootView, id);
      if (filtersCount == null) {
        break missingId;
      }

      id = R.id.filters_layout;
      LinearLayoutLoggerable filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = R.id.reset_button;
      ButtonCustomLocalized resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      FrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every lookup, so a root of another
      // type passes all the searches and then throws ClassCastException.
      return new FragmentMainNewCatchupsBinding((ConstraintLayout) rootView, contentRecycler,
          controlsLayout, emptyLayout, errorLayout, errorText, filterIcon, filtersCount,
          filtersLayout, resetButton, shimmerView);
    }
    // Reached only through a break. The message names the resource as package:id/name, taken from
    // the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
