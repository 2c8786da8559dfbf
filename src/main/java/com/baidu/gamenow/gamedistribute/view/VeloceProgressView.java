/*
 * Draws a pie-shaped cover and a percentage over a veloce game's icon while the game downloads and
 * installs. setAppInfo, the window becoming visible, and window focus gain (through ShowRunnable)
 * each lead to refreshProgress. refreshProgress reads the launcher manager's package record and
 * the DownloadManager's stored progress, then registers the shared download callback for live
 * updates. That callback moves progress during download and fixes it at 0.7 on success, and a
 * per-download install callback sets it to 1.0 once install succeeds. Callbacks are removed on
 * focus loss, a hidden window or null info, and the extra drawing happens only while progress is
 * strictly between 0 and 1.
 */
package com.baidu.gamenow.gamedistribute.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.down.manage.Download;
import com.baidu.down.manage.DownloadManager;
import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.gamedistribute.veloce.VeloceAppChecker;
import com.baidu.gamenow.service.config2.AppUtils;
import com.baidu.gamenow.service.config2.GameType;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.veloce.IVeloceAppDownloadCallBack;
import com.baidu.gamenow.service.veloce.IVeloceAppInstallCallBack;
import com.baidu.gamenow.service.veloce.VeloceLauncher;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;
import com.baidu.gamenow.ui.view.RoundCornerImageView;
import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * Shows the download progress of a veloce game over its icon.
 */
public final class VeloceProgressView extends RoundCornerImageView {
    /**
     * The download callbacks read this field on each event to match package names, and while it is
     * null onDraw draws only the plain icon.
     */
    private BaseGameInfo appInfo;
    private IVeloceAppDownloadCallBack downloadCallBack;
    private IVeloceAppInstallCallBack installCallBack;
    private Paint coverPaint;
    private RectF coverRect;
    /**
     * Fraction from 0 to 1; the overlay is drawn only for values strictly between them, so 0 and 1
     * both show the bare icon.
     */
    private float progress;
    private TextPaint textPaint;
    /**
     * Posted on focus gain; its run posts an AppInfoUpdateRunnable that calls refreshProgress with
     * the info current at that moment.
     */
    private Runnable showRunnable = (Runnable)new ShowRunnable(this);

    public VeloceProgressView(Context context) {
        super(context);
    }

    public VeloceProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These static bridges let AppInfoUpdateRunnable and the anonymous callbacks reach the view's
     * private members.
     */
    public static final float accessGetProgress(VeloceProgressView view) {
        return view.progress;
    }

    public static final void accessSetProgress(VeloceProgressView view, float process) {
        view.setProgress(process);
    }

    public static final void accessRefreshProgress(VeloceProgressView view, BaseGameInfo gameInfo) {
        view.refreshProgress(gameInfo);
    }

    public static final void accessSetInstallCallBack(VeloceProgressView view, IVeloceAppInstallCallBack installCallBack) {
        view.installCallBack = installCallBack;
    }

    public static final IVeloceAppInstallCallBack accessGetInstallCallBack(VeloceProgressView view) {
        return view.installCallBack;
    }

    /**
     * Returns the record's state only when VeloceAppChecker accepts the package; otherwise it
     * returns -1, which refreshProgress sends to its default branch as zero progress.
     */
    private final int getBackDownloadState(VeloceAppInfo veloceAppInfo) {
        return VeloceAppChecker.INSTANCE.check(veloceAppInfo.getPackageName()) ? veloceAppInfo.getState() : -1;
    }

