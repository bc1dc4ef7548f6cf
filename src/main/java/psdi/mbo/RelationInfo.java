/*
 * Describes one named relationship from a parent object to a child object, joined by a where
 * clause that binds the parent's attributes.
 */
package psdi.mbo;

import java.io.Serializable;

/**
 * A relationship: from parent object to child object through a where clause that binds
 * the parent's attributes (:attr).
 */
public class RelationInfo implements Serializable
{
	String name;
	String parent;
	String child;
	String whereClause;

	public RelationInfo(String name, String parent, String child, String whereClause)
	{
		// The names are stored upper case while the where clause is kept as given; a null name,
		// parent or child throws NullPointerException.
		this.name = name.toUpperCase();
		this.parent = parent.toUpperCase();
		this.child = child.toUpperCase();
		this.whereClause = whereClause;
	}

	public String getName()
	{
		return name;
	}

	public String getParent()
	{
		return parent;
	}

	public String getChild()
	{
		return child;
	}

	public String getWhereClause()
	{
		return whereClause;
	}
}
