/*
 * Holds direct references to the views of the item_play_list layout, rooted at a MaterialCardView.
 * inflate ends in bind. bind finds four children by id in order and takes itemContainer from the
 * root. The result is either a binding with every field set or an exception naming the first id
 * not found.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPlayListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ShapeableImageView imageViewAlbum;

  /**
   * Bound like the other children, so a layout without imageViewDelete makes bind throw.
   */
  @NonNull
  public final ImageView imageViewDelete;

  /**
   * Refers to the root card itself, not a separate child.
   */
  @NonNull
  public final MaterialCardView itemContainer;

  @NonNull
  public final AppCompatTextView textViewName;

  private ItemPlayListBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView imageViewAlbum,
      @NonNull ImageView imageViewDelete, @NonNull MaterialCardView itemContainer,
      @NonNull AppCompatTextView textViewName) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageViewAlbum = imageViewAlbum;
    this.imageViewDelete = imageViewDelete;
    this.itemContainer = itemContainer;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached card without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the card, with the parent used only for layout params; addView
    // performs any requested attach.
    View root = inflater.inflate(R.layout.item_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order constraintLayout, imageViewAlbum, imageViewDelete, textViewName.
    // The first null breaks out with id still set to it, so when both imageViewDelete and
    // textViewName are missing, only imageViewDelete is reported.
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

      id = R.id.imageViewDelete;
      ImageView imageViewDelete = rootView.findViewById(id);
      if (imageViewDelete == null) {
        break missingId;
      }

      // The cast sits between lookups; a root of the wrong type throws ClassCastException before
      // textViewName is checked.
      MaterialCardView itemContainer = (MaterialCardView) rootView;

      id = R.id.textViewName;
      AppCompatTextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      return new ItemPlayListBinding((MaterialCardView) rootView, constraintLayout, imageViewAlbum,
          imageViewDelete, itemContainer, textViewName);
    }
    // Converts the failing integer id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
