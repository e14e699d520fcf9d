/*
 * Pipes a list of commands into a single shell process's standard input and waits for it to exit,
 * collecting stdout and stderr when asked. All commands run in the same process, so state such as
 * the working directory carries from one command to the next. The process is destroyed at the end
 * in every case.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Runs shell commands in one "sh" (or "su") process and returns its exit code, and, when asked,
 * what it printed. An exit code of -1 means the shell could not be run.
 */
public final class ShellCommandRunner {

    public static final class Result {
        public int exitCode = -1;
        public String output = "";
        public String error = "";
    }

    private ShellCommandRunner() {
    }

    public static Result run(String[] commands, boolean asRoot, boolean readOutput) {
        Result result = new Result();
        // Null or empty input returns the default result, exit code -1, without starting a
        // process.
        if (commands == null || commands.length == 0) {
            return result;
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(asRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command != null) {
                    // getBytes uses the platform default charset, and null entries are skipped.
                    // Example: {"ls", null, "id"} sends an ls line, an id line and the exit line.
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                }
            }
            // The final exit ends the shell after the last command, and closing stdin gives it end
            // of input, so waitFor can return.
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            if (readOutput) {
                // Standard output is read to its end before standard error is read.
                result.output = readAll(new BufferedReader(new InputStreamReader(process.getInputStream())));
                result.error = readAll(new BufferedReader(new InputStreamReader(process.getErrorStream())));
            }
            result.exitCode = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            result.exitCode = -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    private static String readAll(BufferedReader reader) throws java.io.IOException {
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined with single newlines and the trailing newline is dropped: "a\nb\n"
            // becomes "a\nb".
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(line);
        }
        reader.close();
        return builder.toString();
    }
}
