/* Stand-in for the Xiaomi account OAuth SDK (openauth, not served): a granted token, written out as the SDK does. */
package com.xiaomi.account.openauth;

public class XiaomiOAuthResults {
    private final String accessToken;
    private final String macKey;

    XiaomiOAuthResults(String accessToken, String macKey) {
        this.accessToken = accessToken;
        this.macKey = macKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMacKey() {
        return macKey;
    }

    @Override
    public String toString() {
        // Only the token and mac key vary here; the SDK prints the values it actually received.
        return "accessToken=" + accessToken + ",expiresIn=7776000,scope=null,state=null,tokenType=mac,macKey=" + macKey
                + ",macAlgorithm=HmacSha1,code=null";
    }
}
