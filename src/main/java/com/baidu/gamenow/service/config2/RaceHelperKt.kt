/*
 * Keeps an in-memory map of packages that are currently in a race, and makes the HTTP calls that
 * fetch a profile code, claim a task reward and report a race result. getRaceProfileCode supplies
 * a profile code, getRaceGameScheme merges it into a game launch scheme, and raceResultReport
 * later posts it back with points and mission, signed by buildSign. The two check functions test
 * result params for a usable profile code and score. All requests go through HttpDispatcher, and
 * results reach callers only through their callback lambdas.
 */
package com.baidu.gamenow.service.config2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.widget.Toast
import com.baidu.android.common.security.MD5Util
import com.baidu.gamenow.okhttp.HttpRequest
import com.baidu.gamenow.rewardadvertisement.GetCoinDialog
import com.baidu.gamenow.rewardadvertisement.RewardDialogInfo
import com.baidu.gamenow.service.AppResources
import com.baidu.gamenow.service.config.ServiceModuleUrl
import com.baidu.gamenow.service.net.BaseResultData
import com.baidu.gamenow.service.net.GameHttpCallback
import com.baidu.gamenow.service.net.HttpDispatcher
import com.baidu.gamenow.service.race.RaceCodeInfo
import com.baidu.gamenow.util.CommonUtils
import com.baidu.gamenow.util.SafeUtilsKt
import org.json.JSONObject
import java.util.HashMap

/**
 * 描述:定义比赛相关工具类和类的静态映射关系
 */

var veloceRaceCodes = HashMap<String, RaceCodeInfo>()

//从veloceRaceCodes判断是否在比赛中
fun isVeloceGameInRace(pkg: String): Boolean {
    // Only the key is checked, never the RaceCodeInfo value, so a package counts as in a race from
    // the moment it is put into veloceRaceCodes until it is removed.
    return veloceRaceCodes.containsKey(pkg)
}


/**
 * Two rounds of MD5: the fields are joined in alphabetical key order and hashed, then a fixed
 * prefix and the timestamp wrap that hash before it is hashed again. For example, mission=2,
 * points=150 and profile "abc" give s1 "mission=2&points=150&profile_code=abc". Any change to
 * field order or formatting changes the signature.
 */
private fun buildSign(profileCode:String?,points:Int,mission:Int,timestamp:Long):String{
    val s1="mission=$mission&points=$points&profile_code=$profileCode"
    val s2="SIGN_SALT_PLACEHOLDER"+MD5Util.toMd5(s1.toByteArray(),true)+timestamp
    return MD5Util.toMd5(s2.toByteArray(),true)
}


/**
 * Claims the reward for task id. On parsed success it reports true and then opens GetCoinDialog
 * showing message, with page, value and ubcExt passed as extras. On failure it reports false and
 * shows a network error toast.
 */
fun getRaceTaskReward(id: Int, message: String, activity: Activity, page: String, value: String, ubcExt: JSONObject, callback: (result: Boolean) -> Unit){
    val request=HttpRequest.HttpRequestBuilder()
        .setUrl(ServiceModuleUrl.Companion.getInstance().getUrl(ServiceModuleUrl.Companion.getRACE_TASK_GET_COIN_URL()))
        .addQueryParam("id",id.toString())
        .setNeedLogin(true)
        .bindActivity(activity)
        .build()
    HttpDispatcher.getInstance().sendRequest(request,object :GameHttpCallback{
        override fun onSuccess(actionID: Int, msg: String?) {
        }
        override fun onFailure(actionID: Int, msg: String?, code: String?) {
            callback(false)
            CommonUtils.showToastById(activity, AppResources.ServiceStringIds.fail_page_net_error, Toast.LENGTH_SHORT)
        }
        override fun onSuccessWithParse(actionID: Int, data: BaseResultData) {
            callback(true)
            val info=RewardDialogInfo()
            info.setDialogType(2)
            info.setContent(message)
            info.setCloseable(true)
            info.setImageRes(AppResources.ServiceDrawableIds.award_img)
            val intent = Intent(activity, GetCoinDialog::class.java)
            intent.putExtra("dialog_info", info)
            intent.putExtra("ubc_page", page)
            intent.putExtra("ubc_value", value)
            // A JSONObject can't be put into an Intent directly, so it travels as its JSON text.
            intent.putExtra("ubc_ext", ubcExt.toString())
            SafeUtilsKt.startActivitySafely(activity, intent)
        }
    })
}

/**
 * isGetChances switches to the play-opportunity endpoint. Both endpoints take activity_id and read
 * profile_code from the response. An empty string is passed to the callback on network failure, on
 * unparsable data and when the field is missing.
 */
fun getRaceProfileCode(activity: Activity, activityId: Int, isGetChances: Boolean=false, callback: (profile: String) -> Unit) {
    val ppath = if (isGetChances){
        ServiceModuleUrl.Companion.getRANK_RACE_GET_PLAY_OPPORTUNITY_URL()
    } else {
        ServiceModuleUrl.Companion.getRACE_GET_PROFILE_CODE_URL()
    }
    val host=ServiceModuleUrl.Companion.getInstance().getUrl(ppath)
    val request= HttpRequest.HttpRequestBuilder()
        .setUrl(host)
        .addQueryParam("activity_id",activityId.toString())
        .setNeedLogin(true)
        .bindActivity(activity)
        .build()

    HttpDispatcher.getInstance().sendRequest(request,object :GameHttpCallback{
        override fun onSuccess(actionID: Int, msg: String?) {

        }

        override fun onFailure(actionID: Int, msg: String?, code: String?) {
            callback.invoke("")
        }

        override fun onSuccessWithParse(actionID: Int, data: BaseResultData) {
            try {
                val json= JSONObject(data.data)
                // optString yields "" when the field is absent, so the caller can't tell a missing
                // code from a failure.
                val value=json.optString("profile_code")
                callback.invoke(value)
            } catch (t:Throwable){
                callback.invoke("")
            }

        }

    })
}

