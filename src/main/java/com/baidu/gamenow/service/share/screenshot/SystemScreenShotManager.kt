/*
 * Watches the MediaStore external images table for new rows and decides whether each change is a
 * fresh system screenshot taken while a suitable screen is in front. registerScreenshotObserver
 * must run first: it stores the ContentResolver, checks read-storage permission, attaches a
 * ContentObserver on the main looper and subscribes to game foreground events. Each change goes
 * through executeTaskSafely to processContentChange, which debounces, queries the newest row,
 * drops repeats of the last image, then matches folder name and timestamp. A matched shot is
 * polled on the main handler until readable, and if it is not a long image every registered
 * IScreenshotCallback receives a ScreenshotEvent. The foreground flags, the last image and the
 * timing fields are singleton state shared by the observer path and the retry runnable.
 */
package com.baidu.gamenow.service.share.screenshot

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import com.baidu.appsearch.permissiongranter.PermissionManager
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.asevent.IEventHandler
import com.baidu.gamenow.util.SafeUtilsKt.executeTaskSafely
import com.baidu.gamenow.event.GameLifecycleEvent
import com.baidu.gamenow.service.modulemng.ActivityLifecycleHolder
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.gamenow.util.CommonUtils

object SystemScreenShotManager {

    /**
     * 记录上一次截屏时间
     */
    private var lastTime = 0L

    /**
     * 记录上一次截屏时，截屏是否参与到了分享
     */
    private var isMatched = false

    /**
     * Uri of the row being handled; on Android Q and later it is rebuilt from the row's _ID,
     * otherwise it is the Uri the observer reported.
     */
    private var imageUri: Uri? = null
    /**
     * Together with lastImagePath, remembers the last accepted image so interceptSystemScreenEvent
     * can drop a repeated notification for the same row.
     */
    private var lastImageUri: String? = null
    var lastImagePath: String = ""

    /**
     * Set in registerScreenshotObserver; while it is null every query and bitmap load is skipped.
     */
    private var contentResolver: ContentResolver? = null

    /**
     * 屏蔽游戏场景下截屏
     *
     * 游戏大厅不可屏蔽,游戏运行中屏蔽
     */
    private var swanGameForground = false
    /**
     * Created once and reused; unRegisterGameLifecycleListener clears it so the next registration
     * builds a new one.
     */
    private var gameLifeEventHandler: IEventHandler? = null
    /**
     * While true, shouldProcessScreenshot allows screenshots even when no activity, or only
     * ScreenshotActivity, is in front.
     */
    var veloceGameForground = false
    var forgroundVeloceResourceKey: String = ""
    internal var veloceGameOrientation = Configuration.ORIENTATION_PORTRAIT

    fun setVeloceGameOrientation(orientation: Int) {
        veloceGameOrientation = orientation
    }


    /**
     * Status 2 marks a game as in front and status 3 as gone, separately for the swan and veloce
     * types; other actions, statuses, game types and a null bundle leave the flags unchanged.
     */
    private fun registerGameLifecycleListener() {
        if (gameLifeEventHandler == null) {
            gameLifeEventHandler = IEventHandler { action, bundle ->
                if (action == "GAME_FOREGROUND_EVENT") {
                    if (bundle != null) {
                        val gameForeground = GameLifecycleEvent(bundle)
                        when (gameForeground.status) {
                            2 -> {
                                if (gameForeground.gameType == "swan") {
                                    swanGameForground = true
                                } else if (gameForeground.gameType == "veloce") {
                                    veloceGameForground = true
                                    // Only veloce games track a resource key; it goes back to an
                                    // empty string when the game leaves.
                                    forgroundVeloceResourceKey = gameForeground.resourceKey
                                }
                            }
                            3 -> {
                                if (gameForeground.gameType == "swan") {
                                    swanGameForground = false
                                } else if (gameForeground.gameType == "veloce") {
                                    veloceGameForground = false
                                    forgroundVeloceResourceKey = ""
                                }
                            }
                        }
                    }
                }

            }
        }

        // Runs on each call, whether the handler was just created or reused.
        EventCenter.getInstance(AppRuntime.getAppContext())
            .register("GAME_FOREGROUND_EVENT", gameLifeEventHandler)
    }


