/*
 * Holds direct references to the views of the item_album layout, whose root is a MaterialCardView.
 * inflate delegates to bind. bind looks up three child ids in order and takes itemContainer from
 * the root itself. It either returns a fully populated binding or throws for the first missing id.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutAlbum;

  @NonNull
  public final AppCompatImageView imageViewAlbum;

  /**
   * The same object as rootView, set from the root by a cast rather than found by id.
   */
  @NonNull
  public final MaterialCardView itemContainer;

  @NonNull
  public final AppCompatTextView textViewAlbum;

  private ItemAlbumBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout constraintLayoutAlbum,
      @NonNull AppCompatImageView imageViewAlbum, @NonNull MaterialCardView itemContainer,
      @NonNull AppCompatTextView textViewAlbum) {
    this.rootView = rootView;
    this.constraintLayoutAlbum = constraintLayoutAlbum;
    this.imageViewAlbum = imageViewAlbum;
    this.itemContainer = itemContainer;
    this.textViewAlbum = textViewAlbum;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the card itself rather than the parent; the parent still supplies
    // layout params for the card.
    View root = inflater.inflate(R.layout.item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the id that was just tried, so the error names the first missing view
    // in this order: constraintLayoutAlbum, imageViewAlbum, textViewAlbum.
    missingId: {
      id = R.id.constraintLayoutAlbum;
      ConstraintLayout constraintLayoutAlbum = rootView.findViewById(id);
      if (constraintLayoutAlbum == null) {
        break missingId;
      }

      id = R.id.imageViewAlbum;
      AppCompatImageView imageViewAlbum = rootView.findViewById(id);
      if (imageViewAlbum == null) {
        break missingId;
      }

      // No lookup happens here, so itemContainer can never cause the missing-view error; a root
      // that is not a MaterialCardView fails with ClassCastException instead.
      MaterialCardView itemContainer = (MaterialCardView) rootView;

      id = R.id.textViewAlbum;
      AppCompatTextView textViewAlbum = rootView.findViewById(id);
      if (textViewAlbum == null) {
        break missingId;
      }

      return new ItemAlbumBinding((MaterialCardView) rootView, constraintLayoutAlbum, imageViewAlbum,
          itemContainer, textViewAlbum);
    }
    // Formats the failing id as its package:type/entry name, so a missing title yields a message
    // ending in id/textViewAlbum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
