/*
 * Holds typed references to the views of the fragment_content_detail_info layout so callers can
 * skip per-view lookups. Both inflate overloads build the tree from that layout and pass its root
 * to bind. bind finds twenty-three required child views by ID and hands them, with the root cast
 * to ConstraintLayout, to the private constructor. Every public field is final and set once there,
 * so a binding always points into the one tree it was bound to. If any required view is absent,
 * bind throws instead of returning a partly filled binding.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ButtonCustomLoggerable;
import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentContentDetailInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Because bind casts the inflated root to ConstraintLayout, a
   * layout whose top element is another type fails with ClassCastException before this field is
   * ever set.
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
   * Barrier is a ConstraintLayout helper that positions against other views and draws nothing
   * itself. It is still a required view, so bind fails if the layout lacks it.
   */
  @NonNull
  public final Barrier barrierLogo;

  @NonNull
  public final ConstraintLayout clBadges;

  @NonNull
  public final Barrier controlsBarrier;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final TextViewCustomLocalized description;

  /**
   * All four favorites buttons, with and without text, are required by bind. Each must exist in
   * the layout even when only some are visible at a time.
   */
  @NonNull
  public final ButtonCustomLoggerable favoritesAddButton;

  @NonNull
  public final ButtonCustomLoggerable favoritesAddButtonWithText;

  @NonNull
  public final FrameLayout favoritesLayout;

  @NonNull
  public final ButtonCustomLoggerable favoritesRemoveButton;

  @NonNull
  public final ButtonCustomLoggerable favoritesRemoveButtonWithText;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final Barrier metaBarrier;

  @NonNull
  public final MetaDataFlexBoxLayout metaDescriptionLayout;

  @NonNull
  public final TextView nextTitle;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  @NonNull
  public final ButtonCustomLocalized trailerButton;

  /**
   * Typed as plain View, so code using it gets only View methods unless it casts.
   */
  @NonNull
  public final View viewFinalFocus;

  @NonNull
  public final ButtonCustomLocalized watchButton;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already rejected a
   * null for every argument. The constructor itself copies references without checking them.
   */
  private FragmentContentDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetaDataFlexBoxLayout attributesFlexboxLayout,
      @NonNull LinearLayoutBadges badgeOnTopLogo, @NonNull LinearLayoutBadges badgesUnderLogo,
      @NonNull Barrier barrierLogo, @NonNull ConstraintLayout clBadges,
      @NonNull Barrier controlsBarrier, @NonNull ConstraintLayout controlsLayout,
      @NonNull TextViewCustomLocalized description,
      @NonNull ButtonCustomLoggerable favoritesAddButton,
      @NonNull ButtonCustomLoggerable favoritesAddButtonWithText,
      @NonNull FrameLayout favoritesLayout,
      @NonNull ButtonCustomLoggerable favoritesRemoveButton,
      @NonNull ButtonCustomLoggerable favoritesRemoveButtonWithText,
      @NonNull ImageView imageArrow, @NonNull ImageView logo, @NonNull ConstraintLayout menuLayout,
      @NonNull Barrier metaBarrier, @NonNull MetaDataFlexBoxLayout metaDescriptionLayout,
      @NonNull TextView nextTitle, @NonNull TextViewCustomLocalized titleTextview,
      @NonNull ButtonCustomLocalized trailerButton, @NonNull View viewFinalFocus,
      @NonNull ButtonCustomLocalized watchButton) {
    this.rootView = rootView;
    this.attributesFlexboxLayout = attributesFlexboxLayout;
    this.badgeOnTopLogo = badgeOnTopLogo;
    this.badgesUnderLogo = badgesUnderLogo;
    this.barrierLogo = barrierLogo;
    this.clBadges = clBadges;
    this.controlsBarrier = controlsBarrier;
    this.controlsLayout = controlsLayout;
    this.description = description;
    this.favoritesAddButton = favoritesAddButton;
    this.favoritesAddButtonWithText = favoritesAddButtonWithText;
    this.favoritesLayout = favoritesLayout;
    this.favoritesRemoveButton = favoritesRemoveButton;
    this.favoritesRemoveButtonWithText = favoritesRemoveButtonWithText;
    this.imageArrow = imageArrow;
    this.logo = logo;
    this.menuLayout = menuLayout;
    this.metaBarrier = metaBarrier;
    this.metaDescriptionLayout = metaDescriptionLayout;
    this.nextTitle = nextTitle;
    this.titleTextview = titleTextview;
    this.trailerButton = trailerButton;
    this.viewFinalFocus = viewFinalFocus;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call. This is the view to hand to a container or
    // fragment.
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container and is not attached
    // anywhere. The caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so LayoutInflater returns the inflated root rather than the parent,
    // which is what bind needs. The parent is still passed so the root's layout params are built
    // for that container type.
    View root = inflater.inflate(R.layout.fragment_content_detail_info, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException. Attaching happens before bind, so if bind then throws, the view is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailInfoBinding bind(@NonNull View rootView) {
    // Written before each lookup, so after a failed lookup it still holds the ID that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error path below. Only a
    // full set of views reaches the return inside it.
    missingId: {
      id = R.id.attributes_flexbox_layout;
      // The generic return is cast to the declared type on assignment. A view of another class
      // under this ID therefore throws ClassCastException here rather than breaking to the
      // missing-ID path.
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

      id = R.id.cl_badges;
      ConstraintLayout clBadges = ViewBindings.findChildViewById(rootView, id);
      if (clBadges == null) {
        break missingId;
      }

      id = R.id.controls_barrier;
      Barrier controlsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (controlsBarrier == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomLocalized description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.favorites_add_button;
      ButtonCustomLoggerable favoritesAddButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesAddButton == null) {
        break missingId;
      }

      id = R.id.favorites_add_button_with_text;
      ButtonCustomLoggerable favoritesAddButtonWithText = ViewBindings.findChildViewById(rootView, id);
      if (favoritesAddButtonWithText == null) {
        break missingId;
      }

      id = R.id.favorites_layout;
      FrameLayout favoritesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoritesLayout == null) {
        break missingId;
      }

      id = R.id.favorites_remove_button;
      ButtonCustomLoggerable favoritesRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRemoveButton == null) {
        break missingId;
      }

      id = R.id.favorites_remove_button_with_text;
      ButtonCustomLoggerable favoritesRemoveButtonWithText = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRemoveButtonWithText == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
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

      id = R.id.meta_barrier;
      Barrier metaBarrier = ViewBindings.findChildViewById(rootView, id);
      if (metaBarrier == null) {
        break missingId;
      }

      id = R.id.meta_description_layout;
      MetaDataFlexBoxLayout metaDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.next_title;
      TextView nextTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextTitle == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.trailer_button;
      ButtonCustomLocalized trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      id = R.id.view_final_focus;
      View viewFinalFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewFinalFocus == null) {
        break missingId;
      }

      id = R.id.watch_button;
      ButtonCustomLocalized watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // Several parameters share a type: two LinearLayoutBadges, three Barriers, three
      // ConstraintLayouts and four ButtonCustomLoggerables. A swapped argument would still
      // compile, so this order must track the constructor exactly.
      return new FragmentContentDetailInfoBinding((ConstraintLayout) rootView,
          attributesFlexboxLayout, badgeOnTopLogo, badgesUnderLogo, barrierLogo, clBadges,
          controlsBarrier, controlsLayout, description, favoritesAddButton,
          favoritesAddButtonWithText, favoritesLayout, favoritesRemoveButton,
          favoritesRemoveButtonWithText, imageArrow, logo, menuLayout, metaBarrier,
          metaDescriptionLayout, nextTitle, titleTextview, trailerButton, viewFinalFocus,
          watchButton);
    }
    // Example: if every lookup up to title_textview succeeds and that one returns null, id still
    // holds R.id.title_textview. getResourceName then yields a name of the form
    // package:id/title_textview. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it. A layout missing a view fails
    // at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
