/* Stand-in for the AndroidAutoSize screen adaptation library (me.jessyan:autosize, not served): scales the density of activities that implement CustomAdapt. */
package me.jessyan.autosize.internal;

/**
 * Implemented by a page that gives its own design size instead of the global one.
 */
public interface CustomAdapt {

    /**
     * @return true to scale by the screen width, false to scale by the screen height
     */
    boolean isBaseOnWidth();

    /**
     * @return the design size in dp along the side chosen by {@link #isBaseOnWidth()}
     */
    float getSizeInDp();
}
