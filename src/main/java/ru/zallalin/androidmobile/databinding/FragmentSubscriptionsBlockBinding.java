/*
 * Inflates or binds the subscriptions-block layout and exposes its RecyclerView and localized
 * title as typed fields. inflate loads the layout and passes the root to bind. bind casts the
 * root, looks up the two children, and throws a NullPointerException naming the first missing id.
 * fragmentSubscriptionsBlock is the root view itself, so it and getRoot return the same instance.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSubscriptionsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentSubscriptionsBlock;

  @NonNull
  public final RecyclerView subscriptionsRecycler;

  @NonNull
  public final TextViewCustomLocalized titleBlock;

  private FragmentSubscriptionsBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentSubscriptionsBlock, @NonNull RecyclerView subscriptionsRecycler,
      @NonNull TextViewCustomLocalized titleBlock) {
    this.rootView = rootView;
    this.fragmentSubscriptionsBlock = fragmentSubscriptionsBlock;
    this.subscriptionsRecycler = subscriptionsRecycler;
    this.titleBlock = titleBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params, leaving the caller to add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off, so a non-null parent only supplies layout params; the view is
    // added by hand below when requested.
    View root = inflater.inflate(R.layout.fragment_subscriptions_block, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBlockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes before any id is set; a root that is not a LinearLayout throws
      // ClassCastException here, before any lookup runs.
      LinearLayout fragmentSubscriptionsBlock = (LinearLayout) rootView;

      // The recycler is checked before the title, so when both are missing only
      // subscriptions_recycler is named.
      id = R.id.subscriptions_recycler;
      RecyclerView subscriptionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsRecycler == null) {
        break missingId;
      }

      id = R.id.title_block;
      TextViewCustomLocalized titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      return new FragmentSubscriptionsBlockBinding((LinearLayout) rootView,
          fragmentSubscriptionsBlock, subscriptionsRecycler, titleBlock);
    }
    // Every break follows an assignment to id, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
