/*
 * Wraps a RenalFunctionFragment together with six maps and seven string buffers in an RxJava
 * Action, so that the fragment's _lambda$fillData$4$RenalFunctionFragment can run later with
 * exactly those objects. The constructor stores the references as given, and run passes them
 * straight through. The maps and buffers therefore stay shared with whoever built the action, and
 * the target method sees any change made to them before run is called.
 */
package com.fenrobex.user.module.plus.fragment;

import io.reactivex.functions.Action;

import java.util.Map;

/**
 * Action that calls the fragment's _lambda$fillData$4$RenalFunctionFragment with the thirteen
 * values it captured.
 */
public final class RenalFunctionFillDataAction implements Action {
    /**
     * Fields are declared out of numeric order. Only the numbering matters: f$1 to f$13 follow the
     * constructor parameter order.
     */
    private final RenalFunctionFragment f$0;
    private final Map f$1;
    private final StringBuffer f$10;
    private final Map f$11;
    private final StringBuffer f$12;
    private final Map f$13;
    private final StringBuffer f$2;
    private final StringBuffer f$3;
    private final StringBuffer f$4;
    private final Map f$5;
    private final StringBuffer f$6;
    private final Map f$7;
    private final StringBuffer f$8;
    private final Map f$9;

    /**
     * The Map and StringBuffer parameters come in a fixed pattern. Reordering them here or in the
     * assignments below does not fail to compile when two values share a type; it silently changes
     * which object reaches which parameter of the target method.
     */
    public RenalFunctionFillDataAction(RenalFunctionFragment renalFunctionFragment, Map map, StringBuffer stringBuffer, StringBuffer stringBuffer2, StringBuffer stringBuffer3, Map map2, StringBuffer stringBuffer4, Map map3, StringBuffer stringBuffer5, Map map4, StringBuffer stringBuffer6, Map map5, StringBuffer stringBuffer7, Map map6) {
        this.f$0 = renalFunctionFragment;
        this.f$1 = map;
        this.f$2 = stringBuffer;
        this.f$3 = stringBuffer2;
        this.f$4 = stringBuffer3;
        this.f$5 = map2;
        this.f$6 = stringBuffer4;
        this.f$7 = map3;
        this.f$8 = stringBuffer5;
        this.f$9 = map4;
        this.f$10 = stringBuffer6;
        this.f$11 = map5;
        this.f$12 = stringBuffer7;
        this.f$13 = map6;
    }

    @Override // io.reactivex.functions.Action
    public final void run() throws Exception {
        // Arguments go in f$1..f$13 order, which must match the target method's parameter list
        // exactly.
        this.f$0._lambda$fillData$4$RenalFunctionFragment(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13);
    }
}
