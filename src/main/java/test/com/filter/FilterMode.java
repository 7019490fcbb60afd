/*
 * Has exactly two constants, so a switch over it needs only these two cases.
 */
package test.com.filter;

/**
 * Mains-hum filter of the ECG analysis: the 50 Hz notch, or none.
 */
public enum FilterMode {
    NO, _50HZ
}
