/*
 * Checks and reacts to a failure code entered on a failure list record. Validation depends on
 * whether the record has an owner: child records are compared with their siblings and the owner's
 * code, while new top-level records are compared with stored failure list rows that share the
 * code. Once a non-null value is set, action adds a matching failure code record through the
 * FAILURECODE relationship if none exists and flags the list.
 */
package psdi.app.failure;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldFailureListFailureCode extends MAXTableDomain {

	public FldFailureListFailureCode(MboValue value) {
		super(value);
		setRelationship("FAILURECODE", "failurecode=:failurecode");
		setErrorMessage("failure", "invalidfailurecode");
	}

	@Override
	public void validate() throws MXException, RemoteException {

		int count = 0;
		MboRemote parentMbo = getMboValue().getMbo().getOwner();
		if (parentMbo != null) {
			MboSetRemote mboSet = getMboValue().getMbo().getThisMboSet();
			for (int i = 0; i < mboSet.count(); i++) {
				// The record being validated is in its own set, so one match is expected and a
				// second match marks a duplicate.
				if (mboSet.getMbo(i).getString("failurecode").equals(getMboValue().getString())) {
					count++;
					// throw an exception if it's the second record with this code
					if (count > 1) {
						throw new psdi.util.MXApplicationException("failure", "duplicatechild");
					}
				}
				// Every sibling, not only the current value, is compared with the owner's code.
				if (!parentMbo.isNull("failurecode")) {
					if (mboSet.getMbo(i).getString("failurecode").equals(parentMbo.getString("failurecode"))) {
						throw new psdi.util.MXApplicationException("failure", "childnameasparent");
					}
				}
			}
		} else {
			// A stored row with this code and a null or zero parent is already a top-level
			// hierarchy.
			if (getMboValue().getMbo().toBeAdded()) {
				int i = 0;
				FailureListSetRemote fleset = (FailureListSetRemote) getMboValue().getMbo().getMboSet("$FLLOOKUP",
						"FAILURELIST", "failurecode=:failurecode");
				// The loop stops when getMbo returns null past the last row.
				while (fleset.getMbo(i) != null) {
					MboRemote failuremboRemote = fleset.getMbo(i);
					if (failuremboRemote.isNull("parent") || failuremboRemote.getInt("parent") == 0) {
						throw new psdi.util.MXApplicationException("failure", "hierarchiexists");
					}
					i++;
				}
			}
		}

	}

	@Override
	public void action() throws MXException, RemoteException {
		if (getMboValue().isNull())
			return;

		FailureList fl = (FailureList) getMboValue().getMbo();
		try {
			MboSetRemote mboSet = fl.getMboSet("FAILURECODE");
			if (mboSet.isEmpty()) {
				MboRemote newFailureCode = mboSet.add();
				fl.setAddedFailureCode(true);
				newFailureCode.setValue("FailureCode", getMboValue().getString(), 11L);
			}
		} catch (Exception e) {
			// Errors here are printed and not rethrown to the caller.
			e.printStackTrace();
		}
	}

}
