package san.layer;

import app.util2.AdEventSender;
import app.util2.AppContextHolder;
import app.util2.Settings2;

public class ConsentStatus {
    private static Boolean consent;

    public static synchronized void setConsent(boolean consent) {
        ConsentStatus.consent = consent;
        AdEventSender.setConsent(consent);
    }

    public static synchronized boolean getConsent() {
        // Resolved once from the stored flag, which defaults to true when unset; setConsent
        // overrides it, even while another thread resolves it.
        if (consent == null) {
            consent = AdEventSender.resolveConsent(Settings2.getBoolean(AppContextHolder.getContext(), "consent_status", true));
        }
        return consent;
    }

    /** Whether the user consented (OaidHelper asks before it reads the OAID). */
    public static boolean isConsentGranted() {
        return getConsent();
    }
}
