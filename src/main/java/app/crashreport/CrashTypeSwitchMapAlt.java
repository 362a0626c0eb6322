/*
 * Keeps two static int arrays indexed by CrashMonitor.Component ordinal, each sending five
 * components to switch case numbers 1 through 5. Both are filled with the same values when the
 * class is initialized.
 */
package app.crashreport;

/**
 * Maps component ordinals to the indices used by switch statements.
 */
public final class CrashTypeSwitchMapAlt {
    public static final int[] $EnumSwitchMapping$0 = new int[CrashMonitor.Component.values().length];
    public static final int[] $SwitchMap$crashreport$CrashMonitor$Component;

    static {
        // An ordinal left unassigned stays 0, the int array default, because the array length
        // comes from values().length; ThreadCheck, for example, lands on 5.
        $EnumSwitchMapping$0[CrashMonitor.Component.Analysis.ordinal()] = 1;
        $EnumSwitchMapping$0[CrashMonitor.Component.AnrReport.ordinal()] = 2;
        $EnumSwitchMapping$0[CrashMonitor.Component.CrashReport.ordinal()] = 3;
        $EnumSwitchMapping$0[CrashMonitor.Component.CrashShield.ordinal()] = 4;
        $EnumSwitchMapping$0[CrashMonitor.Component.ThreadCheck.ordinal()] = 5;
        // Assigned only inside the static block, which Java requires exactly once for this blank
        // final field before class initialization ends.
        $SwitchMap$crashreport$CrashMonitor$Component = new int[CrashMonitor.Component.values().length];
        $SwitchMap$crashreport$CrashMonitor$Component[CrashMonitor.Component.Analysis.ordinal()] = 1;
        $SwitchMap$crashreport$CrashMonitor$Component[CrashMonitor.Component.AnrReport.ordinal()] = 2;
        $SwitchMap$crashreport$CrashMonitor$Component[CrashMonitor.Component.CrashReport.ordinal()] = 3;
        $SwitchMap$crashreport$CrashMonitor$Component[CrashMonitor.Component.CrashShield.ordinal()] = 4;
        $SwitchMap$crashreport$CrashMonitor$Component[CrashMonitor.Component.ThreadCheck.ordinal()] = 5;
    }
}
