/*
 * Lets callers map between the synonyms users see and the internal values code tests without
 * knowing how lists are stored; the list forms return quoted, comma-separated text for an SQL in
 * clause.
 */
package psdi.mbo;

import psdi.util.MXException;

/**
 * Translates between the internal values of a value list (maxvalue) and their external
 * synonyms (value).
 */
public interface Translator
{
	public String toInternalString(String listName, String externalValue) throws MXException;

	public String toExternalDefaultValue(String listName, String internalValue) throws MXException;

	public String toExternalList(String listName, String internalValue) throws MXException;

	public String toExternalList(String listName, String[] internalValues) throws MXException;
}
