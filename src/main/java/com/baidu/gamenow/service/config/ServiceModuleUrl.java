package com.baidu.gamenow.service.config;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.baidu.gamenow.config.BaseConfigURL;
import com.baidu.searchbox.common.runtime.AppRuntime;

@Metadata(mv = {1, 1, 15}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0007\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/baidu/gamenow/service/config/ServiceModuleUrl;", "Lcom/baidu/gamenow/config/BaseConfigURL;", "()V", "Companion", "service_common_libs_release"})
public final class ServiceModuleUrl extends BaseConfigURL {
    public static final Companion Companion;
    private static final Lazy instanceDelegate;
    private static final String SERVER_SETTINGS_URL = "server_settings_url";
    private static String ACTIVE_URL;
    private static String CARSH_CMD_URL;
    private static String USING_CARD_INFO_URL;
    private static String AD_AWARD_URL;
    private static String RACE_GET_PROFILE_CODE_URL;
    private static String RACE_TASK_GET_COIN_URL;
    private static String RANK_RACE_GET_PLAY_OPPORTUNITY_URL;
    private static String VELOCE_FETCH_RESOURCE_URL;
    private static String USER_LOGIN;
    private static String USER_LOGOUT;
    private static String ADD_GAME_HISTORY;
    private static String REMOVE_GAME_HISTORY;
    private static String HISTORY_LIST_URL;
    private static String SYNC_LOCAL_DATA;
    private static String GAME_RESULT_REPORT_URL;
    private static String RECEIVE_AWARD_URL;
    private static String CHECK_MULTI_TASK_STATUS_URL;
    private static String SHARE_LINK_URL;
    private static String UFO_SUBMIT_FEEDBACK;

    static {
        Companion = new Companion(null);
        instanceDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
        ACTIVE_URL = "active_statics_url";
        CARSH_CMD_URL = "crash_cmd_url";
        USING_CARD_INFO_URL = "using_card_info_url";
        AD_AWARD_URL = "ad_award_url";
        RACE_GET_PROFILE_CODE_URL = "race_get_profile_code_url";
        RACE_TASK_GET_COIN_URL = "race_task_get_coin";
        RANK_RACE_GET_PLAY_OPPORTUNITY_URL = "rank_race_get_play_opportunity_url";
        VELOCE_FETCH_RESOURCE_URL = "veloce_fetch_resource_url";
        USER_LOGIN = "user_login";
        USER_LOGOUT = "user_logout";
        ADD_GAME_HISTORY = "ADD_GAME_HISTORY";
        REMOVE_GAME_HISTORY = "REMOVE_GAME_HISTORY";
        HISTORY_LIST_URL = "history_list_url";
        SYNC_LOCAL_DATA = "SYNC_LOCAL_DATA";
        GAME_RESULT_REPORT_URL = "game_result_report_url";
        RECEIVE_AWARD_URL = "receive_award_url";
        CHECK_MULTI_TASK_STATUS_URL = "check_multi_task_status_url";
        SHARE_LINK_URL = "share_link_url";
        UFO_SUBMIT_FEEDBACK = "ufo_submit_feedback";
    }

    private ServiceModuleUrl() {
        super(AppRuntime.getAppContext(), new ServiceModuleInjection(AppRuntime.getAppContext()));
    }

    public ServiceModuleUrl(DefaultConstructorMarker marker) {
        this();
    }

    // Static accessors used by the companion getters.
    public static final String access$getACTIVE_URL$cp() {
        return ACTIVE_URL;
    }

    public static final String access$getCARSH_CMD_URL$cp() {
        return CARSH_CMD_URL;
    }

    public static final String access$getUSING_CARD_INFO_URL$cp() {
        return USING_CARD_INFO_URL;
    }

    public static final String access$getAD_AWARD_URL$cp() {
        return AD_AWARD_URL;
    }

    public static final String access$getRACE_GET_PROFILE_CODE_URL$cp() {
        return RACE_GET_PROFILE_CODE_URL;
    }

    public static final String access$getRACE_TASK_GET_COIN_URL$cp() {
        return RACE_TASK_GET_COIN_URL;
    }

    public static final String access$getRANK_RACE_GET_PLAY_OPPORTUNITY_URL$cp() {
        return RANK_RACE_GET_PLAY_OPPORTUNITY_URL;
    }

    public static final String access$getVELOCE_FETCH_RESOURCE_URL$cp() {
        return VELOCE_FETCH_RESOURCE_URL;
    }

    public static final String access$getUSER_LOGIN$cp() {
        return USER_LOGIN;
    }

    public static final String access$getUSER_LOGOUT$cp() {
        return USER_LOGOUT;
    }

    public static final String access$getADD_GAME_HISTORY$cp() {
        return ADD_GAME_HISTORY;
    }

    public static final String access$getREMOVE_GAME_HISTORY$cp() {
        return REMOVE_GAME_HISTORY;
    }

    public static final String access$getHISTORY_LIST_URL$cp() {
        return HISTORY_LIST_URL;
    }

    public static final String access$getSYNC_LOCAL_DATA$cp() {
        return SYNC_LOCAL_DATA;
    }

    public static final String access$getGAME_RESULT_REPORT_URL$cp() {
        return GAME_RESULT_REPORT_URL;
    }

    public static final String access$getRECEIVE_AWARD_URL$cp() {
        return RECEIVE_AWARD_URL;
    }

    public static final String access$getCHECK_MULTI_TASK_STATUS_URL$cp() {
        return CHECK_MULTI_TASK_STATUS_URL;
    }

    public static final String access$getSHARE_LINK_URL$cp() {
        return SHARE_LINK_URL;
    }

    public static final String access$getUFO_SUBMIT_FEEDBACK$cp() {
        return UFO_SUBMIT_FEEDBACK;
    }

    @Metadata(mv = {1, 1, 15}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b)\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0016\u0010\u0003\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0016\u0010\u0007\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006R\u0016\u0010\t\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0006R\u0016\u0010\u000b\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\u0006R\u0016\u0010\r\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u0006R\u0016\u0010\u000f\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0006R\u0016\u0010\u0011\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0012\u0010\u0006R\u0016\u0010\u0013\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0014\u0010\u0006R\u0016\u0010\u0015\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0006R\u0016\u0010\u0017\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0018\u0010\u0006R\u0016\u0010\u0019\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u001a\u0010\u0006R\u0016\u0010\u001b\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u001c\u0010\u0006R\u0016\u0010\u001d\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u0006R\u0016\u0010\u001f\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b \u0010\u0006R\u0016\u0010!\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\"\u0010\u0006R\u0016\u0010#\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b$\u0010\u0006R\u0016\u0010%\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b&\u0010\u0006R\u0016\u0010'\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b(\u0010\u0006R\u0016\u0010)\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b*\u0010\u0006R\u0016\u0010+\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b,\u0010\u0006R\u001b\u0010-\u001a\u00020.8FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b1\u00102\u001a\u0004\b/\u00100\u00a8\u00063", d2 = {"Lcom/baidu/gamenow/service/config/ServiceModuleUrl$Companion;", "", "()V", "ACTIVE_URL", "", "getACTIVE_URL", "()Ljava/lang/String;", "ADD_GAME_HISTORY", "getADD_GAME_HISTORY", "AD_AWARD_URL", "getAD_AWARD_URL", "CARSH_CMD_URL", "getCARSH_CMD_URL", "CHECK_MULTI_TASK_STATUS_URL", "getCHECK_MULTI_TASK_STATUS_URL", "GAME_RESULT_REPORT_URL", "getGAME_RESULT_REPORT_URL", "HISTORY_LIST_URL", "getHISTORY_LIST_URL", "RACE_GET_PROFILE_CODE_URL", "getRACE_GET_PROFILE_CODE_URL", "RACE_TASK_GET_COIN_URL", "getRACE_TASK_GET_COIN_URL", "RANK_RACE_GET_PLAY_OPPORTUNITY_URL", "getRANK_RACE_GET_PLAY_OPPORTUNITY_URL", "RECEIVE_AWARD_URL", "getRECEIVE_AWARD_URL", "REMOVE_GAME_HISTORY", "getREMOVE_GAME_HISTORY", "SERVER_SETTINGS_URL", "getSERVER_SETTINGS_URL", "SHARE_LINK_URL", "getSHARE_LINK_URL", "SYNC_LOCAL_DATA", "getSYNC_LOCAL_DATA", "UFO_SUBMIT_FEEDBACK", "getUFO_SUBMIT_FEEDBACK", "USER_LOGIN", "getUSER_LOGIN", "USER_LOGOUT", "getUSER_LOGOUT", "USING_CARD_INFO_URL", "getUSING_CARD_INFO_URL", "VELOCE_FETCH_RESOURCE_URL", "getVELOCE_FETCH_RESOURCE_URL", "instance", "Lcom/baidu/gamenow/service/config/ServiceModuleUrl;", "getInstance", "()Lcom/baidu/gamenow/service/config/ServiceModuleUrl;", "instance$delegate", "Lkotlin/Lazy;", "service_common_libs_release"})
    public static final class Companion {
        static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/baidu/gamenow/service/config/ServiceModuleUrl;"))};

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getACTIVE_URL() {
            return ServiceModuleUrl.access$getACTIVE_URL$cp();
        }

        public final String getCARSH_CMD_URL() {
            return ServiceModuleUrl.access$getCARSH_CMD_URL$cp();
        }

        public final String getUSING_CARD_INFO_URL() {
            return ServiceModuleUrl.access$getUSING_CARD_INFO_URL$cp();
        }

        public static String getAD_AWARD_URL() {
            return ServiceModuleUrl.access$getAD_AWARD_URL$cp();
        }

        public static String getRACE_GET_PROFILE_CODE_URL() {
            return ServiceModuleUrl.access$getRACE_GET_PROFILE_CODE_URL$cp();
        }

        public static String getRACE_TASK_GET_COIN_URL() {
            return ServiceModuleUrl.access$getRACE_TASK_GET_COIN_URL$cp();
        }

        public static String getRANK_RACE_GET_PLAY_OPPORTUNITY_URL() {
            return ServiceModuleUrl.access$getRANK_RACE_GET_PLAY_OPPORTUNITY_URL$cp();
        }

        public final String getVELOCE_FETCH_RESOURCE_URL() {
            return ServiceModuleUrl.access$getVELOCE_FETCH_RESOURCE_URL$cp();
        }

        public final String getUSER_LOGIN() {
            return ServiceModuleUrl.access$getUSER_LOGIN$cp();
        }

        public final String getUSER_LOGOUT() {
            return ServiceModuleUrl.access$getUSER_LOGOUT$cp();
        }

        public final String getADD_GAME_HISTORY() {
            return ServiceModuleUrl.access$getADD_GAME_HISTORY$cp();
        }

        public final String getREMOVE_GAME_HISTORY() {
            return ServiceModuleUrl.access$getREMOVE_GAME_HISTORY$cp();
        }

        public final String getHISTORY_LIST_URL() {
            return ServiceModuleUrl.access$getHISTORY_LIST_URL$cp();
        }

        public final String getSYNC_LOCAL_DATA() {
            return ServiceModuleUrl.access$getSYNC_LOCAL_DATA$cp();
        }

        public static String getGAME_RESULT_REPORT_URL() {
            return ServiceModuleUrl.access$getGAME_RESULT_REPORT_URL$cp();
        }

        public final String getRECEIVE_AWARD_URL() {
            return ServiceModuleUrl.access$getRECEIVE_AWARD_URL$cp();
        }

        public final String getCHECK_MULTI_TASK_STATUS_URL() {
            return ServiceModuleUrl.access$getCHECK_MULTI_TASK_STATUS_URL$cp();
        }

        public final String getSHARE_LINK_URL() {
            return ServiceModuleUrl.access$getSHARE_LINK_URL$cp();
        }

        public final String getUFO_SUBMIT_FEEDBACK() {
            return ServiceModuleUrl.access$getUFO_SUBMIT_FEEDBACK$cp();
        }

        public final String getSERVER_SETTINGS_URL() {
            return ServiceModuleUrl.SERVER_SETTINGS_URL;
        }

        public static ServiceModuleUrl getInstance() {
            Lazy delegate = ServiceModuleUrl.instanceDelegate;
            Companion companion = ServiceModuleUrl.Companion;
            KProperty property = $$delegatedProperties[0];
            return (ServiceModuleUrl) delegate.getValue();
        }
    }
}
