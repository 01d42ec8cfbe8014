/*
 * Session whose isActive state the server reads to decide running.
 */
package com.valmerel.io.btle.driver.android.internal.server;

public interface IAndroidBtleSlipServerSession {

// == accessors
	boolean isActive();

}
