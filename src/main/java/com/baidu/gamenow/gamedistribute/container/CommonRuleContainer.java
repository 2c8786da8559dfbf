package com.baidu.gamenow.gamedistribute.container;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.config.ConfigManager;
import com.baidu.gamenow.gamedistribute.info.container.CommonRuleContainerInfo;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.config2.AppUtils;
import com.baidu.gamenow.service.container.AbsVisibilityListenableContainer;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.gamenow.ui.view.HtmlImageGetter;
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   mv = {1, 1, 15},
   d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0002J\u0012\u0010\u000b\u001a\u00020\b2\b\u0010\f\u001a\u0004\u0018\u00010\nH\u0002J\u0014\u0010\r\u001a\u0004\u0018\u00010\u00062\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fH\u0016J\b\u0010\u0010\u001a\u00020\bH\u0016J\b\u0010\u0011\u001a\u00020\bH\u0002R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012"},
   d2 = {"Lcom/baidu/gamenow/gamedistribute/container/CommonRuleContainer;", "Lcom/baidu/gamenow/service/container/AbsVisibilityListenableContainer;", "()V", "data", "Lcom/baidu/gamenow/gamedistribute/info/container/CommonRuleContainerInfo;", "rootView", "Landroid/view/View;", "fetchRule", "", "action", "", "initRule", "rule", "onCreateView", "bundle", "Landroid/os/Bundle;", "onInitData", "onUbcEvent", "business_game_distribute_release"}
)
public final class CommonRuleContainer extends AbsVisibilityListenableContainer {
   private View rootView;
   private CommonRuleContainerInfo data;

   private final void initRule(String rule) {
      if(this.rootView != null) {
         TextView summary = (TextView)this.rootView.findViewById(R.id.summary);
         if(summary != null) {
            CharSequence ruleText = (CharSequence)rule;
            if(ruleText == null || ruleText.length() == 0) {
               CommonRuleContainerInfo info = this.data;
               // Without a rule from the server only the cash exchange page shows the bundled text.
               if(Intrinsics.areEqual(info != null ? info.getAction() : null, "cashExchangeRule")) {
                  String defaultRule = this.getContext().getString(R.string.common_rule_text);
                  Context context = this.getContext();
                  Intrinsics.checkExpressionValueIsNotNull(context, "context");
                  summary.setText(Html.fromHtml(defaultRule, (Html.ImageGetter)(new HtmlImageGetter(context, summary)), (Html.TagHandler)null));
               }
            } else {
               Context context = this.getContext();
               Intrinsics.checkExpressionValueIsNotNull(context, "context");
               summary.setText(Html.fromHtml(rule, (Html.ImageGetter)(new HtmlImageGetter(context, summary)), (Html.TagHandler)null));
            }
         }
      }

      this.onUbcEvent();
   }

   private final void fetchRule(String action) {
      HttpRequest.HttpRequestBuilder config = (new HttpRequest.HttpRequestBuilder()).setUrl(ConfigManager.getInstance().getUrl("common_rule")).addQueryParam("action", action).setNeedLogin(true).bindActivity(this.getActivity());
      GameHttpCallback callback = (GameHttpCallback)(new GameHttpCallback() {
         @Override
         public void onSuccessWithParse(int statusCode, @NotNull BaseResultData baseResultData) {
            Intrinsics.checkParameterIsNotNull(baseResultData, "baseResultData");

            try {
               JSONObject json = new JSONObject(baseResultData.getData());
               if(data != null) {
                  data.setLogId(baseResultData.getLogId());
               }

               String rule = json.optString("rule");
               if(rule != null) {
                  CommonRuleContainer.this.initRule(rule);
               }
            } catch (Exception e) {
               ;
            }

         }

         @Override
         public void onSuccess(int statusCode, @Nullable String response) {
         }

         @Override
         public void onFailure(int statusCode, @Nullable String response, @Nullable String errorString) {
            CommonRuleContainer.this.initRule("");
         }
      });
      HttpDispatcher dispatcher = HttpDispatcher.getInstance();
      HttpRequest request = config.build();
      Intrinsics.checkExpressionValueIsNotNull(request, "config.build()");
      dispatcher.sendRequest(request, callback);
   }

   private final void onUbcEvent() {
      try {
         CommonRuleContainerInfo info = this.data;
         if(info != null) {
            JSONObject ext = new JSONObject();
            ext.put("logid", info.getLogId());
            ext.put("sid", UBCStatisticsManager.INSTANCE.getSid());
            JSONObject event = new JSONObject();
            event.put("id", "");
            event.put("pos", "");
            event.put("ext", ext);
            UBCStatisticsManager.INSTANCE.gameEvent("1388", "show", info.getValue(), info.getPage(), event, null);
         }
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   @Nullable
   @Override
   public View onCreateView(@Nullable Bundle bundle) {
      this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.common_rule_layout, null);
      return this.rootView;
   }

   @Override
   public void onInitData() {
      super.onInitData();
      AppUtils appUtils = AppUtils.INSTANCE;
      Activity activity = this.getActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
      appUtils.setTranslucentStatus(activity);
      Activity currentActivity = this.getActivity();
      Intrinsics.checkExpressionValueIsNotNull(currentActivity, "activity");
      AppUtils.INSTANCE.setLightStatusBarColor(currentActivity);

      Object info = this.mInfo.getData();
      CommonRuleContainerInfo containerInfo = info instanceof CommonRuleContainerInfo ? (CommonRuleContainerInfo)info : null;
      this.data = containerInfo;
      if(containerInfo != null) {
         SingleBackTitleBar titleBar = null;
         if(this.rootView != null) {
            titleBar = (SingleBackTitleBar)this.rootView.findViewById(R.id.title_bar);
            if(titleBar != null) {
               titleBar.setTitle(containerInfo.getTitle());
            }
         }

         if(this.rootView != null) {
            titleBar = (SingleBackTitleBar)this.rootView.findViewById(R.id.title_bar);
            if(titleBar != null) {
               Function1 listener = (Function1)(new Function1() {
                  @Override
                  public Object invoke(Object view) {
                     this.onLeftClick((View)view);
                     return Unit.INSTANCE;
                  }

                  public final void onLeftClick(@NotNull View it) {
                     Intrinsics.checkParameterIsNotNull(it, "it");
                     Activity hostActivity = CommonRuleContainer.this.getActivity();
                     if(hostActivity != null) {
                        hostActivity.finish();
                     }

                  }
               });
               titleBar.setLeftOnClickListener(view -> listener.invoke(view));
            }
         }

         this.fetchRule(containerInfo.getAction());
      }
   }

   // Rethrows the original exception without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
