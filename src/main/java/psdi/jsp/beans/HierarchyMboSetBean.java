package psdi.jsp.beans;

/**
 * A bean over a set whose rows form a hierarchy (used by the linked-documents tree).
 */
public class HierarchyMboSetBean extends MboSetBean
{
}
