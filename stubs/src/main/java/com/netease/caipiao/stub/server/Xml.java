// Stand-in for the maker's lottery server: writes the <lottery> XML documents the app's
// XmlResponseParsers read.
package com.netease.caipiao.stub.server;

/** A small writer: open/close elements, text elements, attributes on open. */
class Xml {
    private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    private final java.util.ArrayDeque<String> open = new java.util.ArrayDeque<String>();

    /** <lottery><result>code</result><resultDesc>desc</resultDesc> ... */
    static Xml result(int code, String desc, String... lotteryAttrs) {
        Xml x = new Xml().open("lottery", lotteryAttrs);
        return x.el("result", code).el("resultDesc", desc);
    }

    static Xml ok(String... lotteryAttrs) {
        return result(100, "", lotteryAttrs);
    }

    /** Opens an element; attrs are name, value pairs. */
    Xml open(String name, Object... attrs) {
        sb.append('<').append(name);
        for (int i = 0; i + 1 < attrs.length; i += 2) {
            sb.append(' ').append(attrs[i]).append("=\"").append(esc(String.valueOf(attrs[i + 1]))).append('"');
        }
        sb.append('>');
        open.push(name);
        return this;
    }

    Xml close() {
        sb.append("</").append(open.pop()).append('>');
        return this;
    }

    Xml text(Object text) {
        sb.append(esc(String.valueOf(text)));
        return this;
    }

    Xml el(String name, Object text) {
        sb.append('<').append(name).append('>').append(esc(text == null ? "" : String.valueOf(text)))
                .append("</").append(name).append('>');
        return this;
    }

    /** Text elements from name, value pairs. */
    Xml els(Object... pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            el(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return this;
    }

    String end() {
        while (!open.isEmpty()) {
            close();
        }
        return sb.toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
