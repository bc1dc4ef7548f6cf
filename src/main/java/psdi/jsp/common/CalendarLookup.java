/*
 * Runs a date-picker lookup over a session CalendarBean. initializeLookup points the calendar at
 * the field's current date. handleLookupRequestParams moves it by the increment parameter or jumps
 * to a chosen month and year. handleLookupSelection turns a "year;month;day" selection into a date
 * string for the record and a Date for the page variable. The MXSession and calendar are read from
 * the session.
 */
package psdi.jsp.common;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.CalendarBean;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.Util;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MXSession;

public class CalendarLookup extends Lookup
{

  /**
   * The request parameter that marks the lookup as a popup in handleRequest.
   */
  private final static String LOOKUP_PARAM_POPUP = "lPopup";


  public static boolean handleRequest(PageContext pageContext)
  {
    Lookup lookup = new CalendarLookup(pageContext);
    if (Util.isParam(lookup.request, LOOKUP_PARAM_POPUP))
    {
      lookup.saContext.putValue("doingPopup", "true");
    }
    return lookup.handleLookupRequest();
  }


  public CalendarLookup(PageContext pageContext)
  {
    super(pageContext);
  }

  /**
   * Overridden methods
   */
  protected boolean handleLookupRequestParams() throws MXException, RemoteException, IOException
  {
    String         increment;
    String         year;
    int            m, y;
    CalendarBean   lkpCal;

    lkpCal = (CalendarBean) session.getValue("calendar");

    increment = ((ServletRequest)request).getParameter("increment");
    // The increment is skipped when there is no calendar bean in the session.
    if ( !Util.isNull(increment) && lkpCal != null )
    {
      lkpCal.increment((new Integer(increment)));
    }

    if (Util.isParam(request, "updatecal"))
    {
      // update as month/year chosen from navigation bar
      year = ((ServletRequest)request).getParameter("year");
      // updatecal requires numeric month and year parameters; a missing or non-numeric one makes
      // parseInt throw.
      m = Integer.parseInt( 
          ((ServletRequest)request).getParameter("month") );
      y = Integer.parseInt(year);
      lkpCal.setMonth(m); 
      lkpCal.setYear(y);
    }
    // Always returns false after adjusting the calendar.
    return false;
  }


  /**
   * Adjust the calendar to the current date value.
   */
  protected boolean initializeLookup(LookupState lookupState) throws MXException, RemoteException
  {
      
    // get the MXSession from the session
    MXSession mxSession = (MXSession) session.getValue("MXSession");
    MboSetBean mboSet = lookupState.getMboSetBean();

    // get the CalendarBean
       CalendarBean calBean = (CalendarBean) session.getValue("calendar");

    // This is the date that we want to select on the calendar..
    Date theDate = null;

    // Default mode reads the field's default value and query mode its QBE text, both parsed with
    // the session locale and time zone; otherwise the record's Date is used directly.
    if (lookupState.isDefaultLookup())
    {
      String dateValue = mboSet.getDefaultValue(lookupState.getMboAttribute());
      if (!Util.isNull(dateValue))
	{
        theDate = MXFormat.stringToDateTime(dateValue, mxSession.getLocale(), mxSession.getTimeZone());
      }
    }
    else if (lookupState.isQueryLookup())
    {
      String dateValue = mboSet.getQbe(lookupState.getMboAttribute());
      if (!Util.isNull(dateValue))
	{
        theDate = MXFormat.stringToDateTime(dateValue, mxSession.getLocale(), mxSession.getTimeZone());
      }
    }
    else
    {
      theDate = mboSet.getDate(lookupState.getMboAttribute());
       }
    
        if(theDate!=null)
        {
            calBean.setDate(theDate);
        }
        else{
            // With no usable date, the calendar opens on the current system date.
            calBean.setDate(new Date());   
        }
    
    return true;
  }

  /**
   * Handle selection event in a regular lookup (non-Bin/Lot).
   *
   */
  protected boolean handleLookupSelection() 
  {
    String selected = ((ServletRequest)request).getParameter("select");
  
 
      String cancel = ((ServletRequest)request).getParameter("cancel");
      if (cancel != null && cancel.trim().length() > 0)
      {
	// Pressing cancel discards any selection, so the method returns false.
	if (cancel.equalsIgnoreCase("cancel"))
	  {
	    selected = null;
	  }
      }
    

    // Check to see if something was selected from the list of choices.
    if (selected != null && selected.trim().length() > 0)
    {
      
      try
	{
	  // get session's MXSession
	  MXSession mxSession = (MXSession) session.getValue("MXSession");
	  
	  // covert string selected to date string
	  String tempDate = parseDateStrToString(selected, mxSession.getLocale(), mxSession.getTimeZone());

	  // generate date based on locale + time zone
	  Date myTheDate = MXFormat.stringToDateTime(tempDate, mxSession.getLocale(), mxSession.getTimeZone());

	  // Update the selected lookup state.
	  updateSelectedLookupValue(tempDate);
	  
	  // Update the variable using the previous screen's jsp.
	  updateVariableWithSelectedLookupValue(myTheDate);
	  // The record gets the formatted string, while the page variable gets the parsed Date.
	  return true;
	}
      catch (Exception e)
	{
      e.printStackTrace();
	  // Errors are stored in the session under lastExcepton, with a message for MX and remote
	  // errors, yet the method still returns true.
	  session.putValue("lastExcepton", e);

	  // Determine type of exception and then get appropriate message.
	  if (e instanceof MXException)
	    {
	      session.putValue("MXMessage", Resource.getMessage(request, (MXException) e) );
	    }
	  else if (e instanceof RemoteException)
	    {
	      session.putValue("MXMessage", Resource.getMessage(request, (RemoteException) e) );
	    }
	  
	  return true;
	}
    }
    
    return false;
  }

	private String parseDateStrToString(String daInput,Locale daCurrentLocale,TimeZone daCurrentTimeZone)
    {
 
    	// get session's MXSession 
    	MXSession mxSession = (MXSession) session.getValue("MXSession");
    	// get current day  from mxSession 
    	Date currentDate = mxSession.getDate();  	
        // Expects three ';'-separated integers, year;month;day; fewer tokens throw
        // NoSuchElementException.
        StringTokenizer stEQ = new StringTokenizer(daInput,";",false);

        int year = (new Integer(stEQ.nextToken()).intValue());
        int month = (new Integer(stEQ.nextToken())).intValue();
        int day = (new Integer(stEQ.nextToken())).intValue();

        Calendar myCal = Calendar.getInstance(daCurrentTimeZone, daCurrentLocale);
        // Starting from the session's current date keeps its time of day, because set(year, month,
        // day) changes only the date fields. The month is Calendar's zero-based value, so 0 is
        // January.
        myCal.setTime(currentDate);        
        myCal.set(year,month,day);    

        currentDate = myCal.getTime();

        return MXFormat.dateTimeToParseString(currentDate, daCurrentLocale, daCurrentTimeZone);
    }
}
