/*
 * Wraps an existing window callback and forwards each window, input, menu and action-mode callback
 * to it unchanged, returning its result. Touch events are the one exception: down, up and cancel
 * actions are first handed to a private hook and then passed on as usual.
 */
package com.baidu.veloce.client;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public class WindowCallbackWrapper implements android.view.Window.Callback {
  /**
   * Delegate that receives every forwarded call; no method checks it for null, so it must be
   * non-null.
   */
  private android.view.Window.Callback callback;
  private Activity activity;

  /**
   * Stores both references; the callback becomes the target of every forwarded call.
   */
  public WindowCallbackWrapper(Activity activity, android.view.Window.Callback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  private void onTouchAction(int action) {

  }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent event) {
    return callback.dispatchGenericMotionEvent(event);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return callback.dispatchKeyEvent(event);
  }

  @Override
  public boolean dispatchKeyShortcutEvent(KeyEvent event) {
    return callback.dispatchKeyShortcutEvent(event);
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
    return callback.dispatchPopulateAccessibilityEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // getAction is not masked, so multi-touch actions such as a second pointer going down carry
    // index bits and land in default without reaching the hook.
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      onTouchAction(MotionEvent.ACTION_DOWN);
      break;
    case MotionEvent.ACTION_UP:
      onTouchAction(MotionEvent.ACTION_UP);
      break;
    case MotionEvent.ACTION_CANCEL:
      onTouchAction(MotionEvent.ACTION_CANCEL);
      break;
    default:
      break;
    }
    // The event is forwarded whatever its action, and the delegate's return value decides whether
    // it counts as consumed.
    return callback.dispatchTouchEvent(event);
  }

  @Override
  public boolean dispatchTrackballEvent(MotionEvent event) {
    return callback.dispatchTrackballEvent(event);
  }

  @Override
  public void onActionModeFinished(ActionMode mode) {
    callback.onActionModeFinished(mode);
  }

  @Override
  public void onActionModeStarted(ActionMode mode) {
    callback.onActionModeStarted(mode);
  }

  @Override
  public void onAttachedToWindow() {
    callback.onAttachedToWindow();
  }

  @Override
  public void onContentChanged() {
    callback.onContentChanged();
  }

  @Override
  public boolean onCreatePanelMenu(int featureId, Menu menu) {
    return callback.onCreatePanelMenu(featureId, menu);
  }

  /**
   * Nullable matches the delegate, which may return null to let the window use its default panel
   * view.
   */
  @Nullable
  @Override
  public View onCreatePanelView(int featureId) {
    return callback.onCreatePanelView(featureId);
  }

  @Override
  public void onDetachedFromWindow() {
    callback.onDetachedFromWindow();
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    return callback.onMenuItemSelected(featureId, item);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    return callback.onMenuOpened(featureId, menu);
  }

  @Override
  public void onPanelClosed(int featureId, Menu menu) {
    callback.onPanelClosed(featureId, menu);
  }

  @Override
  public boolean onPreparePanel(int featureId, View view, Menu menu) {
    return callback.onPreparePanel(featureId, view, menu);
  }

  @Override
  public boolean onSearchRequested() {
    return callback.onSearchRequested();
  }

  /**
   * This overload and the two-argument onWindowStartingActionMode exist on Window.Callback only
   * from API 23, so the framework calls them only there.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  @Override
  public boolean onSearchRequested(SearchEvent searchEvent) {
    return callback.onSearchRequested(searchEvent);
  }

  @Override
  public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
    callback.onWindowAttributesChanged(attrs);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    callback.onWindowFocusChanged(hasFocus);
  }

  @Nullable
  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
    // The parameter shadows the field, so this.callback is needed to reach the delegate instead of
    // calling the method on the passed ActionMode.Callback.
    return this.callback.onWindowStartingActionMode(callback);
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
    return this.callback.onWindowStartingActionMode(callback, i);
  }
}
