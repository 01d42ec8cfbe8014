/*
 * Interface for Iseo request factories; it declares no members yet.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl

interface IseoDataRequestSpecFactory {}
