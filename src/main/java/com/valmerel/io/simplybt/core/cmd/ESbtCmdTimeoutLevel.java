package com.valmerel.io.simplybt.core.cmd;

/**
 * Timeout level of an SBT command. The client context resolves each level to a time in
 * milliseconds.
 *
 * @see com.valmerel.io.simplybt.client.context.SbtClientCmdIoSettingsDto
 */
public enum ESbtCmdTimeoutLevel
{
	SHORT,
	NORMAL,
	LONG
}