    private final void drawCover(Canvas canvas) {
        // Uses the same 0 < progress < 1 window as onDraw; outside it nothing is allocated or
        // drawn.
        if (progress != 0.0F && !(progress >= 1.0F)) {
            // The paint and the rect are built together on the first in-range draw, so the rect
            // keeps the view size from that moment.
            if (coverPaint == null) {
                coverPaint = new Paint();
                Paint paint = coverPaint;
                if (paint != null) {
                    paint.setColor(getContext().getResources().getColor(GameDistributeResources.ColorRes.veloce_progress_cover));
                    paint.setAntiAlias(true);
                }

                // Builds a square centred on (radius/2, radius/2) with half-side width, taken from
                // the larger view side, so the pie spans the whole view even when the view is not
                // square.
                float radius = this.getHeight() < this.getWidth() ? (float)this.getWidth() : (float)this.getHeight();
                float width = radius / (float)Math.cos(45.0F);
                this.coverRect = new RectF(radius / (float)2 - width, radius / (float)2 - width, radius + width - radius / (float)2, width + radius - radius / (float)2);
            }

            if (canvas != null) {
                // Angles start at 3 o'clock and grow clockwise, so -90 is 12 o'clock and the wedge
                // covers the part not yet done. For progress 0.25 it starts at 0 degrees and
                // sweeps 270, which leaves the top-right quarter clear.
                canvas.drawArc(this.coverRect, 360 * this.progress - 90, 360 * (1 - this.progress), true, this.coverPaint);
            }

        }
    }

    private final void drawText(Canvas canvas) {
        if (progress != 0.0F && !(progress >= 1.0F)) {
            // The cast truncates, so 0.456 shows as 45%; the range check above keeps the text
            // between 0% and 99%.
            String progressText = (int)(progress * 100) + "%";
            if (textPaint == null) {
                textPaint = new TextPaint();
                TextPaint newPaint = textPaint;
                if (newPaint != null) {
                    newPaint.setColor(getContext().getResources().getColor(GameDistributeResources.ColorRes.color_white));
                    newPaint.setStyle(Paint.Style.FILL);
                    newPaint.setTextAlign(Paint.Align.CENTER);
                    // Scales a 10dp size by view width over 56dp so the text keeps its proportion:
                    // a view 112dp wide gets 20dp text. This is set only once, on the first
                    // in-range draw.
                    float exactTextSize = (float)getWidth() * getContext().getResources().getDimension(GameDistributeResources.Dimen.DP_10);
                    newPaint.setTextSize(exactTextSize / getContext().getResources().getDimension(GameDistributeResources.Dimen.DP_56));
                }
            }

            TextPaint paint = this.textPaint;
            Paint.FontMetrics font;
            if (paint != null) {
                font = paint.getFontMetrics();
            } else {
                font = null;
            }

            if (font != null && canvas != null) {
                // Subtracting half of bottom+top centres the glyphs vertically; with top -30 and
                // bottom 8, the baseline sits 11 pixels below the middle.
                canvas.drawText(progressText, (float) (this.getWidth() / 2), (float) (this.getHeight() / 2) - (font.bottom + font.top) / (float)2, (Paint)this.textPaint);
            }

        }
    }

