/*
 * Contract for the system-class factory: one creator per system command. Each creator returns a
 * DefaultCsrCmdSpec that the implementation fills with the command ID, a timeout level and the
 * request and response payload codecs.
 */
package com.valmerel.io.csr.core.cmd.classes.system;

import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.impl.DefaultCsrCmdSpec;

public interface ICsrSystemClassCmdSpecFactory extends ICsrCmdSpecFactory
{
	DefaultCsrCmdSpec createGetFirmwareIdsCmdSpec();
	
	DefaultCsrCmdSpec createGetFirmwareInfoCmdSpec();
	
	
	DefaultCsrCmdSpec createGetSupportedClassesCmdSpec();
	
	
	DefaultCsrCmdSpec createGetSupportedMtuSizeCmdSpec();
	
	DefaultCsrCmdSpec createGetMaxPayloadSizeCmdSpec();
	
	
	DefaultCsrCmdSpec createPingCmdSpec();
	
	DefaultCsrCmdSpec createResetCmdSpec();
}