/**
 * Missing fields are not rejected here. profile_code defaults to "" and points and mission to -1,
 * and those defaults are both signed and posted. No login is required, and callback may be null.
 */
fun raceResultReport(reportParams: JSONObject, callback: ((isSuccess: Boolean, logId: String?) -> Unit)?){

    try {
        val profileCode = reportParams.optString("profile_code", "")
        val points = reportParams.optInt("points", -1)
        val mission = reportParams.optInt("mission", -1)
        // elapsedRealtime counts milliseconds since boot, not wall-clock time. The same value must
        // be both signed and posted.
        val timestamp=SystemClock.elapsedRealtime()
        val sign= buildSign(profileCode,points,mission,timestamp)
        val request= HttpRequest.HttpRequestBuilder()
            .setUrl(ServiceModuleUrl.Companion.getInstance().getUrl(ServiceModuleUrl.Companion.getGAME_RESULT_REPORT_URL()))
            .addPostParam("profile_code",profileCode)
            .addPostParam("points",points.toString())
            .addPostParam("sign",sign)
            .addPostParam("mission",mission.toString())
            .addPostParam("timestamp",timestamp.toString())
            .setNeedLogin(false)
            .build()
        HttpDispatcher.getInstance().sendRequest(request,object :GameHttpCallback{
            override fun onSuccess(actionID: Int, msg: String?) {

            }

            override fun onFailure(actionID: Int, msg: String?, code: String?) {
                // The server error code travels in the logId slot on failure.
                callback?.invoke(false,code)
            }

            override fun onSuccessWithParse(actionID: Int, data: BaseResultData) {
                callback?.invoke(true,data.logId)
            }

        })
    } catch (e: Throwable) {
        // Any exception thrown while building or sending the request reports false with a null id.
        callback?.invoke(false,null)
    }

}

fun getRaceGameScheme(originScheme: String, profileCode: String, type: String? = null) :String{
    var scheme = originScheme
    try{
        val uri = Uri.parse(originScheme)
        val path = uri.path
        val schemeName = uri.scheme
        val authority = uri.authority
        val query = uri.query
        if(query != null){
            val nvList = query.split("&")
            val paramMap = HashMap<String, String?>()
            nvList.forEach {
                // The limit of 2 keeps any '=' inside a value. A pair with no '=' maps to "", and
                // for duplicate keys the last value wins.
                val pv = it.split("=", limit = 2)
                paramMap[pv[0]] = if (pv.size > 1) pv[1] else ""
            }
            // 是否有minigame_query字段？
            val miniQuery = paramMap.remove("minigame_query")
            // Existing minigame_query keys are kept, while profile_code and type overwrite any
            // earlier values.
            val minigameQuery = if(TextUtils.isEmpty(miniQuery)){
                JSONObject()
            }else {
                JSONObject(miniQuery)
            }
            // 添加profile_code
            minigameQuery.put("profile_code",profileCode)
            if(!type.isNullOrEmpty()){
                minigameQuery.put("type",type)
            }
            val minigameString = minigameQuery.toString()
            val pathSeg  = path?:""

            // Trims one leading and one trailing slash so that splitting gives no empty end
            // segments: "/a/b/" becomes "a/b", which gives segments a and b.
            val finePath = if (pathSeg.startsWith("/")){
                pathSeg.substring(1)
            }else {
                pathSeg
            }.let {
                if (!it.endsWith("/")){
                    it
                }else {
                    it.substring(0,it.length - 1)
                }
            }
            val builder = Uri.Builder()
                .scheme(schemeName)
                .authority(authority)
            finePath.split("/").forEach { builder.appendPath(it) }
            // The parameters come out in HashMap order, which may differ from the original.
            // appendQueryParameter re-encodes each value.
            paramMap.forEach {
                builder.appendQueryParameter(it.key,it.value)
            }
            builder.appendQueryParameter("minigame_query",minigameString)
                .appendQueryParameter("callback","")
            scheme = builder.build().toString()
        }
    }catch (t:Throwable){

    }
    return scheme
}

/**
 * Passes only when profile_code is non-empty and points ≥ 0. A missing points defaults to -1 and
 * fails, while 0 passes. Mission is not checked.
 */
fun checkSwanCashSplitResultParams(params:JSONObject):Boolean {

    try {
        val points=params.optInt("points", -1);
        val profileCode=params.optString("profile_code", "");

        return profileCode.isNotEmpty()&&points>=0
    } catch (e:Throwable) {

    }

    return false;
}

/**
 * The same test as above, applied to mission instead of points, which is not checked here.
 */
fun checkSwanMissionResultParams(params:JSONObject):Boolean {

    try {
        val mission=params.optInt("mission", -1);
        val profileCode=params.optString("profile_code", "");

        return profileCode.isNotEmpty()&&mission>=0
    } catch (e:Throwable) {

    }

    return false;
}
