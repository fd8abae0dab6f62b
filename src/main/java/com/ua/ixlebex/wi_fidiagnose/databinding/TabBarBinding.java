/*
 * Wraps the tab bar view that MainActivityBinding finds under its include id, holding seven images
 * and three texts under a ConstraintLayout root. There is no inflate method, so it is reached only
 * through bind on a view that already exists. bind stops at the first missing id and throws with
 * that id's resource name.
 */
package com.ua.ixlebex.wi_fidiagnose.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ua.ixlebex.wi_fidiagnose.R;

/**
 * Binds the views of tab_bar, the tab bar that main_activity includes. Its root is a
 * ConstraintLayout, so the marker can be moved with a ConstraintSet.
 */
public final class TabBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Tabs: imageView shows the device screen, imageView2 the router screen and imageView3 the
   * internet screen.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * imageView11 turns INVISIBLE while the router link is broken, and it stays VISIBLE when only
   * the internet link is broken.
   */
  @NonNull
  public final ImageView imageView11;

  /**
   * imageView13 is the marker under the chosen tab; its startToStart and endToEnd constraints
   * point at that tab's icon.
   */
  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * imageView6 and imageView7 mark a broken router link and a broken internet link. Their tag
   * holds true while the link is broken and false once it is back, and each mark shows 20dp wide
   * between the two icons it joins.
   */
  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private TabBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageView11, @NonNull ImageView imageView13, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView11 = imageView11;
    this.imageView13 = imageView13;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is typed ConstraintLayout, so callers can read and change the constraints in the
    // marker's layout params without a cast.
    return rootView;
  }

  @NonNull
  public static TabBarBinding bind(@NonNull View rootView) {
    // Ten lookups run in declaration order; at the first null the block is left, and the id still
    // set is the one reported.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new TabBarBinding((ConstraintLayout) rootView, imageView, imageView11, imageView13,
          imageView2, imageView3, imageView6, imageView7, textView, textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
