package com.baidu.gamenow.event;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.baidu.gamenow.asevent.IEvent;

@Metadata(mv = {1, 1, 15}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u000f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004B\r\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\b\u0010\f\u001a\u00020\rH\u0016J\b\u0010\u000e\u001a\u00020\u0003H\u0016R\u001a\u0010\b\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\u0007\u00a8\u0006\u000f", d2 = {"Lcom/baidu/gamenow/event/NetworkChangeEvent;",
        "Lcom/baidu/gamenow/asevent/IEvent;", "bundle", "Landroid/os/Bundle;", "(Landroid/os/Bundle;)V", "type", "",
        "(I)V", "networkType", "getNetworkType", "()I", "setNetworkType", "getAction", "", "getBundle",
        "service_common_libs_release"})
public final class NetworkChangeEvent
  implements IEvent
{
  private int networkType;

  public NetworkChangeEvent(int type)
  {
    networkType = type;
  }
  
  public NetworkChangeEvent(Bundle bundle)
  {
    Intrinsics.checkParameterIsNotNull(bundle, "bundle");
    networkType = bundle.getInt("network");
  }
  
  @Override
  public String getAction()
  {
    return "NETWORK_CHANGE_EVENT";
  }
  
  @Override
  public Bundle getBundle()
  {
    Bundle bundle = new Bundle();
    bundle.putInt("network", networkType);
    return bundle;
  }
  
  public final int getNetworkType()
  {
    return networkType;
  }
}
