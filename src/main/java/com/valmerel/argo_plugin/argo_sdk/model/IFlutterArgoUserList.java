/*
 * Declares a store of ArgoUser objects that callers can add, look up, test and remove, either by
 * the object itself or by its serial-number string.
 */
package com.valmerel.argo_plugin.argo_sdk.model;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;

public interface IFlutterArgoUserList {
    void store(ArgoUser user);
    ArgoUser get(String serialNumber);
    void remove(String serialNumber);
    void remove(ArgoUser user);
    boolean contains(ArgoUser user);
    boolean contains(String serialNumber);
    void clear();
}
