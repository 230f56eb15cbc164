/*
 * Binds the video screen layout to typed fields: a repeat image, a list, a toolbar and a
 * YouTubePlayerView from the androidyoutubeplayer library, all under a LinearLayout root. The
 * inflate overloads create the view tree and hand it to bind. bind looks up the four children in a
 * fixed order and either builds the binding or throws, naming the first id it could not find.
 */
package com.peldaza.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldaza.music.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Holds the views of R.layout.activity_video. Instances come only from bind, so every field is
 * non-null once an object exists.
 */
public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewRepeat;

  @NonNull
  public final RecyclerView recyclerViewCard;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This view comes from the androidyoutubeplayer library rather than the Android framework, but
   * it is looked up the same way as the others.
   */
  @NonNull
  public final YouTubePlayerView youTubePlayerView;

  private ActivityVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewRepeat,
      @NonNull RecyclerView recyclerViewCard, @NonNull Toolbar toolbar,
      @NonNull YouTubePlayerView youTubePlayerView) {
    this.rootView = rootView;
    this.imageViewRepeat = imageViewRepeat;
    this.recyclerViewCard = recyclerViewCard;
    this.toolbar = toolbar;
    this.youTubePlayerView = youTubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes give no LayoutParams until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attaching is wanted, so the returned root is the
    // layout's own LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // The lookups run in this order, so imageViewRepeat is the one reported if it and any later
      // view are both absent.
      id = R.id.imageViewRepeat;
      ImageView imageViewRepeat = rootView.findViewById(id);
      if (imageViewRepeat == null) {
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

      id = R.id.youTubePlayerView;
      YouTubePlayerView youTubePlayerView = rootView.findViewById(id);
      if (youTubePlayerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException even when every child was found.
      return new ActivityVideoBinding((LinearLayout) rootView, imageViewRepeat, recyclerViewCard,
          toolbar, youTubePlayerView);
    }
    // The failed id becomes a full resource name, for example
    // com.peldaza.music:id/youTubePlayerView, in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
