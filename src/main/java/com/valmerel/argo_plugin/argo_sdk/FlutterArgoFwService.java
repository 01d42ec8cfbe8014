/*
 * Exposes a device firmware update manager to Flutter: onMethodCall maps method-name strings to
 * private handlers, and each handler returns a success, error or not-implemented result. Most
 * handlers first push the caller's developerMode flag into the shared manager, then query its
 * update infos. performUpdate starts an asynchronous update with this object as the progress
 * listener and blocks until it ends. While the update runs, the listener callbacks turn progress
 * into maps sent on the firmware update stream. abortUpdate cancels the stored future, which makes
 * the blocked performUpdate return a cancellation error.
 */
package com.valmerel.argo_plugin.argo_sdk;

import android.util.Log;

import com.valmerel.argo_plugin.argo_sdk.model.error.ArgoAppErrorCode;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.error.ErrorEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.result.ErrorResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoFwUpdateStream;
import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceFirmwareUpdMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class FlutterArgoFwService implements IFlutterArgoMethod, ArgoTaskProgressListener {
    /**
     * Tag for the warnings that performUpdate logs when the update future fails, is interrupted or
     * is cancelled.
     */
    private static final String LOG_TAG = "FlutterArgoUsersService";
    /**
     * Created with the service and exposed through the getter, so every listener event from any
     * update goes through this one stream.
     */
    private ArgoFwUpdateStream argoFwUpdateStream = new ArgoFwUpdateStream();
    /**
     * Every handler dereferences this manager, so the setter must run before the first dispatched
     * call or a NullPointerException follows.
     */
    private ArgoDeviceFirmwareUpdMgr argoDeviceFirmwareUpdMgr;

    /**
     * Future of the most recent update, kept after it finishes; abortUpdate reads it, and it is
     * replaced on each performUpdate.
     */
    private Future<ArgoDeviceFirmwareInfo> performUpdateTask;

    public void setArgoDeviceFirmwareUpdMgr(ArgoDeviceFirmwareUpdMgr argoDeviceFirmwareUpdMgr) {
        this.argoDeviceFirmwareUpdMgr = argoDeviceFirmwareUpdMgr;
    }

    public ArgoFwUpdateStream getArgoFwUpdateStream() {return argoFwUpdateStream;}

    @Override
    public IMethodResult onMethodCall(MethodCall call) {

        // Each branch returns, so only the first matching name runs; an unknown name falls through
        // to NotImplementedResult.
        if(call.method.equals("ARGO_SDK_FW_isUpdateAvailable"))
            return isUpdateAvailable(call);
        if(call.method.equals("ARGO_SDK_FW_isAnOldMobileApp"))
            return isAnOldMobileApp();
        if(call.method.equals("ARGO_SDK_FW_performUpdate"))
            return performUpdate(call);
        if(call.method.equals("ARGO_SDK_FW_abortUpdate"))
            return abortUpdate();
        if(call.method.equals("ARGO_SDK_FW_isUpdateAppliedAfterDisconnect"))
            return isUpdateAppliedAfterDisconnect(call);
        if(call.method.equals("ARGO_SDK_FW_getUpdateInfos"))
            return getUpdateInfos(call);
        if(call.method.equals("ARGO_SDK_FW_getCurrentFwInfos"))
            return getCurrentFwInfos();
        else
            return new NotImplementedResult();
    }

    private IMethodResult isUpdateAvailable(MethodCall call){
        // The developer mode set here stays on the manager and affects later calls that do not set
        // it, such as getCurrentFwInfos.
        Boolean developerMode = call.argument("developerMode");
        this.argoDeviceFirmwareUpdMgr.setDeveloperMode(developerMode);
        Boolean isUpdateAvailable = this.argoDeviceFirmwareUpdMgr.isUpdateAvailable();
        return new SuccessResult(isUpdateAvailable);
    }

    private IMethodResult isAnOldMobileApp(){
        // Non c'è un modo pulito per capire se una mobile app è obsoleta,
        // quindi si usa una blacklist di firmware molto antiquati

        this.argoDeviceFirmwareUpdMgr.setDeveloperMode(true);

        ArgoDeviceFirmwareUpdateInfo[] argoDeviceFirmwareUpdateInfos = this.argoDeviceFirmwareUpdMgr.getUpdateInfos();

        // The flag only ever goes from true to false, so one listed base name among the available
        // firmwares is enough to make the result false.
        boolean isNotAnOldMobileApp = true;
        for(ArgoDeviceFirmwareUpdateInfo argoDeviceFirmwareUpdateInfo : argoDeviceFirmwareUpdateInfos) {

            switch (argoDeviceFirmwareUpdateInfo.getAvailableFirmwareInfo().getBaseName()) {
                case "MH0YX":
                case "MH0Z4":
                case "MH0Z5":
                case "MH10L":
                case "MH128":
                case "MH129":
                case "MH15F":
                case "MH15G":
                case "MH15J":
                case "MH15K":
                case "MH15L":
                case "MH195":
                case "MH18V":
                case "MH19B":
                case "MH1AB":
                case "MH1AE":
                    isNotAnOldMobileApp = false;
                    // This break exits only the switch, so the loop still checks the remaining
                    // infos.
                    break;
                default:
            }

        }
        return new SuccessResult(isNotAnOldMobileApp);
    }



    /**
     * Returns the first info whose current or available full name equals the argument, or null
     * when none matches; a null argument never matches, because String.equals(null) is false.
     */
    private ArgoDeviceFirmwareUpdateInfo getArgoDeviceFirmwareUpdateInfo(String firmwareToUpdate){
        ArgoDeviceFirmwareUpdateInfo[] argoDeviceFirmwareUpdateInfos = this.argoDeviceFirmwareUpdMgr.getUpdateInfos();
        for(ArgoDeviceFirmwareUpdateInfo argoDeviceFirmwareUpdateInfo : argoDeviceFirmwareUpdateInfos){
            if(
                    argoDeviceFirmwareUpdateInfo.getCurrentFirmwareInfo().getFullName().equals(firmwareToUpdate)
                            ||
                            argoDeviceFirmwareUpdateInfo.getAvailableFirmwareInfo().getFullName().equals(firmwareToUpdate)

            ){
                return argoDeviceFirmwareUpdateInfo;
            }
        }
        return null;
    }

    /**
     * The current firmware is checked first, so if both full names equal the argument, the current
     * info is returned.
     */
    private ArgoDeviceFirmwareInfo getArgoDeviceFirmwareInfo(String firmwareToUpdate){

        ArgoDeviceFirmwareUpdateInfo argoDeviceFirmwareUpdateInfo = getArgoDeviceFirmwareUpdateInfo(firmwareToUpdate);

        if(argoDeviceFirmwareUpdateInfo == null)
            return null;

        if(argoDeviceFirmwareUpdateInfo.getCurrentFirmwareInfo().getFullName().equals(firmwareToUpdate))
            return argoDeviceFirmwareUpdateInfo.getCurrentFirmwareInfo();

        if(argoDeviceFirmwareUpdateInfo.getAvailableFirmwareInfo().getFullName().equals(firmwareToUpdate))
            return argoDeviceFirmwareUpdateInfo.getAvailableFirmwareInfo();

        return null;
    }




    private IMethodResult performUpdate(MethodCall call){
        try {

            String firmwareToUpdate = call.argument("firmwareToUpdate");
            Boolean developerMode = call.argument("developerMode");

            // The mode must be set before the lookup below, because the manager's update infos are
            // read under it.
            this.argoDeviceFirmwareUpdMgr.setDeveloperMode(developerMode);

            ArgoDeviceFirmwareUpdateInfo argoDeviceFirmwareUpdateInfo = getArgoDeviceFirmwareUpdateInfo(firmwareToUpdate);
            if(argoDeviceFirmwareUpdateInfo == null)
                return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), "argoDeviceFirmwareUpdateInfo is null", null);


            // Passing this registers the listener callbacks below, so progress flows to the
            // Flutter stream while get() waits.
            this.performUpdateTask = this.argoDeviceFirmwareUpdMgr.performUpdateAsync(argoDeviceFirmwareUpdateInfo, this);
            // Blocks the calling thread until the update ends; the only way to stop it early is an
            // abortUpdate arriving on another thread.
            this.performUpdateTask.get();

            return new SuccessResult(null);
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null
            );
        } catch (ExecutionException e) {
            Log.w(LOG_TAG, e.getMessage(), e);

            // Device I/O failures keep their own code by mapping the failure code through
            // ErrorEncoder; any other cause is reported as a generic error.
            if(e.getCause() instanceof ArgoDeviceIoException){
                ArgoDeviceIoException argoDeviceIoException = (ArgoDeviceIoException)e.getCause();

                return new ErrorResult(
                        ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(argoDeviceIoException.getFailureCode()).name(),
                        argoDeviceIoException.getMessage(),
                        null
                );
            }
            else{
                return new ErrorResult(
                        ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                        e.getMessage(),
                        null
                );
            }

        } catch (CancellationException e){
            // Reached when abortUpdate cancels the future while get() is waiting, so the caller
            // sees Status_Fw_Cancellation rather than a generic error.
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Fw_Cancellation.name(),
                    e.getMessage(),
                    null
            );
        }
    }


    private IMethodResult abortUpdate(){
        // If no update was ever started, this does nothing; if the stored task already finished,
        // cancel has no effect, and success is still returned.
        if(this.performUpdateTask != null)
            this.performUpdateTask.cancel(true);
        return new SuccessResult(null);
    }


    private IMethodResult isUpdateAppliedAfterDisconnect(MethodCall call){
        String firmwareToUpdate = call.argument("firmwareToUpdate");
        Boolean developerMode = call.argument("developerMode");

        this.argoDeviceFirmwareUpdMgr.setDeveloperMode(developerMode);

        // The name may match either the current or the available firmware of an entry, and either
        // kind of info is passed on.
        ArgoDeviceFirmwareInfo argoDeviceFirmwareInfo = getArgoDeviceFirmwareInfo(firmwareToUpdate);
        if(argoDeviceFirmwareInfo == null)
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), "argoDeviceFirmwareUpdateInfo is null", null);

        boolean isUpdateAppliedAfterDisconnect = this.argoDeviceFirmwareUpdMgr.isUpdateAppliedAfterDisconnect(argoDeviceFirmwareInfo);

        return new SuccessResult(isUpdateAppliedAfterDisconnect);
    }


    private IMethodResult getUpdateInfos(MethodCall call){
        Boolean developerMode = call.argument("developerMode");

        this.argoDeviceFirmwareUpdMgr.setDeveloperMode(developerMode);

        ArrayList<String> fwAvailableUpdates = new ArrayList<>();
        ArgoDeviceFirmwareUpdateInfo[] argoDeviceFirmwareUpdateInfos = this.argoDeviceFirmwareUpdMgr.getUpdateInfos();
        // Entries without an available firmware are skipped, so the list may be shorter than the
        // infos, or empty.
        for(ArgoDeviceFirmwareUpdateInfo argoDeviceFirmwareUpdateInfo : argoDeviceFirmwareUpdateInfos) {
            if(argoDeviceFirmwareUpdateInfo.getAvailableFirmwareInfo() != null)
                fwAvailableUpdates.add(argoDeviceFirmwareUpdateInfo.getAvailableFirmwareInfo().getFullName());
        }

        return new SuccessResult(fwAvailableUpdates);
    }

    private IMethodResult getCurrentFwInfos(){
        ArrayList<String> currFwInfos = new ArrayList<>();
        // No developer mode is set here, so the result follows whatever mode the previous handler
        // left on the manager.
        for(ArgoDeviceFirmwareInfo currFwInfo : this.argoDeviceFirmwareUpdMgr.getCurrentInfos())
            currFwInfos.add(currFwInfo.getFullName());
        return new SuccessResult(currFwInfos);
    }


    @Override
    public void onTaskStarted() {
        // Every event map carries an "event" key naming the stage, which the Flutter side can use
        // to tell the three kinds apart.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("event", "OnFwUpdate Started");
        argoFwUpdateStream.sendFlutterEvent(hashMap);
    }

    @Override
    public void onTaskProgress(int currentProgress, int maxProgress) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("event", "OnFwUpdate Progress");
        // The raw counts are sent, not a percentage; for example 30 and 120 let the receiver show
        // 25 percent.
        hashMap.put("currProgress", currentProgress);
        hashMap.put("maxProgress", maxProgress);
        argoFwUpdateStream.sendFlutterEvent(hashMap);
    }

    @Override
    public void onTaskFinished() {
        // Sent when the manager reports the task finished; the result or error itself reaches
        // Flutter through performUpdate's return value.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("event", "OnFwUpdate Finished");
        argoFwUpdateStream.sendFlutterEvent(hashMap);
    }
}
