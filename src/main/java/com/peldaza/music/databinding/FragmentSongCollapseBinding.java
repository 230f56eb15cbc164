/*
 * Holds direct references to the views of the fragment_song_collapse layout, rooted at a
 * MotionLayout. Each inflate overload delegates to bind. bind resolves five child ids in order and
 * either returns a binding with no null field or throws for the first id it cannot find.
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

public final class FragmentSongCollapseBinding implements ViewBinding {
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
   * Plain View type, so any view with the view3 id satisfies bind.
   */
  @NonNull
  public final View view3;

  private FragmentSongCollapseBinding(@NonNull MotionLayout rootView,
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
  public static FragmentSongCollapseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongCollapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself; the parent contributes only layout
    // params, and attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_song_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongCollapseBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds exactly the id that returned
    // null. The checks stop at the first miss, so only one missing view is ever reported.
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

      // The root must be a MotionLayout; any other type fails here with ClassCastException.
      return new FragmentSongCollapseBinding((MotionLayout) rootView, imageViewAlbum,
          indeterminateBar, recyclerViewCard, textViewAlbum, view3);
    }
    // getResourceName renders the id as package:type/entry, giving a message such as one ending in
    // id/recyclerViewCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
