/*
 * Reads the device's full list of configuration parameter descriptions by paging. Each request
 * asks for entries starting at the count already received, and each response tells how many
 * remain. Pages are collected in arrival order and then joined into one array. Progress is
 * reported as the entries received against received plus remaining.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.io.simplybt.client.cmd.ISbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;

import java.util.ArrayList;
import java.util.List;

public final class SbtClientFl2ReadCfgAllTask extends AbstractSbtClientTask<SbtCfgParamInfo[]>
{
    protected final ISbtClientFl9MasterCmdHandler masterCmdHandler;

    // ========================================================================
    public SbtClientFl2ReadCfgAllTask (final ISbtClientFl9MasterCmdHandler masterCmdHandler)
            throws IllegalArgumentException
    {
        if (null == masterCmdHandler)
        {
            throw new IllegalArgumentException ("'null' argument");
        }
        this.masterCmdHandler = masterCmdHandler;
    }

    // ========================================================================
    @Override
    protected final SbtCfgParamInfo[] doCall ()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException
    {
        final List<SbtCfgParamInfo[]> paramInfoArrList = new ArrayList<> ();

        // processed param infos count
        int paramInfosCountTotal = 0;
        // Starts nonzero so the loop runs at least once, and the first request passes this value
        // as the count wanted; later requests pass the remaining count the device reported.
        int paramInfosCountRemaining = 0xFFFF;

        while (paramInfosCountRemaining > 0)
        {
            // Cancellation is checked before each page request.
            checkCancelled ();

            final SbtCfgParamsReadResponse response = this.masterCmdHandler.readCfgParams (
                    paramInfosCountTotal, paramInfosCountRemaining);

            final SbtCfgParamInfo[] paramInfoArr = response.getParamInfos ();

            paramInfosCountRemaining = response.getRemaining ();

            // An empty page while entries remain would make no progress and loop forever, so it
            // ends the task with an error instead.
            if ((paramInfosCountRemaining > 0) && (0 == paramInfoArr.length))
            {
                throw new SbtClientTaskException ("got unexpected response: " + response);
            }

            paramInfoArrList.add (paramInfoArr);
            paramInfosCountTotal += paramInfoArr.length;

            // After a first page of 10 with 30 remaining, progress is 10 of 40.
            fireTaskProgress (paramInfosCountTotal, paramInfosCountTotal + response.getRemaining ());
        }

        // Sized from the running total, which equals the sum of all page lengths, so the copy
        // below fills it exactly.
        final SbtCfgParamInfo[] paramInfos = new SbtCfgParamInfo[paramInfosCountTotal];

        int paramInfosCopied = 0;
        for (final SbtCfgParamInfo[] paramInfoArrSrc : paramInfoArrList)
        {
            System.arraycopy (paramInfoArrSrc, 0, paramInfos, paramInfosCopied, paramInfoArrSrc.length);
            paramInfosCopied += paramInfoArrSrc.length;
        }

        return paramInfos;
    }
}
