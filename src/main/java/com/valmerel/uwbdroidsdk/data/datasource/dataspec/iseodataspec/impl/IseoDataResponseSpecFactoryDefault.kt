/*
 * Default factory that hands out Iseo proximity response validators.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl

import com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.IseoDataResponseSpecFactory
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl.response.IseoProximityDataResponseSpec

class IseoDataResponseSpecFactoryDefault: IseoDataResponseSpecFactory {
    override fun createProximityResponseSpec(): IseoProximityDataResponseSpec {
        // A new instance each call matters because checkData stores len and payload on the spec
        // itself.
        return IseoProximityDataResponseSpec()
    }
}
