// Stand-in for the IronSource ads SDK: why a load or show failed.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    /**
     * Lacks the SDK's getErrorCode and getErrorMessage getters.
     */
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
