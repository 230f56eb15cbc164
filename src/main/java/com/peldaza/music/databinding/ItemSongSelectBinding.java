/*
 * Gives typed access to the views of the item_song_select layout: a MaterialCardView root holding
 * a ConstraintLayout, an add image, a cover image and name and time text views. Both inflate
 * overloads end in bind, which finds each child by ID once and passes the results to the private
 * constructor. A missing child stops binding with a NullPointerException that names its ID. The
 * lookups run in a fixed order, and the error reports only the first missing view.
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

public final class ItemSongSelectBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageViewAdd;

  @NonNull
  public final ShapeableImageView imageViewCover;

  @NonNull
  public final MaterialCardView itemContainer;

  @NonNull
  public final AppCompatTextView textViewName;

  @NonNull
  public final AppCompatTextView textViewTime;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up view for
   * null.
   */
  private ItemSongSelectBinding(@NonNull MaterialCardView rootView,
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
  public static ItemSongSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent can still supply layout params; attaching is done
    // by hand below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_song_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block past the return. id keeps the last ID
    // tried, which is the one that was missing.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageViewAdd;
      // Typed as a plain ImageView, unlike the Shapeable cover. The layout's view with this ID
      // must be assignable to it.
      ImageView imageViewAdd = rootView.findViewById(id);
      if (imageViewAdd == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ShapeableImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      // Not looked up: the container is the root itself, so itemContainer and getRoot return the
      // same card. A root of another type fails here with ClassCastException.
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

      return new ItemSongSelectBinding((MaterialCardView) rootView, constraintLayout, imageViewAdd,
          imageViewCover, itemContainer, textViewName, textViewTime);
    }
    // Turns the numeric ID into its full resource name, such as package:id/imageViewAdd, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
