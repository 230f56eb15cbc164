/*
 * Binds the playlist-select dialog's inner layout, list and confirm text to typed fields under a
 * ConstraintLayout root. The inflate overloads create the tree unattached, add it to the parent
 * only when asked, and pass it to bind. bind finds each child by id in a fixed order and either
 * builds the binding or throws for the first id it cannot find.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;

/**
 * Holds the views of R.layout.dialog_play_list_select. Instances come only from bind, so every
 * field is non-null once an object exists.
 */
public final class DialogPlayListSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the root-derived constraintLayout fields of other bindings, this one is found by id, so
   * it can be any ConstraintLayout in the tree that carries that id.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutNew;

  @NonNull
  public final RecyclerView recyclerViewCard;

  @NonNull
  public final AppCompatTextView textViewYes;

  private DialogPlayListSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutNew, @NonNull RecyclerView recyclerViewCard,
      @NonNull AppCompatTextView textViewYes) {
    this.rootView = rootView;
    this.constraintLayoutNew = constraintLayoutNew;
    this.recyclerViewCard = recyclerViewCard;
    this.textViewYes = textViewYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes give no LayoutParams until the view is placed
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind always receives this layout's own root, not
    // the parent.
    View root = inflater.inflate(R.layout.dialog_play_list_select, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayListSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // findViewById also checks the root itself, so this matches the root if the root carries
      // this id, and otherwise the first descendant found.
      id = R.id.constraintLayoutNew;
      ConstraintLayout constraintLayoutNew = rootView.findViewById(id);
      if (constraintLayoutNew == null) {
        break missingId;
      }

      id = R.id.recyclerViewCard;
      RecyclerView recyclerViewCard = rootView.findViewById(id);
      if (recyclerViewCard == null) {
        break missingId;
      }

      id = R.id.textViewYes;
      AppCompatTextView textViewYes = rootView.findViewById(id);
      if (textViewYes == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DialogPlayListSelectBinding((ConstraintLayout) rootView, constraintLayoutNew,
          recyclerViewCard, textViewYes);
    }
    // The failing id becomes a full name, for example com.peldaza.music:id/recyclerViewCard, in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
