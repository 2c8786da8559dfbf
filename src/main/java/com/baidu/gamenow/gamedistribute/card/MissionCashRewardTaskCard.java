/*
 * Shows one mission task as a step on a vertical track, with a dash above and below linking it to
 * its neighbours, a pass state, a title, a description and a countdown. onBindView reads a
 * MissionTaskInfo, sets the dashes from the item's position and the task's state, then configures
 * and starts the countdown view. The countdown follows the view lifecycle: it starts when the view
 * is attached, stops when detached and is released when the view is destroyed. Views are looked up
 * through getViewById, which caches them by id.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.card.MissionTaskInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.ui.view.NoStyleCountDownLayout;
import com.baidu.gamenow.ui.view.RecyclerImageView;

import java.util.HashMap;

public final class MissionCashRewardTaskCard extends AbsCardCreator {
  @Override
  protected int type() {
    return DistributeCardIds.INSTANCE.getPopularGameCard();
  }

  @Override
  protected int layout() {
    return GameDistributeResources.layout.card_mission_cash_reward_task;
  }

  @Override
  protected void onCreateView(View view) {
  }

  @Override
  protected void onViewAttachedToWindow() {
    super.onViewAttachedToWindow();
    // Starts the countdown.
    ((NoStyleCountDownLayout) getViewById(GameDistributeResources.id.count_down_view)).start();
  }

  /**
   * Stopping on detach stops the countdown while the row is off screen; a later attach starts it
   * again.
   */
  @Override
  protected void onViewDetachedFromWindow() {
    super.onViewDetachedFromWindow();
    ((NoStyleCountDownLayout) getViewById(GameDistributeResources.id.count_down_view)).stop();
  }

  /**
   * Releases the countdown once the view is destroyed, after the stop that detach already did.
   */
  @Override
  protected void onDestoryView() {
    super.onDestoryView();
    ((NoStyleCountDownLayout) getViewById(GameDistributeResources.id.count_down_view)).release();
  }

  /**
   * Binds a task at list position i; any item that is not a MissionTaskInfo leaves the row
   * unchanged.
   */
  @Override
  public void onBindView(CommonItemInfo info, int i) {
    super.onBindView(info, i);

    Object itemData;
    if (info != null) {
      itemData = info.getItemData();
    } else {
      itemData = null;
    }

    MissionTaskInfo missionTaskInfo = itemData instanceof MissionTaskInfo ? (MissionTaskInfo) itemData : null;
    if (missionTaskInfo != null) {
      // The first row hides its upper dash, so the track starts at the first task.
      if (0 == i) {
        View view = getViewById(GameDistributeResources.id.up_dash);
        view.setVisibility(View.GONE);
      } else {
        View view = getViewById(GameDistributeResources.id.up_dash);
        view.setVisibility(View.VISIBLE);
      }

      // The last row, at index size minus 1, hides its lower dash. Example: with 3 tasks, position
      // 2 hides it and positions 0 and 1 show it.
      if (i == getAdapter().getData().size() - 1) {
        View view = getViewById(GameDistributeResources.id.down_dash);
        view.setVisibility(View.GONE);
      } else {
        View view = getViewById(GameDistributeResources.id.down_dash);
        view.setVisibility(View.VISIBLE);
      }

      // Pass state 0 means not passed. That shows the unpass text and images and puts the plain
      // dash on both sides, whatever the dash states are.
      if (0 == missionTaskInfo.getPassState()) {
        TextView textView = (TextView) getViewById(GameDistributeResources.id.tv_is_pass);
        textView.setText(getContext().getResources()
            .getString(GameDistributeResources.string.mission_cash_reward_unpass));
        ((RecyclerImageView) getViewById(GameDistributeResources.id.through_game_task_img)).setResource(
            GameDistributeResources.drawable.through_game_unfinish,
            this);
        ((ImageView) getViewById(GameDistributeResources.id.through_game_ok_hint)).setImageResource(
            GameDistributeResources.drawable.through_game_not_ok);
        getViewById(GameDistributeResources.id.down_dash).setBackgroundResource(GameDistributeResources.drawable.through_game_task_card_dash);
        getViewById(GameDistributeResources.id.up_dash).setBackgroundResource(GameDistributeResources.drawable.through_game_task_card_dash);
      } else {
        TextView textView = (TextView) getViewById(GameDistributeResources.id.tv_is_pass);
        textView.setText(getContext().getResources()
            .getString(GameDistributeResources.string.mission_cash_reward_pass));
        ((RecyclerImageView) getViewById(GameDistributeResources.id.through_game_task_img)).setResource(
            GameDistributeResources.drawable.through_game_finish,
            this);
        ((ImageView) getViewById(GameDistributeResources.id.through_game_ok_hint)).setImageResource(
            GameDistributeResources.drawable.through_game_ok);
        // For a passed task, each dash is chosen on its own: state 0 gives the plain dash and any
        // other value gives the deep dash.
        int upDashState = missionTaskInfo.getUpDashState();
        if (0 == upDashState) {
          getViewById(GameDistributeResources.id.up_dash).setBackgroundResource(GameDistributeResources.drawable.through_game_task_card_dash);
        } else {
          getViewById(GameDistributeResources.id.up_dash).setBackgroundResource(GameDistributeResources.drawable.through_game_task_card_dash_deep);
        }
        int downDashState = missionTaskInfo.getDownDashState();
        if (0 == downDashState) {
          getViewById(GameDistributeResources.id.down_dash).setBackgroundResource(GameDistributeResources.drawable.through_game_task_card_dash);
        } else {
          getViewById(GameDistributeResources.id.down_dash).setBackgroundResource(GameDistributeResources.drawable.through_game_task_card_dash_deep);
        }
      }

      TextView textView = (TextView) getViewById(GameDistributeResources.id.tv_task_title);
      textView.setText(missionTaskInfo.getTaskTitle());
      textView = (TextView) getViewById(GameDistributeResources.id.tv_desc);
      textView.setText(missionTaskInfo.getTaskDesc());

      // A negative countdown is clamped to zero.
      missionTaskInfo.setCountDownTime(missionTaskInfo.getCountDownTime() > 0 ? missionTaskInfo.getCountDownTime() : 0);

      NoStyleCountDownLayout countDownLayout =
          (NoStyleCountDownLayout) getViewById(GameDistributeResources.id.count_down_view);
      // The key joins the task id and the position, e.g. task "t1" at position 2 gives "t1_2", so
      // the same task at different positions gets separate keys.
      String str = missionTaskInfo.getTaskId() + "_" + i;
      // Sets the time and key before the colours, text size and left label are applied and start
      // is called.
      countDownLayout.setCountDown(missionTaskInfo.getCountDownTime(), str);

      ((NoStyleCountDownLayout) getViewById(GameDistributeResources.id.count_down_view)).setCountdownTextColor(getContext().getResources().getColor(GameDistributeResources.color.black_000000));
      ((NoStyleCountDownLayout) getViewById(GameDistributeResources.id.count_down_view)).setLeftTextColor(getContext().getResources().getColor(GameDistributeResources.color.black_000000));
      ((NoStyleCountDownLayout) getViewById(GameDistributeResources.id.count_down_view)).setTextSize(11f);
      ((NoStyleCountDownLayout) getViewById(GameDistributeResources.id.count_down_view)).setLeftText("距离开奖：");
      ((NoStyleCountDownLayout) getViewById(GameDistributeResources.id.count_down_view)).start();
    }
  }

  /**
   * Maps Integer view ids to views; created on the first lookup and kept for this card's lifetime.
   */
  private HashMap viewCache;

  // Finds a view in the container once and caches it by id.
  @Override
  public View getViewById(int i) {
    View view;
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    // A cached view is returned directly. On a miss, it calls findViewById on the container and
    // stores the result. When the container is null, it returns null without caching, so a later
    // call tries again.
    View view2 = (View) this.viewCache.get(Integer.valueOf(i));
    if (view2 == null) {
      View containerView = getContainerView();
      if (containerView == null) {
        view = null;
      } else {
        view2 = containerView.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view2);
        view = view2;
      }
    } else {
      view = view2;
    }
    return view;
  }
}
