/* Stand-in for the Xiaomi account OAuth SDK (openauth, not served): a refused authorization. */
package com.xiaomi.account.openauth;

public class XMAuthericationException extends Exception {
    public XMAuthericationException(String message) {
        super(message);
    }
}
