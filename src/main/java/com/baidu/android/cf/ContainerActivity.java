package com.baidu.android.cf;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.android.cf.fragments.CommonFragment;

/**
 * A page of its own for one container (ContainerFramework.startContainer): a CommonFragment on the
 * intent's extras ("info", the ContainerInfo; "from"). Back goes to its container first.
 */
public class ContainerActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CommonFragment fragment = new CommonFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (!((CommonFragment) getSupportFragmentManager().findFragmentById(android.R.id.content)).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
