/*
 * Parses, checks and formats general-ledger account strings made of fixed-length segments, each
 * with its own delimiter, type rule, required flag and optional list of groups allowed to edit it.
 * init must run first: it reads system variables and the glconfigure table into static arrays.
 * Each instance copies those array references when it is constructed, so objects built earlier
 * keep the older layout. stringToSegments splits input into one string per segment, storing
 * placeholder-only segments as empty strings, and toString and its variants rebuild text for
 * display, storage or querying. hasAccess and canAccessAny read the static per-segment group lists
 * that init fills.
 */
package psdi.mbo;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.StringTokenizer;

import psdi.security.UserInfo;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MXSystemException;

public class GLFormat
  implements Serializable
{
  private static final String QUERYCHAR = "_";
  /**
   * One string per segment; an empty string marks a segment with no value, which toString renders
   * as placeholders or omits.
   */
  private String[] account;
  /**
   * When true, parsing rejects an empty required segment; when false, such a segment is accepted
   * as empty.
   */
  private boolean fullySpecified;
  /**
   * These static defaults apply only until init replaces them with the rows from glconfigure.
   */
  private static int staticSegmentCount = 4;
  private static String[] staticSegmentNames = {
    "a", 
    "b", "c", "d" };
  private static int[] staticSegmentLengths = { 
    4, 3, 3, 
    4 };
  private static int[] staticSegmentTypes = { 
    6, 
    6, 0, 6 };
  private static boolean[] staticSegmentRequired = { 
    true, 
    true, true, false };

  private static char[] staticSegmentDelimiters = { 
    45, 45, 45, 
    45 };

  private static String staticPlaceHolder = "?";
  private static boolean storeDelimiters = false;
  /**
   * Instance copies are taken when the object is constructed, so a later init or syncWithServer
   * does not change existing objects.
   */
  private int segmentCount = staticSegmentCount;
  private String[] segmentNames = staticSegmentNames;
  private int[] segmentLengths = staticSegmentLengths;
  private int[] segmentTypes = staticSegmentTypes;
  private boolean[] segmentRequired = staticSegmentRequired;
  private char[] segmentDelimiters = staticSegmentDelimiters;
  private String placeHolder = staticPlaceHolder;
  /**
   * When true, stringToSegments skips the per-segment length, type and required checks and only
   * caps the total input length.
   */
  private static boolean disableglswitch = false;

  public static void init(Connection connection)
    throws MXException
  {
    // A missing variable leaves the placeholder null, because getPropertyAsString returns null
    // when no row matches.
    staticPlaceHolder = getPropertyAsString(connection, "GLQUESTION");
    try {
      storeDelimiters = getPropertyAsBoolean(connection, "GLWRITEDELIMTODB");
    }
    catch (Throwable e)
    {
      // Any failure, including a bad value from the boolean conversion, falls back to writing
      // delimiters to storage.
      storeDelimiters = true;
    }
    try
    {
      disableglswitch = getPropertyAsBoolean(connection, "DISABLEGLSWITCH");
    }
    catch (Exception e)
    {
      disableglswitch = false;
    }

    try
    {
      // The row count sizes every static array before the rows are read, so the count and the
      // second query must see the same rows.
      Statement countStatement = connection.createStatement();
      countStatement.execute(new SqlFormat("Select count(*) from glconfigure").format());
      ResultSet countResult = countStatement.getResultSet();
      countResult.next();
      int count = countResult.getInt(1);
      countResult.close();
      countStatement.close();

      staticSegmentCount = count;
      staticSegmentNames = new String[count];
      staticSegmentLengths = new int[count];
      staticSegmentTypes = new int[count];
      staticSegmentRequired = new boolean[count];
      staticSegmentDelimiters = new char[count];
      accessArray = new Object[count];
      Statement statement = connection.createStatement();
      statement.execute(new SqlFormat("Select g.glaccountfield, g.gllength, v1.maxvalue, g.mandatory, g.delimiter, v2.maxvalue, g.changeauth from glconfigure g,valuelist v1, valuelist v2  where g.gltype = v1.value and v1.listname = 'GLDATYPE' and g.editstate=v2.value and v2.listname='GLEDTYPE' order by g.glorder asc").format());

      ResultSet resultSet = statement.getResultSet();
      // Rows arrive sorted by glorder, so the array index is the segment's position in the account
      // string.
      for (int index = 0; resultSet.next(); index++) {
        staticSegmentNames[index] = resultSet.getString(1);
        staticSegmentLengths[index] = resultSet.getInt(2);
        staticSegmentTypes[index] = MXFormat.getMaxTypeAsInt(resultSet.getString(3));
        staticSegmentRequired[index] = MXFormat.stringToBoolean(resultSet.getString(4));
        String editState = resultSet.getString(6);
        // Restricted segments keep the list of user groups allowed to change them; null means open to all
        if ((editState != null) && (!editState.equalsIgnoreCase("Y")))
        {
          accessArray[index] = new LinkedList();
          // Any restricted edit state other than A keeps an empty list, so hasAccess denies every
          // group for that segment.
          if (editState.equalsIgnoreCase("A")) {
            String groups = resultSet.getString(7);
            StringTokenizer tokenizer = new StringTokenizer(groups, ",");
            while (tokenizer.hasMoreTokens())
              ((LinkedList)accessArray[index]).addFirst(tokenizer.nextToken().toUpperCase());
          }
        }
        else
        {
          accessArray[index] = null;
        }
        try
        {
          // A null or empty delimiter value throws here and the catch stores a space instead.
          staticSegmentDelimiters[index] = resultSet.getString(5).charAt(0);
        }
        catch (Throwable e)
        {
          staticSegmentDelimiters[index] = ' ';
        }
      }
      resultSet.close();
      statement.close();
    }
    catch (SQLException e)
    {
      Object[] params = { new Integer(e
        .getErrorCode()).toString() };

      throw new MXSystemException("system", "sql", params, e); }
  }

  /**
   * Stays null until init runs; afterwards it holds one entry per configured segment, either null
   * or a list of upper-cased group names.
   */
  private static Object[] accessArray = null;

  /**
   * Returns false before init and for an out-of-range index, true for an unrestricted segment, and
   * otherwise whether the user's group, upper-cased to match the stored names, is in the list.
   */
  public static boolean hasAccess(int segment, UserInfo userInfo)
  {
    if (accessArray == null)
      return false;
    if ((segment < 0) || (segment >= accessArray.length))
      return false;
    Object access = accessArray[segment];

    if (access == null)
      return true;
    String group = userInfo.getUserGroup().toUpperCase();

    return ((LinkedList)access).contains(group);
  }

  /**
   * Stops at the first accessible segment; returns false when the segment count is zero.
   */
  public static boolean canAccessAny(UserInfo userInfo)
  {
    for (int i = 0; i < staticSegmentCount; i++) {
      if (hasAccess(i, userInfo))
        return true;
    }
    return false;
  }

  private GLFormat()
  {
    this.fullySpecified = false;
  }

  public GLFormat(String accountString, boolean fullySpecified)
    throws MXApplicationException
  {
    this();
    // fullySpecified is set before parsing because stringToSegments reads it to decide whether a
    // missing required segment throws.
    this.fullySpecified = fullySpecified;
    this.account = stringToSegments(accountString);
  }

  public GLFormat(String accountString)
    throws MXApplicationException
  {
    this(accountString, false);
  }

  /**
   * Stores the array as given, without parsing or checks; toString later calls length() on each
   * entry.
   */
  public GLFormat(String[] segments)
  {
    this();
    this.account = segments;
    this.fullySpecified = false;
  }

  /**
   * Walks the trimmed input by fixed segment lengths, consuming a segment's delimiter only when it
   * sits right after the segment, so delimiters are optional. With lengths 4,3,3,4, input 1000
   * then delimiter then 2000 gives 1000, then 200 at positions 5 to 8, then only the 0 for the
   * third segment; its length 1 is not 3, so invalidgl is thrown.
   */
  private String[] stringToSegments(String value)
    throws MXApplicationException
  {
    value = value.trim();
    char[] chars = value.toCharArray();
    int position = 0;
    int maxLength = 0;
    String[] segments = new String[getSegmentCount()];
    for (int segment = 0; segment < getSegmentCount(); segment++) {
      String part = new String();
      maxLength += getSegmentLength(segment);
      // Once the input is used up, the remaining segments stay empty and position no longer
      // advances, so trailing segments may be left off.
      if ((chars.length > 0) && (position < chars.length))
      {
        if (position + getSegmentLength(segment) <= value.length())
          part = value.substring(position, position + getSegmentLength(segment));
        else {
          part = value.substring(position, value.length());
        }
        position += getSegmentLength(segment);
        // maxLength counts only the delimiters actually present, so the disabled-switch length cap
        // grows with each consumed delimiter.
        if ((position < chars.length) && (chars[position] == getScreenDelimiter(segment)))
        {
          position++;
          maxLength++;
        }
      }
      if (!disableglswitch)
      {
        // A partial segment is rejected, but an empty one is allowed here and left to the required
        // check below.
        if ((part.length() > 0) && (part.length() != getSegmentLength(segment)))
          throw new MXApplicationException("system", "invalidgl");
        // checkType turns a placeholder-only segment into an empty string, so a segment typed as
        // all placeholders counts as missing.
        if (checkType(segment, part).length() == 0)
        {
          if (isSegmentRequired(segment))
          {
            if (isFullySpecified()) {
              Object[] params = { getSegmentName(segment) };

              new MXApplicationException("system", "segmentreqd", params).printStackTrace();

              throw new MXApplicationException("system", "segmentreqd", params);
            }
          }
        }
        // Applies the type rule again, this time keeping the converted text as the segment value.
        part = checkType(segment, part);
      }

      // With checks disabled, checkType is never called, so this comparison is what still turns
      // placeholder-only input into an empty segment.
      if (part.equals(segmentPlaceHolder(segment)))
        segments[segment] = "";
      else
        segments[segment] = part;
    }
    // With checks on, position must land exactly on the input end; a longer string leaves
    // characters after the last segment and fails here.
    if (disableglswitch) {
      if (chars.length > maxLength) {
        throw new MXApplicationException("system", "maxlength");
      }
    }
    else if (chars.length != position) {
      throw new MXApplicationException("system", "maxlength");
    }
    return segments;
  }

  public String[] getSegments()
  {
    return this.account;
  }

  /**
   * Repeats the placeholder once per character of segment length; with placeholder ? and length 3
   * the result is ???.
   */
  public String segmentPlaceHolder(int segment)
  {
    StringBuffer buffer = new StringBuffer();

    for (int i = 0; i < getSegmentLength(segment); i++)
      buffer.append(getPlaceHolder());
    return buffer.toString();
  }

  /**
   * Type 0 keeps the text, 1 upper-cases it, 2 lower-cases it, 6 passes it to
   * MXFormat.stringToInt, and any other type throws invalidtype naming the segment.
   */
  public String checkType(int segment, String value)
    throws MXApplicationException
  {
    if (value.equals(segmentPlaceHolder(segment)))
      return "";
    switch (getSegmentType(segment)) {
    case 0:
      break;
    case 1:
      value = value.toUpperCase();
      break;
    case 2:
      value = value.toLowerCase();
      break;
    case 6:
      // The parsed number is discarded, so the segment keeps its original text; any exception from
      // the conversion propagates to the caller.
      MXFormat.stringToInt(value);
      break;
    default:
      Object[] params = { getSegmentName(segment) };

      throw new MXApplicationException("system", "invalidtype", params);
    }

    return value;
  }

  /**
   * Temporarily swaps in an underscore as the placeholder, so each unknown character of an empty
   * segment becomes one underscore, then restores the previous placeholder.
   */
  public String toQueryString()
  {
    String savedPlaceHolder = this.placeHolder;
    this.placeHolder = "_";
    String result = toString(storeDelimiters());
    this.placeHolder = savedPlaceHolder;
    return result;
  }

  public String toDisplayString()
  {
    return toString(true);
  }

  /**
   * A non-empty segment is written as is; an empty one becomes placeholders unless it is optional
   * and nothing meaningful follows it. With segments 1000, 200, 300 and an empty optional fourth,
   * the output stops after 300, with no trailing delimiter.
   */
  public String toString(boolean withDelimiters) {
    StringBuffer buffer = new StringBuffer();

    for (int i = 0; i < this.account.length; i++) {
      if (this.account[i].length() > 0)
        buffer.append(this.account[i]);
      else if ((isSegmentRequired(i)) | (!isLastSegment(this.account, i))) {
        buffer.append(segmentPlaceHolder(i));
      }
      // The delimiter after the last meaningful segment is left out, so trailing optional empty
      // segments add nothing to the output.
      if ((withDelimiters) && 
        (!isLastSegment(this.account, i))) {
        buffer.append(getScreenDelimiter(i));
      }
    }
    return buffer.toString();
  }

  /**
   * A required later segment counts as content even when empty, because it will still be printed
   * as placeholders.
   */
  private boolean isLastSegment(String[] segments, int segment) {
    for (int i = segment + 1; i < segments.length; i++) {
      if (isSegmentRequired(i))
        return false;
      if (segments[i].length() > 0) {
        return false;
      }
    }
    return true;
  }

  public String toStorageString()
  {
    return toString(storeDelimiters());
  }

  /**
   * Only segments that are empty in this account take the parsed value; segments that already hold
   * a value are kept.
   */
  public void mergeString(String value)
    throws MXApplicationException
  {
    String[] merged = stringToSegments(value);

    for (int i = 0; i < this.account.length; i++)
      if (this.account[i].length() == 0)
        this.account[i] = merged[i];
  }

  public int getSegmentCount()
  {
    return this.segmentCount;
  }

  public String getSegmentName(int segment) {
    return this.segmentNames[segment];
  }

  public int getSegmentLength(int segment) {
    return this.segmentLengths[segment];
  }

  public int getSegmentType(int segment) {
    return this.segmentTypes[segment];
  }

  public boolean isSegmentRequired(int segment) {
    return this.segmentRequired[segment];
  }

  public char getScreenDelimiter(int segment) {
    return this.segmentDelimiters[segment];
  }

  public String getPlaceHolder() {
    return this.placeHolder;
  }

  public boolean isFullySpecified() {
    return this.fullySpecified;
  }

  public boolean storeDelimiters() {
    return storeDelimiters;
  }

  /**
   * Returns the last matching varvalue row, or null when the variable does not exist.
   */
  private static String getPropertyAsString(Connection connection, String varName)
    throws MXException
  {
    String value = null;
    try
    {
      Statement statement = connection.createStatement();
      statement.execute(new SqlFormat(new StringBuffer().append("Select varvalue from maxvars where varname = '").append(varName).append("'").toString()).format());
      ResultSet resultSet = statement.getResultSet();
      while (resultSet.next()) {
        value = resultSet.getString(1);
      }
      resultSet.close();
      statement.close();
    }
    catch (SQLException e) {
      Object[] params = { new Integer(e.getErrorCode()).toString() };
      throw new MXSystemException("system", "sql", params, e);
    }
    return value;
  }

  public static boolean getPropertyAsBoolean(Connection connection, String varName)
    throws MXException
  {
    return MXFormat.stringToBoolean(getPropertyAsString(connection, varName));
  }

  /**
   * Copies this instance's layout back into the static fields by reference; storeDelimiters,
   * disableglswitch and the access lists are not touched.
   */
  public void syncWithServer() {
    staticSegmentCount = this.segmentCount;
    staticSegmentNames = this.segmentNames;
    staticSegmentLengths = this.segmentLengths;
    staticSegmentTypes = this.segmentTypes;
    staticSegmentRequired = this.segmentRequired;
    staticSegmentDelimiters = this.segmentDelimiters;
    staticPlaceHolder = this.placeHolder;
  }
}
