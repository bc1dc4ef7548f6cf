/*
 * Reacts to a change of a document's url type by clearing and locking the fields that don't fit
 * the new type.
 */
package psdi.app.doclink;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Listener on the url type of a new link: the DMS fields are editable only for a DMS document,
 * and upload only for a file.
 */
public class FldDocinfoUrltype extends MboValueAdapter
{
    private static final String[] DMSFIELDS = { "dmsname", "urlparam1", "urlparam2", "urlparam3", "urlparam4", "urlparam5" };

    public FldDocinfoUrltype(MboValue mbv)
    {
        super(mbv);
    }

    public void action() throws MXException, RemoteException
    {
        MboRemote mbo = getMboValue().getMbo();
        // The type is compared by its internal URLTYPE value, and a null type counts as neither
        // DMS nor FILE.
        String urltype = getMboValue().isNull() ? "" : getTranslator().toInternalString("URLTYPE", getMboValue().getString());
        boolean dms = urltype.equalsIgnoreCase("DMS");
        if (!dms)
        {
            // Leaving DMS clears the DMS name and all five url parameters before their flag is
            // set, so no old DMS values stay on a non-DMS document.
            for (int i = 0; i < DMSFIELDS.length; i++)
                mbo.setValueNull(DMSFIELDS[i], 11L);
        }
        mbo.setFieldFlag(DMSFIELDS, 7L, !dms);
        boolean file = urltype.equalsIgnoreCase("FILE");
        // Any type other than FILE also turns upload off.
        if (!file)
            mbo.setValue("upload", false, 11L);
        mbo.setFieldFlag("upload", 7L, !file);
    }
}
