/*
 * Command spec factory for the class identified by CsrRtcClassConstants.CLASS_ID. Everything it
 * does comes from AbstractCsrCmdSpecFactory, which receives that ID and the shared codec factory.
 * No command-specific creator methods are added here.
 */
package com.valmerel.io.csr.core.cmd.classes.rtc.impl;

import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rtc.CsrRtcClassConstants;
import com.valmerel.io.csr.core.cmd.classes.rtc.ICsrRtcClassCmdSpecFactory;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;

public final class DefaultCsrRtcClassCmdSpecFactory extends AbstractCsrCmdSpecFactory 
													implements ICsrRtcClassCmdSpecFactory
{
	public DefaultCsrRtcClassCmdSpecFactory(DefaultCsrModelCodecFactory codecFactory) 
	throws IllegalArgumentException
	{
		super(CsrRtcClassConstants.CLASS_ID, codecFactory);
	}
}
