/*
 * Binds the song-select layout's search field, clear button, result list and toolbar to typed
 * fields. The root itself serves as the constraintLayout field, and the four other views are
 * looked up by id inside it. Both inflate overloads inflate unattached, optionally add the view to
 * the parent, and then pass it to bind. bind either returns a complete binding or throws for the
 * first id it cannot find.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;

/**
 * Holds the views of R.layout.activity_song_select. rootView and constraintLayout are the same
 * object, and bind makes sure every field is non-null.
 */
public final class ActivitySongSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatEditText edSearchSong;

  @NonNull
  public final ImageButton imbDeleteSearch;

  @NonNull
  public final RecyclerView recyclerViewCard;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySongSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatEditText edSearchSong,
      @NonNull ImageButton imbDeleteSearch, @NonNull RecyclerView recyclerViewCard,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.edSearchSong = edSearchSong;
    this.imbDeleteSearch = imbDeleteSearch;
    this.recyclerViewCard = recyclerViewCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySongSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, because attaching during inflation
    // would make the inflater return the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.activity_song_select, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySongSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // The root is the constraintLayout itself, so it is cast rather than looked up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // The lookup order decides which id is named when several are missing. With both
      // edSearchSong and toolbar absent, only edSearchSong is reported.
      id = R.id.edSearchSong;
      // findViewById searches the root and its whole subtree and returns the first match, so a
      // duplicate id elsewhere in the tree could be picked instead.
      AppCompatEditText edSearchSong = rootView.findViewById(id);
      if (edSearchSong == null) {
        break missingId;
      }

      id = R.id.imbDeleteSearch;
      ImageButton imbDeleteSearch = rootView.findViewById(id);
      if (imbDeleteSearch == null) {
        break missingId;
      }

      id = R.id.recyclerViewCard;
      RecyclerView recyclerViewCard = rootView.findViewById(id);
      if (recyclerViewCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as constraintLayout, so the
      // two fields are the same object.
      return new ActivitySongSelectBinding((ConstraintLayout) rootView, constraintLayout,
          edSearchSong, imbDeleteSearch, recyclerViewCard, toolbar);
    }
    // The id left in id is the one that failed, and getResourceName turns it into a readable name
    // such as com.peldaza.music:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
