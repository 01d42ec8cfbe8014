/*
 * Holds an error code, a message and a free-form details object as an IMethodResult. All three are
 * set once in the constructor, only read afterwards, and never checked for null.
 */
package com.valmerel.argo_plugin.argo_sdk.model.result;

public class ErrorResult implements IMethodResult {
    private String _errorCode;
    private String _errorMessage;
    private Object _errorDetails;

    public ErrorResult(String errorCode, String errorMessage, Object errorDetails){
        _errorCode = errorCode;
        _errorMessage = errorMessage;
        _errorDetails = errorDetails;
    }

    public String getErrorCode() {
        return _errorCode;
    }

    public String getErrorMessage() {
        return _errorMessage;
    }

    public Object getErrorDetails() {
        return _errorDetails;
    }
}
