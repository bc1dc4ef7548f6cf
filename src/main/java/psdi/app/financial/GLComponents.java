/*
 * Business object for one GLCOMPONENTS row; GLComponentsSet creates one per row and reads its
 * compvalue, glorder and disabled fields.
 */
package psdi.app.financial;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * One value of one GL account segment (GLCOMPONENTS): compvalue at position glorder.
 */
public class GLComponents extends Mbo
{
    public GLComponents(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
