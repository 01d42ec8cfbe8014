/*
 * Receives Flutter method calls on two method channels, picks a handler service by the call name's
 * prefix on a worker thread, and posts the outcome back to Flutter on the main thread. The SDK and
 * application services are built once when the engine attaches, and those same instances serve as
 * stream handlers for nine event channels, or ten when UWB hands-free is available. Before an SDK
 * call reaches its service, the shared FlutterArgoSdkMgrService is asked whether the session's
 * device or the gateway is connected. The chosen service is then loaded with that device's users,
 * configuration, firmware manager, log or gateway. Attaching to an activity requests scan
 * permissions, stores the launch intent's data as the initial deep link and listens for later
 * intents, which become the latest link.
 */
package com.valmerel.argo_plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valmerel.argo_plugin.argo_application.FlutterArgoDeepLinkService;
import com.valmerel.argo_plugin.argo_application.FlutterArgoZipArchiveService;
import com.valmerel.argo_plugin.argo_sdk.FlutterArgoConfigurationService;
import com.valmerel.argo_plugin.argo_sdk.FlutterArgoDeviceService;
import com.valmerel.argo_plugin.argo_sdk.FlutterArgoFwService;
import com.valmerel.argo_plugin.argo_sdk.FlutterArgoGatewayService;
import com.valmerel.argo_plugin.argo_sdk.FlutterArgoLogService;
import com.valmerel.argo_plugin.argo_sdk.FlutterArgoPeripheralService;
import com.valmerel.argo_plugin.argo_sdk.FlutterArgoSdkMgrService;
import com.valmerel.argo_plugin.argo_sdk.FlutterArgoUsersService;
import com.valmerel.argo_plugin.argo_sdk.IFlutterArgoMethod;
import com.valmerel.argo_plugin.argo_sdk.model.error.ArgoAppErrorCode;
import com.valmerel.argo_plugin.argo_sdk.model.result.ErrorResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult;
import com.valmerel.argo_plugin.open_hand_free.FlutterOpenHandFreeFactory;
import com.valmerel.argo_plugin.service.ArgoFileManager;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkInitException;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.uwbdroidsdk.UwbDroidSdk;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;

/**
 * Flutter bridge for the Argo SDK, the UWB open-hand-free services and deep links. It routes
 * method calls by name prefix to per-area services and exposes SDK streams as event channels under
 * the com.valmerel.argoplugin namespace.
 */
public class ArgoPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.NewIntentListener {
  /**
   * Every channel name is NAMESPACE, a slash and a suffix, for example
   * "com.valmerel.argoplugin/ArgoSdkMgr".
   */
  private static final String NAMESPACE = "com.valmerel.argoplugin";
  private static final String ARGO_SDK_MGR_CHANNEL = "ArgoSdkMgr";
  private static final String ARGO_SCAN_EVENT_CHANNEL = "ArgoScanEvent";
  private static final String ARGO_GTW_SCAN_EVENT_CHANNEL = "ArgoGtwScanEvent";
  private static final String ARGO_WL_EVENT_CHANNEL = "ArgoWlEvent";
  private static final String ARGO_ADD_FP_EVENT_CHANNEL = "ArgoAddFPEvent";
  private static final String ARGO_ENROLL_FP_EVENT_CHANNEL = "ArgoEnrollFpEvent";
  private static final String ARGO_USER_EVENT_CHANNEL = "ArgoUserEvent";
  private static final String ARGO_CFG_PARAM_EVENT_CHANNEL = "ArgoCfgParamEvent";
  private static final String ARGO_FW_UPDATE_EVENT_CHANNEL = "ArgoFwUpdateEvent";
  private static final String ARGO_DEEP_LINK_EVENT_CHANNEL = "ArgoDeepLinkEvent";
  private static final String UWB_DEVICE_SCAN_EVENT = "UwbDeviceScanEvent";
  private static final String LOG_TAG = "ArgoPlugin";
  private static final String OPEN_HAND_FREE_CHANNEL = "OpenHandFreeMethodChannel";