    /**
     * A HashSet, so registering the same callback twice still delivers each event to it once, in
     * no fixed order.
     */
    private val callbacks = HashSet<IScreenshotCallback>()

    fun registerCallback(callback: IScreenshotCallback) {
        callbacks.add(callback)
    }

    fun unregisterCallback(callback: IScreenshotCallback) {
        callbacks.remove(callback)
    }

    internal fun unRegisterGameLifecycleListener() {
        if (gameLifeEventHandler != null) {

            EventCenter.getInstance(AppRuntime.getAppContext())
                .unregister("GAME_FOREGROUND_EVENT", gameLifeEventHandler)
            gameLifeEventHandler = null

        }
    }

    /**
     * Turns true only after the permission check passes; nothing in this object resets it.
     */
    var hasRegisterScreenshot = false
        private set

    fun registerScreenshotObserver(context: Context) {
        // Main-looper handler shared by the observer callbacks and the existence retry loop.
        val handler = Handler(Looper.getMainLooper())

        // Stored before the permission check, so the resolver is kept even when registration stops
        // early.
        contentResolver = context.contentResolver

        if (!isRuntimePermissionGranted()) {
            return
        }
        hasRegisterScreenshot = true

        // notifyForDescendants is true, so changes under any child Uri of the images table arrive
        // here too.
        contentResolver?.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                object : ContentObserver(handler) {
                    override fun onChange(selfChange: Boolean, uri: Uri) {
                        super.onChange(selfChange, uri)
                        // The foreground check runs here and again once the file is readable,
                        // because the screen in front may change in between.
                        if (shouldProcessScreenshot()) {
                            executeTaskSafely(Runnable { processContentChange(handler, uri) })
                        }
                    }
                })

