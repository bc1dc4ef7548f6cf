/*
 * Stand-in for com.wm.app.b2b.services.RecordToDocumentService of the B2B integration server
 * (an outside product that no Maven registry serves): turns a Values record into XML text. The
 * record to write sits under the key "boundNode"; each key becomes an element, a Values a nested
 * element, a Values[] repeated elements, the key "*body" the element text and keys "@name" its
 * attributes.
 */
package com.wm.app.b2b.services;

import java.util.Enumeration;

import com.wm.util.Values;

public class RecordToDocumentService
{
    public RecordToDocumentService()
    {
    }

    public static String getDocument(Values values)
    {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        if (values == null)
            return sb.toString();
        Values node = values.getValues("boundNode");
        if (node == null)
            node = values;
        writeChildren(sb, node, 0);
        return sb.toString();
    }

    private static void writeChildren(StringBuilder sb, Values node, int depth)
    {
        for (Enumeration e = node.keys(); e.hasMoreElements();)
        {
            String key = (String) e.nextElement();
            if (key.startsWith("@") || key.equals("*body"))
                continue;
            Object o = node.get(key);
            if (o instanceof Values[])
            {
                Values[] arr = (Values[]) o;
                for (int i = 0; i < arr.length; i++)
                    writeElement(sb, key, arr[i], depth);
            }
            else if (o instanceof String[])
            {
                String[] arr = (String[]) o;
                for (int i = 0; i < arr.length; i++)
                    writeElement(sb, key, arr[i], depth);
            }
            else
                writeElement(sb, key, o, depth);
        }
    }

    private static void writeElement(StringBuilder sb, String name, Object o, int depth)
    {
        indent(sb, depth);
        sb.append('<').append(name);
        if (o instanceof Values)
        {
            Values v = (Values) o;
            boolean hasChild = false;
            for (Enumeration e = v.keys(); e.hasMoreElements();)
            {
                String key = (String) e.nextElement();
                if (key.startsWith("@"))
                    sb.append(' ').append(key.substring(1)).append("=\"").append(escape(String.valueOf(v.get(key)))).append('"');
                else if (!key.equals("*body"))
                    hasChild = true;
            }
            Object body = v.get("*body");
            if (!hasChild && body == null)
            {
                sb.append("/>\n");
                return;
            }
            sb.append('>');
            if (body != null)
                sb.append(escape(body.toString()));
            if (hasChild)
            {
                sb.append('\n');
                writeChildren(sb, v, depth + 1);
                indent(sb, depth);
            }
            sb.append("</").append(name).append(">\n");
        }
        else if (o == null)
            sb.append("/>\n");
        else
            sb.append('>').append(escape(o.toString())).append("</").append(name).append(">\n");
    }

    private static void indent(StringBuilder sb, int depth)
    {
        for (int i = 0; i < depth; i++)
            sb.append("  ");
    }

    private static String escape(String s)
    {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
