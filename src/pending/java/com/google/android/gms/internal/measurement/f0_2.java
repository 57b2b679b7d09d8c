/*
 * Maps each o0_2 constant's ordinal to a case number from 1 to 13, so a switch over o0_2 can
 * branch on this array. The array has one slot per o0_2 constant, and a slot that is given no
 * number stays 0.
 */
package com.google.android.gms.internal.measurement;

public final class f0_2 {
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$o0_2 = new int[o0_2.values().length];

    static {
        // Each assignment has its own try block. If a constant is missing from o0_2 at run time,
        // the NoSuchFieldError is ignored and only that slot stays 0, while the other mappings
        // still load.
        try {
            // The case numbers follow the listed order and not the ordinals: whatever ordinal
            // APPLY has, its slot holds 1, and TERNARY's slot holds 13.
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.APPLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.BLOCK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.BREAK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.CASE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.DEFAULT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.CONTINUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.DEFINE_FUNCTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.FN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.IF.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.QUOTE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.RETURN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.SWITCH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$o0_2[o0_2.TERNARY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
