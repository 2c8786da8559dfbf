package com.baidu.gamenow.event;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.baidu.gamenow.asevent.IEvent;

@Metadata(mv = {1, 1, 15}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\n\u0018\u00002\u00020\u0001B\u000f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004B\u001d\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u0012\u0006\u0010\t\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\nJ\b\u0010\u0010\u001a\u00020\u0006H\u0016J\b\u0010\u0011\u001a\u00020\u0003H\u0016R\u0011\u0010\t\u001a\u00020\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\fR\u0011\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\fR\u0011\u0010\u0007\u001a\u00020\b\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0012", d2 = {"Lcom/baidu/gamenow/event/GameLifecycleEvent;",
        "Lcom/baidu/gamenow/asevent/IEvent;", "bundle", "Landroid/os/Bundle;", "(Landroid/os/Bundle;)V", "resourceKey",
        "", "status", "", "gameType", "(Ljava/lang/String;ILjava/lang/String;)V", "getGameType", "()Ljava/lang/String;",
        "getResourceKey", "getStatus", "()I", "getAction", "getBundle", "service_common_libs_release"})
public final class GameLifecycleEvent
  implements IEvent
{
  private final String resourceKey;
  private final int status;
  private final String gameType;

  public GameLifecycleEvent(Bundle bundle)
  {
    Intrinsics.checkParameterIsNotNull(bundle, "bundle");
    this.resourceKey = bundle.getString("gameResourceKey", "");
    Intrinsics.checkExpressionValueIsNotNull(resourceKey, "bundle.getString(KEY_GAME_RESOURCE_KEY, \"\")");
    status = bundle.getInt("gameLifeStatus", 0);
    gameType = bundle.getString("gameType", "");
    Intrinsics.checkExpressionValueIsNotNull(gameType, "bundle.getString(KEY_GAME_TYPE, \"\")");
  }
  
  public GameLifecycleEvent(String resourceKey, int status, String gameType)
  {
    this.resourceKey = resourceKey;
    this.status = status;
    this.gameType = gameType;
  }
  
  @Override
  public String getAction()
  {
    return "GAME_FOREGROUND_EVENT";
  }
  
  @Override
  public Bundle getBundle()
  {
    Bundle bundle = new Bundle();
    bundle.putInt("gameLifeStatus", status);
    bundle.putString("gameResourceKey", resourceKey);
    bundle.putString("gameType", gameType);
    return bundle;
  }
  
  public final String getGameType()
  {
    return gameType;
  }
  
  public final String getResourceKey()
  {
    return resourceKey;
  }
  
  public final int getStatus()
  {
    return status;
  }
}
