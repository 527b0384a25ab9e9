/*
 * Runs a command under the same argument rules as CmdExcuteable.toArgs, with stderr merged into
 * stdout, and returns all its output once the process has ended. The output is read before
 * waitFor, so a full pipe cannot keep the command from exiting.
 */
package cn.com.garrolix.corelib.log;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Runs short shell commands in the calling thread and waits for them to finish.
 */
public class ShellCommand {
    private static final String TAG = "ShellCommand";

    /**
     * Runs the command (same form as CmdExcuteable.shellCommExcuteDoing) and blocks until it
     * exits; do not call it on the main thread.
     *
     * @return stdout and stderr together, or null if the command could not run
     */
    public static String shellCommAndReturn(String[] cmds) {
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(CmdExcuteable.toArgs(cmds));
            builder.redirectErrorStream(true);
            process = builder.start();
            // Closes stdin so the command does not wait for input.
            process.getOutputStream().close();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            int code = process.waitFor();
            String result = out.toString("UTF-8");
            // A nonzero exit code is only logged and the output is still returned, so the result
            // alone does not tell failure from success.
            if (code != 0) {
                Log.w(TAG, "exit " + code + " for " + Arrays.toString(cmds) + ": " + result);
            }
            return result;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (Exception e) {
            Log.e(TAG, "command failed: " + Arrays.toString(cmds), e);
            return null;
        } finally {
            if (process != null) {
                // Destroying an ended process has no effect, but it kills the command when reading
                // failed partway through.
                process.destroy();
            }
        }
    }
}
