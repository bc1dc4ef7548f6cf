/*
 * Copies a Values document recursively so the copy can be changed or converted without touching
 * the source. clone walks the keys and hands each value to cloneObject, which recurses back into
 * clone for nested Values and Values arrays.
 */
package psdi.iface.mic;

import java.util.Date;
import java.util.Enumeration;

import com.wm.util.Values;

/**
 * Deep copy of a Values tree: nested Values and Values arrays are copied, leaves are shared
 * (Strings) or copied (Dates). The variant with toText=true turns every leaf into text, as needed
 * before a document is written to an XML file.
 */
public class MicValuesClone
{
    public MicValuesClone()
    {
    }

    public Values clone(Values values)
    {
        return clone(values, false);
    }

    public Values clone(Values values, boolean toText)
    {
        // Null in gives null out, which also keeps the null slots of a Values array null.
        if (values == null)
            return null;
        Values copy = new Values();
        for (Enumeration e = values.keys(); e.hasMoreElements();)
        {
            String key = (String) e.nextElement();
            Object o = values.get(key);
            copy.put(key, cloneObject(o, toText));
        }
        return copy;
    }

    private Object cloneObject(Object o, boolean toText)
    {
        if (o instanceof Values)
            return clone((Values) o, toText);
        if (o instanceof Values[])
        {
            Values[] src = (Values[]) o;
            Values[] dst = new Values[src.length];
            for (int i = 0; i < src.length; i++)
                dst[i] = clone(src[i], toText);
            return dst;
        }
        // String arrays are copied shallowly and stay arrays even in text mode, since their
        // elements are already text.
        if (o instanceof String[])
            return ((String[]) o).clone();
        if (toText)
        {
            if (o instanceof Date)
                return MicUtil.dateToJmigString((Date) o);
            // Bytes are decoded with the platform default charset.
            if (o instanceof byte[])
                return new String((byte[]) o);
            return o == null ? null : o.toString();
        }
        if (o instanceof Date)
            return ((Date) o).clone();
        // Outside text mode, any other leaf is shared with the source, so mutable objects other
        // than Date stay linked.
        return o;
    }
}