    /**
     * The callback is created once and the same instance is added on every call; it follows the
     * game the view shows now (a recycled view shows another). It is removed on focus loss, when
     * the window is hidden, or on setAppInfo(null).
     */
    private final void addDownloadListener() {
        if (this.downloadCallBack == null) {
            this.downloadCallBack = new IVeloceAppDownloadCallBack() {
                @Override
                public void onDownloadSuccess(final String downloadPkg, String packageName) {
                    // Events for other packages are ignored; the comparison uses whatever appInfo
                    // holds when the event arrives.
                    if (TextUtils.equals(downloadPkg, appInfo.getPackageName())) {
                        // Download success fixes progress at 0.7, and install success later raises
                        // it to 1.0.
                        VeloceProgressView.accessSetProgress(VeloceProgressView.this, 0.7F);
                        // Any install callback left from an earlier download is unregistered and
                        // cleared before a new one is made.
                        IVeloceAppInstallCallBack oldCallBack = VeloceProgressView.accessGetInstallCallBack(VeloceProgressView.this);
                        if (oldCallBack != null) {
                            VeloceLauncher.Companion.getManager().removeCallBack(oldCallBack);
                            VeloceProgressView.accessSetInstallCallBack(VeloceProgressView.this, null);
                        }
                        // After the step above, the field is always null here, so each download
                        // success creates a fresh install callback bound to this downloadPkg.
                        if (VeloceProgressView.accessGetInstallCallBack(VeloceProgressView.this) == null) {
                            VeloceProgressView.accessSetInstallCallBack(VeloceProgressView.this, new IVeloceAppInstallCallBack() {
                                @Override
                                public void onInstallStatus(String pkg, int code) {
                                }

                                @Override
                                public void onInstallSuccess(String pkg) {
                                    if (TextUtils.equals(pkg, downloadPkg)) {
                                        // Posted so that the progress change and the invalidate
                                        // run on the view's UI thread; the check only ever raises
                                        // progress.
                                        VeloceProgressView.this.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (VeloceProgressView.accessGetProgress(VeloceProgressView.this) < 1.0F) {
                                                    VeloceProgressView.accessSetProgress(VeloceProgressView.this, 1.0F);
                                                }

                                            }
                                        });
                                        // Unregistered after success or failure for this package.
                                        // A later download success replaces it with a new
                                        // instance for that package.
                                        IVeloceAppInstallCallBack callBack = VeloceProgressView.accessGetInstallCallBack(VeloceProgressView.this);
                                        if (callBack != null) {
                                            VeloceLauncher.Companion.getManager().removeCallBack(callBack);
                                        }

                                    }
                                }

                                @Override
                                public void onInstallFail(String pkg) {
                                    if (TextUtils.equals(pkg, downloadPkg)) {
                                        IVeloceAppInstallCallBack callBack = VeloceProgressView.accessGetInstallCallBack(VeloceProgressView.this);
                                        if (callBack != null) {
                                            VeloceLauncher.Companion.getManager().removeCallBack(callBack);
                                        }

                                    }
                                }
                            });
                        }

                        // Registered with the launcher manager only after it is stored, so the
                        // install handlers can find and remove themselves through the field.
                        IVeloceAppInstallCallBack callBack = VeloceProgressView.accessGetInstallCallBack(VeloceProgressView.this);
                        if (callBack != null) {
                            VeloceLauncher.Companion.getManager().addCallBack(callBack);
                        }

                    }
                }

                @Override
                public void onApkReady(String pkg, String apkPath, Integer downloadSource) {
                }

                @Override
                public void onDownloadProgress(String pkg, long total, long increment, long avgSpeed) {
                    if (TextUtils.equals(pkg, appInfo.getPackageName())) {
                        // Download progress is scaled by 0.7, which keeps the download phase in
                        // the lower part of the range below the install step.
                        VeloceProgressView.accessSetProgress(VeloceProgressView.this, (float)total * 0.7F / (float)increment);
                    }

                }

                @Override
                public void onDownloadStart(String pkg) {
                }

                @Override
                public void onDownloadPause(String pkg) {
                }

