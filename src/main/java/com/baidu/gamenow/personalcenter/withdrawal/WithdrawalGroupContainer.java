/*
 * Shows the withdrawal page, and its states follow one path. onCreateView wires up retry and the
 * withdraw button, then starts the load. A parsed answer goes to showInfo, which builds one option
 * view per option and selects the first. selectOption swaps in the option's condition view, and
 * notifyConditionChanged enables the button. withdraw posts the chosen id; on success it tells the
 * condition and reloads. Focus changes pass on to the current condition, and onDestroyView cancels
 * the requests tagged with this container.
 */
package com.baidu.gamenow.personalcenter.withdrawal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.cf.core.BaseContainer;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.android.cf.loading.DefaultLoadingAndFailWidget;
import com.baidu.android.cf.loading.Retryable;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.personalcenter.R;
import com.baidu.gamenow.personalcenter.config.PersonalCenterURL;
import com.baidu.gamenow.personalcenter.json.CashOptionInfo;
import com.baidu.gamenow.personalcenter.json.WithdrawInfo;
import com.baidu.gamenow.personalcenter.json.WithdrawInfoParser;
import com.baidu.gamenow.personalcenter.withdrawal.condition.AbsWithdrawalCondition;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.gamenow.util.CommonUtils;

import org.json.JSONObject;

/**
 * The withdrawal page: the user's cash, the amounts that can be withdrawn and, under the chosen
 * one, its condition (from WithdrawalConditionsFactory). Withdrawing is possible once the
 * condition is met.
 */
