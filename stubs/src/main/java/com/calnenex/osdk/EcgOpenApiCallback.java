/* Stand-in for the ECG SDK's callbacks (com.calnenex, not served): only the members the app and the SDK's helper use. */
package com.calnenex.osdk;

public class EcgOpenApiCallback {

    public enum RECORD_FAIL_MSG {
        RECORD_FAIL_PARAMETER, RECORD_FAIL_OSDK_INIT_ERROR, RECORD_FAIL_NOT_LOGIN, RECORD_FAIL_DEVICE_NOT_READY,
        RECORD_FAIL_DEVICE_NO_RESPOND, RECORD_FAIL_A_RECORD_RUNNING
    }

    public enum LOGIN_FAIL_MSG {
        LOGIN_FAIL_NO_OPENID, LOGIN_FAIL_NO_NET, LOGIN_FAIL_OSDK_INIT_ERROR
    }

    public enum REGISTER_FAIL_MSG {
        REGISTER_FAIL_OSDK_INIT_ERROR, REGISTER_FAIL_NO_NET, REGISTER_FAIL_USER_INFO_ERROR
    }

    public interface OsdkCallback {
        void usbSocketLost();

        void usbSocketConnect();

        void usbPlugOut();

        void usbPlugIn();

        void deviceReady(int sample);

        void deviceNotReady(int errorCode);
    }

    public interface RecordCallback {
        void recordStart(String mac);

        void recordEnd(String mac);

        void heartRate(int hr);

        void ecg(int[] ecgArray);

        void RR(int rr);

        void startFailed(RECORD_FAIL_MSG code);

        void recordTime(int seconds);

        void recordStatistics(String recordId, int averageHeartRate, int normalRange, int suspectedRisk);
    }

    public interface LoginCallback {
        void loginOk();

        void loginFailed(LOGIN_FAIL_MSG msg);
    }

    public interface RegisterCallback {
        void registerOk();

        void registerFailed(REGISTER_FAIL_MSG msg);
    }
}
