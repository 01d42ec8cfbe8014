/*
 * Marker subtype of the generic command spec factory for this class; it adds no methods of its
 * own.
 */
package com.valmerel.io.csr.core.cmd.classes.rtc;

import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;

public interface ICsrRtcClassCmdSpecFactory extends ICsrCmdSpecFactory
{
}
