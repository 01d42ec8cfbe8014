/*
 * Adds no commands; the Fl6 normal level inherits everything from Fl5.
 */
package com.valmerel.io.simplybt.client.cmd;

public interface ISbtClientFl6NormalCmdHandler extends ISbtClientFl5NormalCmdHandler {
}
