/*
 * Turns the premium-plan layout into typed references to its two plan buttons and two price texts.
 * inflate builds the view tree and hands it to bind, which looks up each required child by id and
 * wraps them with the root. Callers reach the views through the public fields, and getRoot()
 * returns the inflated root for display. bind fails fast, so a layout edited to drop or rename one
 * of these ids breaks at inflation rather than at first use.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.activity_premium_subscription_multi: the two plan buttons and their
 * prices.
 */
public final class ActivityPremiumSubscriptionMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton premiumbuttonmonthly;

  @NonNull
  public final MaterialButton premiumbuttonyearly;

  @NonNull
  public final TextView pricemonthly;

  @NonNull
  public final TextView priceyearly;

  private ActivityPremiumSubscriptionMultiBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton premiumbuttonmonthly, @NonNull MaterialButton premiumbuttonyearly,
      @NonNull TextView pricemonthly, @NonNull TextView priceyearly) {
    this.rootView = rootView;
    this.premiumbuttonmonthly = premiumbuttonmonthly;
    this.premiumbuttonyearly = premiumbuttonyearly;
    this.pricemonthly = pricemonthly;
    this.priceyearly = priceyearly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumSubscriptionMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumSubscriptionMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, and the addView
    // below attaches only on request; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_premium_subscription_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumSubscriptionMultiBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one error path; id always holds the id of
    // the view that was not found.
    missingId: {
      id = R.id.premiumbuttonmonthly;
      MaterialButton premiumbuttonmonthly = ViewBindings.findChildViewById(rootView, id);
      if (premiumbuttonmonthly == null) {
        break missingId;
      }

      id = R.id.premiumbuttonyearly;
      MaterialButton premiumbuttonyearly = ViewBindings.findChildViewById(rootView, id);
      if (premiumbuttonyearly == null) {
        break missingId;
      }

      id = R.id.pricemonthly;
      TextView pricemonthly = ViewBindings.findChildViewById(rootView, id);
      if (pricemonthly == null) {
        break missingId;
      }

      id = R.id.priceyearly;
      TextView priceyearly = ViewBindings.findChildViewById(rootView, id);
      if (priceyearly == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPremiumSubscriptionMultiBinding((LinearLayout) rootView,
          premiumbuttonmonthly, premiumbuttonyearly, pricemonthly, priceyearly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
