package com.valmerel.droid.argo.sdk.internal.identity;

import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * The SBT user id and public key that an identity presents to devices.
 *
 * @see com.valmerel.droid.argo.sdk.internal.identity.impl.DefaultArgoIdentityInfo
 */
public interface IArgoIdentityUserInfo {

	SbtUserId getSbtUserId();

	SbtPublicKey getSbtPublicKey();
}
