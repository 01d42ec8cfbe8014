package com.valmerel.droid.argo.sdk.internal.fw;

import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * A loaded firmware file: its info, its firmware data and its comment lines. A Nordic DFU file
 * has empty data and carries the URI of its zip copy as its only comment.
 *
 * @see IArgoFwFileProvider#load
 */
public interface IArgoFwFile {

    IArgoFwFileInfo getInfo();

    UBytes getData();

    String[] getComments();

}