  private MethodChannel argoSDKMgrChannel;
  /**
   * Shares onMethodCall with argoSDKMgrChannel; calls are routed by method name prefix, not by the
   * channel they arrive on.
   */
  private MethodChannel uwbMethodChannel;
  private EventChannel argoScanEventChannel;
  private EventChannel argoGtwScanStreamChannel;
  private EventChannel argoWlEventChannel;
  private EventChannel argoAddFPEventChannel;
  private EventChannel argoEnrollFpEventChannel;
  private EventChannel argoUserEventChannel;
  private EventChannel argoCfgParamEventChannel;
  private EventChannel argoFwUpdateEventChannel;
  private FlutterArgoSdkMgrService argoSdkMgrService;
  private EventChannel argoDeepLinkEventChannel;
  /**
   * Stays null unless isOpenHandFreeAvailable was true at attach time, which is why
   * onDetachedFromEngine checks it before clearing.
   */
  private EventChannel uwbDviceScanEventChannel;
  private FlutterArgoDeepLinkService argoDeepLinkService;
  private FlutterArgoZipArchiveService argoZipService;
  private FlutterArgoDeviceService argoDeviceService;
  private FlutterArgoUsersService argoUsersService;
  private FlutterArgoConfigurationService argoConfigurationService;
  private FlutterArgoFwService argoFwService;
  private FlutterArgoLogService argoLogService;
  private FlutterArgoGatewayService argoGatewayService;
  private FlutterArgoPeripheralService argoPeripheralService;
  /**
   * Only created when hands-free is available; each use sits behind the same
   * isOpenHandFreeAvailable check, so a device without UWB never dereferences it.
   */
  private FlutterOpenHandFreeFactory flutterOpenHandFreeFactory;
  /**
   * Must be set before the private onAttachedToEngine runs, because isOpenHandFreeAvailable reads
   * this field, not the method parameter, when initUwbSdk and the UWB scan channel are set up.
   */
  private Context context;
  /**
   * Kept so releaseActivity can remove this plugin as a new-intent listener from the same binding
   * it was added to.
   */
  private ActivityPluginBinding activityBinding;