public class WithdrawalGroupContainer extends BaseContainer {
    private View mRoot;
    /**
     * Shows the loading, empty and failed states; its retry calls request again.
     */
    private DefaultLoadingAndFailWidget loadingWidget;
    /**
     * The last answer shown; selectOption matches option views to its option list by index.
     */
    private WithdrawInfo withdrawInfo;
    private CashOptionInfo selectedOption;
    /**
     * The condition whose view sits in withdrawal_condition; null before any choice, or when the
     * chosen option has none.
     */
    private AbsWithdrawalCondition condition;

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.personal_center_withdrawal_layout, mParent, false);
        TextView title = mRoot.findViewById(R.id.withdrawal_title);
        title.setText(((ListInfo) mInfo.getData()).mTitle);
        loadingWidget = mRoot.findViewById(R.id.withdrawal_loading);
        loadingWidget.setRetryable(new Retryable() {
            @Override
            public void retry() {
                request();
            }
        });
        mRoot.findViewById(R.id.withdrawal_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
        // Loads at once, so the loading state shows until the answer arrives.
        request();
        return mRoot;
    }

    private void request() {
        loadingWidget.onRequest();
        // Tagged with this container so that onDestroyView's cancel(this) covers it.
        HttpRequest request = new HttpRequest.HttpRequestBuilder().setUrl(((ListInfo) mInfo.getData()).mDataUrl)
                .setNeedLogin(true).setTag(this).build();
        HttpDispatcher.getInstance().sendRequest(request, new GameHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
                WithdrawInfo info = null;
                try {
                    // Any JSON or parse error leaves info null, which shows the empty state rather
                    // than the failed one.
                    info = WithdrawInfoParser.parseFromJson(new JSONObject(baseResultData.getData()));
                } catch (Exception e) {
                    // not a withdrawal page
                }
                if (info == null) {
                    loadingWidget.onEmpty();
                } else {
                    loadingWidget.onSuccess();
                    showInfo(info);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
                // The failed state gets the status code, and its retry runs request again.
                loadingWidget.onFailed(statusCode);
            }
        });
    }

    private void showInfo(WithdrawInfo info) {
        // conditions of an earlier answer hold its counts: they go with it
        if (condition != null) {
            condition.onViewRemove();
            condition = null;
        }
        // Called before selectOption below asks the factory for a condition; onDestroyView calls
        // it again.
        WithdrawalConditionsFactory.INSTANCE.onDestroy();
        withdrawInfo = info;
        ((TextView) mRoot.findViewById(R.id.withdrawal_total_cash)).setText(
                getContext().getString(R.string.withdrawal_total_cash, CommonUtils.getCash(info.getTotalCash())));
        LinearLayout options = mRoot.findViewById(R.id.withdrawal_options);
        // Views from an earlier answer go, so child i matches option i of this answer, as
        // selectOption assumes.
        options.removeAllViews();
        for (final CashOptionInfo option : info.getWithdrawOptions()) {
            TextView optionView = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.personal_center_withdrawal_option, options, false);
            optionView.setText(getContext().getString(R.string.withdrawal_option_cash, CommonUtils.getCash(option.getCashNumber())));
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOption(option);
                }
            });
            options.addView(optionView);
        }
        // The first option starts selected, which also sets the button state.
        selectOption(info.getWithdrawOptions().get(0));
    }

    /** Shows the option's condition in place of the one shown before. */
    private void selectOption(CashOptionInfo option) {
        selectedOption = option;
        LinearLayout options = mRoot.findViewById(R.id.withdrawal_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Compares by identity, so the option must come from withdrawInfo's own list; only its
            // view is marked selected.
            options.getChildAt(i).setSelected(withdrawInfo.getWithdrawOptions().get(i) == option);
        }
        ((TextView) mRoot.findViewById(R.id.withdrawal_desc)).setText(option.getWithdrawalDesc());
        ViewGroup conditionParent = mRoot.findViewById(R.id.withdrawal_condition);
        // Options without a condition get none, so the condition area stays empty.
        AbsWithdrawalCondition newCondition = option.getHasCondition()
                ? WithdrawalConditionsFactory.INSTANCE.getWithdrawalCondition(option, this) : null;
        if (condition != null) {
            // The old condition is told before its view is removed.
            condition.onViewRemove();
        }
        conditionParent.removeAllViews();
        condition = newCondition;
        if (condition != null) {
            View view = condition.getConditionView();
            // addView throws if the view already has a parent, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            conditionParent.addView(view);
            // Told only after its view is attached.
            condition.onViewAdd();
        }
        notifyConditionChanged();
    }

    /** A condition's progress changed: withdrawing is possible once it is met. */
    public void notifyConditionChanged() {
        // With no option chosen, the button is disabled. An option without a condition enables it.
        // An option with a condition needs achieveCondition() to be true. If hasCondition is true
        // but the factory gave no condition, the button stays disabled.
        mRoot.findViewById(R.id.withdrawal_btn).setEnabled(
                selectedOption != null && (condition == null ? !selectedOption.getHasCondition() : condition.achieveCondition()));
    }

    private void withdraw() {
        // Captured now, so the answer acts on the option and condition that were sent, even if
        // another option is chosen meanwhile.
        final CashOptionInfo option = selectedOption;
        final AbsWithdrawalCondition optionCondition = condition;
        // Posts the chosen option's id, tagged so that onDestroyView cancels it.
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setUrl(PersonalCenterURL.companion.getInstance().getUrl(PersonalCenterURL.getWithdrawalActionUrl()))
                .addPostParam("id", String.valueOf(option.getId())).setNeedLogin(true).setTag(this).build();
        HttpDispatcher.getInstance().postRequest(request, new GameHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
                // On a server refusal, its message is shown and the page does not reload.
                if (baseResultData.getErrorCode() != 0) {
                    CommonUtils.safelyShowToast(getContext(), baseResultData.getErrorMsg());
                    return;
                }
                CommonUtils.safelyShowToast(getContext(), getContext().getString(R.string.withdrawal_success));
                if (optionCondition != null) {
                    optionCondition.onWithdrawalSuccess();
                }
                // the wallet and the coin lists show the new balance
                EventCenter.getInstance(getContext()).sendEvent("KEY_COIN_NEED_REQUEST_DATA");
                // Reloads, so cash and options reflect the withdrawal; showInfo then replaces the
                // condition.
                request();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
                // A network failure only shows a toast; the selection and condition stay as they
                // are.
                CommonUtils.safelyShowToast(getContext(), getContext().getString(R.string.withdrawal_fail));
            }
        });
    }

    @Override
    public void onGetFocus() {
        super.onGetFocus();
        if (condition != null) {
            // The current condition follows the page's focus.
            condition.onGetFocus();
        }
    }

    @Override
    public void onLostFocus() {
        super.onLostFocus();
        if (condition != null) {
            condition.onLostFocus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this container, from both loading and withdrawing.
        HttpDispatcher.getInstance().cancel(this);
        WithdrawalConditionsFactory.INSTANCE.onDestroy();
    }
}
