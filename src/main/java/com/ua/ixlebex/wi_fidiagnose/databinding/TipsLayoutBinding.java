/*
 * Binds the tips_layout view tree to typed fields, so callers reach its image and four text views
 * without repeated lookups. Either inflate overload builds the tree from the layout resource and
 * hands its root to bind. bind searches for the five required children by ID and constructs the
 * binding only when all of them are found. The binding keeps the root for getRoot, and its fields
 * never change after construction.
 */
package com.ua.ixlebex.wi_fidiagnose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ua.ixlebex.wi_fidiagnose.R;

public final class TipsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final TextView tvTipsInterfering;

  @NonNull
  public final TextView tvTipsMisc;

  @NonNull
  public final TextView tvTipsPings;

  @NonNull
  public final TextView tvTipsPings2;

  private TipsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView15,
      @NonNull TextView tvTipsInterfering, @NonNull TextView tvTipsMisc,
      @NonNull TextView tvTipsPings, @NonNull TextView tvTipsPings2) {
    this.rootView = rootView;
    this.imageView15 = imageView15;
    this.tvTipsInterfering = tvTipsInterfering;
    this.tvTipsMisc = tvTipsMisc;
    this.tvTipsPings = tvTipsPings;
    this.tvTipsPings2 = tvTipsPings2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the view is created standalone and is not placed
    // anywhere until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done separately below, so bind always receives
    // the layout's own root and not the parent. Passing true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.tv_tips_interfering;
      TextView tvTipsInterfering = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsInterfering == null) {
        break missingId;
      }

      id = R.id.tv_tips_misc;
      TextView tvTipsMisc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsMisc == null) {
        break missingId;
      }

      id = R.id.tv_tips_pings;
      TextView tvTipsPings = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsPings == null) {
        break missingId;
      }

      id = R.id.tv_tips_pings2;
      TextView tvTipsPings2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsPings2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new TipsLayoutBinding((ConstraintLayout) rootView, imageView15, tvTipsInterfering,
          tvTipsMisc, tvTipsPings, tvTipsPings2);
    }
    // id still holds the ID whose lookup failed, so its resource name, in the form
    // package:id/tv_tips_misc, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
