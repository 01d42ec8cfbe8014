/*
 * Default Iseo request factory; empty, since its interface has nothing to implement.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl

class IseoDataRequestSpecFactoryDefault: IseoDataRequestSpecFactory {
}
