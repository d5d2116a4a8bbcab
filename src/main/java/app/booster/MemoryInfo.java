package app.booster;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class MemoryInfo {
    /**
     * Not final, so the file that is read can be replaced.
     */
    static String path = "/proc/meminfo";

    /** Free and total memory of this machine in MB (so that MemoryCleaner's int percentage can't overflow), from /proc/meminfo; zeros where it can't be read. */
    public static int[] readMemoryStats() {
        int[] stats = new int[2];
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A line reads like "MemTotal: 3915000 kB". The value is in kB, so 3915000 / 1024
                // gives 3823 MB.
                String[] parts = line.trim().split("\\s+");
                // Blank or single-field lines are skipped.
                if (parts.length < 2) continue;
                if (parts[0].equals("MemFree:")) stats[0] = Integer.parseInt(parts[1]) / 1024;
                else if (parts[0].equals("MemTotal:")) stats[1] = Integer.parseInt(parts[1]) / 1024;
            }
        } catch (IOException | NumberFormatException e) {
        }
        return stats;
    }
}
