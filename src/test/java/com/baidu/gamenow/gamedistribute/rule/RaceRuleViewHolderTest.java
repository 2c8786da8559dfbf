/*
 * Binds race-rule rows parsed from JSON and checks which of their views show. A text rule fills
 * the title and renders desc from HTML with its tags dropped, and the reward list stays hidden. A
 * reward rule with a reward_list hides the text and fills the list, while one without a list keeps
 * the text visible.
 */
package com.baidu.gamenow.gamedistribute.rule;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.info.card.RaceRuleInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** race-rule-row: a rule's title and HTML text, or its reward list. */
@RunWith(RobolectricTestRunner.class)
public class RaceRuleViewHolderTest {
    /**
     * One started activity per test instance is the inflation context for every row bound in that
     * test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Inflates a fresh row with no parent and binds the parsed info at position 1. It returns the
     * row so each test reads the row's views directly.
     */
    private View bind(JSONObject json) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_race_rule, null);
        new RaceRuleViewHolder(row).bindView(RaceRuleInfo.parseFromJson(json), 1, activity);
        return row;
    }

    @Test
    public void ruleShowsItsTitleAndHtmlText() throws Exception {
        View row = bind(new JSONObject().put("title", "比赛时间").put("desc", "每周<b>一</b>开始").put("type", "text"));
        assertEquals("比赛时间", ((TextView) row.findViewById(R.id.rule_title)).getText().toString());
        // HTML rendering drops the b tags, so the shown text is 每周一开始 with no markup.
        assertEquals("每周一开始", ((TextView) row.findViewById(R.id.rule_desc)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.reward_recyclerView).getVisibility());
    }

    @Test
    public void rewardRuleShowsItsRewardsInsteadOfTheText() throws Exception {
        JSONArray rewards = new JSONArray().put(new JSONObject().put("rank", "第1名").put("reward", "100元"))
                .put(new JSONObject().put("rank", "第2-5名").put("reward", "10元"));
        View row = bind(new JSONObject().put("title", "奖励").put("desc", "x").put("type", "reward").put("reward_list", rewards));
        assertEquals(View.GONE, row.findViewById(R.id.rule_desc).getVisibility());
        RecyclerView list = row.findViewById(R.id.reward_recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The two reward entries become two adapter items, one per rank.
        assertEquals(2, list.getAdapter().getItemCount());
        // an empty reward list keeps the text
        row = bind(new JSONObject().put("title", "奖励").put("desc", "x").put("type", "reward"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rule_desc).getVisibility());
    }
}
