/*
 * Receives device notifications and forwards each one to a Flutter stream as a map. The
 * constructor registers the instance as the device's notification listener. Every event map
 * carries "event" = "onNotification" and the notification type's name. Whitelist and configuration
 * changes go out with nothing more. Fingerprint enrollment notifications add a progress list. Add
 * and duplicate notifications add the affected users, each read from the device and stored in the
 * user list. A device or interrupt failure still sends the event, with an empty list.
 */
package com.valmerel.argo_plugin.argo_sdk;

import com.valmerel.argo_plugin.argo_sdk.model.IFlutterArgoUserList;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.fp.ArgoFpEnrollmentProgressNotificationEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user.ArgoUserEncoder;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoAddFPStream;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoCfgParamStream;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoEnrollFpStream;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoWlStream;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceNotificationListener;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterArgoDeviceNotificationListener implements ArgoDeviceNotificationListener {

    private ArgoDevice argoDevice;
    /**
     * Receives every user read while handling add and duplicate notifications.
     */
    IFlutterArgoUserList flutterArgoUserList;

    private ArgoWlStream argoWlStream;
    private ArgoAddFPStream argoAddFPStream;
    private ArgoCfgParamStream argoCfgParamStream;
    private ArgoEnrollFpStream argoEnrollFpStream;

    public FlutterArgoDeviceNotificationListener(IFlutterArgoUserList flutterArgoUserList, ArgoWlStream argoWlStream, ArgoAddFPStream argoAddFPStream, ArgoCfgParamStream argoCfgParamStream, ArgoEnrollFpStream argoEnrollFpStream, ArgoDevice argoDevice) {
        this.argoWlStream = argoWlStream;
        this.argoAddFPStream = argoAddFPStream;
        this.argoCfgParamStream = argoCfgParamStream;
        this.argoEnrollFpStream = argoEnrollFpStream;

        this.flutterArgoUserList = flutterArgoUserList;
        this.argoDevice = argoDevice;

        // Registration comes last, after all streams and the user list are assigned, so a
        // notification delivered at once finds them set.
        this.argoDevice.setNotificationListener(this);
    }

    @Override
    public void onNotification(ArgoDeviceNotificationType argoDeviceNotificationType) {
        // A new map is built for each notification, so no event shares data with an earlier one.
        HashMap<String, Object> mapFromEventInfos = new HashMap<>();
        mapFromEventInfos.put("event", "onNotification");
        mapFromEventInfos.put("argoDeviceNotificationType", argoDeviceNotificationType.name());

        // Notification types not listed fall to default, and no event is sent.
        switch (argoDeviceNotificationType) {
            case WL_CHANGED:
                argoWlStream.sendFlutterEvent(mapFromEventInfos);
                break;
            case CFG_CHANGED:
                argoCfgParamStream.sendFlutterEvent(mapFromEventInfos);
                break;
            case FINGERPRINT_ENROLL_START:
            case FINGERPRINT_ENROLL_STEP:
            case FINGERPRINT_ENROLL_END:

                try {
                    // Fetches the progress notifications for this enrollment type from the device
                    // and encodes each one into a map.
                    List<ArgoFpEnrollmentProgressNotification> argoFpEnrollmentProgressNotificationList = argoDevice.getUserList().receiveFpEnrollmentProgressNotifications(argoDeviceNotificationType);
                    List<Map<String, Object>> fpEnrollProgressNotificationMapList = new ArrayList<>();
                    for (ArgoFpEnrollmentProgressNotification fpEnrollmentProgressNotification : argoFpEnrollmentProgressNotificationList){
                        Map<String, Object> fpEnrollmentProgressNotificationMap = (new ArgoFpEnrollmentProgressNotificationEncoder(fpEnrollmentProgressNotification)).toMap();
                        fpEnrollProgressNotificationMapList.add(fpEnrollmentProgressNotificationMap);
                    }
                    mapFromEventInfos.put("argoFpEnrollmentProgressNotificationList", fpEnrollProgressNotificationMapList);

                    argoEnrollFpStream.sendFlutterEvent(mapFromEventInfos);
                } catch (ArgoDeviceIoException e) {
                    // On failure the event is still sent to the enrollment stream, with an empty
                    // progress list, so Dart still sees the enrollment step.
                    e.printStackTrace();
                    mapFromEventInfos.put("argoFpEnrollmentProgressNotificationList", new ArrayList<Map<String, Object>>());
                    argoEnrollFpStream.sendFlutterEvent(mapFromEventInfos);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    mapFromEventInfos.put("argoFpEnrollmentProgressNotificationList", new ArrayList<Map<String, Object>>());
                    argoEnrollFpStream.sendFlutterEvent(mapFromEventInfos);
                }

                break;
            case WL_ADD_FINGERPRINT:
            case WL_DUP_FINGERPRINT:
            case WL_ADD_RFID:
            case WL_DUP_RFID:
            case WL_ADD_PIN:
            case WL_DUP_PIN:
                try {
                    // Each user id costs one readUser device call. Each user is stored before the
                    // event is sent. If a read throws partway, the users stored so far stay
                    // stored, but the event carries an empty list.
                    List<ArgoUserId> argoUserList = argoDevice.getUserList().receiveUserIdNotifications(argoDeviceNotificationType);
                    List<Map<String, Object>> argoUserDictionaryList = new ArrayList<>();

                    for (ArgoUserId argoUserId : argoUserList) {
                        ArgoUser user = argoDevice.getUserList().readUser(argoUserId);
                        ArgoUserEncoder argoUserEncoder = new ArgoUserEncoder(user);

                        argoUserDictionaryList.add(argoUserEncoder.toMap());
                        flutterArgoUserList.store(user);
                    }

                    mapFromEventInfos.put("argoUserList", argoUserDictionaryList);
                    sendUserListEvent(argoDeviceNotificationType, mapFromEventInfos);
                } catch (ArgoDeviceIoException e) {
                    e.printStackTrace();
                    mapFromEventInfos.put("argoUserList", new ArrayList<Map<String, Object>>());
                    sendUserListEvent(argoDeviceNotificationType, mapFromEventInfos);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    mapFromEventInfos.put("argoUserList", new ArrayList<Map<String, Object>>());
                    sendUserListEvent(argoDeviceNotificationType, mapFromEventInfos);
                }
                break;
            default:
                break;
        }
    }

    private void sendUserListEvent(ArgoDeviceNotificationType argoDeviceNotificationType, HashMap<String, Object> mapFromEventInfos) {
        // Only WL_ADD_FINGERPRINT goes to the add-fingerprint stream. For example,
        // WL_DUP_FINGERPRINT and WL_ADD_RFID both go to the whitelist stream.
        if (argoDeviceNotificationType == ArgoDeviceNotificationType.WL_ADD_FINGERPRINT) {
            argoAddFPStream.sendFlutterEvent(mapFromEventInfos);
        } else {
            argoWlStream.sendFlutterEvent(mapFromEventInfos);
        }
    }
}
