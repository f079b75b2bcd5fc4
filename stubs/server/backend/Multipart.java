/**
 * Replacement of the app's back end, for tests and tries: reads one part of a multipart/form-data
 * request body (the app's file upload).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    static final class Part {
        String fileName;
        byte[] data;
    }

    private Multipart() {
    }

    /** The part with the given form name, or null. */
    static Part find(String contentType, byte[] body, String name) {
        if (contentType == null) {
            return null;
        }
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return null;
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                return null;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                return null;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), headerEnd + 4);
            if (next < 0) {
                return null;
            }
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (n.find() && name.equals(n.group(1))) {
                Part p = new Part();
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                p.fileName = f.find() ? f.group(1) : null;
                p.data = Arrays.copyOfRange(body, headerEnd + 4, next);
                return p;
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
