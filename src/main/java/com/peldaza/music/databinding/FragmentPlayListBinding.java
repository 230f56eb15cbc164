/*
 * Binds the fragment_play_list layout, rooted in a MotionLayout, to typed fields for two
 * ConstraintLayouts, two image views, a progress bar, two MaterialCardViews, a RecyclerView, two
 * text views and a plain view. inflate creates the tree from that layout and delegates to bind,
 * which runs eleven id lookups in sequence and builds the object only after every one returns a
 * view. The first failed lookup ends the sequence and becomes a NullPointerException carrying that
 * view's resource name. The root is reachable both through getRoot and through the frameLayout
 * field.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentPlayListBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutLike;

  @NonNull
  public final ConstraintLayout constraintLayoutNew;

  /**
   * Despite its name this is a MotionLayout, and it is the same object as rootView.
   */
  @NonNull
  public final MotionLayout frameLayout;

  @NonNull
  public final ImageView imageViewDelete;

  @NonNull
  public final ImageView imageViewLike;

  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final MaterialCardView itemContainer;

  @NonNull
  public final MaterialCardView itemContainer2;

  @NonNull
  public final RecyclerView recyclerViewCard;

  @NonNull
  public final AppCompatTextView textViewLike;

  @NonNull
  public final AppCompatTextView textViewName;

  @NonNull
  public final View view;

  private FragmentPlayListBinding(@NonNull MotionLayout rootView,
      @NonNull ConstraintLayout constraintLayoutLike,
      @NonNull ConstraintLayout constraintLayoutNew, @NonNull MotionLayout frameLayout,
      @NonNull ImageView imageViewDelete, @NonNull ImageView imageViewLike,
      @NonNull ProgressBar indeterminateBar, @NonNull MaterialCardView itemContainer,
      @NonNull MaterialCardView itemContainer2, @NonNull RecyclerView recyclerViewCard,
      @NonNull AppCompatTextView textViewLike, @NonNull AppCompatTextView textViewName,
      @NonNull View view) {
    this.rootView = rootView;
    this.constraintLayoutLike = constraintLayoutLike;
    this.constraintLayoutNew = constraintLayoutNew;
    this.frameLayout = frameLayout;
    this.imageViewDelete = imageViewDelete;
    this.imageViewLike = imageViewLike;
    this.indeterminateBar = indeterminateBar;
    this.itemContainer = itemContainer;
    this.itemContainer2 = itemContainer2;
    this.recyclerViewCard = recyclerViewCard;
    this.textViewLike = textViewLike;
    this.textViewName = textViewName;
    this.view = view;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the root element's layout params
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent, if any, only contributes layout params; addView then attaches
    // when asked, and would throw NullPointerException if parent were null.
    View root = inflater.inflate(R.layout.fragment_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.constraintLayoutLike;
      // Each findViewById searches the root and its descendants; a match of another class fails
      // the assignment with ClassCastException rather than breaking out.
      ConstraintLayout constraintLayoutLike = rootView.findViewById(id);
      if (constraintLayoutLike == null) {
        break missingId;
      }

      id = R.id.constraintLayoutNew;
      ConstraintLayout constraintLayoutNew = rootView.findViewById(id);
      if (constraintLayoutNew == null) {
        break missingId;
      }

      // Cast from the root, not found by id; it runs after the two ConstraintLayout lookups, so
      // either of those being absent is reported before a wrong root class raises
      // ClassCastException.
      MotionLayout frameLayout = (MotionLayout) rootView;

      id = R.id.imageViewDelete;
      ImageView imageViewDelete = rootView.findViewById(id);
      if (imageViewDelete == null) {
        break missingId;
      }

      id = R.id.imageViewLike;
      ImageView imageViewLike = rootView.findViewById(id);
      if (imageViewLike == null) {
        break missingId;
      }

      id = R.id.indeterminateBar;
      ProgressBar indeterminateBar = rootView.findViewById(id);
      if (indeterminateBar == null) {
        break missingId;
      }

      // The resource ids item_container and item_container2 use underscores, while the fields
      // holding them are camelCase.
      id = R.id.item_container;
      MaterialCardView itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.item_container2;
      MaterialCardView itemContainer2 = rootView.findViewById(id);
      if (itemContainer2 == null) {
        break missingId;
      }

      id = R.id.recyclerViewCard;
      RecyclerView recyclerViewCard = rootView.findViewById(id);
      if (recyclerViewCard == null) {
        break missingId;
      }

      id = R.id.textViewLike;
      AppCompatTextView textViewLike = rootView.findViewById(id);
      if (textViewLike == null) {
        break missingId;
      }

      id = R.id.textViewName;
      AppCompatTextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; rootView serves as both the private root
      // and frameLayout.
      return new FragmentPlayListBinding((MotionLayout) rootView, constraintLayoutLike,
          constraintLayoutNew, frameLayout, imageViewDelete, imageViewLike, indeterminateBar,
          itemContainer, itemContainer2, recyclerViewCard, textViewLike, textViewName, view);
    }
    // id still holds the failed lookup, so the message names it, for example
    // package:id/item_container when that card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
