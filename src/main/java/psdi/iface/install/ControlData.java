/*
 * Holds one named control setting with its value, description, optional siteorgtype and optional
 * list of allowed values, each set only through a constructor and read back by getters.
 */
package psdi.iface.install;

import java.util.ArrayList;

public class ControlData {
	
	private String controlName = null;
	private String value = null;
	private String description = null;
	private String siteorgtype = null;
	/**
	 * Stays null unless the five-argument constructor is used; the list is stored as passed, so
	 * later changes made by the caller show through getAllowedValues.
	 */
	private ArrayList allowedValues = null;
	
	public ControlData(String controlName, String value, String description) {
		this.controlName = controlName;
		this.value = value;
		this.description = description;
	}
	
	public ControlData(String controlName, String value, String description, String siteorgtype ) {
		this.controlName = controlName;
		this.value = value;
		this.description = description;
		this.siteorgtype = siteorgtype;
	}
	
	public ControlData(String controlName, String value, String description, String siteorgtype, ArrayList allowedValues) {
		this.controlName = controlName;
		this.value = value;
		this.description = description;
		this.siteorgtype = siteorgtype;
		this.allowedValues = allowedValues;
	}	
	
	public ArrayList getAllowedValues ()  {
	    return allowedValues;
	}	
	
	public String getControlName () {
		return controlName;
	}
	
	public String getValue () {
		return value;
	}
	public String getSiteorgtype() { return siteorgtype; }
	
	public String getDescription () {
		return description;
	}

}
