/*
 * Holds one column's name, data type and nullability as public strings.
 */
package psdi.iface.install;

class ColInfo
{
	
	public String ColName;
	public String DataType;
	public String Nulls;
	
	public ColInfo(String colName, String dataType, String nulls)
	{
		ColName = colName;
		DataType = dataType;
		Nulls = nulls;
	}
}
