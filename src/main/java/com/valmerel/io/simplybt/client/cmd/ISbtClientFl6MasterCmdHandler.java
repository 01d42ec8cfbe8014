/*
 * Adds no commands; the Fl6 master level inherits everything from Fl5.
 */
package com.valmerel.io.simplybt.client.cmd;

public interface ISbtClientFl6MasterCmdHandler extends ISbtClientFl5MasterCmdHandler {
}
