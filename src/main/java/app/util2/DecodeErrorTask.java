/*
 * Background task that logs one "decode_err" stats event with the failed text under the key "str",
 * using the application context from AppContextHolder.
 */
package app.util2;

import java.util.LinkedHashMap;

import ads3.BackgroundTask;
import melnenia.StatsHelper;

class DecodeErrorTask extends BackgroundTask {

    final String encodedText;

    DecodeErrorTask(String str) {

        super();
        this.encodedText = str;
    }

    @Override
    public void execute() throws Exception {

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("str", this.encodedText);
        StatsHelper.onEvent(AppContextHolder.getContext(), "decode_err", linkedHashMap);
    }
}
