/*
 * Collects relationships in the order they are added, in a list that getRelations returns
 * directly.
 */
package psdi.mbo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The relationships the services add in createRelationList.
 */
public class RelationList implements Serializable
{
	List relations = new ArrayList();

	public void addRelation(RelationInfo ri)
	{
		// Null entries are dropped instead of being added.
		if(ri != null)
			relations.add(ri);
	}

	public List getRelations()
	{
		return relations;
	}
}
