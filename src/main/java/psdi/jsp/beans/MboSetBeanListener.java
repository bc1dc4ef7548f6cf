/*
 * Callback contract for MboSetBean observers; each call passes the bean that raised it, and
 * structure events also pass one of its event codes.
 */
package psdi.jsp.beans;

/**
 * Receives the events of an MboSetBean: its data changed, or its structure changed (the remote
 * set, the current row, or the bean closing; see MboSetBean.REMOTE_EVENT, ROWCHANGE_EVENT,
 * CLOSE_EVENT).
 */
public interface MboSetBeanListener
{
	public void dataChangedEvent(MboSetBean source);

	public void structureChangedEvent(MboSetBean source, int eventCode);
}
