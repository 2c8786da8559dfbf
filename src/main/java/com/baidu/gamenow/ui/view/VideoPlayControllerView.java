/*
 * A video control overlay inflated into this FrameLayout, made of a seek bar in percent, current
 * and total time labels and a mute toggle. The host supplies a SeekListener for duration, seeking
 * and muting, and pushes playback positions in milliseconds through updateProgress. A
 * ControllerHider drives visibility: on show its callback restores every listed control and the
 * container background. Otherwise it fades or hides the listed views and moves the background onto
 * the total-time label. Touching the seek bar clears the hider's pending messages and, on release,
 * schedules message 0 five seconds later. The listener must be set before the user taps the voice
 * icon or drags the bar, because those paths call it without a null check.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.cf.magicindicator.util.UIUtil;
import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.util.NetworkUtilsKt;
import com.baidu.gamenow.service.config2.DensityUtils;
import com.baidu.gamenow.ui.UiResources;

import java.util.Locale;
import java.util.Vector;

public class VideoPlayControllerView extends FrameLayout  {
    private TextView currentTimeView;
    private View controllerView;
    private Vector<View> controlViews = new Vector<>();
    private ControllerHider controllerHider;
    private SeekBar progressBar;
    private SeekListener seekListener;
    private TextView totalTimeView;
    private Context mContext;
    private ImageView voiceIcon;
    /**
     * Starts true and flips on every voice-icon tap; the icon image is chosen from the new value.
     */
    boolean soundOn = true;

    private AlphaAnimation fadeAnimation;

    public interface SeekListener {
        int getVideoDuration();
        void seekTo(int progress);
        void muteOrUnmuteAudio(boolean isMute);
    }

    public VideoPlayControllerView(Context context) {
        super(context);
        init();
        this.mContext = context;
    }

    public VideoPlayControllerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        init();
    }

    public VideoPlayControllerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        init();
    }

    private void showAllControls() {
        for (View v : controlViews) {
            if (v.getAnimation() != null) {
                v.getAnimation().cancel();
                v.clearAnimation();
            }
            // The cancel above can fire a fade's end callback, which sets alpha 0 and INVISIBLE,
            // so visibility and alpha are restored only after it.
            v.setVisibility(View.VISIBLE);
            v.setAlpha(1.0f);
        }
    }

    private String formatTime(int time) {
        // Milliseconds are rounded to whole seconds, e.g. 3,725,400 gives 3725 s and "1:02:05",
        // while 65,499 gives 65 s and "01:05".
        int totalSeconds = Math.round(time / 1000.0f);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

    private void init() {
        // Inflating with this view as root attaches the layout and returns the root, so
        // controllerView is the container whose background is swapped below.
        controllerView = LayoutInflater.from(getContext()).inflate(UiResources.UiLayouts.video_controller_layout, this);
        if (controllerView != null) {

            voiceIcon = (ImageView) controllerView.findViewById(UiResources.UiIds.video_voice_icon);
            voiceIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundOn = !soundOn;
                    seekListener.muteOrUnmuteAudio(soundOn);
                    if (soundOn) {
                        voiceIcon.setImageResource(UiResources.UiImages.video_voice_close);
                    } else {
                        voiceIcon.setImageResource(UiResources.UiImages.video_voice_open);
                    }
                }
            });

            progressBar = (SeekBar) controllerView.findViewById(UiResources.UiIds.video_progress);
            DensityUtils.setRelativeMargin((ViewGroup) controllerView, progressBar, UIUtil.dipToPx
                    (getContext(), 10.0));
            // A maximum of 100 makes progress a percentage, which updateProgress and
            // onProgressChanged both assume.
            progressBar.setMax(100);
            progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Log.i("mSeekBar", "onStopTrackingTouch " + seekBar.getProgress());
                    // When offline a toast is shown and no seek happens, so the thumb stays where
                    // it was dropped until the next updateProgress call.
                    if (!NetworkUtilsKt.isNetworkConnected(mContext)) {
                        CommonUtils.showToastById(mContext, UiResources.UiStrings.net_work_disconnection, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (seekListener != null) seekListener.seekTo(seekBar.getProgress());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    Log.i("mSeekBar", "onStartTrackingTouch " + seekBar.getProgress());
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Log.i("mSeekBar", "onProgressChanged " + progress + " " + fromUser);
                    if (fromUser) {
                        // Converts the dragged percentage back to a time, e.g. a 200,000 ms
                        // duration at 25 gives 50,000 ms, shown as "00:50".
                        currentTimeView.setText(formatTime(seekListener.getVideoDuration() * progress / 100));
                    }
                }
            });
            progressBar.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            // Clears every pending callback and message on the hider's handler so
                            // nothing it had queued runs while the thumb is held.
                            controllerHider.getHandler().removeCallbacksAndMessages(null);
                            showAllControls();
                            break;
                        default:
                            // Removing message 0 before re-sending keeps a single pending message,
                            // timed 5000 ms from the latest release. Returning false lets the seek
                            // bar still handle the touch itself.
                            controllerHider.getHandler().removeMessages(0);
                            controllerHider.getHandler().sendEmptyMessageDelayed(0, (long) 5000);
                            break;
                    }
                    return false;
                }
            });
            totalTimeView = (TextView) controllerView.findViewById(UiResources.UiIds.video_total_time);
            currentTimeView = (TextView) controllerView.findViewById(UiResources.UiIds.video_timer);
            controllerHider = new ControllerHider(new ControllerHider.Callback() {
                @Override
                public void onShow() {
                    showAllControls();
                    totalTimeView.setBackground(null);
                    controllerView.setBackgroundResource(UiResources.UiDrawables.video_controller_bg);
                }

                @Override
                public void onVisibilityChanged(boolean visible) {
                    // When true, only views that are currently visible start a 1.5 s fade-out;
                    // when false, every listed view is set to GONE at once. Both branches then
                    // move the background from the container to the total-time label.
                    if (visible) {
                        for (View view : controlViews) {
                            if (view.getVisibility() == VISIBLE) {
                                view.startAnimation(createFadeOutAnimation(view));
                            }
                        }

                    } else {
                        for (View view : controlViews) {
                            view.setVisibility(View.GONE);
                        }
                    }
                    totalTimeView.setBackgroundResource(UiResources.UiDrawables.video_end_time_bg);
                    controllerView.setBackground(null);
                }
            });
            // The default set that shows and fades together; the total-time label is not listed,
            // so it stays visible.
            controlViews.add(currentTimeView);
            controlViews.add(progressBar);
            controlViews.add(voiceIcon);
        }
    }

    private Animation createFadeOutAnimation(final View view) {
        // 配置参数
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(1500);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The AlphaAnimation does not keep its final state after it ends, so alpha and
                // visibility are set here to keep the view hidden.
                view.setAlpha(0.0f);
                view.clearAnimation();
                view.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing
            }
        });
        return fadeAnimation;
    }

    public void setControlsVisible(boolean visible) {
        controllerHider.setControlsVisible(visible);
    }

    public void updateProgress(final int progress, final int endTime, final int secondVideoProgress) {
        // Converts the position to percent, e.g. 30,000 of 120,000 ms gives 25. An endTime of 0
        // yields 0 instead of dividing by zero. progress * 100 stays within int range only up to
        // 21,474,836 ms.
        final int newProgress = endTime == 0 ? 0 : (progress * 100 ) / (endTime);
        // Posting lets callers report progress from any thread while the widgets are updated on
        // the UI thread. The secondary value is applied unscaled, so it must already be on the 0
        // to 100 scale.
        post(new Runnable() {
            public void run() {
                progressBar.setProgress(newProgress);
                progressBar.setSecondaryProgress(secondVideoProgress);
                totalTimeView.setText(formatTime(endTime));
                currentTimeView.setText(formatTime(progress));
            }
        });
    }

    public void onHidden() {
        controllerHider.hide();
    }

    public void setSeekToListener(SeekListener listener) {
        seekListener = listener;
    }

    /**
     * Makes the view fully visible and lists it once, so later show, fade and hide passes include
     * it; a duplicate add only resets its alpha and visibility.
     */
    public void addControlView(View view) {
        view.setAlpha(1.0f);
        view.setVisibility(VISIBLE);
        if (!controlViews.contains(view)) {
            controlViews.add(view);
        }
    }

    /**
     * Cancels the view's own fade and restores it to fully visible. Returns whether the view was
     * listed.
     */
    public boolean removeControlView(View view) {
        Animation viewAnimation = view.getAnimation();
        if (viewAnimation != null) {
            // A cancel still fires the end callback, which would hide the view again.
            viewAnimation.setAnimationListener(null);
            viewAnimation.cancel();
            view.clearAnimation();
        }
        // Once it is out of the list, the hider callbacks no longer touch the view, so it stays in
        // this visible state.
        view.setAlpha(1.0f);
        view.setVisibility(VISIBLE);
        return controlViews.remove(view);
    }
}
