/*
 * Read-only work order field showing a combined total: the work order's own estimate, approved
 * estimate or actual for labor hours or a cost, plus the same attribute summed over its CHILDREN.
 * When a cost total changes, the difference is applied to the matching TOTAL<type>COST on the
 * parent work order.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Adapter to maintain combined totals for the child tab fields.
 */
public class FldWOCombinedTotal extends MboValueAdapter
{
	public FldWOCombinedTotal( MboValue mbv )
	{
		super( mbv );
	}


	@Override
    public void init() throws MXException, RemoteException
	{
		getMboValue().setReadOnly( true );
	}

	private String totalType;
	private String totalWhat;

	@Override
    public void initValue()
		throws MXException, RemoteException
	{
		// the initial value is this work order's value of the matching attribute
		// plus the sum of that attribute over its children
		MboValue mbv = getMboValue();
		String attribName = mbv.getName().toUpperCase();

		// From its second character, the name is checked for ESTATAPPR and then ACT, else EST is
		// used; it is also searched for the measure. A name whose text after the first character
		// is ACTMATCOST reads ACTMATCOST here and on the children, and later updates TOTALACTCOST.
		if ( attribName.startsWith( "ESTATAPPR", 1 ) ) totalType = "ESTATAPPR";
		else if ( attribName.startsWith( "ACT", 1 ) ) totalType = "ACT";
		else totalType = "EST";
		
		if ( attribName.indexOf("LABHRS")!=-1 ) totalWhat = "LABHRS";
		else if ( attribName.indexOf("LABCOST")!=-1 ) totalWhat = "LABCOST";
		else if ( attribName.indexOf("MATCOST")!=-1 ) totalWhat = "MATCOST";
		else if ( attribName.indexOf("SERVCOST")!=-1 ) totalWhat = "SERVCOST";
		else totalWhat = "TOOLCOST";
		
		Mbo mbo = (Mbo)mbv.getMbo();
		MboSetRemote children = mbo.getMboSet( "CHILDREN" );
		if ( totalWhat.equals( "LABHRS" ) )
		{
			mbv.setValue( mbo.getDouble( totalType+totalWhat ) + children.sum( totalType+totalWhat ), 11L  );
			// Labor hours feed no cost total, so no parent attribute is kept for them.
			totalLabMatToolCostAttr=null;
		}
		else
		{
			mbv.setValue( mbo.getDouble( totalType+totalWhat ) + children.sum( totalType+totalWhat ), 11L  );
			totalLabMatToolCostAttr = "TOTAL"+totalType+"COST";
		}
		
	}

	private String totalLabMatToolCostAttr;

	@Override
    public void action() throws MXException, RemoteException
	{
		if ( totalLabMatToolCostAttr==null ) return;
		MboValue mbv = getMboValue();
		double newVal = mbv.getDouble();
		double oldVal = mbv.getPreviousValue().asDouble();
		if ( newVal == oldVal ) return;
		
		MboRemote parentMbo = ((WO)mbv.getMbo()).getParentMbo();
		double currentTotal = parentMbo.getDouble( totalLabMatToolCostAttr );
		// Only the change is applied: a parent total of 400 with old 100 and new 150 becomes 450.
		newVal = currentTotal - oldVal + newVal;
		parentMbo.setValue( totalLabMatToolCostAttr, newVal , 2L  );
	}
}
