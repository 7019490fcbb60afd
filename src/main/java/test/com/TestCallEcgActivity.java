/*
 * Loads the native TestCallEcg library once, when the class is initialised, and records whether
 * that worked. The native methods pass ECG samples as short arrays for init, analysis and
 * filtering.
 */
package test.com;

public class TestCallEcgActivity {
    private static boolean libraryLoaded;

    static {
        try {
            System.loadLibrary("TestCallEcg");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            libraryLoaded = false;
        }
    }


    public static boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    public static native String ECG_getVersion();
    public static native void ECG_init(int nFslm);
    public static native void ECG_Ana_init();  // Init
    public static native short[] ECG_main_proc(short []ecg);
    public static native void ECG_Filter_init();
    public static native short[] ECG_Sink_Filter(short []ecg);
    public static native short[] ECG_Filter_Notch_60Hz(short []ecg);
}
