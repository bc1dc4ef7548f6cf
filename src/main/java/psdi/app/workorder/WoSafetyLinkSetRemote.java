/*
 * Declares string constants for safety link sets: three link types (HAZARD, TAGOUT, TAGLOCK) and
 * further WO-prefixed names grouped by hazard, tag-out and lockout, and precaution.
 */
package psdi.app.workorder;

import psdi.mbo.MboSetRemote;

public interface WoSafetyLinkSetRemote extends MboSetRemote
{
    /**
     * Interface fields are implicitly public, static and final, so these are compile-time
     * constants copied into the classes that use them.
     */
    final static String HAZARD = "HAZARD";
    final static String TAGOUT = "TAGOUT";
    final static String TAGLOCK = "TAGLOCK";
	
    final static String WOHAZARD = "WOHAZARD";
    final static String WOSAFETYLINKTAG = "WOSAFETYLINKTAG";
    final static String WOALLSAFETYLINKTAG = "WOALLSAFETYLINKTAG";    

    final static String WOTAGOUT = "WOTAGOUT";
    final static String WOTAGOUTS = "WOTAGOUTS";    
    final static String WOLOCKOUT = "WOLOCKOUT";
    final static String WOTAGLOCK = "WOTAGLOCK";

    final static String WOPRECAUTIONS = "WOPRECAUTIONS";
    final static String WOHAZARDPREC = "WOHAZARDPREC";
    final static String WOALLHAZARDPREC = "WOALLHAZARDPREC";


}
