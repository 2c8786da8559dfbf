package com.baidu.gamenow.personalcenter.assets.anim;

import android.view.animation.Interpolator;

/**
 * Eased from 0 to a settling value of 1; factor sets the oscillation period.
 */
public final class ElasticOutInterpolator implements Interpolator {
  private float factor;

  public ElasticOutInterpolator(float factor) {
    this.factor = factor;
  }

  // Damped sine wave: overshoots around 1 and settles there as input grows.
  @Override
  public float getInterpolation(float input) {
    // At input 0 the sine term is sin(-π/2) = -1, so the output starts at exactly 0.
    return (float) (Math.pow(2, -10.0 * input) * Math.sin(
        (input - factor / 4) * (2 * Math.PI) / factor) + 1);
  }
}
