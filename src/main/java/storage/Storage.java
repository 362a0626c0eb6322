package storage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The analytics part's local store: one file of lines per name under the app's files folder. It keeps
 * session records, failed-request notes and the event batches that are not sent yet.
 */
public class Storage {

    private static final String DIR = "analytics_storage";

    private static File file(Context context, String name) {
        File dir = new File(context.getFilesDir(), DIR);
        dir.mkdirs();
        return new File(dir, "log_" + Integer.toHexString(name.hashCode()) + "_" + name.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    /** Makes the store of a name ready. */
    public static void init(Context context, String name) throws IOException {
        File f = file(context, name);
        if (!f.exists()) {
            f.createNewFile();
        }
    }

    /** Keeps a record: the values and a number (e.g. a duration). */
    public static void record(Context context, String name, Map<String, ?> values, int value) throws IOException {
        JSONObject json = values == null ? new JSONObject() : new JSONObject(values);
        try {
            json.put("value", value);
            json.put("time", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        store(context, name, json.toString());
    }

    /** Keeps a record of a moment (e.g. a new session). */
    public static void record(Context context, String name) throws IOException {
        store(context, name, String.valueOf(System.currentTimeMillis()));
    }

    /** Appends one line under a name. */
    public static synchronized void store(Context context, String name, String value) throws IOException {
        try (FileWriter w = new FileWriter(file(context, name), true)) {
            w.write(value.replace('\n', ' '));
            w.write('\n');
        }
    }

    /** Keeps a note of a failed exchange with the server. */
    public static void send(Context context, String message) throws IOException {
        store(context, "send", message);
    }

    /** The lines kept under a name, oldest first. */
    public static synchronized List<String> load(Context context, String name) {
        List<String> lines = new ArrayList<>();
        File f = file(context, name);
        if (!f.exists()) {
            return lines;
        }
        try (BufferedReader r = new BufferedReader(new FileReader(f))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException ignored) {
        }
        return lines;
    }

    public static synchronized void clear(Context context, String name) {
        file(context, name).delete();
    }
}