        registerGameLifecycleListener()
    }

    internal object ScreenShotDetector {
        /**
         * Used as a regex prefix in processContentChange: only change Uris starting with this
         * string are handled.
         */
        var EXTERNAL_CONTENT_URI_MATCHER: String? = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
        /**
         * Column order does not matter here because processContentChange looks each column up by
         * name.
         */
        val PROJECTION: Array<String>? = arrayOf(MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.ImageColumns._ID)

        // 匹配文件夹名
        fun matchPath(path: String?): Boolean {
            // Only the English word is matched case-insensitively, so a folder named Screenshots
            // matches through lowercase(); the Chinese names must appear as written.
            if (path != null && (path.lowercase().contains("screenshot") || path.contains("截屏") || path.contains("截图"))) {
                return true
            }
            return false
        }

        // 匹配时间戳
        fun matchTime(now: Long, dateAdded: Long): Boolean {
            // Both values are seconds, so the image must be added within 10 s either side of now.
            // Example: now 1000 and dateAdded 995 give 5, a match; dateAdded 985 gives 15, no
            // match.
            return Math.abs(now - dateAdded) <= 10
        }
    }

    /**
     * 判断有没有运行时权限
     */
    private fun isRuntimePermissionGranted(): Boolean {
        // Only READ_EXTERNAL_STORAGE is checked, for this app's own package name.
        return PermissionManager.getInstance().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                AppRuntime.getAppContext().getPackageName()) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 判断用户是否截屏关键代码
     */
    private fun processContentChange(handler: Handler, uri: Uri) {
        // Changes for Uris outside the external images table are ignored entirely.
        if (uri.toString().matches(Regex(ScreenShotDetector.EXTERNAL_CONTENT_URI_MATCHER + ".*"))) {
          // 防抖，防止一次截屏多次通知
          if (tooShort() && isMatched) {
                // Within 1 s of the previous handled change and after a match, the change is
                // swallowed and the window is pushed forward, so a burst of notifications keeps
                // extending it.
                lastTime = System.currentTimeMillis()
          } else {
            // After a non-match, a change within 1 s is still queried, so a later notification for
            // the same shot can still match.
            lastTime = System.currentTimeMillis()
            var cursor: Cursor? = null
            // 数据改变时查询数据库中最后加入的一条数据
            try {
              // Sorting by DATE_ADDED descending makes moveToFirst land on the newest image under
              // the reported Uri.
              cursor = contentResolver?.query(
                      uri,
                  ScreenShotDetector.PROJECTION,
                  null,
                  null,
                  MediaStore.Images.Media.DATE_ADDED + " DESC"
              )

              if (cursor != null && cursor.moveToFirst()) {
                //  截屏路径
                val imagePath =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                // 截屏时间 s
                val dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))

                // Converted to seconds to be comparable with DATE_ADDED in matchTime.
                val now = System.currentTimeMillis() / 1000

                imageUri = uri
                // Android 10 上根据 _id 重新生成图片 Uri
                if (AppUtils.hasAndroidQ()) {
                  val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                  imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toLong())
                }

                // A row equal in both Uri and path to the last accepted one stops here without
                // touching isMatched; any other row becomes the new last image even if it then
                // fails to match.
                if (!interceptSystemScreenEvent(imagePath)) {
                  lastImageUri = imageUri.toString()
                  lastImagePath = imagePath
                } else {
                  return
                }

                if (ScreenShotDetector.matchPath(imagePath) && ScreenShotDetector.matchTime(now, dateAdded)) {
                  // Set before the file is known to be readable, so the debounce applies for the
                  // next second even if no callback fires.
                  isMatched = true

                    // Built once here, so every retry shares the same event object.
                    val event = ScreenshotEvent(imagePath, dateAdded, imageUri)

                    // The first run sets tries to 1 and retries every 100 ms while tries <= 10.
                    // That gives at most 11 checks (about 1 s of waiting). After that, existence
                    // is tested once more and the callbacks fire only if the file is readable.
                    val eventUri = imageUri
                    var tries = 0
                    val runnable = object : Runnable {
                        override fun run() {
                            tries ++
                            if (!isImageExists(imagePath, eventUri) && tries <= 10) {
                                // 延迟重试
                                handler.postDelayed(this, 100)
                            } else {
                                if  (isImageExists(imagePath, eventUri) && shouldProcessScreenshot()) {
                                    // Images taller than the screen ratio allows, as isLongImage
                                    // measures it, are not reported.
                                    if (!isLongImage(imagePath, eventUri)) {
                                        for (callback in callbacks) {
                                            callback.onScreenshot(event)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    handler.post(runnable)
                }else{
                    isMatched = false
                }
              }

            } catch (ignored: RuntimeException) {
              // Ignore error querying database
            } finally {
              CommonUtils.closeableClose(cursor)
            }
          }
        }
    }

    /**
     * Example: ScreenshotActivity in front with no veloce game gives false; no activity but a
     * veloce game in front gives true; a swan game in front gives false in every case.
     */
    private fun shouldProcessScreenshot(): Boolean {
        val activity = ActivityLifecycleHolder.curForegroundActivity

        return ((activity != null && activity !is ScreenshotActivity) || veloceGameForground) && !swanGameForground
    }

    /**
     * 判断是否是短时间多次截屏
     * 这里设置为1s
     *
     * @return 是否短时间多次截屏
     */
    private fun tooShort(): Boolean {
        // lastTime is updated on every handled change, not only on matches, so the 1 s window
        // counts from the latest one.
        return System.currentTimeMillis() - lastTime <= 1000
    }

    /**
     * dataAdded holds the MediaStore DATE_ADDED value in seconds.
     */
    class ScreenshotEvent(val imagePath: String, val dataAdded: Long, val imageSourceUri: Uri?)

    /**
     * Returns false whenever the Uri is null; on Android Q and later it loads the image through
     * the resolver, earlier it decodes the file at the path.
     */
    private fun isImageExists(imagePath: String, imageUri: Uri?): Boolean {
        var exists = false
        if (imageUri != null) {
            if (AppUtils.hasAndroidQ()) {
                exists = isImageExistsAndroid10(imageUri)
            } else {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                val bitmap = BitmapFactory.decodeFile(imagePath)
                if (bitmap != null) {
                    exists = true
                }
            }
        }
        return exists
    }

    /**
     * Any exception from loading the bitmap counts as not existing.
     */
    private fun isImageExistsAndroid10(imageUri: Uri?): Boolean {
        var exists = false
        imageUri?.let {
            try {
                contentResolver?.let {
                    val bitmap = MediaStore.Images.Media.getBitmap(it, imageUri)
                    if (bitmap != null) {
                        exists = true
                    }
                }
            } catch (e: Exception) {
            }
        }
        return exists
    }

    /**
     * Returns height divided by width, or 0.0 when the width is 0, the load fails or there is no
     * resolver. Example: 1080 x 2400 gives about 2.22.
     */
    private fun getImageScaleInAndroid10(imageUri: Uri): Double {
        var scale = 0.0
        try {
            contentResolver?.let {
                val bitmap = MediaStore.Images.Media.getBitmap(it, imageUri)
                if (bitmap != null) {
                    val height = bitmap.height
                    val width = bitmap.width
                    scale = if (width != 0) (height * 1.0) / (width * 1.0) else 0.0
                }
            }
        } catch (e: Exception) {
        }
        return scale
    }

    /**
     * Returns true, meaning drop the event, when imageUri is null or when both the Uri string and
     * the path equal the last accepted image.
     */
    private fun interceptSystemScreenEvent(imagePath: String): Boolean {
        var isSameAsLast = true
        if (imageUri != null) {
            isSameAsLast = TextUtils.equals(lastImageUri, imageUri?.toString()) && TextUtils.equals(imagePath, lastImagePath)
        }
        return isSameAsLast
    }

    /**
     * Compares the image's height-to-width ratio with 1.2 times the screen's. Example: a 1080 x
     * 2160 screen plus a 120 px navigation bar gives 2280/1080 ≈ 2.11, times 1.2 ≈ 2.53; a 1080 x
     * 4000 image gives 3.70, so it is long.
     */
    private fun isLongImage(imagePath: String, imageUri: Uri?): Boolean {
        if (imageUri == null) {
            return false
        }
        val outSize = Point()
        val windowManager: WindowManager = AppRuntime.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (windowManager.defaultDisplay != null) {
            windowManager.defaultDisplay.getSize(outSize)
        }
        val height = outSize.y + getNavigationBarHeight()
        val width = outSize.x
        var scaleDisplay = if (width != 0) (height * 1.0) / (width * 1.0) else 0.0
        scaleDisplay *= 1.2
        var imageScale = 0.0
        if (AppUtils.hasAndroidQ()) {
            imageScale = getImageScaleInAndroid10(imageUri)
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        val imageHeight = options.outHeight
        val imageWidth = options.outWidth
        // The path's bounds are preferred; the Uri ratio is used only when bounds decoding gives
        // width 0, and before Android Q that ratio stays 0.0, which never counts as long.
        val scaleImage = if (imageWidth != 0) (imageHeight * 1.0) / (imageWidth * 1.0) else imageScale
        return scaleImage > scaleDisplay
    }

    /**
     * Reads the system navigation_bar_height dimension only when the device reports neither a
     * permanent menu key nor a back key; otherwise returns 0.
     */
    private fun getNavigationBarHeight(): Int {
        val hasMenuKey = ViewConfiguration.get(AppRuntime.getAppContext()).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        var height = 0
        if (!hasMenuKey && !hasBackKey) {
            //The device has a navigation bar
            val resources = AppRuntime.getAppContext().getResources()
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            height = resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

}
