/* Stand-in for the RongCloud IM kit (io.rong.imkit, not served): connect only. There is no IM
 * server here: any non-empty token is accepted and stands for the user it was issued to; an empty
 * one is refused with TOKEN_INCORRECT. */
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RongIM() {
    }

    /**
     * Connects with the token; the callback is told on the main thread.
     */
    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.length() == 0) {
                    callback.onError(RongIMClient.ErrorCode.TOKEN_INCORRECT);
                } else {
                    // The token itself is passed as the user id, whereas RongCloud reports the id
                    // the token was issued for.
                    callback.onSuccess(token);
                }
            }
        });
        return INSTANCE;
    }
}
