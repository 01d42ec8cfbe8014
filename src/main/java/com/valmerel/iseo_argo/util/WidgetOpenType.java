/*
 * Enumerates the two widget open types, STANDARD and PIN.
 */
package com.valmerel.iseo_argo.util;

public enum WidgetOpenType {
    STANDARD, PIN
}
