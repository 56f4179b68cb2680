/*
 * Binds a rv_item_content_detail_cast row: an avatar image and a title text under a
 * LinearLayoutCompat root. Callers inflate through one of the two overloads or pass an existing
 * view to bind. In either case bind looks up both children, reports the first absent one as a
 * NullPointerException with its resource name, and otherwise returns an instance whose public
 * fields point straight at the found views.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentDetailCastBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView avatarImageview;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private RvItemContentDetailCastBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView avatarImageview, @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.avatarImageview = avatarImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailCastBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the returned row has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when requested, attaching happens by hand on the next lines so
    // that bind gets the row root, not the parent.
    View root = inflater.inflate(R.layout.rv_item_content_detail_cast, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailCastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw, with id still
    // set to the lookup that came back null.
    missingId: {
      id = R.id.avatar_imageview;
      AppCompatImageView avatarImageview = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayoutCompat.
      return new RvItemContentDetailCastBinding((LinearLayoutCompat) rootView, avatarImageview,
          titleTextview);
    }
    // Turns the failed id into its full resource name, such as
    // ru.zallalin.androidmobile:id/avatar_imageview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
