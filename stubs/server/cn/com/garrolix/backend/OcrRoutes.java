// A stand-in for the app's server, written for this project: the business-card recognition
// service (POST api/ocr/businesscard, multipart part "file"). It reads no text; it answers with a
// card (the client's VCardModel JSON) that says what it received: the file's name, type, size and
// the picture's width and height.
package cn.com.garrolix.backend;

import cn.com.garrolix.backend.Http.Req;
import cn.com.garrolix.backend.Http.Resp;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class OcrRoutes {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private OcrRoutes() {
    }

    /** The answer to a recognition request, or null when the path is not this service's. */
    static Resp route(Req r) throws IOException {
        if (!r.path.equalsIgnoreCase("/api/ocr/businesscard")) return null;
        if (!r.method.equals("POST")) return Http.status(405, r.method + " is not allowed on " + r.fullPath + ".");
        String ct = r.header("Content-Type");
        Matcher b = ct == null ? null : BOUNDARY.matcher(ct);
        if (b == null || !b.find()) return Http.status(400, "Send the card photo as multipart/form-data, part \"file\".");
        String[] part = filePart(r.body, b.group(1));
        if (part == null) return Http.status(400, "No part named \"file\" in the request.");
        byte[] image = part[2].getBytes(StandardCharsets.ISO_8859_1);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
        String size = img == null ? "not a picture" : img.getWidth() + "x" + img.getHeight();
        String what = part[0] + " " + part[1] + " " + image.length + " bytes " + size;
        System.out.println("(backend: card recognition received " + what + ")");
        return Http.json(200, Http.obj(
                "title", List.of(Http.obj("item", "no text read (recognition stand-in)")),
                "organization", List.of(Http.obj("item", "received " + what))));
    }

    /** {file name, content type, bytes as ISO-8859-1} of the multipart part named "file", or null. */
    private static String[] filePart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String p : all.split("--" + Pattern.quote(boundary))) {
            int headEnd = p.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = p.substring(0, headEnd);
            if (!head.contains("name=\"file\"")) continue;
            Matcher fn = FILENAME.matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            String data = p.substring(headEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            return new String[] {fn.find() ? fn.group(1) : "", type.find() ? type.group(1) : "", data};
        }
        return null;
    }
}
