/*
 * Holds direct references to the views of the fragment_search layout, whose root is a
 * ConstraintLayout. Both inflate overloads route through bind. bind checks five child ids in order
 * and either returns a fully populated binding or throws for the first id it cannot find. The root
 * is exposed twice: through getRoot and through the constraintLayout field.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatEditText edSearchSong;

  @NonNull
  public final ImageButton imbDeleteSearch;

  @NonNull
  public final ImageButton imbSearch;

  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final RecyclerView recyclerViewCard;

  /**
   * A separate child found by the searchView id, unlike constraintLayout, which is the root.
   */
  @NonNull
  public final ConstraintLayout searchView;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatEditText edSearchSong,
      @NonNull ImageButton imbDeleteSearch, @NonNull ImageButton imbSearch,
      @NonNull ProgressBar indeterminateBar, @NonNull RecyclerView recyclerViewCard,
      @NonNull ConstraintLayout searchView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.edSearchSong = edSearchSong;
    this.imbDeleteSearch = imbDeleteSearch;
    this.imbSearch = imbSearch;
    this.indeterminateBar = indeterminateBar;
    this.recyclerViewCard = recyclerViewCard;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; the parent only provides layout
    // params, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, so the error below names the first
    // missing view in field order.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.edSearchSong;
      AppCompatEditText edSearchSong = rootView.findViewById(id);
      if (edSearchSong == null) {
        break missingId;
      }

      id = R.id.imbDeleteSearch;
      ImageButton imbDeleteSearch = rootView.findViewById(id);
      if (imbDeleteSearch == null) {
        break missingId;
      }

      id = R.id.imbSearch;
      ImageButton imbSearch = rootView.findViewById(id);
      if (imbSearch == null) {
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

      id = R.id.searchView;
      ConstraintLayout searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // The root is passed as both rootView and constraintLayout, so the two fields refer to one
      // view.
      return new FragmentSearchBinding((ConstraintLayout) rootView, constraintLayout, edSearchSong,
          imbDeleteSearch, imbSearch, indeterminateBar, recyclerViewCard, searchView);
    }
    // Turns the integer id into its package:type/entry resource name for a readable message, for
    // example one ending in id/imbSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
