/*
 * Lets a page drop its reference to the listed action set and reset the current row to -1, so no
 * row is current.
 */
package psdi.jsp.beans;

/**
 * Lists the workflow actions the user has to choose from (the record bean's pending actions).
 */
public class ManualInputWFMboSetBean extends MboSetBean
{
	/** Lets go of the listed actions; the next page shows the record's new choice. */
	public void nullMboSet()
	{
		mboSetRemote = null;
		currentRow = -1;
	}
}
