/*
 * Supplies PersonalCenterURL objects for the lazy holder in PersonalCenterURL: the shared INSTANCE
 * is a no-argument Kotlin function whose invoke builds a new object through the marker
 * constructor.
 */
package com.baidu.gamenow.personalcenter.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InstanceFactory extends Lambda<PersonalCenterURL> implements Function0<PersonalCenterURL> {
  public static final InstanceFactory INSTANCE = new InstanceFactory();

  InstanceFactory() {
    super(0);
  }

  @Override
  public PersonalCenterURL invoke() {
    return create();
  }

  public final PersonalCenterURL create() {
    return new PersonalCenterURL(null);
  }
}
