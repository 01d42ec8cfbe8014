/*
 * Stages of an opening attempt that AssetsUtils turns into widget images.
 */
package com.valmerel.iseo_argo.util;

public enum OpeningState {
    IDLE, OPENING, OPENED, FAILED
}
