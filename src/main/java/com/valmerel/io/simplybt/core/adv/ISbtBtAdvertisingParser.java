package com.valmerel.io.simplybt.core.adv;

import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;

/**
 * Parses the SBT values carried in the 16-bit UUID service data list of a Bluetooth
 * advertisement. Each method returns null when its value is absent or cannot be decoded; only a
 * null array is rejected with IllegalArgumentException.
 *
 * @see com.valmerel.io.simplybt.core.adv.impl.DefaultSbtBtAdvertisingParser
 */
public interface ISbtBtAdvertisingParser
{
	/**
	 * @param serviceData the advertised 16-bit service data values
	 * @return the device type, or null
	 * @throws IllegalArgumentException on a null argument
	 */
	public ESbtDeviceType parseDeviceType(final int[] serviceData)
		throws IllegalArgumentException;

	/**
	 * @param serviceData the advertised 16-bit service data values
	 * @return the device system state, or null
	 * @throws IllegalArgumentException on a null argument
	 */
	public SbtDeviceSystemState parseDeviceState(final int[] serviceData)
		throws IllegalArgumentException;

	/**
	 * @param serviceData the advertised 16-bit service data values
	 * @return the extended device system state, or null
	 * @throws IllegalArgumentException on a null argument
	 */
	public SbtDeviceSystemStateExt parseDeviceStateExt(final int[] serviceData)
		throws IllegalArgumentException;

	/**
	 * @param serviceData the advertised 16-bit service data values
	 * @return the device protocol info, or null
	 * @throws IllegalArgumentException on a null argument
	 */
	public SbtDeviceProtocolInfo parseProtocolInfo(final int[] serviceData)
		throws IllegalArgumentException;
}
