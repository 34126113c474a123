// Stand-in for the outside services (tracking, SNTP, IP location, purchase verification): one loopback server for this machine.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves, on 127.0.0.1 and one port for both HTTP and UDP:
 * POST /track/v1/event/ (JSON array) and /track/v1/user/ (JSON object): kept and printed;
 * SNTP over UDP: answers with this machine's clock;
 * GET /ip: the caller's country and region from a table file;
 * POST /verify: every purchase is not valid.
 * Run: java stubs/server/standin/StandInServer.java [port] [ip table file]
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 18931;
    private static StandInServer running;

    private HttpServer http;
    private DatagramSocket udp;
    private final File ipTable;
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File table = new File(args.length > 1 ? args[1] : "stubs/server/ip-table.txt");
        start(port, table);
        System.out.println("StandInServer listening on 127.0.0.1:" + port);
    }

    /**
     * Starts the server on the default port once for this process; a server of this kind that
     * already listens there (started by hand) is used as it is.
     */
    public static synchronized void ensureRunning() {
        if (running != null) return;
        try {
            running = start(DEFAULT_PORT, new File("stubs/server/ip-table.txt"));
        } catch (BindException e) {
            System.out.println("StandInServer: port " + DEFAULT_PORT + " already served");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static StandInServer start(int port, File ipTable) throws IOException {
        return new StandInServer(port, ipTable);
    }

    /** The bodies this server has received so far on a tracking path, oldest first. */
    public List<String> received(String path) {
        return received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
    }

    /** Port 0 takes a free port for both HTTP and UDP; port() tells which. */
    private StandInServer(int port, File ipTable) throws IOException {
        this.ipTable = ipTable;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        for (int tries = 1; ; tries++) {
            HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            try {
                udp = new DatagramSocket(new InetSocketAddress(loopback, server.getAddress().getPort()));
                http = server;
                break;
            } catch (BindException e) {
                server.stop(0);
                if (port != 0 || tries == 5) throw e;
            }
        }
        http.createContext("/track/v1/event/", ex -> track(ex, true));
        http.createContext("/track/v1/user/", ex -> track(ex, false));
        http.createContext("/ip", this::ipLocation);
        // The body is read and ignored, so every purchase comes back not valid, whereas a real
        // verifier checks each purchase.
        http.createContext("/verify", ex -> {
            readBody(ex);
            answer(ex, 200, "{\"valid\":false}");
        });
        http.start();
        Thread sntp = new Thread(this::serveSntp, "StandInServer-sntp");
        sntp.setDaemon(true);
        sntp.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        udp.close();
    }

    private void track(HttpExchange ex, boolean array) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = readBody(ex);
        List<String> records = new ArrayList<>();
        try {
            Object parsed = new JSONTokener(body).nextValue();
            if (array && parsed instanceof JSONArray) {
                JSONArray rows = (JSONArray) parsed;
                for (int i = 0; i < rows.length(); i++) records.add(rows.get(i).toString());
            } else if (!array && parsed instanceof JSONObject) {
                records.add(parsed.toString());
            } else {
                throw new JSONException("unexpected body");
            }
        } catch (JSONException e) {
            answer(ex, 400, "{\"code\":1,\"msg\":" + JSONObject.quote(e.getMessage()) + "}");
            return;
        }
        for (String record : records) System.out.println("StandInServer " + path + " " + record);
        received(path).add(body);
        answer(ex, 200, "{\"code\":0}");
    }

    private void ipLocation(HttpExchange ex) throws IOException {
        String caller = ex.getRemoteAddress().getAddress().getHostAddress();
        try {
            ipLocation(ex, caller);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void ipLocation(HttpExchange ex, String caller) throws IOException, JSONException {
        // Location comes from a local table, matched by the caller's exact address, and unlisted
        // callers get status fail, whereas a real lookup service places any address.
        for (String line : Files.readAllLines(ipTable.toPath(), StandardCharsets.UTF_8)) {
            String[] cols = line.trim().split("\\s+");
            if (cols.length >= 3 && !cols[0].startsWith("#") && cols[0].equals(caller)) {
                answer(ex, 200, new JSONObject().put("status", "success").put("query", caller)
                        .put("countryCode", cols[1]).put("region", cols[2]).toString());
                return;
            }
        }
        answer(ex, 200, new JSONObject().put("status", "fail").put("query", caller)
                .put("message", "unknown caller").toString());
    }

    private void serveSntp() {
        byte[] buf = new byte[48];
        while (!udp.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                udp.receive(request);
                if (request.getLength() < 48) continue;
                byte[] reply = new byte[48];
                int version = (buf[0] >> 3) & 0x7;
                // Beyond version, mode, stratum and the three timestamps, every field of the reply
                // stays zero, including root delay, dispersion and reference identifier, which a
                // real SNTP server fills in.
                reply[0] = (byte) ((version << 3) | 4); // no leap warning, server mode
                reply[1] = 1; // stratum: primary reference
                System.arraycopy(buf, 40, reply, 24, 8); // originate = the client's transmit time
                long now = System.currentTimeMillis();
                writeNtpTime(reply, 16, now);
                writeNtpTime(reply, 32, now);
                writeNtpTime(reply, 40, System.currentTimeMillis());
                udp.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (IOException e) {
                if (!udp.isClosed()) System.out.println("StandInServer sntp: " + e.getMessage());
            }
        }
    }

    /** NTP time: seconds since 1900 and a 32-bit fraction. */
    private static void writeNtpTime(byte[] out, int offset, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            out[offset + i] = (byte) (seconds >> (24 - 8 * i));
            out[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static void answer(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
