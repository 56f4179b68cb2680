/*
 * Binds the fragment_content_detail_menu layout to twenty-two typed, final view fields plus its
 * ConstraintLayout root. Callers go through one of two inflate overloads or call bind directly on
 * an existing tree. bind checks each required view in a fixed order and calls the private
 * constructor only when all are present; otherwise it throws naming the first absent view. The
 * binding holds no other state, so several bindings over different trees are independent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.ImageViewLoggerable;
import ru.zallalin.analytics.views.loggerable.ButtonCustomLoggerable;
import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuView;

public final class FragmentContentDetailMenuBinding implements ViewBinding {
  /**
   * Set once from the root passed to bind after a cast to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetaDataFlexBoxLayout attributesFlexboxLayout;

  @NonNull
  public final LinearLayoutBadges badgeOnTopLogo;

  @NonNull
  public final LinearLayoutBadges badgesUnderLogo;

  /**
   * Three separate Barrier helpers are bound: barrier, barrierAttributes and barrierLogo. Each is
   * looked up under its own ID and all three are required.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierAttributes;

  @NonNull
  public final Barrier barrierLogo;

  @NonNull
  public final ConstraintLayout clBadges;

  /**
   * Like and dislike containers are typed as ConstraintLayoutLoggerable, so the loggerable
   * subclass members are reachable without a cast.
   */
  @NonNull
  public final ConstraintLayoutLoggerable clDislike;

  @NonNull
  public final ConstraintLayoutLoggerable clLike;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final ButtonCustomLoggerable favoritesAddView;

  @NonNull
  public final FrameLayout favoritesLayout;

  @NonNull
  public final ButtonCustomLoggerable favoritesRemoveView;

  /**
   * The two image fields differ in type: ivDislike is a plain ImageView and ivLike is an
   * ImageViewLoggerable. Code handling both must respect that difference.
   */
  @NonNull
  public final ImageView ivDislike;

  @NonNull
  public final ImageViewLoggerable ivLike;

  @NonNull
  public final LinearLayoutCompat layoutFavoritesLikes;

  @NonNull
  public final ConstraintLayout likesLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout menuLayout;

  /**
   * Held as MenuView, the type the lookup in bind casts to. A view of another class under
   * menu_recycler fails that cast.
   */
  @NonNull
  public final MenuView menuRecycler;

  @NonNull
  public final MetaDataFlexBoxLayout metaDescriptionLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  /**
   * Reachable only from bind, after every argument has passed its null check. The constructor
   * stores references and does no work of its own.
   */
  private FragmentContentDetailMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetaDataFlexBoxLayout attributesFlexboxLayout,
      @NonNull LinearLayoutBadges badgeOnTopLogo, @NonNull LinearLayoutBadges badgesUnderLogo,
      @NonNull Barrier barrier, @NonNull Barrier barrierAttributes, @NonNull Barrier barrierLogo,
      @NonNull ConstraintLayout clBadges, @NonNull ConstraintLayoutLoggerable clDislike,
      @NonNull ConstraintLayoutLoggerable clLike, @NonNull TextViewCustomLocalized description,
      @NonNull ButtonCustomLoggerable favoritesAddView, @NonNull FrameLayout favoritesLayout,
      @NonNull ButtonCustomLoggerable favoritesRemoveView, @NonNull ImageView ivDislike,
      @NonNull ImageViewLoggerable ivLike, @NonNull LinearLayoutCompat layoutFavoritesLikes,
      @NonNull ConstraintLayout likesLayout, @NonNull ImageView logo,
      @NonNull ConstraintLayout menuLayout, @NonNull MenuView menuRecycler,
      @NonNull MetaDataFlexBoxLayout metaDescriptionLayout,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.attributesFlexboxLayout = attributesFlexboxLayout;
    this.badgeOnTopLogo = badgeOnTopLogo;
    this.badgesUnderLogo = badgesUnderLogo;
    this.barrier = barrier;
    this.barrierAttributes = barrierAttributes;
    this.barrierLogo = barrierLogo;
    this.clBadges = clBadges;
    this.clDislike = clDislike;
    this.clLike = clLike;
    this.description = description;
    this.favoritesAddView = favoritesAddView;
    this.favoritesLayout = favoritesLayout;
    this.favoritesRemoveView = favoritesRemoveView;
    this.ivDislike = ivDislike;
    this.ivLike = ivLike;
    this.layoutFavoritesLikes = layoutFavoritesLikes;
    this.likesLayout = likesLayout;
    this.logo = logo;
    this.menuLayout = menuLayout;
    this.menuRecycler = menuRecycler;
    this.metaDescriptionLayout = metaDescriptionLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same instance every time; adding it to a parent or returning it to a fragment uses this
    // view.
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and its root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects, not
    // the parent. The parent, if any, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_content_detail_menu, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException. The view is added
    // before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, then breaks out on null. Code after the block sees
    // the ID of the first missing view.
    missingId: {
      id = R.id.attributes_flexbox_layout;
      MetaDataFlexBoxLayout attributesFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (attributesFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.badge_on_top_logo;
      LinearLayoutBadges badgeOnTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (badgeOnTopLogo == null) {
        break missingId;
      }

      id = R.id.badges_under_logo;
      LinearLayoutBadges badgesUnderLogo = ViewBindings.findChildViewById(rootView, id);
      if (badgesUnderLogo == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier_attributes;
      Barrier barrierAttributes = ViewBindings.findChildViewById(rootView, id);
      if (barrierAttributes == null) {
        break missingId;
      }

      id = R.id.barrier_logo;
      Barrier barrierLogo = ViewBindings.findChildViewById(rootView, id);
      if (barrierLogo == null) {
        break missingId;
      }

      id = R.id.cl_badges;
      ConstraintLayout clBadges = ViewBindings.findChildViewById(rootView, id);
      if (clBadges == null) {
        break missingId;
      }

      id = R.id.cl_dislike;
      ConstraintLayoutLoggerable clDislike = ViewBindings.findChildViewById(rootView, id);
      if (clDislike == null) {
        break missingId;
      }

      id = R.id.cl_like;
      ConstraintLayoutLoggerable clLike = ViewBindings.findChildViewById(rootView, id);
      if (clLike == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomLocalized description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.favorites_add_view;
      ButtonCustomLoggerable favoritesAddView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesAddView == null) {
        break missingId;
      }

      id = R.id.favorites_layout;
      FrameLayout favoritesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoritesLayout == null) {
        break missingId;
      }

      id = R.id.favorites_remove_view;
      ButtonCustomLoggerable favoritesRemoveView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRemoveView == null) {
        break missingId;
      }

      id = R.id.iv_dislike;
      ImageView ivDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivDislike == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageViewLoggerable ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.layout_favorites_likes;
      LinearLayoutCompat layoutFavoritesLikes = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoritesLikes == null) {
        break missingId;
      }

      id = R.id.likes_layout;
      ConstraintLayout likesLayout = ViewBindings.findChildViewById(rootView, id);
      if (likesLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      ConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      // As with every lookup here, the cast to the declared type happens on assignment. A wrong
      // view class throws ClassCastException instead of taking the missing-ID path.
      MenuView menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.meta_description_layout;
      MetaDataFlexBoxLayout metaDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Argument order mirrors the constructor. Many neighbours share a type, such as the
      // Barriers, ConstraintLayouts and ButtonCustomLoggerables, so a swap would compile silently.
      return new FragmentContentDetailMenuBinding((ConstraintLayout) rootView,
          attributesFlexboxLayout, badgeOnTopLogo, badgesUnderLogo, barrier, barrierAttributes,
          barrierLogo, clBadges, clDislike, clLike, description, favoritesAddView, favoritesLayout,
          favoritesRemoveView, ivDislike, ivLike, layoutFavoritesLikes, likesLayout, logo,
          menuLayout, menuRecycler, metaDescriptionLayout, titleTextview);
    }
    // Example: with all lookups before menu_recycler succeeding and that one null, id equals
    // R.id.menu_recycler. The message then carries its resource name in the form
    // package:id/menu_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
