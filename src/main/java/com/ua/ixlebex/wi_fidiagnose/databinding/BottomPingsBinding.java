/*
 * Looks up the graph and three text views of the ping row inside a view that already exists, and
 * wraps them with that view as root. It has no inflate method, so it is reached only through bind,
 * which FragmentInetBinding calls on the row it finds in its own layout.
 */
package com.ua.ixlebex.wi_fidiagnose.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;
import com.ua.ixlebex.wi_fidiagnose.R;

/**
 * Binds the views of bottom_pings, the ping row that fragment_inet includes.
 */
public final class BottomPingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The graph that the tests find holding exactly one ping series, the one picked by tapping a
   * ping text.
   */
  @NonNull
  public final GraphView graph2;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView24;

  private BottomPingsBinding(@NonNull LinearLayout rootView, @NonNull GraphView graph2,
      @NonNull TextView textView16, @NonNull TextView textView22, @NonNull TextView textView24) {
    this.rootView = rootView;
    this.graph2 = graph2;
    this.textView16 = textView16;
    this.textView22 = textView22;
    this.textView24 = textView24;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup is checked in turn, and the first absent id leaves the labelled block with id
   * still set to it, so the exception names that view. A root that is not a LinearLayout fails the
   * cast with a ClassCastException instead.
   */
  @NonNull
  public static BottomPingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.graph2;
      GraphView graph2 = ViewBindings.findChildViewById(rootView, id);
      if (graph2 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      return new BottomPingsBinding((LinearLayout) rootView, graph2, textView16, textView22,
          textView24);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
