/*
 * Downloads every configuration parameter with its value from the device, one page at a time, and
 * returns them as a single array. Each pass asks the master command handler for the parameters
 * starting at the current offset. It appends the page to the parameters gathered so far, moves the
 * offset on and reports progress. It stops when the device reports nothing remaining.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.io.simplybt.client.cmd.ISbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;

import java.lang.reflect.Array;

public final class SbtClientFl4ReadCfgAllTask extends
		AbstractSbtClientTask<SbtCfgParamInfo[]>
{
	
	protected final ISbtClientFl9MasterCmdHandler masterCmdHandler;
	
	
	/**
	 * Takes the concrete default handler type but stores it under its interface.
	 */
	public SbtClientFl4ReadCfgAllTask(
			final DefaultSbtClientFl9MasterCmdHandler masterCmdHandler )
			throws IllegalArgumentException
	{
		super();
		
		if ( masterCmdHandler == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}
		this.masterCmdHandler = masterCmdHandler;
	}
	
	
	@Override
	protected final SbtCfgParamInfo[] doCall() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException,
			SbtClientTaskException
	{
		SbtCfgParamsReadResponse readCfg;
		SbtCfgParamInfo[] readCfgParams;
		SbtCfgParamInfo[] cfgParams = new SbtCfgParamInfo[ 0 ];
		int n;
		
		// Starting remaining above zero makes the loop run at least once; after the first reply it
		// holds the device's own count.
		int remaining = 65535, offset = 0;
		
		while ( remaining > 0 )
		{
			checkCancelled();
			
			readCfg = masterCmdHandler.readCfgParamsTlv( offset, remaining );
			readCfgParams = readCfg.getParamInfos();
			remaining = readCfg.getRemaining();
			// A page with no parameters while data is still pending would never move the offset,
			// so the loop would spin forever; it is treated as a protocol error instead.
			if ( remaining > 0 && readCfgParams.length == 0 )
			{
				throw new SbtClientTaskException(
						"got unexpected response: " + readCfg );
			}
			
			n = 0;
			if ( cfgParams != null )
			{
				n = cfgParams.length;
			}
			if ( readCfgParams != null )
			{
				n += readCfgParams.length;
			}
			// Builds a new array sized old length plus page length, copies the old entries first
			// and the page after them. For example, 3 gathered and 2 new give 5, with the page at
			// indexes 3 and 4.
			final SbtCfgParamInfo[] newCfgParams = (SbtCfgParamInfo[])Array
					.newInstance( SbtCfgParamInfo.class,
							n );
			if ( cfgParams != null )
			{
				System.arraycopy( cfgParams, 0, newCfgParams, 0,
						cfgParams.length );
			}
			if ( readCfgParams != null )
			{
				System.arraycopy( readCfgParams, 0, newCfgParams, n
						- readCfgParams.length, readCfgParams.length );
			}
			cfgParams = newCfgParams;
			
			// The offset advances by the transferred amount the device reports, not by the number
			// of parameters decoded.
			offset += readCfg.getTransferred();
			fireTaskProgress( offset, readCfg.getRemaining() + offset );
		}
		
		return cfgParams;
	}
}
