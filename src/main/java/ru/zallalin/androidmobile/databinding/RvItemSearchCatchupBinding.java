/*
 * Binds one catch-up search result card: thumbnail and channel logo images, title, type and
 * age-rating labels, a divider and several nested containers, with the root card also exposed as
 * cardViewCatchup. inflate creates the card from rv_item_search_catchup, optionally adds it to a
 * parent and passes it to bind. bind casts the root, resolves ten children in a fixed order, and
 * either returns a holder of final references or throws naming the first missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.CardViewLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutSearchResult;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemSearchCatchupBinding implements ViewBinding {
  @NonNull
  private final CardViewLoggerable rootView;

  /**
   * Holds the same card as rootView; bind assigns both from the root before any child lookup.
   */
  @NonNull
  public final CardViewLoggerable cardViewCatchup;

  @NonNull
  public final TextViewCustomLocalized cathupType;

  @NonNull
  public final ConstraintLayoutSearchResult constraintSearchResult;

  @NonNull
  public final ConstraintLayout descriptionContainer;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final TextViewCustomLocalized ratingAge;

  @NonNull
  public final CardView thumbnailChannelLogo;

  @NonNull
  public final AppCompatImageView thumbnailImageviewCatchup;

  @NonNull
  public final AppCompatImageView thumbnailImageviewChannelLogo;

  @NonNull
  public final TextViewCustomLocalized titleCatchup;

  private RvItemSearchCatchupBinding(@NonNull CardViewLoggerable rootView,
      @NonNull CardViewLoggerable cardViewCatchup, @NonNull TextViewCustomLocalized cathupType,
      @NonNull ConstraintLayoutSearchResult constraintSearchResult,
      @NonNull ConstraintLayout descriptionContainer, @NonNull AppCompatImageView divider,
      @NonNull LinearLayoutCompat llContainer, @NonNull TextViewCustomLocalized ratingAge,
      @NonNull CardView thumbnailChannelLogo, @NonNull AppCompatImageView thumbnailImageviewCatchup,
      @NonNull AppCompatImageView thumbnailImageviewChannelLogo,
      @NonNull TextViewCustomLocalized titleCatchup) {
    this.rootView = rootView;
    this.cardViewCatchup = cardViewCatchup;
    this.cathupType = cathupType;
    this.constraintSearchResult = constraintSearchResult;
    this.descriptionContainer = descriptionContainer;
    this.divider = divider;
    this.llContainer = llContainer;
    this.ratingAge = ratingAge;
    this.thumbnailChannelLogo = thumbnailChannelLogo;
    this.thumbnailImageviewCatchup = thumbnailImageviewCatchup;
    this.thumbnailImageviewChannelLogo = thumbnailImageviewChannelLogo;
    this.titleCatchup = titleCatchup;
  }

  @Override
  @NonNull
  public CardViewLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSearchCatchupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the card gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSearchCatchupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_search_catchup, parent, false);
    // Attaching after inflation keeps the returned binding rooted at the card itself rather than
    // at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSearchCatchupBinding bind(@NonNull View rootView) {
    // The root is cast before the labelled block, so a root that is not a CardViewLoggerable
    // throws ClassCastException before any child lookup and before any id is reported.
    CardViewLoggerable cardViewCatchup = (CardViewLoggerable) rootView;

    int id;
    // Ten lookups run in declaration order, and the first null breaks out with id set to that
    // entry. For example, a card missing both divider and title_catchup reports divider.
    missingId: {
      id = R.id.cathup_type;
      TextViewCustomLocalized cathupType = ViewBindings.findChildViewById(rootView, id);
      if (cathupType == null) {
        break missingId;
      }

      id = R.id.constraint_search_result;
      // The variable is typed ConstraintLayoutSearchResult, so the view found under this id must
      // be that class or a subclass. Otherwise the generic result of findChildViewById fails with
      // ClassCastException at assignment.
      ConstraintLayoutSearchResult constraintSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (constraintSearchResult == null) {
        break missingId;
      }

      id = R.id.description_container;
      ConstraintLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rating_age;
      TextViewCustomLocalized ratingAge = ViewBindings.findChildViewById(rootView, id);
      if (ratingAge == null) {
        break missingId;
      }

      id = R.id.thumbnail_channel_logo;
      CardView thumbnailChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailChannelLogo == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_catchup;
      AppCompatImageView thumbnailImageviewCatchup = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewCatchup == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_channel_logo;
      AppCompatImageView thumbnailImageviewChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannelLogo == null) {
        break missingId;
      }

      id = R.id.title_catchup;
      TextViewCustomLocalized titleCatchup = ViewBindings.findChildViewById(rootView, id);
      if (titleCatchup == null) {
        break missingId;
      }

      // cardViewCatchup and the cast root are the same object passed twice. The remaining
      // arguments follow the constructor's parameter order, where several share a type and a swap
      // would compile unnoticed.
      return new RvItemSearchCatchupBinding((CardViewLoggerable) rootView, cardViewCatchup,
          cathupType, constraintSearchResult, descriptionContainer, divider, llContainer,
          ratingAge, thumbnailChannelLogo, thumbnailImageviewCatchup, thumbnailImageviewChannelLogo,
          titleCatchup);
    }
    // The message appends the resource name found for the failed id, so a missing rating_age
    // yields a message ending in that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
