/*
 * Loads a site's priority formula and response-time table once, in the constructor, and answers
 * all later questions from memory without going back to the database. The constructor reads the
 * selected PRICALC row and the WORKPRIORITY rows in priority order, closes both sets and copies
 * the rows into two parallel arrays. Callers use doPriorityCalc and doRespondByCalc to learn
 * whether a calculation applies before they call calculatePriority or calculateResponseTime.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * The priority settings of a site, read once and cached by the WORKORDER service.
 * <ul>
 * <li>PRICALC: the selected row's findex names the priority formula: 1 the work order priority
 * alone, 2 the sum of the work order and equipment/location priorities, 3 their product. The
 * result is capped at WOService.MAXPRIORITY. No selected row: no calculation.</li>
 * <li>WORKPRIORITY: priority to response time in minutes. A priority takes the row of the highest
 * priority not above it (or the lowest row). No rows: no respond-by calculation.</li>
 * </ul>
 */
public class PriorityData
{
	/**
	 * 0 means no row is selected. 2 and 3 choose sum and product; every other value uses the work
	 * order priority alone.
	 */
	private int formula = 0;
	/**
	 * Parallel arrays in ascending priority order: responseTimes[i] belongs to priorities[i]. They
	 * start empty, so a site without rows gives length 0.
	 */
	private int[] priorities = new int[0];
	private int[] responseTimes = new int[0];

	public PriorityData(UserInfo user) throws MXException, RemoteException
	{
		String site = user.getSite();
		MXServer mx = MXServer.getMXServer();

		MboSetRemote calc = mx.getMboSet("PRICALC", user);
		SqlFormat sf = new SqlFormat(user, "siteid = :1 and selected = :yes");
		sf.setObject(1, "PRICALC", "siteid", site);
		calc.setWhere(sf.format());
		calc.reset();
		// When more than one row is selected, only the first one counts.
		MboRemote sel = calc.getMbo(0);
		if (sel != null)
			formula = sel.getInt("findex");
		calc.close();

		MboSetRemote wp = mx.getMboSet("WORKPRIORITY", user);
		sf = new SqlFormat(user, "siteid = :1");
		sf.setObject(1, "WORKPRIORITY", "siteid", site);
		wp.setWhere(sf.format());
		wp.setOrderBy("priority");
		wp.reset();
		Vector p = new Vector();
		Vector r = new Vector();
		// The loop reads rows until getMbo returns null, past the last row.
		for (int i = 0; wp.getMbo(i) != null; i++)
		{
			p.addElement(new Integer(wp.getMbo(i).getInt("priority")));
			r.addElement(new Integer(wp.getMbo(i).getInt("responsetime")));
		}
		wp.close();
		priorities = new int[p.size()];
		responseTimes = new int[p.size()];
		for (int i = 0; i < priorities.length; i++)
		{
			priorities[i] = ((Integer) p.elementAt(i)).intValue();
			responseTimes[i] = ((Integer) r.elementAt(i)).intValue();
		}
	}

	public boolean doPriorityCalc()
	{
		return formula > 0;
	}

	public boolean doRespondByCalc()
	{
		return priorities.length > 0;
	}

	public int calculatePriority(int woPriority, int eqlocPriority)
	{
		long prio;
		switch (formula)
		{
			case 2:
				// The sum and product are computed in long, so two large ints cannot wrap before
				// the cap. Example: under formula 3, 600 and 700 give 420000, which is then held
				// against MAXPRIORITY.
				prio = (long) woPriority + eqlocPriority;
				break;
			case 3:
				prio = (long) woPriority * eqlocPriority;
				break;
			default:
				prio = woPriority;
		}
		// Only the upper bound is enforced; no lower bound is applied.
		if (prio > WOService.MAXPRIORITY)
			prio = WOService.MAXPRIORITY;
		return (int) prio;
	}

	public int calculateResponseTime(int priority)
	{
		if (priorities.length == 0)
			return 0;
		int result = responseTimes[0];
		// The scan stops at the first priority above the argument, which relies on the ascending
		// order. Example: with the table 1→60, 3→240, 5→480, priority 4 gives 240, priority 0
		// gives 60 (the lowest row) and priority 9 gives 480.
		for (int i = 0; i < priorities.length && priorities[i] <= priority; i++)
			result = responseTimes[i];
		return result;
	}
}