  // Legacy plugin registration; shares its setup with onAttachedToEngine.
  public static void registerWith(PluginRegistry.Registrar registrar) {
    ArgoPlugin argoPlugin = new ArgoPlugin();
    // Assigned first for the same reason as in the v2 path: the helper's availability checks read
    // the field.
    argoPlugin.context = registrar.context();
    argoPlugin.onAttachedToEngine(registrar.context(), registrar.messenger());
  }

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    this.context = flutterPluginBinding.getApplicationContext();
    onAttachedToEngine(flutterPluginBinding.getApplicationContext(), flutterPluginBinding.getBinaryMessenger());
  }

  /**
   * Services must exist before the channels below, since each EventChannel takes its stream
   * handler from argoSdkMgrService, argoUsersService, argoFwService or argoDeepLinkService at
   * construction time.
   */
  private void onAttachedToEngine(Context context, BinaryMessenger binaryMessenger) {
    //SDK Initialization
    initSDK(context);

    //UWB SDK Initialization
    initUwbSdk(context);

    initArgoApplicationService(context);

    // Both method channels use this plugin as handler, so SDK, application and hands-free calls
    // all reach the one onMethodCall.
    argoSDKMgrChannel = new MethodChannel(binaryMessenger,NAMESPACE+"/"+ARGO_SDK_MGR_CHANNEL);
    argoSDKMgrChannel.setMethodCallHandler(this);

    uwbMethodChannel = new MethodChannel(binaryMessenger,NAMESPACE+"/"+OPEN_HAND_FREE_CHANNEL);
    uwbMethodChannel.setMethodCallHandler(this);

    argoScanEventChannel = new EventChannel(binaryMessenger,NAMESPACE+"/"+ARGO_SCAN_EVENT_CHANNEL);
    argoScanEventChannel.setStreamHandler(argoSdkMgrService.getArgoScanStream());

    argoGtwScanStreamChannel = new EventChannel(binaryMessenger,NAMESPACE+"/"+ARGO_GTW_SCAN_EVENT_CHANNEL);
    argoGtwScanStreamChannel.setStreamHandler(argoSdkMgrService.getArgoGtwScanStream());

    argoWlEventChannel = new EventChannel(binaryMessenger,NAMESPACE+"/"+ARGO_WL_EVENT_CHANNEL);
    argoWlEventChannel.setStreamHandler(argoSdkMgrService.getArgoWlStream());

    argoAddFPEventChannel = new EventChannel(binaryMessenger,NAMESPACE+"/"+ARGO_ADD_FP_EVENT_CHANNEL);
    argoAddFPEventChannel.setStreamHandler(argoSdkMgrService.getArgoAddFPStream());

    argoUserEventChannel = new EventChannel(binaryMessenger,NAMESPACE+"/"+ARGO_USER_EVENT_CHANNEL);
    argoUserEventChannel.setStreamHandler(argoUsersService.getArgoUserStream());

    argoCfgParamEventChannel = new EventChannel(binaryMessenger,NAMESPACE+"/"+ARGO_CFG_PARAM_EVENT_CHANNEL);
    argoCfgParamEventChannel.setStreamHandler(argoSdkMgrService.getArgoCfgParamStream());

    argoDeepLinkEventChannel = new EventChannel(binaryMessenger,NAMESPACE+"/"+ARGO_DEEP_LINK_EVENT_CHANNEL);
    argoDeepLinkEventChannel.setStreamHandler(argoDeepLinkService.getArgoDeepLinkStream());

    argoFwUpdateEventChannel = new EventChannel(binaryMessenger,NAMESPACE+"/"+ARGO_FW_UPDATE_EVENT_CHANNEL);
    argoFwUpdateEventChannel.setStreamHandler(argoFwService.getArgoFwUpdateStream());

    argoEnrollFpEventChannel  = new EventChannel(binaryMessenger,NAMESPACE+"/"+ARGO_ENROLL_FP_EVENT_CHANNEL);
    argoEnrollFpEventChannel.setStreamHandler(argoSdkMgrService.getArgoEnrollFpStream());

    // Same API-level and UWB check that decided whether initUwbSdk built the factory, so
    // getFlutterOpenHandFreeSettingsService is only called when the factory exists.
    if(isOpenHandFreeAvailable()) {
      uwbDviceScanEventChannel = new EventChannel(binaryMessenger, NAMESPACE + "/" + UWB_DEVICE_SCAN_EVENT);
      uwbDviceScanEventChannel.setStreamHandler(flutterOpenHandFreeFactory.getFlutterOpenHandFreeSettingsService().getUwbScanStream());
    }
  }

  private void initSDK(Context context) {
    // SDK initialization
    try {
      // getInstance creates the SDK singleton that doCheckArgoSdkRuntimePermissions later reads
      // through getInstanceOrNull. If it throws, the error is only logged and the SDK stays unset;
      // the services below are built either way, since the channels take their streams.
      ArgoSdkConfig config = new ArgoSdkConfig.Builder(context).build();
      ArgoSdk.getInstance(config);
    } catch (ArgoSdkInitException e) {
      Log.e(LOG_TAG, "SDK initialization failed", e);
    }

    // Only the manager service holds device and gateway connections; the other services get their
    // per-device objects injected by getFlutterArgoSdkMethod on each call.
    argoSdkMgrService = new FlutterArgoSdkMgrService(context);
    argoDeviceService = new FlutterArgoDeviceService();
    argoUsersService = new FlutterArgoUsersService();
    argoConfigurationService = new FlutterArgoConfigurationService();
    argoFwService = new FlutterArgoFwService();
    argoLogService = new FlutterArgoLogService();
    argoGatewayService = new FlutterArgoGatewayService();
    argoPeripheralService = new FlutterArgoPeripheralService();
  }

  private void initUwbSdk(Context context) {
    if(isOpenHandFreeAvailable()) {
      flutterOpenHandFreeFactory = new FlutterOpenHandFreeFactory(context);
    }
  }

  /**
   * Both services are created regardless of SDK state, so deep link and zip calls work even when
   * SDK initialization failed.
   */
  private void initArgoApplicationService(Context context) {
    argoDeepLinkService = new FlutterArgoDeepLinkService(context);
    argoZipService = new FlutterArgoZipArchiveService();
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    // Each call runs on its own new thread, so two calls can run at once and answer in any order;
    // onResult moves the reply back to the main looper.
    new Thread(new Runnable() {
      @Override
      public void run() {
        // A non-null methodResult before the service lookup means a precondition failed, and the
        // service is then skipped.
        IMethodResult methodResult = null;
        IFlutterArgoMethod argoMethodService = null;
        if(call.method.startsWith("ARGO_APPLICATION_")) {
          argoMethodService = getFlutterArgoApplicationMethod(call);
        }
        else if(call.method.startsWith("ARGO_SDK_")){
          if(isArgoSdkDeviceConnectedMethod(call)) {
            // A peripheral call needs both the lock session and the peripheral session connected;
            // either one missing gives the same disconnect error.
            if (call.method.startsWith("ARGO_SDK_PERIPHERAL_")) {
              String lockSessionId = call.argument("lockSessionId");
              String peripheralSessionId = call.argument("peripheralSessionId");
              boolean flag = argoSdkMgrService.isArgoDeviceConnected(lockSessionId);
              if(!flag){
                methodResult = new ErrorResult(ArgoAppErrorCode.Status_Code_Disconnect.name(),  "DEVICE NOT CONNECTED", null);
              }

              flag = argoSdkMgrService.isArgoDeviceConnected(peripheralSessionId);
              if(!flag){
                methodResult = new ErrorResult(ArgoAppErrorCode.Status_Code_Disconnect.name(),  "DEVICE NOT CONNECTED", null);
              }
            }
            else{
              String sessionId = call.argument("sessionId");
              boolean flag = argoSdkMgrService.isArgoDeviceConnected(sessionId);
              if(!flag){
                methodResult = new ErrorResult(ArgoAppErrorCode.Status_Code_Disconnect.name(),  "DEVICE NOT CONNECTED", null);
              }
            }
          }

          // The gateway counts as disconnected both when none is stored and when the stored one
          // reports not connected.
          if (isArgoSdkGatewayConnectedMethod(call) &&
                  (argoSdkMgrService.getArgoGtwConnected() == null || !argoSdkMgrService.getArgoGtwConnected().isConnected())) {
            methodResult = new ErrorResult(ArgoAppErrorCode.Status_Code_Disconnect.name(), "GATEWAY NOT CONNECTED", null);
          }

          // Without the SDK (its initialization failed) no SDK call can run.
          if (ArgoSdk.getInstanceOrNull() == null) {
            methodResult = new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), "SDK NOT INITIALIZED", null);
          }

          if(methodResult == null) {
            argoMethodService = getFlutterArgoSdkMethod(call);
          }
        }
        else if(isOpenHandFreeAvailableMethod(call)) {
          // Matches any hands-free method whose name contains isUwbAvailable and answers directly
          // from UwbDroidSdk without going through a service.
          if(call.method.contains("isUwbAvailable")){
            methodResult = new SuccessResult(UwbDroidSdk.Companion.isUwbAvailable(context));
          } else {
            argoMethodService = getFlutterUWBServiceMethod(call);
          }
        }

        // Reached when no prefix matched or the matched group has no service for the name, for
        // example an ARGO_APPLICATION_ name that is neither DEEPLINK_ nor ZIP_.
        if(argoMethodService == null && methodResult == null){
          methodResult = new NotImplementedResult();
        }

        // The service is invoked on this worker thread; its returned IMethodResult decides which
        // reply onResult sends.
        if(argoMethodService != null && methodResult == null) {
          methodResult = argoMethodService.onMethodCall(call);
        }

        onResult(result,methodResult);
      }
    }).start();
  }

  /**
   * Returns null for any other ARGO_APPLICATION_ name, which onMethodCall turns into a
   * not-implemented reply.
   */
  private IFlutterArgoMethod getFlutterArgoApplicationMethod(MethodCall call) {
    IFlutterArgoMethod argoMethodService = null;
    if(call.method.startsWith("ARGO_APPLICATION_DEEPLINK_")) {
      argoMethodService = argoDeepLinkService;
    }
    else if(call.method.startsWith("ARGO_APPLICATION_ZIP_")) {
      argoMethodService = argoZipService;
    }

    return argoMethodService;
  }

  /**
   * Services are single shared instances, so each branch first injects the session's objects from
   * argoSdkMgrService; a service then works on whatever the latest call injected. All three
   * session arguments are read up front, and each branch uses only the ones it needs.
   */
  private IFlutterArgoMethod getFlutterArgoSdkMethod(MethodCall call){
    IFlutterArgoMethod argoMethodService = null;
    String sessionId = call.argument("sessionId");

    String lockSessionId = call.argument("lockSessionId");
    String peripheralSessionId = call.argument("peripheralSessionId");

    // Manager calls need no session and are not in the device connection check, so nothing is
    // injected.
    if(call.method.startsWith("ARGO_SDK_MGR_"))
      argoMethodService = argoSdkMgrService;
    else if(call.method.startsWith("ARGO_SDK_DEVICE_")) {
      argoDeviceService.setArgoConnectedDevice(argoSdkMgrService.getArgoDeviceConnected(sessionId));
      argoMethodService = argoDeviceService;
    }
    else if(call.method.startsWith("ARGO_SDK_USERS_")) {
      argoUsersService.setArgoDeviceUserList(argoSdkMgrService.getArgoDeviceConnected(sessionId).getUserList(),
                                             argoSdkMgrService.getFlutterArgoUserList(sessionId));
      argoMethodService = argoUsersService;
    }
    else if(call.method.startsWith("ARGO_SDK_CFG_")) {
      argoConfigurationService.setArgoDeviceConfiguration(argoSdkMgrService.getArgoDeviceConnected(sessionId).getConfiguration(),
                                                          argoSdkMgrService.getFlutterArgoCfgParamInfoList(sessionId));
      argoMethodService = argoConfigurationService;
    }
    else if(call.method.startsWith("ARGO_SDK_FW_")) {
      // Fetched and null-checked because abortUpdate skips the connection check; with no device,
      // the setter is not called and the service keeps the firmware manager set by an earlier
      // call.
      ArgoDevice argoDevice = argoSdkMgrService.getArgoDeviceConnected(sessionId);
      if(argoDevice != null) {
        argoFwService.setArgoDeviceFirmwareUpdMgr(argoSdkMgrService.getArgoDeviceConnected(sessionId).getFirmwareUpdMgr());
      }
      argoMethodService = argoFwService;
    }
    else if(call.method.startsWith("ARGO_SDK_LOG_")) {
      argoLogService.setArgoDeviceLog(argoSdkMgrService.getArgoDeviceConnected(sessionId).getLog());
      argoMethodService = argoLogService;
    }
    else if(call.method.startsWith("ARGO_SDK_GATEWAY_")) {
      // The gateway is a single connection held by the manager service, not looked up by session.
      argoGatewayService.setArgoConnectedGateway(argoSdkMgrService.getArgoGtwConnected());
      argoMethodService = argoGatewayService;
    }
    else if(call.method.startsWith("ARGO_SDK_PERIPHERAL_")) {
      // Lock and peripheral devices are looked up separately by their own session ids and injected
      // together.
      ArgoDevice lockDevice = argoSdkMgrService.getArgoDeviceConnected(lockSessionId);
      ArgoDevice peripheralDevice = argoSdkMgrService.getArgoDeviceConnected(peripheralSessionId);
      argoPeripheralService.setArgoLockConnected(lockDevice);
      argoPeripheralService.setArgoPeripheralConnected(peripheralDevice);

      argoMethodService = argoPeripheralService;
    }

    return argoMethodService;
  }

  /**
   * Returns null when hands-free is unavailable or the name has neither service prefix; the
   * settings prefix is spelled exactly as the Dart side must send it.
   */
  private IFlutterArgoMethod getFlutterUWBServiceMethod(MethodCall call) {
    IFlutterArgoMethod argoMethodService = null;
    if(isOpenHandFreeAvailable()){
      if (call.method.startsWith("OPEN_HAND_FREE_SETTIGS_SERVICE_")) {
        argoMethodService = flutterOpenHandFreeFactory.getFlutterOpenHandFreeSettingsService();
      } else if (call.method.startsWith("OPEN_HAND_FREE_SERVICE_")) {
        argoMethodService = flutterOpenHandFreeFactory.getFlutterOpenHandFreeService();
      }
    }

    return argoMethodService;
  }

  /**
   * Prefixes whose calls need a connected device: DEVICE, USERS, CFG, FW except abortUpdate, LOG
   * and PERIPHERAL. MGR and GATEWAY calls are not checked here.
   */
  private boolean isArgoSdkDeviceConnectedMethod(MethodCall call){
    return call.method.startsWith("ARGO_SDK_DEVICE_")
            || call.method.startsWith("ARGO_SDK_USERS_")
            || call.method.startsWith("ARGO_SDK_CFG_")
            || (call.method.startsWith("ARGO_SDK_FW_") && !call.method.contains("abortUpdate"))
            || call.method.startsWith("ARGO_SDK_LOG_")
            || call.method.startsWith("ARGO_SDK_PERIPHERAL_");
  }

  private boolean isArgoSdkGatewayConnectedMethod(MethodCall call){
    return call.method.startsWith("ARGO_SDK_GATEWAY_");
  }

  /**
   * Requires both the prefix and availability, so a hands-free name on an unsupported device falls
   * through to not implemented.
   */
  private boolean isOpenHandFreeAvailableMethod(MethodCall call) {
    return call.method.startsWith("OPEN_HAND_FREE_") && isOpenHandFreeAvailable();
  }

  /**
   * Re-evaluated on each call: API 33 (TIRAMISU) or higher, and UwbDroidSdk reporting UWB present
   * for the stored context.
   */
  private boolean isOpenHandFreeAvailable(){
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && UwbDroidSdk.Companion.isUwbAvailable(context);
  }

  /**
   * Clears every handler set in onAttachedToEngine; the services themselves stay referenced by the
   * plugin.
   */
  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    argoSDKMgrChannel.setMethodCallHandler(null);
    uwbMethodChannel.setMethodCallHandler(null);
    argoScanEventChannel.setStreamHandler(null);
    argoGtwScanStreamChannel.setStreamHandler(null);
    argoWlEventChannel.setStreamHandler(null);
    argoUserEventChannel.setStreamHandler(null);
    argoAddFPEventChannel.setStreamHandler(null);
    argoCfgParamEventChannel.setStreamHandler(null);
    argoDeepLinkEventChannel.setStreamHandler(null);
    argoFwUpdateEventChannel.setStreamHandler(null);
    argoEnrollFpEventChannel.setStreamHandler(null);
    if(uwbDviceScanEventChannel != null) {
      uwbDviceScanEventChannel.setStreamHandler(null);
    }
  }

  /**
   * Dispatches on the result's runtime type; an IMethodResult of any other type posts no reply.
   */
  private void onResult(MethodChannel.Result result, IMethodResult methodResult){
    if(methodResult instanceof SuccessResult){
      Object argsResult = ((SuccessResult) methodResult).getResult();
      onSuccess(result, argsResult);
    }
    else if(methodResult instanceof ErrorResult){
      ErrorResult errorResult = (ErrorResult) methodResult;
      onError(result, errorResult.getErrorCode(), errorResult.getErrorMessage(), errorResult.getErrorDetails());
    }
    else if(methodResult instanceof NotImplementedResult){
      onNotImplemented(result);
    }
  }

  /**
   * Each reply is posted to the main looper because Flutter requires MethodChannel.Result to be
   * answered on the platform thread, while onMethodCall produces it on a worker thread.
   */
  private void onSuccess(MethodChannel.Result result, Object args) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        result.success(args);
      }
    });
  }

  private void onError(MethodChannel.Result result, String erroCode, String erroMessage, Object erroDetails) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        result.error(erroCode, erroMessage, erroDetails);
      }
    });
  }

  private void onNotImplemented(MethodChannel.Result result) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        result.notImplemented();
      }
    });
  }

  /**
   * Sets the hands-free activity and requests permissions first, then registers for new intents
   * and records the launch intent's link, which can be null when the intent has no data.
   */
  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    setOpenHandFreeActivity(binding.getActivity());

    doCheckArgoSdkRuntimePermissions(binding.getActivity());

    activityBinding = binding;
    binding.addOnNewIntentListener(this);
    String initialLink = handleIntent(binding.getActivity().getIntent());
    argoDeepLinkService.setInitialLink(initialLink);
  }

  /**
   * Builds the list of permissions to request from SDK flags. Bluetooth scan and connect are added
   * on API 31 or higher without a granted check, while location is added only when not yet
   * granted. Fine location is requested when only fine is acceptable, coarse otherwise.
   */
  private void doCheckArgoSdkRuntimePermissions(Activity activity) {
    ArrayList<String> permissions = new ArrayList<>();
    ArgoSdkMgr argoSdkMgr = ArgoSdk.getInstanceOrNull();
    // Without the SDK there is no scan to ask permissions for.
    if (argoSdkMgr == null) {
      // Returns before requesting anything, so with no SDK no permission dialog appears.
      return;
    }

    if (argoSdkMgr.isBtScanPermissionRequiredForScan() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      permissions.add(Manifest.permission.BLUETOOTH_SCAN);
      permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
    }

    if (argoSdkMgr.isLocationPermissionRequiredForScan()) {
      if (argoSdkMgr.isOnlyFineLocationPermissionAcceptableForScan()) {
        if (!argoSdkMgr.isFineLocationRuntimePermissionGranted())  {
          permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
      } else {
        if (!argoSdkMgr.isLocationRuntimePermissionGranted())  {
          permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
      }
    }

    // The array is passed on even when empty, for example when location is already granted and the
    // SDK needs no Bluetooth permission.
    String[] permissionArray = new String[permissions.size()];
    permissions.toArray(permissionArray);
    ArgoPluginUtils.requestPermissions(permissionArray, activity);
  }

  /**
   * Links arriving after launch are stored as the latest link; the initial link set in
   * onAttachedToActivity is left alone.
   */
  @Override
  public boolean onNewIntent(Intent intent) {
    String latestLink = handleIntent(intent);
    argoDeepLinkService.setLatestLink(latestLink);
    // Returning false reports the intent as unhandled, so other new-intent listeners still receive
    // it.
    return false;
  }

  private String handleIntent(Intent intent) {
    String result = "";
    String action = intent.getAction();
    result = intent.getDataString();

    // Shared attachments are imported into local storage and exposed as a file link
    if (Intent.ACTION_VIEW.equals(action) && result != null && result.contains("message_attachment_external")) {
      try {
        Uri uri = intent.getData();
        result = "file://" + new ArgoFileManager(context).importData(uri);
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }


  @Override
  public void onDetachedFromActivityForConfigChanges() {
    releaseActivity();
  }

  /**
   * Unlike onAttachedToActivity, this does not request permissions again or replace the initial
   * link; it only rebinds the activity and the intent listener.
   */
  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    setOpenHandFreeActivity(binding.getActivity());
    activityBinding = binding;
    binding.addOnNewIntentListener(this);
  }

  @Override
  public void onDetachedFromActivity() {
    releaseActivity();
  }

  /**
   * Used for both a full detach and a configuration change; the null check keeps a second call
   * harmless, and hands-free services lose their activity until reattachment.
   */
  private void releaseActivity() {
    if(activityBinding != null) {
      activityBinding.removeOnNewIntentListener(this);
      activityBinding = null;
    }
    setOpenHandFreeActivity(null);
  }

  /**
   * Does nothing when hands-free is unavailable, since flutterOpenHandFreeFactory was then never
   * created; passing null detaches both services from the activity.
   */
  private void setOpenHandFreeActivity(Activity activity) {
    if(isOpenHandFreeAvailable()) {
      flutterOpenHandFreeFactory.getFlutterOpenHandFreeService().setActivity(activity);
      flutterOpenHandFreeFactory.getFlutterOpenHandFreeSettingsService().setActivity(activity);
    }
  }
}
