/*
 * Holds direct references to the views of the fragment_song layout, whose root is a MotionLayout.
 * Inflating through either overload ends in bind. bind looks up five required children in a fixed
 * order and either returns a binding with every field set or throws naming the first missing id.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentSongBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ShapeableImageView imageViewAlbum;

  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final RecyclerView recyclerViewCard;

  @NonNull
  public final TextView textViewAlbum;

  /**
   * Declared as plain View, so bind accepts any widget type under the view3 id.
   */
  @NonNull
  public final View view3;

  private FragmentSongBinding(@NonNull MotionLayout rootView,
      @NonNull ShapeableImageView imageViewAlbum, @NonNull ProgressBar indeterminateBar,
      @NonNull RecyclerView recyclerViewCard, @NonNull TextView textViewAlbum,
      @NonNull View view3) {
    this.rootView = rootView;
    this.imageViewAlbum = imageViewAlbum;
    this.indeterminateBar = indeterminateBar;
    this.recyclerViewCard = recyclerViewCard;
    this.textViewAlbum = textViewAlbum;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned and bound;
    // the optional attach is done by hand below.
    View root = inflater.inflate(R.layout.fragment_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding its value. If indeterminateBar is missing,
    // the message names indeterminateBar and later views are never checked.
    missingId: {
      id = R.id.imageViewAlbum;
      ShapeableImageView imageViewAlbum = rootView.findViewById(id);
      if (imageViewAlbum == null) {
        break missingId;
      }

      id = R.id.indeterminateBar;
      ProgressBar indeterminateBar = rootView.findViewById(id);
      if (indeterminateBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewCard;
      RecyclerView recyclerViewCard = rootView.findViewById(id);
      if (recyclerViewCard == null) {
        break missingId;
      }

      id = R.id.textViewAlbum;
      TextView textViewAlbum = rootView.findViewById(id);
      if (textViewAlbum == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a MotionLayout.
      return new FragmentSongBinding((MotionLayout) rootView, imageViewAlbum, indeterminateBar,
          recyclerViewCard, textViewAlbum, view3);
    }
    // Converts the id to its full resource name so the exception text names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
