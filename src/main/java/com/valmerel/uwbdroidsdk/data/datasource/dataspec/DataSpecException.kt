/*
 * Thrown by spec checks, with a message describing the first mismatch found.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec

class DataSpecException (dataSpecError: DataSpecError, message:String): Exception(message)
