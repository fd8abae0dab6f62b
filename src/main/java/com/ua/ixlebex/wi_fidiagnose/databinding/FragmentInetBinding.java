/*
 * Inflates or wraps the internet screen: its root layout, a button, two texts and the ping row.
 * The row goes to BottomPingsBinding, so its views are reached through bottompings. inflate builds
 * the views and then calls bind, so both ways end in the same checks.
 */
package com.ua.ixlebex.wi_fidiagnose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ua.ixlebex.wi_fidiagnose.R;

/**
 * Binds the views of fragment_inet. bottompings is the ping row, bound by its own binding.
 */
public final class FragmentInetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomPingsBinding bottompings;

  /**
   * In the tests a tap here starts the LAN scan, and the text ends as the host count, such as
   * 255-IPs.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final TextView tvspeed3;

  @NonNull
  public final TextView tvspeed4;

  private FragmentInetBinding(@NonNull LinearLayout rootView,
      @NonNull BottomPingsBinding bottompings, @NonNull Button button, @NonNull TextView tvspeed3,
      @NonNull TextView tvspeed4) {
    this.rootView = rootView;
    this.bottompings = bottompings;
    this.button = button;
    this.tvspeed3 = tvspeed3;
    this.tvspeed4 = tvspeed4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true it is added afterwards,
    // which needs a non-null parent, else parent.addView throws.
    View root = inflater.inflate(R.layout.fragment_inet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottompings;
      View bottompings = ViewBindings.findChildViewById(rootView, id);
      if (bottompings == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so a view missing inside the
      // ping row throws, naming that row's id, before button or the texts are looked up.
      BottomPingsBinding binding_bottompings = BottomPingsBinding.bind(bottompings);

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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

      return new FragmentInetBinding((LinearLayout) rootView, binding_bottompings, button, tvspeed3,
          tvspeed4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
