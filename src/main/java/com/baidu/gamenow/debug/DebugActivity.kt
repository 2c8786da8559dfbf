/*
 * A debug screen that opens a config preview and switches the backend host, either from typed text
 * or from a pick in the gamenow_hosts string array. Both paths compare the new value with
 * HostConfig.getCurrentHost() and skip saving when they match. Otherwise they call
 * HostConfig.saveHost, whose callback switches to the UI thread before showing a toast. After a
 * successful save the EditText is refilled from HostConfig, so it shows the stored value rather
 * than the typed one.
 */
package com.baidu.gamenow.debug

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.baidu.gamenow.R
import com.baidu.gamenow.service.k.ConfigPreviewLauncher
import com.baidu.gamenow.service.k.HostConfig
import com.baidu.xray.agent.instrument.Instrumented

@Instrumented
class DebugActivity: Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_config_preview).setOnClickListener {
            ConfigPreviewLauncher.launch(this)
        }
        initChangeHost()
    }

    private fun initChangeHost() {

        // Prefills the field with the active host, so the user edits the current value instead of
        // typing it from scratch.
        findViewById<EditText>(R.id.et_host).setText(HostConfig.getCurrentHost())

        findViewById<Button>(R.id.btn_host_ensure).setOnClickListener {
            val text = findViewById<EditText>(R.id.et_host).text.toString()
            // Trimming means whitespace-only input such as three spaces becomes empty and reaches
            // the invalid-input toast instead of being saved.
            val host = text.trim()
            if (host.isNotEmpty()) {
                if (host == HostConfig.getCurrentHost()) {
                    Toast.makeText(this, "已完成配置", Toast.LENGTH_SHORT) .show()
                } else {
                    HostConfig.saveHost(host) { isSaveSuccess ->
                        runOnUiThread {
                            if (isSaveSuccess) {
                                Toast.makeText(this, "配置环境成功", Toast.LENGTH_SHORT).show()
                                findViewById<EditText>(R.id.et_host).setText(HostConfig.getCurrentHost())
                            } else {
                                Toast.makeText(this, "配置环境失败", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(this, "请输入有效字符", Toast.LENGTH_SHORT) .show()
            }
        }

        findViewById<Button>(R.id.btn_host_select).setOnClickListener {
            showHostChoiceDialog()
        }
    }

    private fun showHostChoiceDialog() {
        val hostArray = resources.getStringArray(R.array.gamenow_hosts)
        if (hostArray.isNotEmpty()) {
            // -1 leaves no row preselected when the current host is not in the array. The loop
            // does not break, so with duplicate entries the last match wins.
            var curIndex = -1
            for (i in hostArray.indices) {
                if (HostConfig.getCurrentHost() == hostArray[i]) {
                    curIndex = i
                }
            }
            AlertDialog.Builder(this)
                    .setTitle("选择环境地址")
                    .setSingleChoiceItems(hostArray, curIndex) { dialog, which ->
                        if (which != curIndex) {
                            val host = hostArray[which]
                            HostConfig.saveHost(host) { isSaveSuccess ->
                                runOnUiThread {
                                    if (isSaveSuccess) {
                                        Toast.makeText(this, "配置环境成功", Toast.LENGTH_SHORT).show()
                                        findViewById<EditText>(R.id.et_host).setText(HostConfig.getCurrentHost())
                                    } else {
                                        Toast.makeText(this, "配置环境失败", Toast.LENGTH_SHORT).show()
                                    }
                                    // The dialog closes only after the save result arrives, on
                                    // both success and failure.
                                    dialog.dismiss()
                                }
                            }
                        }
                    }
                    .create().show()
        }
    }
}
