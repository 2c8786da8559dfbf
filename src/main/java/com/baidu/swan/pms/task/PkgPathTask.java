/*
 * A request carrying a source path and a target path; only the target can be changed after
 * construction.
 */
package com.baidu.swan.pms.task;

/**
 * 带源路径与目标路径的请求任务
 */
public class PkgPathTask extends PkgRequestBase {
    private String targetPath;
    private String sourcePath;

    public PkgPathTask(String pkgName, String targetPath, int priority) {
        super(priority);

        // The constructor's pkgName argument is stored as the source path.
        this.sourcePath = pkgName;
        this.targetPath = targetPath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public PkgPathTask setTargetPath(String targetPath) {
        this.targetPath = targetPath;
        return this;
    }
}
