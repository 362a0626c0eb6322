package app.crashreport;

/** The crash monitor's parts, as the switch maps of this package number them. */
public class CrashMonitor {

    public enum Component {
        Analysis, AnrReport, CrashReport, CrashShield, ThreadCheck
    }
}
