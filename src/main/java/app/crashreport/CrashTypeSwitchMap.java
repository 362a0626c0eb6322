/*
 * Holds two static int arrays, indexed by CrashMonitor.Component ordinal, that turn each of five
 * components into a switch case number from 1 to 5. The static initializer fills both arrays with
 * identical values.
 */
package app.crashreport;

/**
 * Maps component ordinals to the indices used by switch statements.
 */
public final class CrashTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[CrashMonitor.Component.values().length];
    public static final int[] $SwitchMap$crashreport$CrashMonitor$Component;

    static {
        // Each array is sized by values().length, so any component not assigned here keeps the
        // default 0; Analysis, for example, gets 1 at index Analysis.ordinal().
        $EnumSwitchMapping$0[CrashMonitor.Component.Analysis.ordinal()] = 1;
        $EnumSwitchMapping$0[CrashMonitor.Component.AnrReport.ordinal()] = 2;
        $EnumSwitchMapping$0[CrashMonitor.Component.CrashReport.ordinal()] = 3;
        $EnumSwitchMapping$0[CrashMonitor.Component.CrashShield.ordinal()] = 4;
        $EnumSwitchMapping$0[CrashMonitor.Component.ThreadCheck.ordinal()] = 5;
        // The second array is created here rather than at its declaration, so it is a blank final
        // that this static block must assign exactly once.
        $SwitchMap$crashreport$CrashMonitor$Component = new int[CrashMonitor.Component.values().length];
        $SwitchMap$crashreport$CrashMonitor$Component[CrashMonitor.Component.Analysis.ordinal()] = 1;
        $SwitchMap$crashreport$CrashMonitor$Component[CrashMonitor.Component.AnrReport.ordinal()] = 2;
        $SwitchMap$crashreport$CrashMonitor$Component[CrashMonitor.Component.CrashReport.ordinal()] = 3;
        $SwitchMap$crashreport$CrashMonitor$Component[CrashMonitor.Component.CrashShield.ordinal()] = 4;
        $SwitchMap$crashreport$CrashMonitor$Component[CrashMonitor.Component.ThreadCheck.ordinal()] = 5;
    }
}
