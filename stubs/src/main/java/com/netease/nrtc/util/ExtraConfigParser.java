/* Stand-in for the RTC engine (nrtc) of the NetEase IM SDK (not served): no native library is loaded, so native calls report failure. */
package com.netease.nrtc.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads "key=value" lines from a local file; lines starting with '#' and a missing file give no
 * values.
 */
public class ExtraConfigParser {
    public final Map<String, String> values = new HashMap<>();

    public ExtraConfigParser(String path) {
        if (path == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq <= 0) {
                    continue;
                }
                values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    @Override
    public String toString() {
        return "extra config " + values;
    }
}
