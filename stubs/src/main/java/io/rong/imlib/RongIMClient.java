/* Stand-in for the RongCloud IM SDK (io.rong.imlib, not served): only the connect callback and its error codes. */
package io.rong.imlib;

public class RongIMClient {

    /**
     * Why connecting failed.
     */
    public enum ErrorCode {
        /**
         * Only this code exists here; RongCloud's ErrorCode has many more.
         */
        TOKEN_INCORRECT
    }

    /**
     * Told on the main thread whether connecting with a token worked.
     */
    public static abstract class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
