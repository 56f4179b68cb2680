/*
 * Binds the rv_item_search_person layout, whose LinearLayoutLoggerable root contains an avatar
 * image, a search-result container and a title text. inflate creates the layout and delegates to
 * bind, which finds each required child by id and exposes the views as final public fields for the
 * caller to fill. The root appears twice: as the private rootView returned by getRoot, and as the
 * public searchCardPerson field.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutSearchResult;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemSearchPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView avatarImageview;

  @NonNull
  public final ConstraintLayoutSearchResult constraintSearchResult;

  @NonNull
  public final LinearLayoutLoggerable searchCardPerson;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private RvItemSearchPersonBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull AppCompatImageView avatarImageview,
      @NonNull ConstraintLayoutSearchResult constraintSearchResult,
      @NonNull LinearLayoutLoggerable searchCardPerson, @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.avatarImageview = avatarImageview;
    this.constraintSearchResult = constraintSearchResult;
    this.searchCardPerson = searchCardPerson;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSearchPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSearchPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached so that bind receives the layout root itself. parent only lends
    // its layout params here; when attachToParent is true it then receives the root through
    // addView and must not be null.
    View root = inflater.inflate(R.layout.rv_item_search_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSearchPersonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.avatar_imageview;
      AppCompatImageView avatarImageview = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageview == null) {
        break missingId;
      }

      id = R.id.constraint_search_result;
      ConstraintLayoutSearchResult constraintSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (constraintSearchResult == null) {
        break missingId;
      }

      // No lookup for searchCardPerson, because the root itself is that view. This cast cannot
      // fail on a missing child, only on a root of another type, which throws ClassCastException.
      LinearLayoutLoggerable searchCardPerson = (LinearLayoutLoggerable) rootView;

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new RvItemSearchPersonBinding((LinearLayoutLoggerable) rootView, avatarImageview,
          constraintSearchResult, searchCardPerson, titleTextview);
    }
    // Reached only by a break, with id set to the child that was missing. The NullPointerException
    // carries that id's resource name, such as one ending in id/title_textview when only the title
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
