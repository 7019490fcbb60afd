/*
 * Two gender codings: the V0 set uses 0 for male and 1 for female, and the other uses 1 for male
 * and 2 for female. The value 1 therefore means opposite things, and the caller must know which
 * set a value uses.
 */
package com.fenrobex.user.common.constant;

public final class Gender {
    public static final int GenderMaleV0 = 0;
    public static final int GendserFemaleV0 = 1;

    public static final int GenderMale = 1;
    public static final int GendserFemale = 2;

    public static boolean isMaleV0(int sex) {
        return sex == GenderMaleV0;
    }

    public static boolean isMaleV1(int sex) {
        return sex == GenderMale;
    }
}
