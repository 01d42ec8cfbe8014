/*
 * Creates Iseo response validators; the default implementation returns a fresh proximity spec on
 * each call.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec

import com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl.response.IseoProximityDataResponseSpec

interface IseoDataResponseSpecFactory {
    fun createProximityResponseSpec(): IseoProximityDataResponseSpec
}
