/*
 * Attaches to a link's application field without overriding any behaviour of the base adapter.
 */
package psdi.app.doclink;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;

/**
 * Listener on the application of a new link. The value is kept as given.
 */
public class FldDoclinksApp extends MboValueAdapter
{
    public FldDoclinksApp(MboValue mbv)
    {
        super(mbv);
    }
}
