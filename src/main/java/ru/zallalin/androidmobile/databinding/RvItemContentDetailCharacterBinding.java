/*
 * Gives typed access to a rv_item_content_detail_character row: a thumbnail image beside a nested
 * LinearLayoutCompat that holds a title and a subtitle text. A row created by inflate, or an
 * existing view passed in, goes through bind. bind looks up subtitle, text layout, thumbnail and
 * title in that order and throws on the first one it cannot find. It constructs the binding only
 * when all four are present. The root and the nested text layout are both LinearLayoutCompat but
 * are distinct fields: the root is private behind getRoot, while textLayout is public.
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

public final class RvItemContentDetailCharacterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustomLocalized subtitleTextview;

  @NonNull
  public final LinearLayoutCompat textLayout;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private RvItemContentDetailCharacterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustomLocalized subtitleTextview,
      @NonNull LinearLayoutCompat textLayout, @NonNull AppCompatImageView thumbnailImageview,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.subtitleTextview = subtitleTextview;
    this.textLayout = textLayout;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row is returned detached and its root layout attributes yield no
    // LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root, which bind needs for its cast;
    // attaching is done afterwards if requested.
    View root = inflater.inflate(R.layout.rv_item_content_detail_character, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailCharacterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks here carrying its id. For example, with only thumbnail_imageview
    // missing, the subtitle and text layout checks pass, id becomes R.id.thumbnail_imageview, and
    // the break skips the title lookup and the return.
    missingId: {
      id = R.id.subtitle_textview;
      TextViewCustomLocalized subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayoutCompat textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new RvItemContentDetailCharacterBinding((LinearLayoutCompat) rootView, subtitleTextview,
          textLayout, thumbnailImageview, titleTextview);
    }
    // getResourceName gives the package:type/entry form, for instance
    // ru.zallalin.androidmobile:id/subtitle_textview, which becomes part of the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
