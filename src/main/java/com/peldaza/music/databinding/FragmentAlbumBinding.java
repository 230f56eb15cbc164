/*
 * Wraps the fragment_album layout, whose root is a MotionLayout, in an object exposing a progress
 * bar, three RecyclerViews, three text views and one plain view as non-null fields. inflate builds
 * the tree and passes the root to bind, which looks each child up by id in a fixed order and
 * constructs the binding only when all are present. Any absent child ends the lookups and raises a
 * NullPointerException naming it, so callers never see a partly filled instance.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;

public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ProgressBar indeterminateBar;

  /**
   * Aliases rootView: the root is cast into this field rather than found by id.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RecyclerView recyclerViewCard;

  @NonNull
  public final RecyclerView recyclerViewNew;

  @NonNull
  public final RecyclerView recyclerViewTop;

  @NonNull
  public final AppCompatTextView textViewAlbum;

  @NonNull
  public final AppCompatTextView textViewNew;

  @NonNull
  public final AppCompatTextView textViewTop;

  @NonNull
  public final View view;

  private FragmentAlbumBinding(@NonNull MotionLayout rootView,
      @NonNull ProgressBar indeterminateBar, @NonNull MotionLayout motionLayout,
      @NonNull RecyclerView recyclerViewCard, @NonNull RecyclerView recyclerViewNew,
      @NonNull RecyclerView recyclerViewTop, @NonNull AppCompatTextView textViewAlbum,
      @NonNull AppCompatTextView textViewNew, @NonNull AppCompatTextView textViewTop,
      @NonNull View view) {
    this.rootView = rootView;
    this.indeterminateBar = indeterminateBar;
    this.motionLayout = motionLayout;
    this.recyclerViewCard = recyclerViewCard;
    this.recyclerViewNew = recyclerViewNew;
    this.recyclerViewTop = recyclerViewTop;
    this.textViewAlbum = textViewAlbum;
    this.textViewNew = textViewNew;
    this.textViewTop = textViewTop;
    this.view = view;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so it is returned detached and the layout params on its
    // XML root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it shape the root's layout params while the
    // explicit addView below does the attaching; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.indeterminateBar;
      // findViewById searches rootView and its descendants; a view with this id but of another
      // class would fail the implicit cast with ClassCastException rather than breaking out.
      ProgressBar indeterminateBar = rootView.findViewById(id);
      if (indeterminateBar == null) {
        break missingId;
      }

      // Placed after the progress bar lookup, so a missing indeterminateBar is reported before a
      // wrongly typed root could raise ClassCastException.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.recyclerViewCard;
      RecyclerView recyclerViewCard = rootView.findViewById(id);
      if (recyclerViewCard == null) {
        break missingId;
      }

      id = R.id.recyclerViewNew;
      RecyclerView recyclerViewNew = rootView.findViewById(id);
      if (recyclerViewNew == null) {
        break missingId;
      }

      id = R.id.recyclerViewTop;
      RecyclerView recyclerViewTop = rootView.findViewById(id);
      if (recyclerViewTop == null) {
        break missingId;
      }

      id = R.id.textViewAlbum;
      AppCompatTextView textViewAlbum = rootView.findViewById(id);
      if (textViewAlbum == null) {
        break missingId;
      }

      id = R.id.textViewNew;
      AppCompatTextView textViewNew = rootView.findViewById(id);
      if (textViewNew == null) {
        break missingId;
      }

      id = R.id.textViewTop;
      AppCompatTextView textViewTop = rootView.findViewById(id);
      if (textViewTop == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; rootView fills both the private root and
      // motionLayout.
      return new FragmentAlbumBinding((MotionLayout) rootView, indeterminateBar, motionLayout,
          recyclerViewCard, recyclerViewNew, recyclerViewTop, textViewAlbum, textViewNew,
          textViewTop, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
