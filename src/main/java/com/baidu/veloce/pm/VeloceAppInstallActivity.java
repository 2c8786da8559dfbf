package com.baidu.veloce.pm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.gamenow.R;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

/**
 * Where the engine sends a browsable http(s) link that a hosted app opens (the start hooks set
 * this component on the VIEW intent). It shows the link; open hands it on to the system, outside
 * the engine (a browser, which fetches and installs what the link offers); cancel drops it.
 */
public class VeloceAppInstallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri link = getIntent().getData();
        setContentView(R.layout.veloce_app_install);
        ((TextView) findViewById(R.id.veloce_install_url)).setText(link.toString());
        findViewById(R.id.veloce_install_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(view);
                } catch (ActivityNotFoundException e) {
                    VeloceLog.error("VeloceAppInstallActivity", "no activity for " + link, e);
                }
                finish();
            }
        });
        findViewById(R.id.veloce_install_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
