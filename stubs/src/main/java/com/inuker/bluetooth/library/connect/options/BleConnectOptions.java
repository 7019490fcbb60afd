/* Stand-in for the inuker BluetoothKit fork with the glufine reader (not served): only the members the app calls; the meters are stand-ins kept by SGBleReader (putMeter), which hand their readings the way the reader reports them. */
package com.inuker.bluetooth.library.connect.options;

/**
 * In this stub nothing reads these options: BluetoothClient.connect here ignores them.
 * BluetoothKit's connect uses them for its connect and service-discovery retries and timeouts.
 */
public class BleConnectOptions {

    private final int connectRetry;
    private final int connectTimeout;
    private final int serviceDiscoverRetry;
    private final int serviceDiscoverTimeout;

    private BleConnectOptions(Builder builder) {
        connectRetry = builder.connectRetry;
        connectTimeout = builder.connectTimeout;
        serviceDiscoverRetry = builder.serviceDiscoverRetry;
        serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
    }

    public int getConnectRetry() {
        return connectRetry;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getServiceDiscoverRetry() {
        return serviceDiscoverRetry;
    }

    public int getServiceDiscoverTimeout() {
        return serviceDiscoverTimeout;
    }

    public static class Builder {
        private int connectRetry;
        private int connectTimeout;
        private int serviceDiscoverRetry;
        private int serviceDiscoverTimeout;

        public Builder setConnectRetry(int retry) {
            connectRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            serviceDiscoverRetry = retry;
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
