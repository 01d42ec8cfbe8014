/*
 * Exposes the device's extended system state to the SDK: per-slot flags for unread log events and
 * a peripheral warning flag, all read from the wrapped state.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

public final class SbtArgoDeviceSystemStateExt
extends AbstractArgoModelForeignEntityWrapper<SbtDeviceSystemStateExt>
implements ArgoDeviceSystemStateExt {
	SbtArgoDeviceSystemStateExt(
			final SbtDeviceSystemStateExt wrappedEntity)
					throws IllegalArgumentException {
		super(wrappedEntity);
	}

	@Override
	public final boolean[] getLogUnreadEventPendingFlags() {
		return wrappedEntity.getLogUnreadEventPendingFlags();
	}

	@Override
	public final boolean isLogUnreadEventPending(final int slotIdx) {
		
		// Indices outside 0 to 3 return false before an SbtLogNotifSlotIdx is built. For example,
		// slotIdx 4 gives false, while slotIdx 2 is wrapped and queried.
		if (slotIdx < 0 || slotIdx > 3) return false;
		
		return wrappedEntity.isLogUnreadEventPending(new SbtLogNotifSlotIdx(slotIdx));
		
	}
  
  @Override
  public final boolean isPeripheralWarning() {
    return wrappedEntity.isPeripheralWarning();
  }

}
