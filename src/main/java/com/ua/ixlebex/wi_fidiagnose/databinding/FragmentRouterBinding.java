/*
 * Inflates or wraps the router screen: one graph and ten text views under a LinearLayout root.
 * Many ids match those on the device screen, such as tvphonecaption and tvspeed, but each binding
 * looks up views only under its own root, so the same id reaches a different view on each screen.
 * bind is where the views are checked, and inflate calls it after the optional attach.
 */
package com.ua.ixlebex.wi_fidiagnose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;
import com.ua.ixlebex.wi_fidiagnose.R;

/**
 * Binds the views of fragment_router.
 */
public final class FragmentRouterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ping graph; the startup test waits for a nonzero ping in tvspeed and then expects points
   * here.
   */
  @NonNull
  public final GraphView graph4;

  /**
   * textView12 and tvspeed5 together show the other networks on the router's channel, and both
   * turn GONE when the scan finds none or Wi-Fi is off.
   */
  @NonNull
  public final TextView textView12;

  /**
   * The router's vendor, e.g. Ubiquiti; when a new BSSID gets no known vendor, the tests expect
   * the previous name to stay.
   */
  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvphonecaption;

  /**
   * Frequency and channel, e.g. 2437 (6ch), since (2437 - 2407) / 5 = 6 in
   * utils.ieee80211_frequency_to_channel.
   */
  @NonNull
  public final TextView tvsignal4;

  @NonNull
  public final TextView tvspeed;

  @NonNull
  public final TextView tvspeed2;

  @NonNull
  public final TextView tvspeed3;

  /**
   * The router's BSSID in the tests; it follows a changed BSSID even when the vendor lookup for it
   * gives nothing.
   */
  @NonNull
  public final TextView tvspeed4;

  @NonNull
  public final TextView tvspeed5;

  private FragmentRouterBinding(@NonNull LinearLayout rootView, @NonNull GraphView graph4,
      @NonNull TextView textView12, @NonNull TextView textView20, @NonNull TextView textView4,
      @NonNull TextView tvphonecaption, @NonNull TextView tvsignal4, @NonNull TextView tvspeed,
      @NonNull TextView tvspeed2, @NonNull TextView tvspeed3, @NonNull TextView tvspeed4,
      @NonNull TextView tvspeed5) {
    this.rootView = rootView;
    this.graph4 = graph4;
    this.textView12 = textView12;
    this.textView20 = textView20;
    this.textView4 = textView4;
    this.tvphonecaption = tvphonecaption;
    this.tvsignal4 = tvsignal4;
    this.tvspeed = tvspeed;
    this.tvspeed2 = tvspeed2;
    this.tvspeed3 = tvspeed3;
    this.tvspeed4 = tvspeed4;
    this.tvspeed5 = tvspeed5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouterBinding bind(@NonNull View rootView) {
    // The eleven lookups run in declaration order, and id is reassigned before each one, so the
    // value left in id when the block is broken identifies the one absent view.
    int id;
    missingId: {
      id = R.id.graph4;
      GraphView graph4 = ViewBindings.findChildViewById(rootView, id);
      if (graph4 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvphonecaption;
      TextView tvphonecaption = ViewBindings.findChildViewById(rootView, id);
      if (tvphonecaption == null) {
        break missingId;
      }

      id = R.id.tvsignal4;
      TextView tvsignal4 = ViewBindings.findChildViewById(rootView, id);
      if (tvsignal4 == null) {
        break missingId;
      }

      id = R.id.tvspeed;
      TextView tvspeed = ViewBindings.findChildViewById(rootView, id);
      if (tvspeed == null) {
        break missingId;
      }

      id = R.id.tvspeed2;
      TextView tvspeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvspeed2 == null) {
        break missingId;
      }

      id = R.id.tvspeed3;
      TextView tvspeed3 = ViewBindings.findChildViewById(rootView, id);
      if (tvspeed3 == null) {
        break missingId;
      }

      id = R.id.tvspeed4;
      TextView tvspeed4 = ViewBindings.findChildViewById(rootView, id);
      if (tvspeed4 == null) {
        break missingId;
      }

      id = R.id.tvspeed5;
      TextView tvspeed5 = ViewBindings.findChildViewById(rootView, id);
      if (tvspeed5 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, which is why getRoot can return it
      // typed as one.
      return new FragmentRouterBinding((LinearLayout) rootView, graph4, textView12, textView20,
          textView4, tvphonecaption, tvsignal4, tvspeed, tvspeed2, tvspeed3, tvspeed4, tvspeed5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
