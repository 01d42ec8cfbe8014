/*
 * Stores ArgoUser objects in a HashMap keyed by the string from getId().getUuidInfo(). Each
 * overload that takes a user reduces to its string-key counterpart, so one key holds at most one
 * user.
 */
package com.valmerel.argo_plugin.argo_sdk.model.impl;

import com.valmerel.argo_plugin.argo_sdk.model.IFlutterArgoUserList;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;

import java.util.HashMap;

public class FlutterArgoUserList implements IFlutterArgoUserList {
    HashMap<String, ArgoUser> argoUserMap = new HashMap<>();

    @Override
    public void remove(ArgoUser argoUser) {
        this.remove(argoUser.getId().getUuidInfo());
    }

    @Override
    public void remove(String argoUserKey) {
        argoUserMap.remove(argoUserKey);
    }

    @Override
    public void store(ArgoUser argoUser) {
        // Removing first and then putting gives the same result as a plain put, because put
        // already replaces any entry under the same key.
        if(this.contains(argoUser)) this.remove(argoUser);
        argoUserMap.put(argoUser.getId().getUuidInfo(),argoUser);
    }

    @Override
    public void clear() {
        argoUserMap.clear();
    }

    @Override
    public boolean contains(ArgoUser argoUser) {
        return this.contains(argoUser.getId().getUuidInfo());
    }

    @Override
    public boolean contains(String argoUserKey) {
        return argoUserMap.containsKey(argoUserKey);
    }

    @Override
    public ArgoUser get(String argoUserKey) {
        // Returns null when no user is stored under the key.
        return argoUserMap.get(argoUserKey);
    }
}
