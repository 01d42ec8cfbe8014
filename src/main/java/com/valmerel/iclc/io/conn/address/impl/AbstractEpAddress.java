/*
 * Base class for endpoint addresses that hold a non-empty type label and a non-null details
 * object, printed as "[type: details]".
 */
package com.valmerel.iclc.io.conn.address.impl;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;

public abstract class AbstractEpAddress<D>

extends AbstractComplexPojo
implements IEpAddress {
	protected final String type;
	protected final D details;

	public final D getDetails() { return details; }

	/**
	 * The details are stored as given, and getDetails returns that same reference.
	 */
	public AbstractEpAddress(String type, D details) throws IllegalArgumentException {
		super();
		if (type.length() == 0)
			throw new IllegalArgumentException("argument has an invalid length");
		if (details == null)
			throw new IllegalArgumentException("'null' argument");
		this.details = details;
		this.type = type;
	}

	@Override
	public String toString()
	{
		return "[" + type + ": " + details + "]";
	}
}
