package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.ISbtClientTaskListener;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;

import java.util.concurrent.Callable;

/**
 * Base of the SBT client tasks, which run a series of commands in the calling thread. A task can
 * be cancelled, by cancel() or by interrupting its thread, and reports its progress to an optional
 * listener.
 *
 * @param <T> type of the task result
 * @see ISbtClientTaskListener
 */
public abstract class AbstractSbtClientTask<T> implements Callable<T>
{
    // ========================================================================
    private volatile boolean cancelled = false;

    private volatile ISbtClientTaskListener listener = null;

    // ========================================================================
    /**
     * Runs the commands of the task and returns its result.
     */
    protected abstract T doCall ()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException;

    // ========================================================================
    /**
     * Runs the task. A runtime failure inside the task is reported as SbtClientTaskException.
     */
    @Override
    public final T call ()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException
    {
        checkCancelled ();
        try
        {
            return doCall ();
        }
        catch (final RuntimeException ex)
        {
            throw new SbtClientTaskException ("internal task error", ex);
        }
    }

    // ========================================================================
    /**
     * Asks the task to stop; it ends with InterruptedException at its next check.
     */
    public final void cancel ()
    {
        this.cancelled = true;
    }

    /**
     * Sets the progress listener, or removes it when null.
     */
    public final void setListener (final ISbtClientTaskListener listener)
    {
        this.listener = listener;
    }

    // ========================================================================
    /**
     * Throws InterruptedException once the task has been cancelled or its thread interrupted.
     */
    protected final void checkCancelled ()
            throws InterruptedException
    {
        if (this.cancelled)
        {
            throw new InterruptedException ("task cancelled");
        }
        if (Thread.interrupted ())
        {
            throw new InterruptedException ("task interrupted");
        }
    }

    /**
     * Passes the progress to the listener, if one is set.
     */
    protected final void fireTaskProgress (final int progress, final int maxProgress)
    {
        final ISbtClientTaskListener listener = this.listener;
        if (null != listener)
        {
            listener.onTaskProgress (progress, maxProgress);
        }
    }
}