                @Override
                public void onDownloadFail(String pkg) {
                }
            };
        }

        // This runs even when the callback already existed, so each refresh after a removal
        // registers it again.
        VeloceLauncher.Companion.getManager().addCallBack(this.downloadCallBack);
    }

    private final void refreshProgress(BaseGameInfo gameInfo) {
        // Looks up the launcher manager's record by the game's package; when there is no record,
        // progress resets to 0.
        VeloceAppInfo veloceAppInfo = VeloceLauncher.Companion.getManager().getVeloceAppInfo(gameInfo.getPackageName());
        if (veloceAppInfo == null) {
            setProgress(0.0F);
            // A veloce game the app has no package record of yet gets one when a tap starts its
            // download.
            if (GameUtils.instance.getGameType(gameInfo.getGameType()) == GameType.VELOCE_GAME) {
                this.addDownloadListener();
            }
        } else {
            // The -1 from getBackDownloadState falls to the default branch, like any unlisted
            // state.
            switch(this.getBackDownloadState(veloceAppInfo)) {
                case 2:
                case 13: {
                    // Reads the stored progress by the record's download key and divides it by 100
                    // into the 0 to 1 range, so 45 becomes 0.45; the listener is added even when
                    // no Download is found.
                    Download download = DownloadManager.getInstance(AppRuntime.getAppContext()).getDownloadByUserKey(AppUtils.INSTANCE.getDownloadKey(veloceAppInfo));
                    if (download != null) {
                        setProgress((float)download.getCurrentProgress() / 100.0F);
                    }

                    this.addDownloadListener();
                    break;
                }
                case 3: {
                    Download download = DownloadManager.getInstance(AppRuntime.getAppContext()).getDownloadByUserKey(AppUtils.INSTANCE.getDownloadKey(veloceAppInfo));
                    if (download != null) {
                        setProgress((float)download.getCurrentProgress() / 100.0F);
                        Boolean autoPause = download.isAutoPause();
                        // In state 3 the stored progress is shown, but live updates are registered
                        // only for an auto-paused download.
                        if (autoPause) {
                            this.addDownloadListener();
                        }
                    }
                    break;
                }
                default:
                    setProgress(0.0F);
            }

        }
    }

    private final void setProgress(float value) {
        // Invalidates only on a real change, so repeated equal values cause no redraw.
        if (this.progress != value) {
            this.progress = value;
            this.invalidate();
        }

    }

    public final BaseGameInfo getAppInfo() {
        return this.appInfo;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outside the 0 < progress < 1 window, or with no game set, only the plain parent drawing
        // is used.
        if (this.appInfo != null && this.progress > 0.0F && this.progress < 1.0F) {
            if (canvas != null) {
                // Everything up to restore is drawn into an offscreen layer over bounds, so the
                // round mask drawn last is composed with the icon, cover and text inside that
                // layer before the layer is merged back.
                canvas.saveLayer(this.bounds, null, 31);
            }

            super.onDraw(canvas);
            this.drawCover(canvas);
            this.drawText(canvas);
            this.drawRoundMask(canvas);
            if (this.borderPaint != null) {
                canvas.drawPath(this.clipPath, this.borderPaint);
            }

            if (canvas != null) {
                canvas.restore();
            }
        } else {
            super.onDraw(canvas);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        BaseGameInfo gameInfo = this.appInfo;
        if (gameInfo != null && GameUtils.instance.getGameType(gameInfo.getGameType()) == GameType.VELOCE_GAME) {
            if (hasWindowFocus) {
                // Removing first collapses repeated focus gains into one pending refresh.
                this.removeCallbacks(this.showRunnable);
                this.post(this.showRunnable);
            } else {
                // Focus loss stops live updates; the next focus gain or visible window refreshes
                // progress and, in the states that need it, adds the listener again.
                VeloceLauncher.Companion.getManager().removeCallBack(this.downloadCallBack);
            }

        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 0 is View.VISIBLE: becoming visible refreshes progress at once, and any other visibility
        // removes the download callback.
        if (visibility == 0) {
            BaseGameInfo gameInfo = this.appInfo;
            if (gameInfo != null) {
                this.refreshProgress(gameInfo);
            }

        } else if (this.appInfo != null) {
            VeloceLauncher.Companion.getManager().removeCallBack(this.downloadCallBack);
        }

    }

    public final void setAppInfo(BaseGameInfo value) {
        // Stored before refreshing because the callbacks that refreshProgress registers match
        // events against this field.
        this.appInfo = value;
        if (value != null) {
            this.refreshProgress(value);
        } else {
            // Null clears the overlay and stops live download updates for this view.
            this.setProgress(0.0F);
            VeloceLauncher.Companion.getManager().removeCallBack(this.downloadCallBack);
        }

    }
}
