/*
 * Plain serializable holder with no logic, filled on the server and read by the diagram page.
 */
package psdi.workflow;

import java.io.Serializable;

/**
 * What the diagram page shows of one call stack record: the process picture and the callseq of
 * the neighbouring records ("-1" when there is none).
 */
public class WFViewInfo implements Serializable
{
    public byte[] gif;
    public String prevSeq;
    public String nextSeq;
}
