// Stand-in for com.actuate.schemas.ActuateAPI, the web-services interface of the report server
// (its generated SOAP client API), which no Maven registry serves. psdi.servlet.ActuateAPIEx
// extends it; no member of it is called in this program.
package com.actuate.schemas;

public interface ActuateAPI extends java.rmi.Remote
{
}
