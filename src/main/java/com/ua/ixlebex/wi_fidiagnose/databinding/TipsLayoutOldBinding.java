/*
 * Binds the tips_layout_old view tree to typed fields: an image and three text views under a
 * ConstraintLayout root. Both inflate overloads build the tree from the layout resource and pass
 * its root to bind. bind looks up the four required children by ID and builds the binding only
 * when every one of them exists. The fields are final, so one binding always refers to the same
 * views.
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

public final class TipsLayoutOldBinding implements ViewBinding {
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

  private TipsLayoutOldBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView15,
      @NonNull TextView tvTipsInterfering, @NonNull TextView tvTipsMisc,
      @NonNull TextView tvTipsPings) {
    this.rootView = rootView;
    this.imageView15 = imageView15;
    this.tvTipsInterfering = tvTipsInterfering;
    this.tvTipsMisc = tvTipsMisc;
    this.tvTipsPings = tvTipsPings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsLayoutOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the views without a parent, so they stay detached until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsLayoutOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind always gets the inflated root. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tips_layout_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsLayoutOldBinding bind(@NonNull View rootView) {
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

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new TipsLayoutOldBinding((ConstraintLayout) rootView, imageView15, tvTipsInterfering,
          tvTipsMisc, tvTipsPings);
    }
    // id is left at the failed lookup, so the message names that view, for example
    // package:id/tv_tips_pings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
