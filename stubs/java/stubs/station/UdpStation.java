// Stand-in for the W001 and W002 weather stations in AP mode: the UDP side of their Wi-Fi module, as the app's
// kwifi_lib ConnectorTransmit talks to it (commands from bean/CmdConstant, replies parsed in APconnectPresenterImp):
//   W001: "LSD_WIFI" -> "<MAC>,<ip>"; "LSD_WIFI:AT+WSSSID=<ssid>\r", "LSD_WIFI:AT+WSKEY=<auth>,<enc>,<key>\r" -> "+ok";
//         with its key it restarts onto the router.
//   W002 (HF-A11 assist protocol): "HF-A11ASSISTHREAD" -> "<ip>,<MAC>,HF-LPT220"; "+ok" gets no answer;
//         AT+NETP/WSSSID/WSKEY/WMODE/Z -> "+ok\r\n\r\n"; AT+Z restarts it onto the router.
// Then it reports to the cloud stand-in (see Station). It listens on 127.0.0.1 (port 0 = any free port); plugIn() points
// the app's fixed module address (10.10.100.254:48899 / 11.11.11.254:8800) at it through ConnectorTransmit's setting.
// Run alone: java stubs.station.UdpStation W002 ACCF23000002 <port> http://127.0.0.1:8085/ [seconds between readings]
package stubs.station;

import com.valletor.kwifi_lib.ConnectorTransmit;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

public class UdpStation extends Station {
    private final String model;
    private final DatagramSocket socket;

    public UdpStation(String model, String mac, int port, String uplink, long periodMillis) throws SocketException {
        super(mac, uplink, periodMillis);
        this.model = model;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::serve, "station-" + model);
        t.setDaemon(true);
        t.start();
    }

    public static void main(String[] args) throws SocketException {
        long period = args.length > 4 ? Long.parseLong(args[4]) * 1000 : 60000;
        UdpStation s = new UdpStation(args[0], args[1], Integer.parseInt(args[2]), args[3], period);
        System.out.println(args[0] + " station stand-in on udp 127.0.0.1:" + s.port());
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Sends the app's datagrams for the station to this stand-in. */
    public void plugIn() {
        ConnectorTransmit.stationHost = socket.getLocalAddress().getHostAddress();
        ConnectorTransmit.stationPort = port();
    }

    @Override
    public synchronized void close() {
        super.close();
        socket.close();
    }

    private void serve() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
                if (!answering) continue;
                String reply = answer(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
                if (reply != null) {
                    byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    String answer(String cmd) {
        cmd = cmd.replaceAll("[\r\n]+$", "");
        String ip = socket.getLocalAddress().getHostAddress();
        if ("W001".equals(model)) {
            if (cmd.equals("LSD_WIFI")) return mac + "," + ip;
            if (!cmd.startsWith("LSD_WIFI:")) return null;
            String reply = at(cmd.substring("LSD_WIFI:".length()));
            if (cmd.startsWith("LSD_WIFI:AT+WSKEY=")) join();
            return reply;
        }
        if (cmd.equals("HF-A11ASSISTHREAD")) return ip + "," + mac + ",HF-LPT220";
        if (cmd.equals("+ok")) return null;
        return at(cmd) + "\r\n\r\n";
    }
}
