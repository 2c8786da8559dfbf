package com.baidu.gamenow.rewardadvertisement;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 15}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0016\u00a8\u0006\u0007"}, d2 = {"Lcom/baidu/gamenow/rewardadvertisement/CountDownInfo;", "Lcom/baidu/gamenow/rewardadvertisement/CountDownManager$AbsCountDownInfo;", "countdownDuration", "", "(J)V", "onTimeUp", "", "service_common_libs_release"})
public final class CountDownInfo extends CountDownManager.AbsCountDownInfo {
    @Override
    public void onTimeUp() {
    }

    public CountDownInfo(long j) {
        super(j);
    }
}
