package com.valmerel.droid.argo.sdk.internal.fw;

/**
 * Kind of a bundled firmware file, told by its file name extension. The declaration order is the
 * order in which file infos of the same firmware sort.
 *
 * @see IArgoFwFileInfo#getFileType()
 */
public enum EArgoFwFileType {

    /** ".bic" firmware image. */
    BIC,

    /** ".bin" firmware image. */
    BIN,

    /** ".ifb" file, decoded into firmware data and comments. */
    IFB,

    /** ".zip" Nordic DFU package. */
    NRF_DFU

}
