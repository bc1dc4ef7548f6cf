/*
 * Extends the ActuateAPI interface with getter and setter pairs for an auth id, locale, target
 * volume, connection handle and delay-flush flag, and exposes the Axis Call used for requests.
 */
package psdi.servlet;

import com.actuate.schemas.ActuateAPI;

import org.apache.axis.client.Call;

/**
 * Base API interface.
 */
public interface ActuateAPIEx extends ActuateAPI
{
	void setAuthId (java.lang.String authId);

    void setLocale (java.lang.String localeParam);

    void setTargetVolume (java.lang.String targetVolume);

    void setConnectionHandle (java.lang.String connectionHandle);
	
	void setDelayFlush(Boolean delayFlush);
	
	java.lang.String getAuthId();
	
	java.lang.String getLocale();
	
	java.lang.String getTargetVolume();
	
	java.lang.String getConnectionHandle();
	
	Boolean getDelayFlush();
	
	/**
	 * Returns the Axis client Call object that implementations use.
	 */
	Call getCall();
}
