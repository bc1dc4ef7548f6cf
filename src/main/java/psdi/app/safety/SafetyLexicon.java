/*
 * Plain safety-lexicon row with no behaviour beyond the framework Mbo it extends.
 */
package psdi.app.safety;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * An entry of the safety lexicon (SAFETYLEXICON): a hazard and/or tag out, for an asset or
 * location or for none.
 */
public class SafetyLexicon extends Mbo
{
	public SafetyLexicon(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
