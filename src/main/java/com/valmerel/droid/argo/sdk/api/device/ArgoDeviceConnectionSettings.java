/*
 * Holds the settings for a lock connection: connect timeout in milliseconds, whether to sync
 * time-zone data, an optional custom time-zone name and a preferred ATT MTU. The constructor is
 * private and there are no setters, so values are set only through the nested Builder, which
 * mutates its own private instance. build copies all four fields into a fresh object via apply, so
 * built objects stay independent of later Builder calls. Builder(copyFrom) seeds from an existing
 * instance, such as DEFAULT, to derive a variant.
 */
package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.iclc.utils.lang.ArgUtils;

public class ArgoDeviceConnectionSettings 
{
	
	public static final int   DEFAULT_CONNECT_TIMEOUT_MS      = 10000;
	/**
	 * ATT_MTU_MIN and ATT_MTU_MAX are the bounds passed to assertInRange in setPreferredAttMtu;
	 * the minimum also serves as the default preferred value.
	 */
	public static final int   ATT_MTU_MIN                     = 23;
	public static final int   ATT_MTU_MAX                     = 515;
	public static final int   BT5_F6_ATT_MTU_MAX              = 247;
	public static final int   DEFAULT_PREFERRED_ATT_MTU       = ATT_MTU_MIN;
	public static final boolean DEFAULT_SYNC_TZ_DATA            = false;
	/**
	 * Built from the field initializers, so it carries a 10000 ms timeout, no TZ sync, no custom
	 * name and an MTU of 23.
	 */
	public static final ArgoDeviceConnectionSettings DEFAULT  = new ArgoDeviceConnectionSettings();
	
	private int 	connectTimeoutMs       = DEFAULT_CONNECT_TIMEOUT_MS;
	private boolean syncTzData             = DEFAULT_SYNC_TZ_DATA;
	/**
	 * null means no custom name; hasCustomTzName tests exactly this.
	 */
	private String  customTzName           = null;
	private int     preferredAttMtu  	   = DEFAULT_PREFERRED_ATT_MTU;
			  	
	/**
	 * <p>
	 * Use the {@link ArgoDeviceConnectionSettings.Builder Builder}
	 * to create and initialize a new instance of the {@link ArgoDeviceConnectionSettings}
	 * class.
	 * </p>
	 */
	private ArgoDeviceConnectionSettings()
	{
		super();
	}

	/**
	 * Copies all four fields; a new field must be added here too, or both build and the copy
	 * constructor would drop it.
	 */
	private void apply(ArgoDeviceConnectionSettings from) 
			throws IllegalArgumentException 
	{
		connectTimeoutMs = from.connectTimeoutMs;
		syncTzData       = from.syncTzData;
		customTzName     = from.customTzName;
		preferredAttMtu  = from.preferredAttMtu;
	}
	
	public int getConnectTimeoutMs() 
	{
		return this.connectTimeoutMs;
	}
	
	public boolean isSyncTzData() 
	{
		return this.syncTzData;
	}
	
	public boolean hasCustomTzName() 
	{
		return this.customTzName != null;
	}
	public String getCustomTzName()
	{
		return this.customTzName;
	}
	
	public int getPreferredAttMtu()
	{
		return this.preferredAttMtu;
	}

	public static class Builder
	{
		private final ArgoDeviceConnectionSettings tmp = new ArgoDeviceConnectionSettings();
		
		public Builder setConnectTimeoutMs(int connectTimeoutMs) 
				throws IllegalArgumentException 
		{
			// Zero is accepted and only negatives are rejected, e.g. -1 throws.
			if (connectTimeoutMs < 0)
				throw new IllegalArgumentException("argument out of range (>=0)");
			
			tmp.connectTimeoutMs = connectTimeoutMs;
			return this;
		}	
		public Builder setSyncTzData(boolean syncTzData) 
		{
			tmp.syncTzData  = syncTzData;
			return this;
		}
		public Builder setCustomTzName(String customTzName) 
		{
			// An empty string is turned into null, so hasCustomTzName returns false for both ""
			// and null.
			tmp.customTzName = 
					customTzName == null || customTzName.isEmpty()
					  ? null
					  : customTzName;
			return this;
		}
		
		public Builder setPreferredAttMtu(int preferredAttMtu)
		{
			// The value is checked against ATT_MTU_MIN..ATT_MTU_MAX (23..515), and the field is
			// assigned only after this call returns.
			ArgUtils.assertInRange(
					preferredAttMtu, 
					ArgoDeviceConnectionSettings.ATT_MTU_MIN, 
					ArgoDeviceConnectionSettings.ATT_MTU_MAX);
			tmp.preferredAttMtu = 
					preferredAttMtu;
			return this;
		}
				
		public Builder()
		{
			super();
		}
		public Builder(ArgoDeviceConnectionSettings copyFrom)
				throws IllegalArgumentException
		{
			// Copies into the Builder's own instance, so later setter calls leave copyFrom
			// unchanged.
			this.tmp.apply(copyFrom);
		}
		
		public ArgoDeviceConnectionSettings build() 
				throws IllegalStateException 
		{
			// A fresh object on each call, so one Builder can build several instances without
			// later setter calls altering ones already built.
			ArgoDeviceConnectionSettings res = 
					new ArgoDeviceConnectionSettings(); 
			res.apply(this.tmp);
			return res;
		}
	}
	
}
