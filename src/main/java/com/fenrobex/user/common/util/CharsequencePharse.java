/*
 * Assembles a styled CharSequence from text pieces, each of which may carry a colour span and a
 * size span. The builder methods either record pieces in a list or store three SparseArrays.
 * Nothing is built until format, which first walks the arrays by index, looking up colour and size
 * by the same key, then appends the listed pieces. format can be called again and rebuilds from
 * the same stored data.
 */
package com.fenrobex.user.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a text of pieces with their own colour and size (in sp). Pieces are added either one by
 * one (setText, then setTextColor / setTextSize for that piece) or as SparseArrays whose keys
 * match the contents with their colours and sizes; keys are taken in ascending order.
 */
public class CharsequencePharse {

    private final List<Piece> pieces = new ArrayList<Piece>();
    /**
     * Values of any type; format writes them with String.valueOf.
     */
    private SparseArray<?> contents;
    private SparseArray<Integer> colors;
    private SparseArray<Integer> textSizes;

    /**
     * A null colour or size means the piece gets no span of that kind.
     */
    private static class Piece {
        String text;
        Integer color;
        Integer size;
    }

    private CharsequencePharse() {
    }

    public static CharsequencePharse init() {
        return new CharsequencePharse();
    }

    /**
     * Starts a new piece.
     */
    public CharsequencePharse setText(String text) {
        Piece piece = new Piece();
        piece.text = text == null ? "" : text;
        pieces.add(piece);
        return this;
    }

    /**
     * Colour of the last piece started with setText.
     */
    public CharsequencePharse setTextColor(int color) {
        // A call made before any setText is ignored.
        if (!pieces.isEmpty()) {
            pieces.get(pieces.size() - 1).color = color;
        }
        return this;
    }

    /**
     * Size in sp of the last piece started with setText.
     */
    public CharsequencePharse setTextSize(int sizeSp) {
        if (!pieces.isEmpty()) {
            pieces.get(pieces.size() - 1).size = sizeSp;
        }
        return this;
    }

    public CharsequencePharse setContents(SparseArray<?> contents) {
        this.contents = contents;
        return this;
    }

    public CharsequencePharse setColors(SparseArray<Integer> colors) {
        this.colors = colors;
        return this;
    }

    public CharsequencePharse setTextSizes(SparseArray<Integer> textSizes) {
        this.textSizes = textSizes;
        return this;
    }

    /**
     * The text: first the pieces of the arrays, then those added one by one.
     */
    public CharSequence format() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (contents != null) {
            for (int i = 0; i < contents.size(); i++) {
                int key = contents.keyAt(i);
                Piece piece = new Piece();
                piece.text = contents.valueAt(i) == null ? "" : String.valueOf(contents.valueAt(i));
                // A key missing from colors or textSizes gives null from SparseArray.get, so that
                // piece stays unstyled in that respect.
                piece.color = colors == null ? null : colors.get(key);
                piece.size = textSizes == null ? null : textSizes.get(key);
                append(builder, piece);
            }
        }
        for (Piece piece : pieces) {
            append(builder, piece);
        }
        return builder;
    }

    private static void append(SpannableStringBuilder builder, Piece piece) {
        int start = builder.length();
        builder.append(piece.text);
        int end = builder.length();
        // An empty piece is skipped, since a zero-length span would mark nothing.
        if (end == start) {
            return;
        }
        if (piece.color != null) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text appended right after
            // it, such as the next piece.
            builder.setSpan(new ForegroundColorSpan(piece.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (piece.size != null) {
            // The true flag makes the size scale with screen density instead of being raw pixels.
            builder.setSpan(new AbsoluteSizeSpan(piece.size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
