package com.baidu.gamenow.gamedistribute.cashsplit;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.gamenow.service.config2.RaceHelperKtKt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 瓜分结果上报页: shows the loading view while it reports a cash split game's result (extra
 * "swan_param": its JSON with profile_code, points, ...) to the server, together with the results
 * that could not be reported before. A result that fails is kept again for the next report. The
 * page closes when every answer is in, which ends the delegation that opened it.
 */
public final class CashSplitResultLoadingActivity extends FragmentActivity {
    private int pendingReports;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout root = new FrameLayout(this);
        root.addView(getLayoutInflater().inflate(R.layout.game_loading_view, root, false), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        List<String> results = new ArrayList<>(AppPreferences.getNotReportCashRaceResults());
        // An empty result clears the store; each result that fails again is added back.
        AppPreferences.addNotReportCashRaceResult("");
        results.add(getIntent().getStringExtra("swan_param"));
        pendingReports = results.size();
        for (String result : results) {
            report(result);
        }
    }

    private void report(final String result) {
        try {
            RaceHelperKtKt.raceResultReport(new JSONObject(result), (isSuccess, logId) -> {
                if (!isSuccess) {
                    AppPreferences.addNotReportCashRaceResult(result);
                }
                onReportAnswered();
                return Unit.INSTANCE;
            });
        } catch (JSONException e) {
            // not a result: nothing to report
            onReportAnswered();
        }
    }

    private void onReportAnswered() {
        pendingReports--;
        if (pendingReports == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
