/*
 * Keeps an ECG record in memory as a growing list of sample arrays and serves it to the browser
 * through the DataSourceReader methods. The recorder can add packages while the browser reads, so
 * the list is guarded by the object's lock and every reader gets its own list. The sample rate is
 * not guarded, so it should be set before reading starts.
 */
package com.fenrobex.user.module.device.util;

import com.calnenex.osdk.ecgbrowser.DataSourceEcgBrowser;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages of one ECG record (one sample each, as the recorder hands them) with its start time and sample rate; the detail
 * screen's browser reads it.
 */
public class EcgDataSource implements DataSourceEcgBrowser.DataSourceReader {

    private final long startTime;
    private int sample;
    private final List<int[]> packages = new ArrayList<>();

    public EcgDataSource(long startTime, int sample) {
        this.startTime = startTime;
        this.sample = sample;
    }

    public synchronized void addPackage(int[] ecg) {
        // Cloned so that a recorder which reuses its buffer cannot change packages already stored.
        packages.add(ecg.clone());
    }

    public synchronized List<int[]> getEcgData() {
        // The copy is shallow: the list is new, but it holds the stored arrays themselves.
        return new ArrayList<>(packages);
    }

    public void setSample(int sample) {
        this.sample = sample;
    }

    /** Whole seconds of the record. */
    public int getSeconds() {
        // Each package is one sample, so seconds are packages divided by the rate, rounded down.
        // For example, 1250 packages at 250 give 5 and 1249 give 4. A rate of zero or less gives 0
        // instead of dividing by zero.
        return sample <= 0 ? 0 : (int) (getPackageNum() / sample);
    }

    @Override
    public synchronized long getPackageNum() {
        return packages.size();
    }

    @Override
    public long getDataStartTime() {
        return startTime;
    }

    @Override
    public int getSample() {
        return sample;
    }

    @Override
    public synchronized ArrayList read(long start, int length) {
        // start is clamped into the list and a negative length counts as zero, so a read past the
        // end returns an empty list. For example, with 10 packages, read(8, 5) returns packages 8
        // and 9.
        int from = (int) Math.max(0, Math.min(start, packages.size()));
        return new ArrayList<>(packages.subList(from, Math.min(packages.size(), from + Math.max(0, length))));
    }

    @Override
    public void updateIndex(int index) {
    }
}
