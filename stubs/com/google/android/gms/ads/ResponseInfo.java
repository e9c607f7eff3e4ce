// Stand-in for Google Mobile Ads (not served on Maven Central): ads never fill.
// No ad is ever loaded, so no response info is ever handed out.
package com.google.android.gms.ads;

public final class ResponseInfo {

    private final String responseId;
    private final String mediationAdapterClassName;

    private ResponseInfo(String responseId, String mediationAdapterClassName) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
