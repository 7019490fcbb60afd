/*
 * Saves an EcgDataSource as text and loads it back, so a record can be kept on disk and reopened
 * in the browser. write prints the start time and rate, then each package taken from a copy of the
 * list. read parses the same layout and rebuilds the data source package by package. Both sides
 * use the same comma layout, so non-empty packages read back equal to the ones written.
 */
package com.fenrobex.user.module.device.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * An ECG record as a text file: a first line "start time in ms,sample rate", then one line per package with its samples separated by
 * commas.
 */
public class EcgFile {

    public static boolean write(File file, EcgDataSource dataSource) throws IOException {
        // A null data source writes nothing and leaves the file untouched.
        if (dataSource == null) {
            return false;
        }
        // FileWriter truncates an existing file, and try-with-resources closes it even when
        // writing fails.
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println(dataSource.getDataStartTime() + "," + dataSource.getSample());
            for (int[] ecg : dataSource.getEcgData()) {
                StringBuilder line = new StringBuilder();
                for (int value : ecg) {
                    // A separator goes before every value but the first, so {3,-1,7} becomes
                    // "3,-1,7". An empty package becomes an empty line, which read then skips.
                    line.append(line.length() == 0 ? "" : ",").append(value);
                }
                out.println(line);
            }
            // PrintWriter swallows IOExceptions, so failure shows only through checkError; false
            // means some write failed.
            return !out.checkError();
        }
    }

    public static EcgDataSource read(File file) throws IOException {
        // This overload closes the file stream. The InputStream overload below leaves closing to
        // its caller.
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        }
    }

    /** The record in the stream; an IOException when it is not an ECG record. */
    public static EcgDataSource read(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        try {
            // A missing first line becomes the text "null", which fails to parse as a number, so
            // an empty file ends in the IOException below.
            String[] head = String.valueOf(reader.readLine()).split(",");
            // A header such as "5000,250" gives a start time of 5000 ms and a rate of 250. A
            // header with fewer than two fields throws an index error, which is also caught below.
            EcgDataSource dataSource = new EcgDataSource(Long.parseLong(head[0].trim()), Integer.parseInt(head[1].trim()));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Blank lines are skipped, so a trailing newline adds no package.
                if (line.trim().isEmpty()) {
                    continue;
                }
                // Each field is trimmed, so "3, -1 ,7" gives {3,-1,7}. An empty field, as in
                // "3,,7", fails to parse.
                String[] values = line.split(",");
                int[] ecg = new int[values.length];
                for (int i = 0; i < values.length; i++) {
                    ecg[i] = Integer.parseInt(values[i].trim());
                }
                dataSource.addPackage(ecg);
            }
            return dataSource;
        } catch (RuntimeException e) {
            // Parse and index errors are RuntimeExceptions. Wrapping them gives callers one
            // checked exception for a malformed file, with the cause kept.
            throw new IOException("not an ECG record", e);
        }
    }
}
