/*
 * Gives typed access to the activity_catchup layout: a ConstraintLayout root with sixteen child
 * references covering background images, text views, flex layouts, a menu list, ConstraintLayout
 * helpers and a nested header binding. Both inflate overloads build the view tree and pass it to
 * bind, which looks up each child by id in a fixed order. The first lookup that returns null stops
 * the process and an exception naming that id is thrown, so a returned binding holds every
 * reference. The header is the only child wrapped in its own binding rather than kept as a view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuViewBlockableLoggerable;

public final class ActivityCatchupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final ImageView backgroundGradient1;

  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final AppCompatImageView backgroundShadow;

  /**
   * Barrier and Guideline are ConstraintLayout helper objects; they sit in the tree and are found
   * by id like views.
   */
  @NonNull
  public final Barrier barrierLogo;

  @NonNull
  public final TextViewCustomLocalized catchupAvailability;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds a nested binding for the header subtree instead of the header view; the header view
   * itself is reached through this binding.
   */
  @NonNull
  public final MainHeaderLightBinding header;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final MenuViewBlockableLoggerable menuRecycler;

  @NonNull
  public final MetaDataFlexBoxLayout metaGenresLayout;

  @NonNull
  public final MetaDataFlexBoxLayout metaLabelLayout;

  @NonNull
  public final TextViewCustomLocalized quote;

  @NonNull
  public final FrameLayout shimmerView;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  @NonNull
  public final Guideline verticalGuideline;

  private ActivityCatchupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView background, @NonNull ImageView backgroundGradient1,
      @NonNull FrameLayout backgroundLayout, @NonNull AppCompatImageView backgroundShadow,
      @NonNull Barrier barrierLogo, @NonNull TextViewCustomLocalized catchupAvailability,
      @NonNull FrameLayout container, @NonNull MainHeaderLightBinding header,
      @NonNull ConstraintLayout menuLayout, @NonNull MenuViewBlockableLoggerable menuRecycler,
      @NonNull MetaDataFlexBoxLayout metaGenresLayout,
      @NonNull MetaDataFlexBoxLayout metaLabelLayout, @NonNull TextViewCustomLocalized quote,
      @NonNull FrameLayout shimmerView, @NonNull TextViewCustomLocalized titleTextview,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundGradient1 = backgroundGradient1;
    this.backgroundLayout = backgroundLayout;
    this.backgroundShadow = backgroundShadow;
    this.barrierLogo = barrierLogo;
    this.catchupAvailability = catchupAvailability;
    this.container = container;
    this.header = header;
    this.menuLayout = menuLayout;
    this.menuRecycler = menuRecycler;
    this.metaGenresLayout = metaGenresLayout;
    this.metaLabelLayout = metaLabelLayout;
    this.quote = quote;
    this.shimmerView = shimmerView;
    this.titleTextview = titleTextview;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatchupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout params from the layout file are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatchupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; the parent still provides layout
    // params, and attaching happens just below only on request. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_catchup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatchupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup stores its id in id before searching, so when a break exits this block the id
    // left there is the one that failed and can be named below.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_gradient_1;
      ImageView backgroundGradient1 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient1 == null) {
        break missingId;
      }

      id = R.id.background_layout;
      FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.background_shadow;
      AppCompatImageView backgroundShadow = ViewBindings.findChildViewById(rootView, id);
      if (backgroundShadow == null) {
        break missingId;
      }

      id = R.id.barrier_logo;
      Barrier barrierLogo = ViewBindings.findChildViewById(rootView, id);
      if (barrierLogo == null) {
        break missingId;
      }

      id = R.id.catchup_availability;
      TextViewCustomLocalized catchupAvailability = ViewBindings.findChildViewById(rootView, id);
      if (catchupAvailability == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The header is found first as a plain View so the null check here reports the header id
      // itself if it is absent.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Hands the header view to the nested binding's bind; anything that call throws is not
      // caught here, so it leaves this method without going through the id message below.
      MainHeaderLightBinding headerBinding = MainHeaderLightBinding.bind(header);

      id = R.id.menu_layout;
      ConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      MenuViewBlockableLoggerable menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.meta_genres_layout;
      MetaDataFlexBoxLayout metaGenresLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaGenresLayout == null) {
        break missingId;
      }

      id = R.id.meta_label_layout;
      MetaDataFlexBoxLayout metaLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLabelLayout == null) {
        break missingId;
      }

      id = R.id.quote;
      TextViewCustomLocalized quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      FrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; neighbours of one type, such as
      // the FrameLayouts or the two MetaDataFlexBoxLayouts, would compile in swapped order and
      // bind the wrong views. The cast needs a ConstraintLayout root.
      return new ActivityCatchupBinding((ConstraintLayout) rootView, background, backgroundGradient1,
          backgroundLayout, backgroundShadow, barrierLogo, catchupAvailability, container,
          headerBinding, menuLayout, menuRecycler, metaGenresLayout, metaLabelLayout, quote,
          shimmerView, titleTextview, verticalGuideline);
    }
    // Reached only by a break, with id naming the first view not found; getResourceName turns it
    // into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
