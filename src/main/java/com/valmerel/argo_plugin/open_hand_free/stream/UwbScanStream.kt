/*
 * A stream type with no members of its own; all behaviour comes from DefaultFlutterStream.
 */
package com.valmerel.argo_plugin.open_hand_free.stream

import com.valmerel.argo_plugin.argo_sdk.stream.DefaultFlutterStream

class UwbScanStream : DefaultFlutterStream()
