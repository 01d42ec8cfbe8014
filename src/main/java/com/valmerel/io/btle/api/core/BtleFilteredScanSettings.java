/*
 * An empty settings value type that declares no fields or methods.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class BtleFilteredScanSettings extends AbstractSimplePojo {

    // FIXME implement
}
