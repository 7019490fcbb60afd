package com.fenrobex.user.component.stepservice;

/**
 * 作用: 供外部类实现
 */

public interface StepValuePassListener {
    //计步步数回调
    void stepChanged(int steps);
    //保存步数
    void saveStep(int steps);
}
