package com.baidu.gamenow.event;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.baidu.gamenow.asevent.IEvent;

@Metadata(mv = {1, 1, 15}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u000f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004B\r\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\b\u0010\n\u001a\u00020\u0006H\u0016J\b\u0010\u000b\u001a\u00020\u0003H\u0016R\u0011\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\t\u00a8\u0006\f", d2 = {"Lcom/baidu/gamenow/event/MissionRacePassALevelEvent;",
        "Lcom/baidu/gamenow/asevent/IEvent;", "bundle", "Landroid/os/Bundle;", "(Landroid/os/Bundle;)V", "raceId", "",
        "(Ljava/lang/String;)V", "getRaceId", "()Ljava/lang/String;", "getAction", "getBundle",
        "service_common_libs_release"})
public final class MissionRacePassALevelEvent
  implements IEvent
{
  private final String raceId;

  public MissionRacePassALevelEvent(Bundle bundle)
  {
    Intrinsics.checkParameterIsNotNull(bundle, "bundle");
    this.raceId = bundle.getString("race_id");
    Intrinsics.checkExpressionValueIsNotNull(raceId, "bundle.getString(\"race_id\")");
  }
  
  public MissionRacePassALevelEvent(String raceId)
  {
    this.raceId = raceId;
  }
  
  @Override
  public String getAction()
  {
    return "actionMissionRacePassALevel";
  }
  
  @Override
  public Bundle getBundle()
  {
    Bundle bundle = new Bundle();
    bundle.putString("race_id", raceId);
    return bundle;
  }
  
  public final String getRaceId()
  {
    return raceId;
  }
}
