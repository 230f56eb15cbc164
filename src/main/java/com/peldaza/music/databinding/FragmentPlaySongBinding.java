/*
 * Binds the fragment_play_song layout, a MotionLayout root with an add image, a ShapeableImageView
 * for the album, a progress bar, a RecyclerView, a TextView and a plain view. inflate builds the
 * tree and passes its root to bind, which looks up the six children in turn and only then builds
 * the instance, so every field is non-null once bind returns. The root is not stored in a public
 * field; getRoot is the only way to reach it.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentPlaySongBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView imageViewAdd;

  @NonNull
  public final ShapeableImageView imageViewAlbum;

  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final RecyclerView recyclerViewCard;

  @NonNull
  public final TextView textViewAlbum;

  @NonNull
  public final View view3;

  private FragmentPlaySongBinding(@NonNull MotionLayout rootView, @NonNull ImageView imageViewAdd,
      @NonNull ShapeableImageView imageViewAlbum, @NonNull ProgressBar indeterminateBar,
      @NonNull RecyclerView recyclerViewCard, @NonNull TextView textViewAlbum,
      @NonNull View view3) {
    this.rootView = rootView;
    this.imageViewAdd = imageViewAdd;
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
  public static FragmentPlaySongBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from; the caller adds getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaySongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params since attach is false; addView below attaches when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_play_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaySongBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imageViewAdd;
      ImageView imageViewAdd = rootView.findViewById(id);
      if (imageViewAdd == null) {
        break missingId;
      }

      id = R.id.imageViewAlbum;
      // If the view with this id is a plain ImageView rather than a ShapeableImageView, the
      // assignment throws ClassCastException instead of breaking out.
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

      // The root is cast only here, after all six lookups succeed, so a non-MotionLayout root
      // surfaces as ClassCastException only when every child exists.
      return new FragmentPlaySongBinding((MotionLayout) rootView, imageViewAdd, imageViewAlbum,
          indeterminateBar, recyclerViewCard, textViewAlbum, view3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
