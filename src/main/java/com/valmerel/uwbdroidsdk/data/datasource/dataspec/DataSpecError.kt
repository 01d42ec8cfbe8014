/*
 * Error kinds for DataSpecException; the Iseo response checks raise LEN_ERROR, INVALID_DATA and
 * STATUS_CODE_ERROR.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec

enum class DataSpecError
{
    LEN_ERROR,
    INVALID_DATA,
    STATUS_CODE_ERROR,
    NOT_IMPLEMENTED
}
