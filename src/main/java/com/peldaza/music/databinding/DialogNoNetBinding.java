/*
 * Binds the no-network dialog's description text and confirm text to typed fields under a
 * ConstraintLayout root. Both inflate overloads inflate the layout unattached, optionally add it
 * to the given parent, and call bind. bind looks up the two children in order and throws, naming
 * the first missing id, before any binding exists.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;

/**
 * Holds the views of R.layout.dialog_no_net. Instances come only from bind, so every field is
 * non-null once an object exists.
 */
public final class DialogNoNetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textViewDescription;

  @NonNull
  public final AppCompatTextView textViewYes;

  private DialogNoNetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textViewDescription, @NonNull AppCompatTextView textViewYes) {
    this.rootView = rootView;
    this.textViewDescription = textViewDescription;
    this.textViewYes = textViewYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no LayoutParams at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned root is the dialog's ConstraintLayout and
    // never the parent.
    View root = inflater.inflate(R.layout.dialog_no_net, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoNetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // textViewDescription is checked first, so it is the one named if both views are missing.
      id = R.id.textViewDescription;
      AppCompatTextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewYes;
      AppCompatTextView textViewYes = rootView.findViewById(id);
      if (textViewYes == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new DialogNoNetBinding((ConstraintLayout) rootView, textViewDescription, textViewYes);
    }
    // For example, a missing textViewYes yields the message with com.peldaza.music:id/textViewYes
    // appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
