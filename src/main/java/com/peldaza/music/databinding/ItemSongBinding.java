/*
 * Holds direct references to the views of the item_song layout, whose root is a MaterialCardView.
 * Inflation goes through bind. bind looks up five child ids in a fixed order and takes
 * itemContainer from the root. It returns a binding only when every lookup succeeds; otherwise it
 * throws, naming the first missing id.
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

public final class ItemSongBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageViewAdd;

  @NonNull
  public final ShapeableImageView imageViewCover;

  /**
   * The root card itself rather than a child, so it is always present once the cast succeeds.
   */
  @NonNull
  public final MaterialCardView itemContainer;

  @NonNull
  public final AppCompatTextView textViewName;

  /**
   * A second AppCompatTextView; it is told apart from textViewName only by its id, not by its
   * type.
   */
  @NonNull
  public final AppCompatTextView textViewTime;

  private ItemSongBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageViewAdd,
      @NonNull ShapeableImageView imageViewCover, @NonNull MaterialCardView itemContainer,
      @NonNull AppCompatTextView textViewName, @NonNull AppCompatTextView textViewTime) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageViewAdd = imageViewAdd;
    this.imageViewCover = imageViewCover;
    this.itemContainer = itemContainer;
    this.textViewName = textViewName;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached card with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the card rather than the parent while still using the parent's layout params;
    // attaching is left to addView.
    View root = inflater.inflate(R.layout.item_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so a break leaves id at the failing view. The order is
    // constraintLayout, imageViewAdd, imageViewCover, textViewName, textViewTime, so with
    // imageViewCover and textViewTime both missing, only imageViewCover is reported.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageViewAdd;
      ImageView imageViewAdd = rootView.findViewById(id);
      if (imageViewAdd == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ShapeableImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      // Taken by cast, not lookup; a root of another type throws ClassCastException before the two
      // text views are checked.
      MaterialCardView itemContainer = (MaterialCardView) rootView;

      id = R.id.textViewName;
      AppCompatTextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      AppCompatTextView textViewTime = rootView.findViewById(id);
      if (textViewTime == null) {
        break missingId;
      }

      return new ItemSongBinding((MaterialCardView) rootView, constraintLayout, imageViewAdd,
          imageViewCover, itemContainer, textViewName, textViewTime);
    }
    // Turns the failing id into its full resource name, giving a message such as one ending in
    // id/textViewTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
