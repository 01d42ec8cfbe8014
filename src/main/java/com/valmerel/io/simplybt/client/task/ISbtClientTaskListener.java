package com.valmerel.io.simplybt.client.task;

/**
 * Receives the progress of an SBT client task.
 *
 * @see com.valmerel.io.simplybt.client.task.impl.AbstractSbtClientTask#setListener(ISbtClientTaskListener)
 */
public interface ISbtClientTaskListener
{
    /**
     * Called from the thread running the task, each time the task reports progress.
     *
     * @param progress the work done so far
     * @param maxProgress the total work
     */
    public void onTaskProgress (int progress, int maxProgress);
}
