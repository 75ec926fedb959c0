/*
 * Stand-in for the outside DSL converter (ja.lingo.readers.dsl), which no registry serves: a small
 * converter from DSL dictionary markup to HTML, written for this module.
 *
 * Tags: [b] [i] [u], [c colour] (green without a colour), [m] and [m1]..[m9] indents (closed by
 * [/m]), [p] labels, [ex] examples, [com] comments, [trn] and [lang ...] zones (no look of their
 * own), [ref]word[/ref] and [s]file[/s] links. Other tags are dropped and their text kept. "\x"
 * gives x itself (\[ and \] are brackets), "~" gives the headword, a line break gives <br/>.
 */
package ja.lingo.readers.dsl;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public class DslConverter {

    public DslConverter(Context context) {
    }

    public String convertBody(String title, String body) {
        StringBuilder out = new StringBuilder();
        // Open tags, innermost first: {name, closing html}.
        Deque<String[]> open = new ArrayDeque<>();
        int i = 0;
        while (i < body.length()) {
            char ch = body.charAt(i);
            int end = ch == '[' ? findTagEnd(body, i) : -1;
            if (ch == '\\' && i + 1 < body.length()) {
                appendText(out, String.valueOf(body.charAt(i + 1)));
                i += 2;
            } else if (ch == '~') {
                appendText(out, title);
                i++;
            } else if (end > 0) {
                String tag = body.substring(i + 1, end).trim();
                i = end + 1;
                if (tag.startsWith("/")) {
                    closeTag(out, open, name(tag.substring(1).trim()));
                } else if (tag.equals("ref") || tag.equals("s")) {
                    int close = body.indexOf("[/" + tag + "]", i);
                    if (close < 0) close = body.length();
                    String target = body.substring(i, close).replaceAll("\\\\(.)", "$1");
                    out.append("<a href=\"");
                    appendText(out, target);
                    out.append("\">");
                    appendText(out, target);
                    out.append("</a>");
                    i = Math.min(close + tag.length() + 3, body.length());
                } else {
                    openTag(out, open, tag);
                }
            } else {
                if (ch == '\n') out.append("<br/>");
                else if (ch != '\r') appendText(out, String.valueOf(ch));
                i++;
            }
        }
        while (!open.isEmpty()) out.append(open.pop()[1]);
        return out.toString();
    }

    /** Index of the unescaped ']' that ends the tag starting at start, or -1. */
    private static int findTagEnd(String body, int start) {
        for (int j = start + 1; j < body.length(); j++) {
            char ch = body.charAt(j);
            if (ch == '\\') j++;
            else if (ch == '[') return -1;
            else if (ch == ']') return j;
        }
        return -1;
    }

    /** The tag's name without its argument; m0..m9 are all "m", which [/m] closes. */
    private static String name(String tag) {
        String name = tag.split("\\s+", 2)[0];
        return name.matches("m\\d") ? "m" : name;
    }

    private static void openTag(StringBuilder out, Deque<String[]> open, String tag) {
        String name = name(tag);
        String arg = tag.substring(tag.split("\\s+", 2)[0].length()).trim();
        String html, closing;
        switch (name) {
            case "b":
            case "i":
            case "u":
                html = "<" + name + ">";
                closing = "</" + name + ">";
                break;
            case "c":
                html = "<font color=\"" + (arg.isEmpty() ? "green" : arg.replace("\"", "")) + "\">";
                closing = "</font>";
                break;
            case "m":
                String level = tag.length() > 1 ? tag.substring(1, 2) : "1";
                html = "<div style=\"margin-left:" + level + "em\">";
                closing = "</div>";
                break;
            case "p":
                html = "<i><font color=\"green\">";
                closing = "</font></i>";
                break;
            case "ex":
                html = "<font color=\"gray\">";
                closing = "</font>";
                break;
            case "com":
                html = "<small>";
                closing = "</small>";
                break;
            case "trn":
            case "lang":
                html = "<span>";
                closing = "</span>";
                break;
            default:
                return;
        }
        out.append(html);
        open.push(new String[]{name, closing});
    }

    /** Closes the innermost open tag of that name and every tag opened inside it; else nothing. */
    private static void closeTag(StringBuilder out, Deque<String[]> open, String name) {
        boolean isOpen = false;
        for (Iterator<String[]> it = open.iterator(); it.hasNext() && !isOpen; ) {
            isOpen = it.next()[0].equals(name);
        }
        while (isOpen) {
            String[] tag = open.pop();
            out.append(tag[1]);
            isOpen = !tag[0].equals(name);
        }
    }

    private static void appendText(StringBuilder out, String text) {
        out.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"));
    }
}
