/*
 * Bit-flag constants grouped by the calls that take them; the same values recur across groups, and
 * the combined flags are bitwise ORs of single flags.
 */
package psdi.mbo;

public abstract interface MboConstants
{
  public static final long NOADD = 1L;
  public static final long NOUPDATE = 2L;
  public static final long NODELETE = 4L;
  public static final long NOSAVE = 8L;
  public static final long NO_RELATEDMBOS_OF_OWNERSCHILDREN_FETCH = 16L;
  /**
   * 7 is NOADD, NOUPDATE and NODELETE together (1, 2 and 4).
   */
  public static final long READONLY = 7L;
  /**
   * 39 is the READONLY bits plus 32.
   */
  public static final long DISCARDABLE = 39L;
  public static final long REQUIRED = 8L;
  public static final long SAMEVALUEVALIDATION = 16L;
  public static final long USER = 256L;
  public static final long SUPPRESSQBE = 512L;
  public static final long NOVALIDATIONROUTINE = 1L;

  public static final long NOACCESSCHECK = 2L;
  public static final long DELAYVALIDATION = 4L;
  public static final long NOACTIONROUTINE = 8L;
  /**
   * 9 combines NOVALIDATIONROUTINE (1) and NOACTIONROUTINE (8), the same value as
   * NOVALIDATION_AND_NOACTION.
   */
  public static final long NOVALIDATION = 9L;
  public static final long NOACTION = 8L;
  public static final long NOVALIDATION_AND_NOACTION = 9L;
  public static final long CHANGEDBY_USER = 16L;
  public static final long NONE = 0L;
  public static final int ALLROWS = 10000000;
  public static final long REBUILD = 1L;
  public static final long NOCOMMIT = 2L;
  /**
   * Each COUNT value is a distinct power of two, so several can be ORed into one request.
   */
  public static final int COUNT_DATABASE = 1;
  public static final int COUNT_ADDITIONS = 2;
  public static final int COUNT_DELETED = 4;
  public static final int COUNT_EXISTING = 8;
  public static final int COUNT_AFTERSAVE = 16;
  public static final int COUNT_GETSIZE = 32;
}
