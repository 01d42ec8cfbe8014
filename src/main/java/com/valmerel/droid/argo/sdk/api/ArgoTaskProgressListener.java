package com.valmerel.droid.argo.sdk.api;

/**
 * Receives the progress of a long running task, such as a firmware update or a block of user
 * list operations.
 *
 * @see com.valmerel.droid.argo.sdk.api.device.ArgoDeviceUserList
 * @see com.valmerel.droid.argo.sdk.api.device.ArgoDeviceFirmwareUpdMgr
 */
public interface ArgoTaskProgressListener {

    void onTaskStarted();

    /**
     * @param currentProgress The progress reached so far.
     * @param maxProgress The progress value at which the task is complete.
     */
    void onTaskProgress(int currentProgress, int maxProgress);

    void onTaskFinished();
}
