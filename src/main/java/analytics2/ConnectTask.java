package analytics2;

import android.util.Log;

import strings.StringDecoder;

class ConnectTask implements Runnable{
    @Override
    public void run() {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        reporter.connect();
    }

    final ReporterBase reporter;

    ConnectTask(ReporterBase reporter) {
        this.reporter = reporter;
    }
}
