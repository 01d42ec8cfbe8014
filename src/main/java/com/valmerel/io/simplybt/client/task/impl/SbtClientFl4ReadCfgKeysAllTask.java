/*
 * Reads every typed configuration key from the device in pages and joins them into one array. Each
 * pass asks the master command handler for keys from the current offset. It keeps each page in a
 * list, advances by the number of keys received and reports progress. After the device reports
 * nothing remaining, the pages are concatenated.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.io.simplybt.client.cmd.ISbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeysReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;

import java.util.ArrayList;
import java.util.List;

public final class SbtClientFl4ReadCfgKeysAllTask extends
		AbstractSbtClientTask<SbtCfgParamTypedKey[]>
{
	
	protected final ISbtClientFl9MasterCmdHandler masterCmdHandler;
	
	
	public SbtClientFl4ReadCfgKeysAllTask(
			final ISbtClientFl9MasterCmdHandler masterCmdHandler )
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
	protected final SbtCfgParamTypedKey[] doCall() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException,
			SbtClientTaskException
	{
		SbtCfgParamKeysReadResponse readCfgKeys;
		SbtCfgParamTypedKey[] readParamKeys;
		
		final List<SbtCfgParamTypedKey[]> listOfCfgKeys = new ArrayList<SbtCfgParamTypedKey[]>();
		
		// Starting remaining above zero forces the first request, so at least one page is always
		// added to the list.
		int remaining = 65535, offset = 0;
		
		while ( remaining > 0 )
		{
			checkCancelled();
			
			readCfgKeys = masterCmdHandler.readCfgKeysTlv( offset, remaining );
			readParamKeys = readCfgKeys.getParamKeys();
			remaining = readCfgKeys.getRemaining();
			// An empty page while keys are still pending would leave the offset unchanged and loop
			// forever, so it fails the task.
			if ( remaining > 0 && readParamKeys.length == 0 )
			{
				throw new SbtClientTaskException(
						"got unexpected response: " + readCfgKeys );
			}
			
			listOfCfgKeys.add( readParamKeys );
			// Unlike the parameter read, the offset here counts keys, so it also equals the total
			// key count used to size the joined array.
			offset += readParamKeys.length;
			fireTaskProgress( offset, readCfgKeys.getRemaining() + offset );
		}
		
		SbtCfgParamTypedKey[] cfgKeys;
		
		if ( listOfCfgKeys.isEmpty() )
		{
			cfgKeys = new SbtCfgParamTypedKey[ 0 ];
		}
		else if ( listOfCfgKeys.size() == 1 )
		{
			// A single page is returned as the array the response gave, with no copy.
			cfgKeys = listOfCfgKeys.get( 0 );
		}
		else
		{
			// Offset equals the sum of all page lengths, so the array fits exactly. For example,
			// pages of 4 and 3 give 7 slots, with the second page copied in at index 4.
			final SbtCfgParamTypedKey[] tmp = new SbtCfgParamTypedKey[ offset ];
			offset = 0;
			
			for ( SbtCfgParamTypedKey[] cfgKeysTmp : listOfCfgKeys )
			{
				System.arraycopy( cfgKeysTmp, 0, tmp, offset,
						cfgKeysTmp.length );
				offset += cfgKeysTmp.length;
			}
			
			cfgKeys = tmp;
		}
		
		return cfgKeys;
	}
}
