/*
 * Converts one value of model type DT into the widget-side type ET.
 */
package com.valmerel.argo_plugin.argo_sdk_widget.encoder;

public interface IArgoModelWidgetEncoder<DT, ET> {
    public ET encode(DT dataType);
}
