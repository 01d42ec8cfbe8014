/*
 * Maps a type name, an optional subtype name and a uuidInfo string to an ArgoUserId through the
 * SDK's user id factory. The type picks the factory method; for RFID and BLUETOOTH the subtype
 * narrows it further. Any type or subtype combination without a matching case returns null rather
 * than an id.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.user;

import com.valmerel.argo_plugin.ArgoPluginUtils;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserIdFactory;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;

import java.util.HashMap;

public class ArgoUserIdBuilder implements IArgoModelFlutterBuilder<ArgoUserId> {

    @Override
    public ArgoUserId toArgoObj(HashMap<String, Object> map) {

        // Stays null unless one of the cases below assigns it.
        ArgoUserId argoUserId = null;

        String userTypeString = map.get("type").toString();
        // Strips the enum-name prefix so the text matches a constant name; for example
        // "ArgoSdkUserType.PIN" becomes "PIN".
        userTypeString = userTypeString.replace("ArgoSdkUserType.", "");

        boolean hasSubType = (Boolean) map.get("hasSubType");
        String userSubTypeString = null;
        // The subtype is read only when flagged; otherwise it stays null, and RFID and BLUETOOTH
        // ids then come out null.
        if (hasSubType) {
            userSubTypeString = map.get("subType").toString();
            userSubTypeString = userSubTypeString.replace("ArgoSdkUserSubType.", "");
        }

        // The same uuidInfo string is passed to whichever factory method is chosen.
        String uuidInfo = map.get("uuidInfo").toString();

        ArgoUserIdFactory argoUserIdFactory = ArgoSdk.getInstanceOrNull().getModelMgr().getUserIdFactory();

        // Enum valueOf throws IllegalArgumentException if the stripped text names no constant.
        ArgoUserType argoUserType = ArgoUserType.valueOf(userTypeString);
        switch (argoUserType) {
            case PIN:
                argoUserId = argoUserIdFactory.createPinUserId(uuidInfo);
                break;

            case RFID:
                // A subtype belonging to the other family, such as BT_SMARTPHONE under RFID,
                // matches no inner case and leaves the id null.
                if (userSubTypeString != null) {
                    ArgoUserSubType argoUserSubType = ArgoUserSubType.valueOf(userSubTypeString);
                    switch (argoUserSubType) {
                        case RFID_ISEO:
                            argoUserId = argoUserIdFactory.createRfidIseoUserId(uuidInfo);
                            break;

                        case RFID_ISEO_DESFIRE:
                            argoUserId = argoUserIdFactory.createRfidIseoDesfireUserId(uuidInfo);
                            break;

                        case RFID_GENERIC:
                            // This is the only case that hex-decodes uuidInfo into bytes; every
                            // other case passes the string as is.
                            argoUserId = argoUserIdFactory.createRfidGenericUserId(ArgoPluginUtils.hexStringToByteArray(uuidInfo));
                            break;
                    }
                }
                break;

            case BLUETOOTH:
                if (userSubTypeString != null) {
                    ArgoUserSubType argoUserSubType = ArgoUserSubType.valueOf(userSubTypeString);
                    switch (argoUserSubType) {
                        case BT_SMARTPHONE:
                            argoUserId = argoUserIdFactory.createBtSmartphoneUserId(uuidInfo);
                            break;

                        case BT_GATEWAY:
                            argoUserId = argoUserIdFactory.createBtGatewayUserId(uuidInfo);
                            break;

                        case BT_READER:
                            argoUserId = argoUserIdFactory.createBtReaderUserId(uuidInfo);
                            break;
                    }
                }
                break;

            case INVITATION:
                argoUserId = argoUserIdFactory.createInvitationUserId(uuidInfo);
                break;

            case FINGERPRINT:
                argoUserId = argoUserIdFactory.createFingerprintUserId(uuidInfo);
                break;

            case ACCOUNT:
                argoUserId = argoUserIdFactory.createAccountUserId(uuidInfo);
                break;
        }

        return argoUserId;
    }
}
