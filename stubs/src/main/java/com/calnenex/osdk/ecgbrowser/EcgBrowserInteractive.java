/* Stand-in for the ECG SDK's browser callback (com.calnenex, not served). */
package com.calnenex.osdk.ecgbrowser;

public interface EcgBrowserInteractive {
    void onChangeGainAndSpeed(int gain, int speed);
}
