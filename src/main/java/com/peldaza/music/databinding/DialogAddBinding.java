/*
 * Binds the add dialog's name field, its yes and no texts, and its header to typed fields, with
 * the root doubling as constraintLayout. The inflate overloads inflate unattached, add the view to
 * the parent only on request, and delegate to bind. bind casts the root first and then looks up
 * the four children in turn, returning a full binding or throwing for the first id that is
 * missing.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;

/**
 * Holds the views of R.layout.dialog_add. Instances come only from bind, so every field is
 * non-null once an object exists.
 */
public final class DialogAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root. It is taken from the root cast, not looked up by id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatEditText editTextName;

  @NonNull
  public final AppCompatTextView textViewNo;

  @NonNull
  public final AppCompatTextView textViewYes;

  @NonNull
  public final AppCompatTextView tvHeader1;

  private DialogAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatEditText editTextName,
      @NonNull AppCompatTextView textViewNo, @NonNull AppCompatTextView textViewYes,
      @NonNull AppCompatTextView tvHeader1) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.editTextName = editTextName;
    this.textViewNo = textViewNo;
    this.textViewYes = textViewYes;
    this.tvHeader1 = tvHeader1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no LayoutParams from its layout_ attributes; a dialog window
    // that hosts the view supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, because attaching during inflation would
    // return the parent instead of the dialog's root.
    View root = inflater.inflate(R.layout.dialog_add, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // The lookups follow this order, so editTextName is reported first when it and later views
      // are missing together.
      id = R.id.editTextName;
      AppCompatEditText editTextName = rootView.findViewById(id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.textViewNo;
      AppCompatTextView textViewNo = rootView.findViewById(id);
      if (textViewNo == null) {
        break missingId;
      }

      id = R.id.textViewYes;
      AppCompatTextView textViewYes = rootView.findViewById(id);
      if (textViewYes == null) {
        break missingId;
      }

      id = R.id.tvHeader1;
      AppCompatTextView tvHeader1 = rootView.findViewById(id);
      if (tvHeader1 == null) {
        break missingId;
      }

      // The same root object fills both the root field and constraintLayout.
      return new DialogAddBinding((ConstraintLayout) rootView, constraintLayout, editTextName,
          textViewNo, textViewYes, tvHeader1);
    }
    // The id that failed is turned into a full resource name, such as
    // com.peldaza.music:id/tvHeader1, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
