// Stand-in for the KR analytics server of the com.nq SDK (POST /kr).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

/**
 * Stands in for the KR analytics server (SdkConfig.krUrl, the <ENV>_KR value of url.properties:
 * POST {base}/kr). The body is the report XML, zlib-deflated and then XORed byte by byte with
 * 0x6E (KrRequest.buildRequestBody); the answer is coded the same way and holds the report's
 * Command, a Result (Success when data/kr.json lists the command) and the TimeInterval (ms) of
 * data/kr.json. Each decoded report is kept for StandIn.krReports(); StandIn.setKrFailing(true)
 * makes it answer 500 with no body.
 */
final class KrServer {

    private final StandIn standIn;
    private final Map<String, Object> data;

    KrServer(StandIn standIn) throws IOException {
        this.standIn = standIn;
        data = standIn.readData("kr.json");
    }

    void handle(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST") || !ex.getRequestURI().getPath().equals("/kr")) {
            StandIn.notFound(ex);
            return;
        }
        byte[] body = StandIn.body(ex);
        if (standIn.krFailing) {
            StandIn.send(ex, 500, "text/plain", new byte[0]);
            return;
        }
        String xml;
        try {
            xml = new String(inflate(xor(body)), StandardCharsets.UTF_8);
        } catch (DataFormatException e) {
            StandIn.send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        String command = tag("Command", xml);
        if (command == null) {
            StandIn.send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        standIn.krReports.add(xml);
        List<Object> commands = Json.list(data.get("commands"));
        String answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><Protocol>" + tag("Protocol", xml)
                + "</Protocol><Command>" + command + "</Command><Result>"
                + (commands.contains(command) ? "Success" : "Failure") + "</Result><TimeInterval>"
                + Json.str(data.get("timeInterval")) + "</TimeInterval></Response>";
        StandIn.send(ex, 200, "application/octet-stream", xor(deflate(answer.getBytes(StandardCharsets.UTF_8))));
    }

    private static String tag(String name, String xml) {
        int begin = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return begin < 0 || end < begin ? null : xml.substring(begin + name.length() + 2, end);
    }

    private static byte[] xor(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x6E;
        }
        return bytes;
    }

    private static byte[] inflate(byte[] bytes) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated");
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    private static byte[] deflate(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(out)) {
            deflate.write(bytes);
        }
        return out.toByteArray();
    }
}
