/*
 * Declares a factory that produces a ready DefaultCsrCoreIoContext.
 */
package com.valmerel.io.csr.core.context;

import com.valmerel.io.csr.core.context.impl.DefaultCsrCoreIoContext;

public interface ICsrCoreIoContextFactory
{
	DefaultCsrCoreIoContext createCoreIoContext();
}
