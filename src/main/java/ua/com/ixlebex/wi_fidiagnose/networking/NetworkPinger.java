package ua.com.ixlebex.wi_fidiagnose.networking;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings a host once with the system's ping command.
 */
public class NetworkPinger {

    private static final Pattern TIME = Pattern.compile("time=([0-9.]+) ?ms");

    /**
     * The round-trip time in ms of one ping of the host, or 0 when no reply comes within a second.
     */
    public static double pingDouble(String host) {
        try {
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", host).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = TIME.matcher(line);
                    if (matcher.find()) return Double.parseDouble(matcher.group(1));
                }
            } finally {
                process.destroy();
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return 0d;
    }
}
