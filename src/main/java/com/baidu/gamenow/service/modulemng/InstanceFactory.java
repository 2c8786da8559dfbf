package com.baidu.gamenow.service.modulemng;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

@Metadata(
   mv = {1, 1, 15},
   d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002",
   d2 = {"<anonymous>", "Lcom/baidu/gamenow/service/modulemng/ModuleManager;", "invoke"}
)
final class InstanceFactory extends Lambda implements Function0 {
   public static final InstanceFactory INSTANCE = new InstanceFactory();

   public final ModuleManager create() {
      ModuleManager manager = new ModuleManager((DefaultConstructorMarker)null);
      return manager;
   }

   @Override
   public Object invoke() {
      return this.create();
   }

   InstanceFactory() {
      super(0);
   }
}
