/*
 * Builds a core I/O context around a given crypto context, rejecting bad arguments with
 * IllegalArgumentException.
 */
package com.valmerel.io.csl.core.context;

import com.valmerel.io.csl.core.context.impl.DefaultCslCoreIoContext;
import com.valmerel.io.csl.core.crypto.context.impl.DefaultCslCoreCryptoContext;

public interface ICslCoreIoContextFactory
{
	DefaultCslCoreIoContext createCoreIoContext(final DefaultCslCoreCryptoContext context) throws IllegalArgumentException ;
}
