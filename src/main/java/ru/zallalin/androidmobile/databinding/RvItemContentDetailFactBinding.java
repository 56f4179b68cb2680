/*
 * Holds typed references to the three text children of the rv_item_content_detail_fact layout,
 * with a FrameLayout as root. Inflating goes through bind. bind looks the children up in the order
 * faketext, num, text, and throws on the first one that is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentDetailFactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomLocalized faketextTextview;

  @NonNull
  public final TextViewCustomLocalized numTextview;

  @NonNull
  public final TextViewCustomLocalized textTextview;

  private RvItemContentDetailFactBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomLocalized faketextTextview, @NonNull TextViewCustomLocalized numTextview,
      @NonNull TextViewCustomLocalized textTextview) {
    this.rootView = rootView;
    this.faketextTextview = faketextTextview;
    this.numTextview = numTextview;
    this.textTextview = textTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailFactBinding inflate(@NonNull LayoutInflater inflater) {
    // A binding made this way is detached and has no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailFactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so it returns the item root that bind needs. A
    // manual addView follows only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_content_detail_fact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailFactBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A failed check breaks out with that ID
    // still set, so the error names exactly the child that stopped binding. Children checked later
    // in the block are not reported even if they are missing too.
    missingId: {
      id = R.id.faketext_textview;
      TextViewCustomLocalized faketextTextview = ViewBindings.findChildViewById(rootView, id);
      if (faketextTextview == null) {
        break missingId;
      }

      id = R.id.num_textview;
      TextViewCustomLocalized numTextview = ViewBindings.findChildViewById(rootView, id);
      if (numTextview == null) {
        break missingId;
      }

      id = R.id.text_textview;
      TextViewCustomLocalized textTextview = ViewBindings.findChildViewById(rootView, id);
      if (textTextview == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Otherwise a ClassCastException is thrown,
      // not the missing-view error.
      return new RvItemContentDetailFactBinding((FrameLayout) rootView, faketextTextview,
          numTextview, textTextview);
    }
    // The numeric ID is turned into its package:type/entry resource name so the message names the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
