/*
 * Holds typed references to the views of the fragment_home_description layout, so callers reach
 * them without their own id lookups. Either inflate overload loads that layout, attaches it if
 * asked, and passes the new root to bind. bind finds each child by id, stops at the first absent
 * one, and otherwise hands them all to the private constructor. Code that already has an inflated
 * root can call bind directly. Every field is set once there and never reassigned, so a binding
 * stays tied to the one view tree it was built from.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * Every public view field is final and non-null once constructed, because bind refuses to build an
 * instance if any of them is absent.
 */
public final class FragmentHomeDescriptionBinding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed only through getRoot. It is typed as
   * ConstraintLayout because bind casts the root to that type.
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
   * A Barrier only positions its siblings, but it still has an id here and bind requires it like
   * any other view.
   */
  @NonNull
  public final Barrier barrierLogo;

  @NonNull
  public final TextViewCustomLocalized catchupAvailability;

  @NonNull
  public final TextViewCustomLocalized catchupDescription;

  @NonNull
  public final ConstraintLayout catchupLayout;

  @NonNull
  public final TextViewCustomLocalized catchupTitle;

  @NonNull
  public final TextViewCustomLocalized collectionDescription;

  @NonNull
  public final ConstraintLayout collectionLayout;

  @NonNull
  public final TextViewCustomLocalized collectionSubtitle;

  @NonNull
  public final TextViewCustomLocalized collectionTitle;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final TextViewCustomLocalized hashtagDescription;

  @NonNull
  public final ConstraintLayout hashtagLayout;

  @NonNull
  public final TextViewCustomLocalized hashtagTitle;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MetaDataFlexBoxLayout metaLabelLayout;

  @NonNull
  public final LinearLayoutCompat productLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  @NonNull
  public final TextViewCustomLocalized tvDescription;

  @NonNull
  public final ConstraintLayout tvLayout;

  @NonNull
  public final TextViewCustomLocalized tvSubtitle;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; arguments are
   * stored as given, in the order bind passes them.
   */
  private FragmentHomeDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetaDataFlexBoxLayout attributesFlexboxLayout,
      @NonNull LinearLayoutBadges badgeOnTopLogo, @NonNull LinearLayoutBadges badgesUnderLogo,
      @NonNull Barrier barrierLogo, @NonNull TextViewCustomLocalized catchupAvailability,
      @NonNull TextViewCustomLocalized catchupDescription,
      @NonNull ConstraintLayout catchupLayout, @NonNull TextViewCustomLocalized catchupTitle,
      @NonNull TextViewCustomLocalized collectionDescription,
      @NonNull ConstraintLayout collectionLayout,
      @NonNull TextViewCustomLocalized collectionSubtitle,
      @NonNull TextViewCustomLocalized collectionTitle,
      @NonNull TextViewCustomLocalized description,
      @NonNull TextViewCustomLocalized hashtagDescription,
      @NonNull ConstraintLayout hashtagLayout, @NonNull TextViewCustomLocalized hashtagTitle,
      @NonNull ImageView logo, @NonNull MetaDataFlexBoxLayout metaLabelLayout,
      @NonNull LinearLayoutCompat productLayout, @NonNull TextViewCustomLocalized titleTextview,
      @NonNull TextViewCustomLocalized tvDescription, @NonNull ConstraintLayout tvLayout,
      @NonNull TextViewCustomLocalized tvSubtitle, @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.attributesFlexboxLayout = attributesFlexboxLayout;
    this.badgeOnTopLogo = badgeOnTopLogo;
    this.badgesUnderLogo = badgesUnderLogo;
    this.barrierLogo = barrierLogo;
    this.catchupAvailability = catchupAvailability;
    this.catchupDescription = catchupDescription;
    this.catchupLayout = catchupLayout;
    this.catchupTitle = catchupTitle;
    this.collectionDescription = collectionDescription;
    this.collectionLayout = collectionLayout;
    this.collectionSubtitle = collectionSubtitle;
    this.collectionTitle = collectionTitle;
    this.description = description;
    this.hashtagDescription = hashtagDescription;
    this.hashtagLayout = hashtagLayout;
    this.hashtagTitle = hashtagTitle;
    this.logo = logo;
    this.metaLabelLayout = metaLabelLayout;
    this.productLayout = productLayout;
    this.titleTextview = titleTextview;
    this.tvDescription = tvDescription;
    this.tvLayout = tvLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. With a null parent the inflater has nothing to
   * build layout params from, so the root's layout_ attributes from the XML are not turned into
   * layout params.
   */
  @NonNull
  public static FragmentHomeDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the parent only supplies layout params. This
    // keeps root as the layout's own root; inflating with true would return the parent, and bind
    // would then run on the wrong view.
    View root = inflater.inflate(R.layout.fragment_home_description, parent, false);
    if (attachToParent) {
      // parent is only dereferenced here, so a null parent is fine when attachToParent is false
      // and throws NullPointerException when it is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every bound child of rootView by id in a fixed order and builds the binding only if
   * all are found. Otherwise it throws a NullPointerException naming the first missing id.
   * ViewBindings.findChildViewById searches below rootView, so an id set on rootView itself would
   * not match.
   */
  @NonNull
  public static FragmentHomeDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Each step writes id before its lookup, so at a break id names the view just searched for.
      // Lookups return the declared type through a generic cast, so a view with the right id but
      // another class fails with ClassCastException here rather than reaching the constructor.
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

      id = R.id.catchup_description;
      TextViewCustomLocalized catchupDescription = ViewBindings.findChildViewById(rootView, id);
      if (catchupDescription == null) {
        break missingId;
      }

      id = R.id.catchup_layout;
      ConstraintLayout catchupLayout = ViewBindings.findChildViewById(rootView, id);
      if (catchupLayout == null) {
        break missingId;
      }

      id = R.id.catchup_title;
      TextViewCustomLocalized catchupTitle = ViewBindings.findChildViewById(rootView, id);
      if (catchupTitle == null) {
        break missingId;
      }

      id = R.id.collection_description;
      TextViewCustomLocalized collectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (collectionDescription == null) {
        break missingId;
      }

      id = R.id.collection_layout;
      ConstraintLayout collectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectionLayout == null) {
        break missingId;
      }

      id = R.id.collection_subtitle;
      TextViewCustomLocalized collectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionSubtitle == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextViewCustomLocalized collectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomLocalized description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.hashtag_description;
      TextViewCustomLocalized hashtagDescription = ViewBindings.findChildViewById(rootView, id);
      if (hashtagDescription == null) {
        break missingId;
      }

      id = R.id.hashtag_layout;
      ConstraintLayout hashtagLayout = ViewBindings.findChildViewById(rootView, id);
      if (hashtagLayout == null) {
        break missingId;
      }

      id = R.id.hashtag_title;
      TextViewCustomLocalized hashtagTitle = ViewBindings.findChildViewById(rootView, id);
      if (hashtagTitle == null) {
        break missingId;
      }

      // Suppose both logo and tv_title were absent. The block breaks here at logo and the message
      // names logo only, because tv_title is never looked up.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.meta_label_layout;
      MetaDataFlexBoxLayout metaLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLabelLayout == null) {
        break missingId;
      }

      id = R.id.product_layout;
      LinearLayoutCompat productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextViewCustomLocalized tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      ConstraintLayout tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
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

      // Reached only when all 24 lookups succeeded. The cast assumes the layout's root is a
      // ConstraintLayout; any other root type fails with ClassCastException.
      return new FragmentHomeDescriptionBinding((ConstraintLayout) rootView,
          attributesFlexboxLayout, badgeOnTopLogo, badgesUnderLogo, barrierLogo,
          catchupAvailability, catchupDescription, catchupLayout, catchupTitle,
          collectionDescription, collectionLayout, collectionSubtitle, collectionTitle, description,
          hashtagDescription, hashtagLayout, hashtagTitle, logo, metaLabelLayout, productLayout,
          titleTextview, tvDescription, tvLayout, tvSubtitle, tvTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name. The message then
    // ends in a name such as id/logo, not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
