/*
 * Builds one command spec factory per command class from a single shared model codec factory, then
 * indexes them in a HashMap by the class ID that each factory's class spec reports. The typed
 * getters look up the system and firmware-update entries by their class constants and cast each
 * result to the narrower factory interface. The map is filled only in the constructor, and no
 * method here changes it afterwards.
 */
package com.valmerel.io.csr.core.cmd.impl;

import com.valmerel.io.csr.core.cmd.ICsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.apdu.impl.DefaultCsrApduClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFwUpdateClassConstants;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.ICsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.impl.DefaultCsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.hermes.impl.DefaultCsrHermesClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.impl.DefaultCsrMobileCredClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.impl.DefaultCsrRfRptClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rtc.impl.DefaultCsrRtcClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.system.CsrSystemClassConstants;
import com.valmerel.io.csr.core.cmd.classes.system.ICsrSystemClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.system.impl.DefaultCsrSystemClassCmdSpecFactory;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;

import java.util.HashMap;

public final class DefaultCsrCmdSpecFactoryProvider  implements ICsrCmdSpecFactoryProvider
{
	protected final DefaultCsrModelCodecFactory modelCodecFactory;
	/**
	 * Keyed by class ID; a later put under an equal key replaces the earlier entry instead of
	 * adding a second one.
	 */
	protected final HashMap<CsrClassId, ICsrCmdSpecFactory> cmdSpecFactoryMap;
	
	
	public DefaultCsrCmdSpecFactoryProvider(DefaultCsrModelCodecFactory codecFactory) 
	throws IllegalArgumentException
	{
		super();
		this.cmdSpecFactoryMap = new HashMap<CsrClassId, ICsrCmdSpecFactory>();
		// The same codec factory is handed to every class factory below, so they all share one
		// instance.
		this.modelCodecFactory = codecFactory;
		ICsrCmdSpecFactory f;
		
		// Seven factories are registered in turn, and each is keyed by its own reported class ID;
		// the order matters only if two report equal IDs, in which case the last one put wins.
		f = new DefaultCsrSystemClassCmdSpecFactory(codecFactory);
		this.cmdSpecFactoryMap.put(f.getClassSpec().getClassId(), f);
		
		f = new DefaultCsrFwUpdateClassCmdSpecFactory(codecFactory);
		this.cmdSpecFactoryMap.put(f.getClassSpec().getClassId(), f);
		 
		f = new DefaultCsrRtcClassCmdSpecFactory(codecFactory);
		this.cmdSpecFactoryMap.put(f.getClassSpec().getClassId(), f);
		
		f = new DefaultCsrRfRptClassCmdSpecFactory(codecFactory);
		this.cmdSpecFactoryMap.put(f.getClassSpec().getClassId(), f);
		
		f = new DefaultCsrApduClassCmdSpecFactory(codecFactory);
		this.cmdSpecFactoryMap.put(f.getClassSpec().getClassId(), f);
		
		f = new DefaultCsrHermesClassCmdSpecFactory(codecFactory);
		this.cmdSpecFactoryMap.put(f.getClassSpec().getClassId(), f);
		
		f = new DefaultCsrMobileCredClassCmdSpecFactory(codecFactory);
		this.cmdSpecFactoryMap.put(f.getClassSpec().getClassId(), f);
	}
	
	
	@Override
	public final DefaultCsrModelCodecFactory getModelCodecFactory()
	{ return this.modelCodecFactory; }
	
	/**
	 * The cast holds only while the system factory's class spec reports
	 * CsrSystemClassConstants.CLASS_ID; a missing key makes get return null, and casting null
	 * yields null.
	 */
	@Override
	public final ICsrSystemClassCmdSpecFactory getSystemClassCmdSpecFactory()
	{ return (ICsrSystemClassCmdSpecFactory) 
				this.cmdSpecFactoryMap.get(CsrSystemClassConstants.CLASS_ID); }
	
	/**
	 * Same lookup-and-cast pattern as the system getter, keyed by
	 * CsrFwUpdateClassConstants.CLASS_ID; an absent entry is returned as null.
	 */
	@Override
	public final ICsrFwUpdateClassCmdSpecFactory getFwUpdateClassCmdSpecFactory()
	{ return (ICsrFwUpdateClassCmdSpecFactory) 
				this.cmdSpecFactoryMap.get(CsrFwUpdateClassConstants.CLASS_ID); }
}
