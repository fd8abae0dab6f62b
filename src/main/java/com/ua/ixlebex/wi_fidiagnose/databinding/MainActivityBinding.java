/*
 * Inflates or wraps the main activity layout and exposes its four buttons, two captions and the
 * tab bar, the last through TabBarBinding. The one-argument inflate forwards to the three-argument
 * one with no parent, and that one then calls bind. bind fails with a NullPointerException naming
 * the first id it cannot find, including one missing inside the tab bar.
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
 * Binds the views of main_activity. include is the tab bar, bound by its own binding.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * In the tests button_true breaks the router link and button_false restores it; the _inet pair
   * does the same for the internet link.
   */
  @NonNull
  public final Button buttonFalse;

  @NonNull
  public final Button buttonFalseInet;

  @NonNull
  public final Button buttonTrue;

  @NonNull
  public final Button buttonTrueInet;

  @NonNull
  public final TabBarBinding include;

  /**
   * Tab caption set to Router, Your device or Internet; a tap on the tab already chosen leaves it
   * as it is.
   */
  @NonNull
  public final TextView tvCaptionDescription;

  /**
   * Second caption: the device model, the router vendor or the internet provider, depending on the
   * tab.
   */
  @NonNull
  public final TextView tvCaptionTab;

  private MainActivityBinding(@NonNull LinearLayout rootView, @NonNull Button buttonFalse,
      @NonNull Button buttonFalseInet, @NonNull Button buttonTrue, @NonNull Button buttonTrueInet,
      @NonNull TabBarBinding include, @NonNull TextView tvCaptionDescription,
      @NonNull TextView tvCaptionTab) {
    this.rootView = rootView;
    this.buttonFalse = buttonFalse;
    this.buttonFalseInet = buttonFalseInet;
    this.buttonTrue = buttonTrue;
    this.buttonTrueInet = buttonTrueInet;
    this.include = include;
    this.tvCaptionDescription = tvCaptionDescription;
    this.tvCaptionTab = tvCaptionTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place getRoot itself, for instance as the
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_false;
      Button buttonFalse = ViewBindings.findChildViewById(rootView, id);
      if (buttonFalse == null) {
        break missingId;
      }

      id = R.id.button_false_inet;
      Button buttonFalseInet = ViewBindings.findChildViewById(rootView, id);
      if (buttonFalseInet == null) {
        break missingId;
      }

      id = R.id.button_true;
      Button buttonTrue = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrue == null) {
        break missingId;
      }

      id = R.id.button_true_inet;
      Button buttonTrueInet = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrueInet == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // TabBarBinding.bind throws its own exception naming a missing tab-bar view, and it runs
      // before the caption ids are checked.
      TabBarBinding binding_include = TabBarBinding.bind(include);

      id = R.id.tv_caption_description;
      TextView tvCaptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptionDescription == null) {
        break missingId;
      }

      id = R.id.tv_caption_tab;
      TextView tvCaptionTab = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptionTab == null) {
        break missingId;
      }

      return new MainActivityBinding((LinearLayout) rootView, buttonFalse, buttonFalseInet,
          buttonTrue, buttonTrueInet, binding_include, tvCaptionDescription, tvCaptionTab);
    }
    // Reached only through a break, so id is the first absent view and never one that was already
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
