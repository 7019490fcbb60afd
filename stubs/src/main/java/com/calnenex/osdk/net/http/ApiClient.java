/* Stand-in for the ECG SDK's client of its vendor's cloud (com.calnenex, not served): the stand-in talks to no cloud. */
package com.calnenex.osdk.net.http;

public class ApiClient {
    public ApiClient(String serverConfig) {
    }
}
