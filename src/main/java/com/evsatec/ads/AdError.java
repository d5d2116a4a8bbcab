/*
 * Carries one error code, fixed at construction, for native ad failures.
 */
package com.evsatec.ads;

public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
