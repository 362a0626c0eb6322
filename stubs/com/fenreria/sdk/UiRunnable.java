// Stand-in for the AdFly SDK's stream-to-file step (com.fenreria.sdk, not served): copies a download to a file
// and emits that file.
package com.fenreria.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.SingleOnSubscribe;

final class UiRunnable {
    private UiRunnable() {
    }

    static SingleOnSubscribe<File> write(final InputStream in, final String path) {
        return emitter -> {
            File file = new File(path);
            try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = input.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            emitter.onSuccess(file);
        };
    }
}
