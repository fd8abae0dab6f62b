/*
 * Static network probes that share no state, each a blocking call. They list interfaces for the
 * log, test address reachability through InetAddress, run a shell ping, dump the neighbour table
 * from the ip command, and try a TCP connect to one port. Exceptions are caught inside each method
 * and become false or a printed stack trace, so callers never see them. Every probe can wait for
 * seconds, so callers run them off the main thread, as InetFragment does with one thread per
 * address.
 */
package ua.com.ixlebex.wi_fidiagnose.networking;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Scanners {

    /**
     * Only logs: first the full interface list, then the addresses of the interface at index 1.
     */
    public  static  void getLanMac()
    {
        try {
            List<NetworkInterface> interfaces= Collections.list(NetworkInterface.getNetworkInterfaces());
            Log.v("interfaces","Interfaces: " + interfaces);
            // The result depends on the order in which interfaces are enumerated. With fewer than
            // two interfaces (only loopback, in airplane mode) this throws
            // IndexOutOfBoundsException, which is only logged like a SocketException.
            List<InterfaceAddress> interfaceAddresses = interfaces.get(1).getInterfaceAddresses();
            Log.v("interfaces","interfaceAddresses: " + Arrays.toString(interfaceAddresses.toArray()));
        } catch (SocketException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public static boolean pingIpAddresses(String host)
    {
        try {
            // Accepts a host name or an address literal. A name that can't be resolved throws
            // UnknownHostException, an IOException, so the result is false.
            InetAddress byName = Inet4Address.getByName(host);


            boolean reachable = byName.isReachable(5000);
            Inet4Address.getAllByName(host);

            return reachable;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Runs ip neigh and logs each neighbour entry; every path returns false, so the return value
     * carries no result.
     */
    public static boolean ARP(String ip)
    {

        Log.v("interfaces- ARP","ARP-start");
        Process    process    = null;
        try
        {
            process    = Runtime.getRuntime().exec("ip neigh");

            process.waitFor();
            Log.v("interfaces- ARP","exit"+process.exitValue());

            InputStreamReader inputStreamReader=new InputStreamReader(process.getInputStream());
            BufferedReader    bufferedReader   = new BufferedReader(inputStreamReader);
            // Grab the results
            String        line;
            while ((line = bufferedReader.readLine()) != null)

            {
                // Entries still in the INCOMPLETE state have no hardware address yet and are
                // skipped.
                if(line.contains("INCOMPLETE"))
                    continue;

                Log.v("interfaces- ARP",line.replaceAll("DELAY","").replaceAll("STALE","").replaceAll("wlan0","").replaceAll("dev","").replaceAll("lladdr",""));
            }
            return false;
        }
        catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        finally {
            // Closes the process's streams, which the reader above reads from.
            if (process != null) process.destroy();
        }
        return false;
    }


    public static boolean pingIpAddressesAleternative(String host)
    {
        boolean resultReachable;
        Process exec = null;
        try {
            // Sends one echo request. Exit code 0 means a reply arrived; any other code counts as
            // unreachable.
            exec = Runtime.getRuntime().exec(
                    "ping -c 1 " +host);
            int returnVal = exec.waitFor();
            resultReachable = (returnVal==0);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return  false;
        } finally {
            if (exec != null) exec.destroy();
        }
        return resultReachable;
    }

    public static boolean isReachable(String addr, int openPort, int timeOutMillis) {
        // Any Open port on other machine
        // openPort =  22 - ssh, 80 or 443 - webserver, 25 - mailserver etc.
        try {
            try (Socket soc = new Socket()) {
                // Succeeds only if a TCP handshake completes within timeOutMillis. Refusal,
                // timeout and an unknown host all raise IOException and give false, and the socket
                // is closed right after connecting.
                soc.connect(new InetSocketAddress(addr, openPort), timeOutMillis);
            }
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    public void ggg() {}
}
