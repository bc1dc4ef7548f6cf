/*
 * Holds the mapping of one interface column to the attribute that feeds it: the source table,
 * label and column, its position, whether it may be null, its default and any special processing.
 * It is a plain serializable value holder filled through setters after construction; only the
 * interface table name is fixed by the constructor.
 */
package psdi.iface.mic;

import java.io.Serializable;

/**
 * One MIGSYSCOLUMNS row: an interface column and the object attribute it maps to.
 */
public class MicValueInfo implements Serializable
{
    private String tbName;
    private String name;
    private int columnOrder;
    private String sourceTable;
    private String sourceLabel;
    private String sourceColumn;
    /**
     * Columns accept nulls unless a setter says otherwise.
     */
    private String nullAllowed = MicConstants.sYes;
    private String defaultValue;
    private String specialProcess;

    public MicValueInfo(String tbName)
    {
        // The table name has no setter, so it stays fixed for the object's life.
        this.tbName = tbName;
    }

    public String getTbName()
    {
        return tbName;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getColumnOrder()
    {
        return columnOrder;
    }

    public void setColumnOrder(int columnOrder)
    {
        this.columnOrder = columnOrder;
    }

    public String getSourceTable()
    {
        return sourceTable;
    }

    public void setSourceTable(String sourceTable)
    {
        this.sourceTable = sourceTable;
    }

    public String getSourceLabel()
    {
        return sourceLabel;
    }

    public void setSourceLabel(String sourceLabel)
    {
        this.sourceLabel = sourceLabel;
    }

    public String getSourceColumn()
    {
        return sourceColumn;
    }

    public void setSourceColumn(String sourceColumn)
    {
        this.sourceColumn = sourceColumn;
    }

    public String getNullAllowed()
    {
        return nullAllowed;
    }

    public void setNullAllowed(String nullAllowed)
    {
        this.nullAllowed = nullAllowed;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    public String getSpecialProcess()
    {
        return specialProcess;
    }

    public void setSpecialProcess(String specialProcess)
    {
        this.specialProcess = specialProcess;
    }

    /**
     * Example: table T with column C fed from label L, column S gives "T.C<-L.S"; unset parts
     * print as null.
     */
    public String toString()
    {
        return tbName + "." + name + "<-" + sourceLabel + "." + sourceColumn;
    }
}
