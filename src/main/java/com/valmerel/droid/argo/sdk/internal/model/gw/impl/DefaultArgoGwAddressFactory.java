/*
 * Builds and checks SDK Bluetooth addresses from hex strings or raw byte arrays, each create path
 * ending in a library BtDeviceAddress wrapped in GwCfgArgoGwBtAddress. The string check repeats
 * the string create steps and turns an IllegalArgumentException into false; the byte check only
 * tests for a non-null array of six bytes.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAddressFactory;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.btle.api.core.BtDeviceAddress;

final
class DefaultArgoGwAddressFactory
implements ArgoGwAddressFactory
{

    @Override
    public final ArgoGwBtAddress createBtAddress(String addr)
    throws IllegalArgumentException
    {
        // Null and empty strings are rejected here, before the hex parser sees them.
        if (addr == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (addr.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }

        // The 6 is the byte count of a Bluetooth address passed to the hex parser.
        byte[] data = HexStringUtils.hexStringToByteArr(addr, 6);
        BtDeviceAddress btAddr = new BtDeviceAddress(data);
        return new GwCfgArgoGwBtAddress(btAddr);
    }

    @Override
    public final boolean isValidBtAddress(byte[] addr)
    {
        return (addr != null && addr.length == 6);
    }

    @Override
    public final ArgoGwBtAddress createBtAddress(byte[] addr)
    throws IllegalArgumentException
    {
        // Same six-byte length rule as isValidBtAddress(byte[]); the array then goes through
        // UBytes.create before being handed to the library address.
        ArgUtils.assertArraySize(addr, 6);

        BtDeviceAddress btAddr = new BtDeviceAddress(UBytes.create(addr));
        return new GwCfgArgoGwBtAddress(btAddr);
    }

    @Override
    public final boolean isValidBtAddress(String addr) {
        try {
            if (addr == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            if (addr.length() == 0) {
                throw new IllegalArgumentException("argument has an invalid length");
            }

            byte[] data = HexStringUtils.hexStringToByteArr(addr, 6);
            // Constructed only so that the address's own checks run; the object is discarded.
            new BtDeviceAddress(data);//just for validation
            return true;
        }
        catch (IllegalArgumentException e) {
            // Only IllegalArgumentException becomes false; any other exception type from parsing
            // or construction still reaches the caller.
            return false;
        }
    }
}
