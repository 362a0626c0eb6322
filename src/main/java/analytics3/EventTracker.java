package analytics3;

import tasks.AddTask;
import tasks.ClearTask;
import tasks.JsonStore;
import tasks.RemoveTask;
import tasks.TaskDispatcher;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

public class EventTracker implements JsonStore.Holder {

    private final TaskDispatcher dispatcher;

    private JSONObject json;


    @Override
    @VisibleForTesting
    public JSONObject getJson() {
        return json;
    }

    @Override
    @VisibleForTesting
    public void setJson(JSONObject json) {
        this.json = json;
    }

    public EventTracker(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void addEvent(JSONObject json, HashSet<String> tags, long maxSize) {
        dispatcher.dispatch(new AddTask(this, tags, json, maxSize));
    }

    public void clear() {
        dispatcher.dispatch(new ClearTask(this));
    }

    public void removeEvent(JSONObject json, HashSet<String> tags, long maxSize) {
        dispatcher.dispatch(new RemoveTask(this, tags, json, maxSize));
    }
}
