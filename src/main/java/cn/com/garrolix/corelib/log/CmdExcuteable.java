/*
 * Starts a command with ProcessBuilder and hands its output to a listener from a daemon reader
 * thread. Each start creates a Run holding the process, its reader and the listener taken at that
 * moment. The run field points at the latest Run, but close works on a given Run, so a slow reader
 * of a finished command can only close its own run. A run ends when its output runs out or when
 * closeProccess kills it, and the closed flag makes onClosed fire once either way.
 */
package cn.com.garrolix.corelib.log;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Runs one long-lived command (such as logcat) and streams its standard output to an
 * InputStreamListener on a background thread. The same instance can run a new command once the
 * previous one is closed.
 */
public class CmdExcuteable {
    private static final String TAG = "CmdExcuteable";

    public interface InputStreamListener {
        /** Called on the reader thread with the next n bytes of output. */
        void onDataReceived(byte[] tempBuffer, int n);

        /** Called on the reader thread when the output ended by itself. */
        void onReached();

        /** Called once per run, after the process is closed and no more data will arrive. */
        void onClosed();
    }

    private final Context context;
    private final boolean mergeErrorStream;
    /**
     * Read once when a command starts; changing it later affects only the next run.
     */
    private InputStreamListener listener;
    // The current command; a finished run is left here with closed set.
    private volatile Run run;

    /** One started command, so a late reader of an old run cannot touch a newer one. */
    private static final class Run {
        Process process;
        Thread reader;
        InputStreamListener listener;
        /**
         * Volatile because the reader threads check it without taking the lock.
         */
        volatile boolean closed;
    }

    /**
     * @param mergeErrorStream true to stream stderr along with stdout; false discards stderr.
     */
    public CmdExcuteable(Context context, boolean mergeErrorStream) {
        this.context = context;
        this.mergeErrorStream = mergeErrorStream;
    }

    public void setInputStreamListener(InputStreamListener listener) {
        this.listener = listener;
    }

    public boolean isClosed() {
        Run r = run;
        return r == null || r.closed;
    }

    /**
     * Starts the command and returns at once; output is delivered on a background thread.
     * A single element is a whole command line split on whitespace, more elements are an
     * argument list. The command runs without a shell so closeProccess kills the process itself.
     * If the process cannot start, onClosed is called before this returns.
     */
    public synchronized void shellCommExcuteDoing(String[] cmds) {
        if (!isClosed()) {
            Log.w(TAG, "a command is still running, ignored: " + Arrays.toString(cmds));
            return;
        }
        Run r = new Run();
        r.listener = listener;
        try {
            ProcessBuilder builder = new ProcessBuilder(toArgs(cmds));
            builder.redirectErrorStream(mergeErrorStream);
            r.process = builder.start();
        } catch (Exception e) {
            Log.e(TAG, "start failed: " + Arrays.toString(cmds), e);
            if (r.listener != null) {
                r.listener.onClosed();
            }
            return;
        }
        try {
            // Closing stdin at once tells the command no input will come, so a command that reads
            // stdin ends instead of waiting.
            r.process.getOutputStream().close();
        } catch (IOException ignored) {
        }
        r.reader = newThread("cmd-out", drain(r, r.process.getInputStream(), true));
        // Published before the reader starts, so isClosed() is already false for the first data.
        run = r;
        r.reader.start();
        if (!mergeErrorStream) {
            // An undrained stderr pipe could fill up and stall the command.
            newThread("cmd-err", drain(r, r.process.getErrorStream(), false)).start();
        }
    }

    /**
     * Kills the process and calls onClosed once; waits briefly for the reader so onClosed is
     * the last callback. Does nothing when no command runs.
     */
    public void closeProccess() {
        Run r = run;
        if (r != null) {
            close(r);
        }
    }

    private void close(Run r) {
        synchronized (r) {
            if (r.closed) {
                return;
            }
            // Only the first caller gets past this point; a later close, from the reader or from
            // the user, returns at once.
            r.closed = true;
        }
        r.process.destroy();
        // The reader thread closes its own run when output ends, and joining itself would only
        // wait out the whole timeout.
        if (r.reader != null && r.reader != Thread.currentThread()) {
            try {
                // Waits at most 2 s; if the reader is still inside a callback by then, onClosed
                // can start before that callback ends.
                r.reader.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (r.listener != null) {
            r.listener.onClosed();
        }
    }

    private Runnable drain(final Run r, final InputStream in, final boolean deliver) {
        return () -> {
            // The buffer is reused for every read, so the listener must copy any bytes it keeps
            // before onDataReceived returns.
            byte[] buffer = new byte[8192];
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Only the stdout drain delivers; the stderr drain reads and drops its data,
                    // and data read after close is dropped as well.
                    if (deliver && n > 0 && !r.closed && r.listener != null) {
                        r.listener.onDataReceived(buffer, n);
                    }
                }
            } catch (IOException e) {
                // The stream breaks when the process is killed.
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            // After a kill, closed is already set, so only an end of output the user did not cause
            // reports onReached.
            if (deliver && !r.closed) {
                if (r.listener != null) {
                    r.listener.onReached();
                }
                // Reap the process even if the listener did not close it.
                close(r);
            }
        };
    }

    private static Thread newThread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    static List<String> toArgs(String[] cmds) {
        if (cmds == null || cmds.length == 0) {
            throw new IllegalArgumentException("empty command");
        }
        if (cmds.length == 1) {
            // Example: " logcat -v time " becomes [logcat, -v, time]; the trim keeps a leading
            // space from producing an empty first argument. Quoted arguments are split too, since
            // no shell parses the line.
            return Arrays.asList(cmds[0].trim().split("\\s+"));
        }
        return Arrays.asList(cmds);
    }
}
