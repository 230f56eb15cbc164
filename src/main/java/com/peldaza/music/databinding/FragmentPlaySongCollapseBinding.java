/*
 * Holds direct references to the views of the fragment_play_song_collapse layout, whose root is a
 * MotionLayout. Both inflate overloads end in bind. bind either returns a binding with all six
 * child fields set or throws, so callers never get a partly filled instance. getRoot returns the
 * same root that the children were looked up under.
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

public final class FragmentPlaySongCollapseBinding implements ViewBinding {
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

  /**
   * Typed as plain View, so any widget carrying the view3 id passes the lookup in bind.
   */
  @NonNull
  public final View view3;

  private FragmentPlaySongCollapseBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView imageViewAdd, @NonNull ShapeableImageView imageViewAlbum,
      @NonNull ProgressBar indeterminateBar, @NonNull RecyclerView recyclerViewCard,
      @NonNull TextView textViewAlbum, @NonNull View view3) {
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
  public static FragmentPlaySongCollapseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaySongCollapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the returned view is the layout's own root, not the parent,
    // while the parent still supplies layout params; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.fragment_play_song_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaySongCollapseBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the shared error path, and id then holds the first required id
    // that was not found. If imageViewAdd and textViewAlbum are both absent, only imageViewAdd is
    // reported.
    missingId: {
      id = R.id.imageViewAdd;
      ImageView imageViewAdd = rootView.findViewById(id);
      if (imageViewAdd == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the root is not a MotionLayout, even when every child was
      // found.
      return new FragmentPlaySongCollapseBinding((MotionLayout) rootView, imageViewAdd,
          imageViewAlbum, indeterminateBar, recyclerViewCard, textViewAlbum, view3);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in
    // id/imageViewAlbum rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
