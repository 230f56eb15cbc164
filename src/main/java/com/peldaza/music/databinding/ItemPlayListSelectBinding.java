/*
 * Holds direct references to the views of the item_play_list_select layout, whose root is a
 * MaterialCardView. Both inflate overloads delegate to bind. bind resolves three child ids in
 * order and uses the root itself as itemContainer. It either returns a binding with all fields
 * non-null or throws for the first missing id.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPlayListSelectBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ShapeableImageView imageViewAlbum;

  /**
   * The root card itself, so this field and getRoot return the same view.
   */
  @NonNull
  public final MaterialCardView itemContainer;

  @NonNull
  public final AppCompatTextView textViewName;

  private ItemPlayListSelectBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView imageViewAlbum,
      @NonNull MaterialCardView itemContainer, @NonNull AppCompatTextView textViewName) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageViewAlbum = imageViewAlbum;
    this.itemContainer = itemContainer;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the card; the parent, if any, only shapes
    // layout params until addView below.
    View root = inflater.inflate(R.layout.item_play_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayListSelectBinding bind(@NonNull View rootView) {
    int id;
    // After a failed lookup, id is the id that returned null. Checks run constraintLayout,
    // imageViewAlbum, textViewName, and stop at the first miss.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageViewAlbum;
      ShapeableImageView imageViewAlbum = rootView.findViewById(id);
      if (imageViewAlbum == null) {
        break missingId;
      }

      // Not looked up by id, so it cannot trigger the missing-view error; a non-MaterialCardView
      // root throws ClassCastException here.
      MaterialCardView itemContainer = (MaterialCardView) rootView;

      id = R.id.textViewName;
      AppCompatTextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      return new ItemPlayListSelectBinding((MaterialCardView) rootView, constraintLayout,
          imageViewAlbum, itemContainer, textViewName);
    }
    // getResourceName yields package:type/entry, for example a message ending in id/textViewName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
