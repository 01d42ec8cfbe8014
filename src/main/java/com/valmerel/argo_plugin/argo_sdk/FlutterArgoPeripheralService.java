/*
 * Pairs and unpairs a Bluetooth reader with a lock for Flutter, using two devices that must be set
 * beforehand: the lock and the peripheral reader. Pairing initializes the reader with the lock's
 * user details, then registers the reader's resulting user on the lock. Unpairing deinitializes
 * the reader, then unregisters its user from the lock. If the lock step fails after the reader has
 * been changed, each handler undoes the reader step before reporting the original error.
 */
package com.valmerel.argo_plugin.argo_sdk;

import android.util.Log;

import com.valmerel.argo_plugin.argo_sdk.model.error.ArgoAppErrorCode;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.error.ErrorEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.result.ErrorResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;

import io.flutter.plugin.common.MethodCall;

public class FlutterArgoPeripheralService implements IFlutterArgoMethod {
    private static final String LOG_TAG = "FlutterArgoPeripheralService";
    /**
     * Lock side of the pairing; its Btr manager supplies the master user details and registers or
     * unregisters readers.
     */
    private ArgoDevice argoLockConnected;
    /**
     * Reader side of the pairing; its Btr manager is initialized or deinitialized and supplies the
     * synced user.
     */
    private ArgoDevice argoPeripheralConnected;

    public ArgoDevice getArgoLockConnected() {return this.argoLockConnected;}

    public void setArgoLockConnected(ArgoDevice argoLockConnected) {
        this.argoLockConnected = argoLockConnected;
    }

    public ArgoDevice getArgoPeripheralConnected() {
        return argoPeripheralConnected;
    }

    public void setArgoPeripheralConnected(ArgoDevice argoPeripheralConnected) {
        this.argoPeripheralConnected = argoPeripheralConnected;
    }

    @Override
    public IMethodResult onMethodCall(MethodCall call) {
        // Each name is matched exactly, and any other method yields NotImplementedResult.
        if (call.method.equals("ARGO_SDK_PERIPHERAL_pairBtReader")) {
            return this.pairBtReader(call);
        }
        if (call.method.equals("ARGO_SDK_PERIPHERAL_unpairBtReader")) {
            return this.unpairBtReader(call);
        }

        return new NotImplementedResult();
    }

    private IMethodResult pairBtReader(MethodCall call) {
        ArgoUser syncedSlaveUser;
        ArgoUser updatedMasterUser;
        // Set only after the reader has been initialized, so a failure before that point skips the
        // rollback, while a failure after it deinitializes the reader.
        boolean restoreMasterUserSlaveDetails = false;
        try {
            var btReaderName = (String) call.argument("btReaderName");
            var btLockName = (String) call.argument("btLockName");

            var masterUserSlaveDetails = this.argoLockConnected.getBtrMgr().getBtrDeviceUserDetails();
            // The master user copies the lock's details but takes the btLockName argument as its
            // description.
            var masterUser = ArgoSdk.getInstanceOrNull()
                    .getModelMgr()
                    .createUserBuilder(masterUserSlaveDetails)
                    .setDescription(btLockName)
                    .build();

            // The reader returns its synced user, which becomes the base of the user registered on
            // the lock, now described with the reader name.
            syncedSlaveUser = this.argoPeripheralConnected.getBtrMgr().initializeBtr(masterUser);
            restoreMasterUserSlaveDetails = true;

            updatedMasterUser = ArgoSdk.getInstanceOrNull()
                    .getModelMgr()
                    .createUserBuilder(syncedSlaveUser)
                    .setDescription(btReaderName)
                    .build();
            this.argoLockConnected.getBtrMgr().registerBtr(updatedMasterUser);

            return new SuccessResult(null);
        } catch(ArgoDeviceIoException | InterruptedException e) {
            // A failed registration leaves the reader initialized, so it is deinitialized here. If
            // that also fails, the returned code comes from the rollback failure, while the
            // message still comes from the original exception.
            if(restoreMasterUserSlaveDetails) {
                try {
                    this.argoPeripheralConnected.getBtrMgr().deinitializeBtr();
                } catch(ArgoDeviceIoException ex1) {
                    Log.w(LOG_TAG, e.getMessage(), ex1);
                    return new ErrorResult(
                            ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(ex1.getFailureCode()).name(),
                            e.getMessage(),
                            null
                    );
                } catch (InterruptedException ex1) {
                    Log.w(LOG_TAG, e.getMessage(), ex1);
                    return new ErrorResult(
                            ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                            e.getMessage(),
                            null
                    );
                }
            }

            Log.w(LOG_TAG, e.getMessage(), e);
            // Device I/O failures keep their device-specific code through ErrorEncoder; an
            // interruption gets the generic code.
            if(e instanceof ArgoDeviceIoException) {
                var argoDeviceIoException = (ArgoDeviceIoException) e;
                return new ErrorResult(
                        ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(argoDeviceIoException.getFailureCode()).name(),
                        e.getMessage(),
                        null
                );
            }
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null
            );
        }
    }

    private IMethodResult unpairBtReader(MethodCall call) {
        var btLockName = (String) call.argument("btLockName");
        // The master user is built before the try so that the rollback below can re-initialize the
        // reader with it.
        var masterUserSlaveDetails = this.argoLockConnected.getBtrMgr().getBtrDeviceUserDetails();
        var masterUser = ArgoSdk.getInstanceOrNull()
                .getModelMgr()
                .createUserBuilder(masterUserSlaveDetails)
                .setDescription(btLockName)
                .build();
        boolean restoreMasterUserSlaveDetails = false;

        try {
            // The reader's user is read before deinitializing, because its id is what the lock
            // unregisters afterwards.
            var syncedSlaveUser = this.argoPeripheralConnected.getBtrMgr().getBtrDeviceUserDetails();
            this.argoPeripheralConnected.getBtrMgr().deinitializeBtr();
            // Set once the reader has been deinitialized, so only a failure while unregistering on
            // the lock triggers the restore.
            restoreMasterUserSlaveDetails = true;
            this.argoLockConnected.getBtrMgr().unregisterBtr(syncedSlaveUser.getId());

            return new SuccessResult(null);
        } catch(ArgoDeviceIoException | InterruptedException e) {
            // Restores the reader by re-initializing it with the master user. If the restore
            // fails, the result carries the restore's code together with the original message.
            if(restoreMasterUserSlaveDetails) {
                try {
                    this.argoPeripheralConnected.getBtrMgr().initializeBtr(masterUser);
                } catch(ArgoDeviceIoException ex1) {
                    Log.w(LOG_TAG, e.getMessage(), ex1);
                    return new ErrorResult(
                            ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(ex1.getFailureCode()).name(),
                            e.getMessage(),
                            null
                    );
                } catch (InterruptedException ex1) {
                    Log.w(LOG_TAG, e.getMessage(), ex1);
                    return new ErrorResult(
                            ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                            e.getMessage(),
                            null
                    );
                }
            }

            Log.w(LOG_TAG, e.getMessage(), e);
            if(e instanceof ArgoDeviceIoException) {
                var argoDeviceIoException = (ArgoDeviceIoException) e;
                return new ErrorResult(
                        ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(argoDeviceIoException.getFailureCode()).name(),
                        e.getMessage(),
                        null
                );
            }
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null
            );
        }
    }
}
