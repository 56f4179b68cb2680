/*
 * Binds a rv_item_content_detail_cast_row section, a LinearLayoutCompat holding a title text and a
 * nested RecyclerView for that row's cast entries. inflate creates the section and hands it to
 * bind, which finds the RecyclerView first and then the title. bind throws on whichever is absent
 * first; otherwise it returns an instance exposing both. The binding itself sets no adapter or
 * layout manager on the RecyclerView; that remains for the caller after binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentDetailCastRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rowCastRecyclerview;

  @NonNull
  public final TextViewCustomLocalized rowTitleTextview;

  private RvItemContentDetailCastRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rowCastRecyclerview,
      @NonNull TextViewCustomLocalized rowTitleTextview) {
    this.rootView = rootView;
    this.rowCastRecyclerview = rowCastRecyclerview;
    this.rowTitleTextview = rowTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailCastRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the section's root layout attributes are not applied as
    // LayoutParams at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailCastRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the section root that bind casts; any
    // attach follows manually.
    View root = inflater.inflate(R.layout.rv_item_content_detail_cast_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or a NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailCastRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block routes both null checks to one throw; if the RecyclerView is missing, the
    // title is never looked up and row_cast_recyclerview is the id reported.
    missingId: {
      id = R.id.row_cast_recyclerview;
      RecyclerView rowCastRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (rowCastRecyclerview == null) {
        break missingId;
      }

      id = R.id.row_title_textview;
      TextViewCustomLocalized rowTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleTextview == null) {
        break missingId;
      }

      // Reached only with both views found; the cast throws ClassCastException if the root is not
      // a LinearLayoutCompat.
      return new RvItemContentDetailCastRowBinding((LinearLayoutCompat) rootView,
          rowCastRecyclerview, rowTitleTextview);
    }
    // Produces a full resource name, such as ru.zallalin.androidmobile:id/row_title_textview, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
