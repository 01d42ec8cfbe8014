/*
 * Declares management of BT UWB anchors kept as users on a lock: a support query, then clearing,
 * reading, registering and unregistering anchor entries keyed by ArgoUserId. Every operation
 * except the support query comes as a blocking method that may throw ArgoDeviceIoException or
 * InterruptedException, paired with an Async twin that returns a Future and declares neither;
 * ArgoDevice.getIoFutureResult accepts such a Future.
 */
package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;

import java.util.List;
import java.util.concurrent.Future;

public interface ArgoDeviceBtUwbMgr {

  /**
   * Declares no IO exceptions, so callers can check it before attempting the registration calls
   * below.
   */
  boolean isBtUwbAnchorRegistrationSupported();

  void clearRegisteredBtUwbAnchorList() throws ArgoDeviceIoException, InterruptedException;

  Future<Void> clearRegisteredBtUwbAnchorListAsync();

  ArgoUser readRegisteredBtUwbAnchorUser(ArgoUserId argoUserId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

  Future<ArgoUser> readRegisteredBtUwbAnchorUserAsync(ArgoUserId argoUserId) throws IllegalArgumentException;

  List<ArgoUser> readRegisteredBtUwbAnchorUsers() throws ArgoDeviceIoException, InterruptedException;

  Future<List<ArgoUser>> readRegisteredBtUwbAnchorUsersAsync();

  List<ArgoUser> readRegisteredBtUwbAnchorUsersInfo() throws ArgoDeviceIoException, InterruptedException;

  Future<List<ArgoUser>> readRegisteredBtUwbAnchorUsersInfoAsync();

  ArgoUser registerBtUwbAnchor(ArgoUser argoUser) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

  Future<ArgoUser> registerBtUwbAnchorAsync(ArgoUser argoUser) throws IllegalArgumentException;

  boolean unregisterBtUwbAnchor(ArgoUserId argoUserId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

  Future<Boolean> unregisterBtUwbAnchorAsync(ArgoUserId argoUserId) throws IllegalArgumentException;

}
