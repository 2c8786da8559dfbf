/*
 * Runs an Alipay payment as an IPC activity delegation. `createExecParams` packs the order string
 * under "order_info". `onExec` runs `PayTask.payV2` on a background executor and posts the SDK's
 * result map to a Handler. The Handler turns `resultStatus` into a callback status code and puts
 * it, with the raw result, into `resultData`. It then calls `finish()`, which is why `onExec`
 * returns false rather than ending the delegation itself.
 */
package com.baidu.gamenow.service.swan.impl.payment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import com.alipay.sdk.app.PayTask
import com.baidu.gamenow.service.config2.DebugConfig
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation
import com.baidu.swan.apps.util.SwanExecutor

class AliPayDelegation : ActivityDelegation() {
    val tag = "AliPayDelegation"
    override fun onExec(): Boolean {
        // Empty params end the delegation at once with the error status code.
        if (params.isEmpty) {
            if (DebugConfig.isDebug()) {
                Log.d(tag, "onExec params is null")
            }
            resultData.putInt("status_code", 6)
            return true
        }
        if (DebugConfig.isDebug()) {
            Log.d(tag, "alipay onExec")
        }

        // The no-argument Handler binds to the looper of the thread running `onExec`, so the
        // result is handled there rather than on the executor thread.
        val handler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // The code stays 6 if `msg.obj` is not a map, or if `resultStatus` is missing or
                // not numeric. For example, "9000" becomes 0.
                var statusCode = 6
                try {
                    val result =
                        (msg.obj as Map<*, *>)["resultStatus"].toString()
                    statusCode = compareAliPayResult(result.toInt())
                } catch (t: Throwable) {
                    if (DebugConfig.isDebug()) {
                        Log.e(tag, "alipay error : " + t.message)
                    }
                }
                resultData.putInt("status_code", statusCode)
                resultData.putString("params", msg.obj.toString())
                finish()
            }
        }
        SwanExecutor.execute(object : Runnable {
            override fun run() {
                // `payV2` blocks until the user finishes paying, so it must stay off the
                // delegation's calling thread.
                val result = PayTask(activity)
                val payResult = result.payV2(params.getString("order_info"), true)
                val msg = Message()
                msg.what = 1
                msg.obj = payResult
                handler.sendMessage(msg)
            }
        }, "aliPay")

        // 此处返回false，让插件活着，供sdk回调
        return false
    }

    companion object {
        /**
         * 支付宝返回码转换为回调状态码
         * 9000 -> 0：支付成功
         * 8000 -> 1：正在处理中
         * 6001 -> 2：用户中途取消
         * 其他 -> 6：其他错误
         */
        private fun compareAliPayResult(status: Int): Int {
            var chargeCode = 6
            when (status) {
                9000 -> chargeCode = 0 // 支付成功
                8000 -> chargeCode = 1 // 正在处理中
                6001 -> chargeCode = 2 //回退或者取消
                else -> {}
            }
            return chargeCode
        }

        /**
         * The key must match the "order_info" that `onExec` reads back. The order string itself is
         * passed on unchanged.
         */
        fun createExecParams(orderInfo: String): Bundle {
            val param = Bundle()
            param.putString("order_info", orderInfo)
            return param
        }
    }
}
