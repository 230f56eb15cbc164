/*
 * Wraps the dialog_request layout in an object with one non-null field per required view: a name
 * EditText, yes and no text views, a header and two plain views, all under a ConstraintLayout
 * root. Both inflate overloads build the tree from that layout and pass its root to bind, which
 * can also be called directly on a tree inflated elsewhere. bind resolves every child before the
 * private constructor runs, so callers get either a fully populated instance or an exception.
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

public final class DialogRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind fills it by casting rootView, not by an id lookup.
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

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private DialogRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatEditText editTextName,
      @NonNull AppCompatTextView textViewNo, @NonNull AppCompatTextView textViewYes,
      @NonNull AppCompatTextView tvHeader1, @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.editTextName = editTextName;
    this.textViewNo = textViewNo;
    this.textViewYes = textViewYes;
    this.tvHeader1 = tvHeader1;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container to build layout params from, so the root's
    // layout_width and layout_height are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the add happens below,
    // and a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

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

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      return new DialogRequestBinding((ConstraintLayout) rootView, constraintLayout, editTextName,
          textViewNo, textViewYes, tvHeader1, view, view2);
    }
    // id still holds the lookup that failed, so with both textViewYes and view2 absent only
    // textViewYes is named, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
