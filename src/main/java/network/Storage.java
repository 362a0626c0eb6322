package network;

import android.content.Context;

import java.io.IOException;

/** Notes of failed network requests, kept in the analytics store. */
public class Storage {

    public static void write(Context context, String note) throws IOException {
        storage.Storage.store(context, "network", note);
    }
}
