package com.baidu.gamenow.service.permission;

import com.baidu.appsearch.permissiongranter.PermissionHintBuilder;
import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * The game's permission hints: the granter's texts for each permission group, read from the
 * application's resources.
 */
public class GamePermissionDialogHint extends PermissionHintBuilder {
    public GamePermissionDialogHint() {
        super(AppRuntime.getAppContext());
    }
}
