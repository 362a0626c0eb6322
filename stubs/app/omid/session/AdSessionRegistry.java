/* Stand-in for the Open Measurement (OMID) SDK (renamed internal): the open ad sessions (none are opened here). */
package app.omid.session;

import com.iab.omid.library.pubnativenet.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AdSessionRegistry {

    private static final AdSessionRegistry INSTANCE = new AdSessionRegistry();

    private final List<a_2> sessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized Collection<a_2> getAdSessions() {
        return Collections.unmodifiableList(new ArrayList<>(sessions));
    }
}
