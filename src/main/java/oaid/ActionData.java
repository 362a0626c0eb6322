package oaid;

import android.os.IBinder;
import android.os.RemoteException;

/** What an OAID provider's bound service hands back. */
public class ActionData {

    /** Reads the OAID from a vendor's identifier service binder. */
    public interface AdAction {
        String getOaid(IBinder binder) throws OaidException, RemoteException;
    }
}
