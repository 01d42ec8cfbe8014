/*
 * Wraps one result object, which may be null, as an IMethodResult that can only be read through
 * getResult.
 */
package com.valmerel.argo_plugin.argo_sdk.model.result;

public class SuccessResult implements IMethodResult {
    private Object _result;

    public SuccessResult(Object result){
        _result = result;
    }

    public Object getResult(){
        return _result;
    }
}
