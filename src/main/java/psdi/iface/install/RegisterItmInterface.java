/*
 * Registers the interface table MAX_ITM_INTERFACE and maps its columns onto columns of ITEM,
 * INVENTORY, INVTRANS, INVBALANCES, INVVENDOR, COMPCONTACT, COMPANIES, LOCATIONS and EXCHANGE,
 * using one straight sequence of static RegisterTable calls. The sequence first declares the
 * table, then the same-as columns, the currency, new and long-description columns, then the import
 * columns and the APISEQ key. Last comes a set of addMigTable entries in named groups: ITEM,
 * INVENTORY, INVVENDOR, INVBALANCES, ITMIN and four delete groups. When one interface column is
 * mapped to several tables, the same interface name is reused, and prefixed names keep like-named
 * columns apart. The only input, dbBrand, picks the relation that links INVVENDOR into the
 * INVENTORY group.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * Has no fields and declares no constructor, so it is used only through the static ITMinout call,
 * which passes literal names and flags to RegisterTable.
 */
public class RegisterItmInterface
{
    /**
     * Makes every registration in one fixed order with no loop and no catch, so an MXException or
     * RemoteException from any RegisterTable call ends the method and leaves the calls before it
     * already made. dbBrand is read only in the brand check near the end; everything before that
     * check is registered the same way for every brand.
     */
    public static void ITMinout(String dbBrand) throws MXException, RemoteException
    {
        //MAX_ITM_INTERFACE table
        RegisterTable.addMaxTable("MAX_ITM_INTERFACE","ITM in out interface table","MIC","psdi.iface.app.item.MaxItmInterfaceSet",true);
        //item
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ITEMNUM","ITEM","ITEMNUM","S");
        // Within the ITEM block the fifth argument is either "S" or "Y"; no table after ITEM
        // passes "S".
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","DESCRIPTION","ITEM","DESCRIPTION","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ROTATING","ITEM","ROTATING","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","STOCKTYPE","ITEM","STOCKTYPE","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LOTTYPE","ITEM","LOTTYPE","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CAPITALIZED","ITEM","CAPITALIZED","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","MSDSNUM","ITEM","MSDSNUM","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","OUTSIDE","ITEM","OUTSIDE","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN1","ITEM","IN1","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN2","ITEM","IN2","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN3","ITEM","IN3","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN4","ITEM","IN4","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN5","ITEM","IN5","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN6","ITEM","IN6","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN7","ITEM","IN7","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN8","ITEM","IN8","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN9","ITEM","IN9","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN10","ITEM","IN10","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN11","ITEM","IN11","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN12","ITEM","IN12","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN13","ITEM","IN13","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN14","ITEM","IN14","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN15","ITEM","IN15","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN16","ITEM","IN16","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN17","ITEM","IN17","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN18","ITEM","IN18","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN19","ITEM","IN19","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN20","ITEM","IN20","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN21","ITEM","IN21","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN22","ITEM","IN22","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN23","ITEM","IN23","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN24","ITEM","IN24","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN25","ITEM","IN25","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN26","ITEM","IN26","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IN27","ITEM","IN27","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","TAX1CODE","ITEM","TAX1CODE","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","TAX2CODE","ITEM","TAX2CODE","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","TAX3CODE","ITEM","TAX3CODE","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","TAX4CODE","ITEM","TAX4CODE","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","TAX5CODE","ITEM","TAX5CODE","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LDKEY","ITEM","LDKEY","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","SPAREPARTAUTOADD","ITEM","SPAREPARTAUTOADD","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","HAZARDID","ITEM","HAZARDID","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CLASSSTRUCTUREID","ITEM","CLASSSTRUCTUREID","S");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INSPECTIONREQUIRED","ITEM","INSPECTIONREQUIRED","Y");
        // ITEM_SOURCESYSID and ITEM_OWNERSYSID use the nine-argument form: the sixth and seventh
        // arguments are null, followed by "MXSYSID" and "MAXVARS". The ITEM_ prefix keeps ITEM's
        // SOURCESYSID apart from the INV_, BAL_, VND_, COMP_ and LOC_ columns, which map the same
        // column of other tables onto this one interface table.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ITEM_SOURCESYSID","ITEM","SOURCESYSID","Y",null,null,"MXSYSID","MAXVARS");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ITEM_OWNERSYSID","ITEM","OWNERSYSID","Y",null,null,"MXSYSID","MAXVARS");
        // ITEM_EXTERNALREFID uses the plain five-argument form, unlike the two SYSID columns above
        // it, and the INV_, BAL_ and VND_ EXTERNALREFID columns follow the same split.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ITEM_EXTERNALREFID","ITEM","EXTERNALREFID","Y");
        // SENDERSYSID has no prefix, so one interface column is mapped to SENDERSYSID of ITEM,
        // INVENTORY, INVBALANCES and INVVENDOR, each time with "MXSYSID" and "MAXVARS".
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","SENDERSYSID","ITEM","SENDERSYSID","Y",null,null,"MXSYSID","MAXVARS");
        // ORGID is shared the same way across ITEM, INVENTORY, INVBALANCES and INVVENDOR, and
        // SITEID is shared across the last three.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ORGID","ITEM","ORGID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LIFEEXP","ITEM","LIFEEXP","Y");
        //inventory

        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ITEMNUM","INVENTORY","ITEMNUM","Y");
        // ITEMNUM and LOCATION map again here after ITEM. ITEMNUM also maps to INVBALANCES and
        // INVVENDOR, and LOCATION to INVBALANCES and LOCATIONS, each onto a single interface
        // column. Only this LOCATION mapping passes "MAIN" as its seventh argument and "LEVELKEY"
        // as its ninth; "MAIN" is the same value the currency-code calls below pass as their
        // third.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE", "LOCATION", "INVENTORY", "LOCATION", "Y",null,"MAIN",null,"LEVELKEY");
        // BINNUM is mapped once more, to INVBALANCES.BINNUM, onto this same interface column.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","BINNUM","INVENTORY","BINNUM","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","MINLEVEL","INVENTORY","MINLEVEL","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","MAXLEVEL","INVENTORY","MAXLEVEL","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CATEGORY","INVENTORY","CATEGORY","Y");
        // ORDERUNIT and CONVERSION are mapped again to INVVENDOR near the end of that block, onto
        // the same interface columns.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ORDERUNIT","INVENTORY","ORDERUNIT","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ISSUEUNIT","INVENTORY","ISSUEUNIT","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CONVERSION","INVENTORY","CONVERSION","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ORDERQTY","INVENTORY","ORDERQTY","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","STDCOST","INVENTORY","STDCOST","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","AVGCOST","INVENTORY","AVGCOST","Y");
        // This LASTCOST is INVENTORY's. INVVENDOR's LASTCOST maps to VENDORLASTCOST instead, so
        // the two costs stay in separate interface columns.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LASTCOST","INVENTORY","LASTCOST","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LASTISSUEDATE","INVENTORY","LASTISSUEDATE","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ISSUEYTD","INVENTORY","ISSUEYTD","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ISSUE1YRAGO","INVENTORY","ISSUE1YRAGO","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ISSUE2YRAGO","INVENTORY","ISSUE2YRAGO","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ISSUE3YRAGO","INVENTORY","ISSUE3YRAGO","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ABCTYPE","INVENTORY","ABCTYPE","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CCF","INVENTORY","CCF","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","SSTOCK","INVENTORY","SSTOCK","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","DELIVERYTIME","INVENTORY","DELIVERYTIME","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IL1","INVENTORY","IL1","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IL2","INVENTORY","IL2","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IL3","INVENTORY","IL3","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IL4","INVENTORY","IL4","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IL5","INVENTORY","IL5","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IL6","INVENTORY","IL6","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IL7","INVENTORY","IL7","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IL8","INVENTORY","IL8","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IL9","INVENTORY","IL9","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IL10","INVENTORY","IL10","Y");
        // These four account columns pass "GLACCOUNT" as the ninth argument with the sixth to
        // eighth arguments null, and the LOCATIONS account columns below use the same form.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","GLACCOUNT","INVENTORY","GLACCOUNT","Y",null,null,null,"GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CONTROLACC","INVENTORY","CONTROLACC","Y",null,null,null,"GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","SHRINKAGEACC","INVENTORY","SHRINKAGEACC","Y",null,null,null,"GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INVCOSTADJACC","INVENTORY","INVCOSTADJACC","Y",null,null,null,"GLACCOUNT");
        // Unlike the ITEM and INVBALANCES pairs, which pass null, the INVENTORY SYSID pair passes
        // "INVENTORY" as its sixth argument, and the VND_ pair does the same with "INVVENDOR".
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INV_SOURCESYSID","INVENTORY","SOURCESYSID","Y","INVENTORY",null,"MXSYSID","MAXVARS");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INV_OWNERSYSID","INVENTORY","OWNERSYSID","Y","INVENTORY",null,"MXSYSID","MAXVARS");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INV_EXTERNALREFID","INVENTORY","EXTERNALREFID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ORGID","INVENTORY","ORGID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","SITEID","INVENTORY","SITEID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","SENDERSYSID","INVENTORY","SENDERSYSID","Y",null,null,"MXSYSID","MAXVARS");
        // VENDOR, MANUFACTURER, CATALOGCODE and MODELNUM are also mapped to INVVENDOR, and VENDOR
        // is mapped to COMPANIES.COMPANY at the end of the COMPANIES block as well, so one
        // interface value is paired with all of these columns.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","VENDOR","INVENTORY","VENDOR","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","MANUFACTURER","INVENTORY","MANUFACTURER","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CATALOGCODE","INVENTORY","CATALOGCODE","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","MODELNUM","INVENTORY","MODELNUM","Y");
        //invtrans 
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","QUANTITY","INVTRANS","QUANTITY","Y");
        //invbalances
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ITEMNUM","INVBALANCES","ITEMNUM","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LOCATION","INVBALANCES","LOCATION","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CURBAL","INVBALANCES","CURBAL","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","BINNUM","INVBALANCES","BINNUM","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LOTNUM","INVBALANCES","LOTNUM","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","PHYSCNT","INVBALANCES","PHYSCNT","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","PHYSCNTDATE","INVBALANCES","PHYSCNTDATE","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IB1","INVBALANCES","IB1","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IB2","INVBALANCES","IB2","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IB3","INVBALANCES","IB3","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IB4","INVBALANCES","IB4","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IB5","INVBALANCES","IB5","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","RECONCILED","INVBALANCES","RECONCILED","Y");
        // Like ITEM, the INVBALANCES SYSID pair passes null as its sixth argument, not the table
        // name.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","BAL_SOURCESYSID","INVBALANCES","SOURCESYSID","Y",null,null,"MXSYSID","MAXVARS");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","BAL_OWNERSYSID","INVBALANCES","OWNERSYSID","Y",null,null,"MXSYSID","MAXVARS");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","BAL_EXTERNALREFID","INVBALANCES","EXTERNALREFID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ORGID","INVBALANCES","ORGID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","SITEID","INVBALANCES","SITEID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","SENDERSYSID","INVBALANCES","SENDERSYSID","Y",null,null,"MXSYSID","MAXVARS");
        //INVVENDOR
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ITEMNUM","INVVENDOR","ITEMNUM","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","VENDOR","INVVENDOR","VENDOR","Y"); 
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","MANUFACTURER","INVVENDOR","MANUFACTURER","Y"); 
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","MODELNUM","INVVENDOR","MODELNUM","Y"); 
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CATALOGCODE","INVVENDOR","CATALOGCODE","Y"); 
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IV1","INVVENDOR","IV1","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IV2","INVVENDOR","IV2","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IV3","INVVENDOR","IV3","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IVCO1","INVVENDOR","IVCO1","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IVCO2","INVVENDOR","IVCO2","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","IVCO3","INVVENDOR","IVCO3","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","BIDPRICE","INVVENDOR","BIDPRICE","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","BIDDATE","INVVENDOR","BIDDATE","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","PROMDELIVERYTIME","INVVENDOR","PROMDELIVERYTIME","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","VENDORLASTCOST","INVVENDOR","LASTCOST","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LASTDATE","INVVENDOR","LASTDATE","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CATALOGWEBPAGE","INVVENDOR","CATALOGWEBPAGE","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","VND_SOURCESYSID","INVVENDOR","SOURCESYSID","Y","INVVENDOR",null,"MXSYSID","MAXVARS");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","VND_OWNERSYSID","INVVENDOR","OWNERSYSID","Y","INVVENDOR",null,"MXSYSID","MAXVARS");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","VND_EXTERNALREFID","INVVENDOR","EXTERNALREFID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ORGID","INVVENDOR","ORGID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","SITEID","INVVENDOR","SITEID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","SENDERSYSID","INVVENDOR","SENDERSYSID","Y",null,null,"MXSYSID","MAXVARS");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ORDERUNIT","INVVENDOR","ORDERUNIT","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CONVERSION","INVVENDOR","CONVERSION","Y");
        // ISDEFAULT is mapped again at the end of the LOCATIONS block, so INVVENDOR and LOCATIONS
        // share one ISDEFAULT interface column.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ISDEFAULT","INVVENDOR","ISDEFAULT","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ECOMPARTNUM1","INVVENDOR","ECOMPARTNUM1","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ECOMPARTNUM2","INVVENDOR","ECOMPARTNUM2","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ECOMPARTNUM3","INVVENDOR","ECOMPARTNUM3","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ECOMPARTNUM4","INVVENDOR","ECOMPARTNUM4","Y");
        // INVVENDOR's DESCRIPTION goes to VND_DESCRIPTION, which keeps it apart from the
        // DESCRIPTION column that carries ITEM's; LOCATIONS does the same with LODESC.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","VND_DESCRIPTION","INVVENDOR","DESCRIPTION","Y");
        //COMPCONTACT
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","POSITION","COMPCONTACT","POSITION","Y");
        //COMPANIES2
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","COMPANYTYPE","COMPANIES","TYPE","Y","COMPANIES2");
        // Every COMPANIES column passes "COMPANIES2" as a sixth argument, the same name that each
        // addMigTable entry for COMPANIES passes as its third; COMPANYTYPE above carries TYPE
        // under a new name.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","NAME","COMPANIES","NAME","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ADDRESS1","COMPANIES","ADDRESS1","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ADDRESS2","COMPANIES","ADDRESS2","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ADDRESS3","COMPANIES","ADDRESS3","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ADDRESS4","COMPANIES","ADDRESS4","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CONTACT","COMPANIES","CONTACT","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","PHONE","COMPANIES","PHONE","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","FAX","COMPANIES","FAX","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","FOB","COMPANIES","FOB","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","FREIGHTTERMS","COMPANIES","FREIGHTTERMS","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","SHIPVIA","COMPANIES","SHIPVIA","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","PAYMENTTERMS","COMPANIES","PAYMENTTERMS","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CUSTOMERNUM","COMPANIES","CUSTOMERNUM","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO1","COMPANIES","CO1","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO2","COMPANIES","CO2","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO3","COMPANIES","CO3","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO4","COMPANIES","CO4","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO5","COMPANIES","CO5","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO6","COMPANIES","CO6","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO7","COMPANIES","CO7","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO8","COMPANIES","CO8","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO9","COMPANIES","CO9","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO10","COMPANIES","CO10","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO11","COMPANIES","CO11","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO12","COMPANIES","CO12","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CO13","COMPANIES","CO13","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CHANGEBY","COMPANIES","CHANGEBY","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CHANGEDATE","COMPANIES","CHANGEDATE","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INCLUSIVE1","COMPANIES","INCLUSIVE1","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INCLUSIVE2","COMPANIES","INCLUSIVE2","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INCLUSIVE3","COMPANIES","INCLUSIVE3","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INCLUSIVE4","COMPANIES","INCLUSIVE4","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INCLUSIVE5","COMPANIES","INCLUSIVE5","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CURRENCYCODE","COMPANIES","CURRENCYCODE","Y","COMPANIES2");
        // COMPANYLOC takes COMPANIES.LOCATION, which keeps it out of the LOCATION column that
        // INVENTORY, INVBALANCES and LOCATIONS share.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","COMPANYLOC","COMPANIES","LOCATION","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","REGISTRATION1","COMPANIES","REGISTRATION1","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","REGISTRATION2","COMPANIES","REGISTRATION2","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","REGISTRATION3","COMPANIES","REGISTRATION3","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","REGISTRATION4","COMPANIES","REGISTRATION4","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","REGISTRATION5","COMPANIES","REGISTRATION5","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","APCONTROLACC","COMPANIES","APCONTROLACC","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","APSUSPENSEACC","COMPANIES","APSUSPENSEACC","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","RBNIACC","COMPANIES","RBNIACC","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","BANKACCOUNT","COMPANIES","BANKACCOUNT","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","PAYVENDOR","COMPANIES","PAYVENDOR","Y","COMPANIES2");
        // This DISABLED belongs to COMPANIES alone; LOCATIONS.DISABLED goes to LOC_DISABLED.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","DISABLED","COMPANIES","DISABLED","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","REMITCONTACT","COMPANIES","REMITCONTACT","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","PAYONRECEIPT","COMPANIES","PAYONRECEIPT","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","HOMEPAGE","COMPANIES","HOMEPAGE","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","BANKNUM","COMPANIES","BANKNUM","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","DUNSNUM","COMPANIES","DUNSNUM","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","TAXEXEMPTCODE","COMPANIES","TAXEXEMPTCODE","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","TAXEXEMPTNUM","COMPANIES","TAXEXEMPTNUM","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ECOMMERCEENABLED","COMPANIES","ECOMMERCEENABLED","Y","COMPANIES2");
        // The COMP_ SYSID columns use the six-argument form, with no "MXSYSID" or "MAXVARS",
        // unlike the ITEM, INVENTORY, INVBALANCES and INVVENDOR ones.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","COMP_SOURCESYSID","COMPANIES","SOURCESYSID","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","COMP_OWNERSYSID","COMPANIES","OWNERSYSID","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","COMP_EXTERNALREFID","COMPANIES","EXTERNALREFID","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","AUTORECEIVEONASN","COMPANIES","AUTORECEIVEONASN","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","REMITADDRESS1","COMPANIES","REMITADDRESS1","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","REMITADDRESS2","COMPANIES","REMITADDRESS2","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","REMITADDRESS3","COMPANIES","REMITADDRESS3","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","REMITADDRESS4","COMPANIES","REMITADDRESS4","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ADDRESS5","COMPANIES","ADDRESS5","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CATALOGNAME","COMPANIES","CATALOGNAME","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","PARENTCOMPANY","COMPANIES","PARENTCOMPANY","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","PUNCHOUTENABLED","COMPANIES","PUNCHOUTENABLED","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","REMITADDRESS5","COMPANIES","REMITADDRESS5","Y","COMPANIES2");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","USEPARENTREMITTO","COMPANIES","USEPARENTREMITTO","Y","COMPANIES2");
        // COMPANIES.COMPANY is fed from the shared VENDOR interface column, not from a column of
        // its own name.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","VENDOR","COMPANIES","COMPANY","Y","COMPANIES2");
        //locations           
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LOCATION","LOCATIONS","LOCATION","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LODESC","LOCATIONS","DESCRIPTION","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","PURCHVARACC","LOCATIONS","PURCHVARACC","Y",null,null,null,"GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INVOICEVARACC","LOCATIONS","INVOICEVARACC","Y",null,null,null,"GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","CURVARACC","LOCATIONS","CURVARACC","Y",null,null,null,"GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","RECEIPTVARACC","LOCATIONS","RECEIPTVARACC","Y",null,null,null,"GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","OLDCONTROLACC","LOCATIONS","OLDCONTROLACC","Y",null,null,null,"GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","OLDSHRINKAGEACC","LOCATIONS","OLDSHRINKAGEACC","Y",null,null,null,"GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","OLDINVCOSTADJACC","LOCATIONS","OLDINVCOSTADJACC","Y",null,null,null,"GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","GISPARAM1","LOCATIONS","GISPARAM1","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","GISPARAM2","LOCATIONS","GISPARAM2","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","GISPARAM3","LOCATIONS","GISPARAM3","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO2","LOCATIONS","LO2","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO3","LOCATIONS","LO3","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO4","LOCATIONS","LO4","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO5","LOCATIONS","LO5","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO6","LOCATIONS","LO6","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO7","LOCATIONS","LO7","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO8","LOCATIONS","LO8","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO9","LOCATIONS","LO9","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO10","LOCATIONS","LO10","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO11","LOCATIONS","LO11","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO12","LOCATIONS","LO12","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO13","LOCATIONS","LO13","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO14","LOCATIONS","LO14","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LO15","LOCATIONS","LO15","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LOC_DISABLED","LOCATIONS","DISABLED","Y");
        // LOC_SOURCESYSID and LOC_OWNERSYSID also use the plain five-argument form, without
        // "MXSYSID" and "MAXVARS".
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LOC_SOURCESYSID","LOCATIONS","SOURCESYSID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LOC_OWNERSYSID","LOCATIONS","OWNERSYSID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","LOC_EXTERNALREFID","LOCATIONS","EXTERNALREFID","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","INTLABREC","LOCATIONS","INTLABREC","Y");
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","ISDEFAULT","LOCATIONS","ISDEFAULT","Y");
        // COSTCURRENCYCODE and COSTCURRENCYCODE2 come from addCurrencyCode with "MAIN" and
        // BASECURRENCY1 or BASECURRENCY2; they are not copied from a table column like the
        // mappings above.
        RegisterTable.addCurrencyCode("MAX_ITM_INTERFACE","COSTCURRENCYCODE","MAIN","BASECURRENCY1");
        RegisterTable.addCurrencyCode("MAX_ITM_INTERFACE","COSTCURRENCYCODE2","MAIN","BASECURRENCY2");
        // EXCHANGERATE2 is the only EXCHANGE column registered, and no addMigTable entry below
        // names EXCHANGE.
        RegisterTable.addSameAsCol("MAX_ITM_INTERFACE","EXCHANGERATE2","EXCHANGE","EXCHANGERATE","Y");
        // LONGDESC is declared directly through addNewCol with "ALN", 2000 and 0, not copied from
        // a table column.
        RegisterTable.addNewCol("MAX_ITM_INTERFACE","LONGDESC","ALN",2000,0,"Y","N","");
        // Follows the addNewCol that declares LONGDESC, and ties that column to ITEM.DESCRIPTION.
        RegisterTable.addLongdescription("MAX_ITM_INTERFACE","LONGDESC","ITEM","DESCRIPTION","Y"); 
        
        // Registers BATCH with "NOSYNC" through addImpCols, after all the mapped columns.
        RegisterTable.addImpCols("MAX_ITM_INTERFACE","BATCH","NOSYNC");
        // APISEQ becomes the key column here, before the addSameAsMigCol below names it.
        RegisterTable.setKeyCol("MAX_ITM_INTERFACE","APISEQ",1);
        // APISEQ is carried onto the item, so an item taken in is not sent back out (MicListener)
        RegisterTable.addSameAsMigCol("MAX_ITM_INTERFACE","APISEQ","ITEM","APISEQ","Y");
        // Each addMigTable call below names, in order: the interface table, a table, a name for it
        // (COMPANIES2 and COMPCONTACT2 differ from their table), a parent and a relation (null for
        // a group's first entry), a number, a group, a letter, a name such as ITMCATOUT or null,
        // and "Y". The ITEM group holds only ITEM at 1, with "I" and ITMCATOUT, plus MAXVARS.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","ITEM","ITEM",null,null,1,"ITEM","I","ITMCATOUT","Y");
        // MAXVARS sits at 98, with null parent, relation, letter and name, in each of the ITEM,
        // INVENTORY, INVVENDOR and INVBALANCES groups; ITMIN and the delete groups have no MAXVARS
        // entry. It is the same table that the SYSID mappings above pass as their last argument.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","MAXVARS","MAXVARS",null,null,98,"ITEM",null,null,null);
        // The INVENTORY group holds INVENTORY at 1, ITEM at 2, the brand-dependent INVVENDOR at 3,
        // COMPANIES2 at 6, COMPCONTACT2 at 7 and LOCATIONS at 8, plus MAXVARS; the numbers 4 and 5
        // are not used in this group.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVENTORY","INVENTORY",null,null,1,"INVENTORY","S","INVENTORYOUT","Y");
        // ITEM joins this group with "S" and ITMCATOUT, while in the ITEM group it has "I".
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","ITEM","ITEM","INVENTORY","ITEM",2,"INVENTORY","S","ITMCATOUT","Y");
        // COMPANIES2 links to INVVENDOR through relation VENDOR, the same pair used in the
        // INVVENDOR and ITMIN groups.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","COMPANIES","COMPANIES2","INVVENDOR","VENDOR",6,"INVENTORY","S",null,"Y");
        // COMPCONTACT2 hangs from COMPANIES through PRIMARYCONTACT, both here and in the INVVENDOR
        // group; POSITION is the only COMPCONTACT column mapped above.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","COMPCONTACT","COMPCONTACT2","COMPANIES","PRIMARYCONTACT",7,"INVENTORY","S",null,"Y");
        // LOCATIONS links to INVENTORY through relation LOCATIONS here and in ITMIN, but to
        // INVBALANCES through LOCATIONBAL in the INVBALANCES group.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","LOCATIONS","LOCATIONS","INVENTORY","LOCATIONS",8,"INVENTORY","S",null,"Y");
        
        // This entry comes before the brand check, so the INVENTORY group gets MAXVARS whatever
        // dbBrand is.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","MAXVARS","MAXVARS",null,null,98,"INVENTORY",null,null,null);
        // Only a case-insensitive match on "ORACLE" (or "H2", run in Oracle mode) or "Microsoft
        // SQL Server" registers INVVENDOR at 3 in the INVENTORY group, with relation INVVENDOR_ORA
        // or INVVENDOR_SQL. Any other brand just prints a message and registration goes on, while
        // COMPANIES2 at 6 above still names INVVENDOR as its parent in that group. A null dbBrand
        // throws NullPointerException here, after everything above has already been registered.
        if (dbBrand.equalsIgnoreCase("ORACLE") || dbBrand.equalsIgnoreCase("H2")){
            // This entry and the SQL Server one below differ only in the relation name. Both use
            // the eleven-argument form with a trailing null and the letter "I", while the other
            // non-MAXVARS entries in the INVENTORY group use "S".
            RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVVENDOR","INVVENDOR","INVENTORY","INVVENDOR_ORA",3,"INVENTORY","I",null,"Y",null);
        }
            else if(dbBrand.equalsIgnoreCase("Microsoft SQL Server")){     
                RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVVENDOR","INVVENDOR","INVENTORY","INVVENDOR_SQL",3,"INVENTORY","I",null,"Y",null);     
            }
        
        else{
       // The message does not include the dbBrand value that failed to match.
       System.out.println("Database brand error!");
        }
                
        // The INVVENDOR group holds INVVENDOR at 1 with ITMCATOUT, COMPANIES2 at 4, COMPCONTACT2
        // at 5 and ITEM at 7, plus MAXVARS; the numbers 2, 3 and 6 are not used. Every entry
        // except MAXVARS passes "V".
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVVENDOR","INVVENDOR",null,null,1,"INVVENDOR","V","ITMCATOUT","Y");
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","COMPANIES","COMPANIES2","INVVENDOR","VENDOR",4,"INVVENDOR","V",null,"Y");
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","COMPCONTACT","COMPCONTACT2","COMPANIES","PRIMARYCONTACT",5,"INVVENDOR","V",null,"Y");
        
        // ITEM hangs directly from INVVENDOR through relation ITEM and keeps ITMCATOUT, as it does
        // in the ITEM and INVENTORY groups.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","ITEM","ITEM","INVVENDOR","ITEM",7,"INVVENDOR","V","ITMCATOUT","Y");
        
       RegisterTable.addMigTable("MAX_ITM_INTERFACE","MAXVARS","MAXVARS",null,null,98,"INVVENDOR",null,null,null);
        // The INVBALANCES group holds INVBALANCES at 1 with ITMBALXFROUT, then ITEM, INVENTORY and
        // LOCATIONS at 2 to 4. Each is a direct child of INVBALANCES, and every entry except
        // MAXVARS passes "B".
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVBALANCES","INVBALANCES",null,null,1,"INVBALANCES","B","ITMBALXFROUT","Y");
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","ITEM","ITEM","INVBALANCES","ITEM",2,"INVBALANCES","B","ITMCATOUT","Y");
        // INVENTORY keeps INVENTORYOUT here, as it does at 1 in the INVENTORY group.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVENTORY","INVENTORY","INVBALANCES","INVENTORY",3,"INVBALANCES","B","INVENTORYOUT","Y");
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","LOCATIONS","LOCATIONS","INVBALANCES","LOCATIONBAL",4,"INVBALANCES","B",null,"Y");
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","MAXVARS","MAXVARS",null,null,98,"INVBALANCES",null,null,null);
        // The ITMIN group holds ITEM at 1, INVENTORY and INVVENDOR under ITEM, LOCATIONS and
        // INVBALANCES under INVENTORY, and COMPANIES2 under INVVENDOR; the number 6 is not used.
        // Its names end in IN where the outbound groups' names end in OUT.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","ITEM","ITEM",null,null,1,"ITMIN","I","ITMCATIN","Y");
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVENTORY","INVENTORY","ITEM","INVENTORY",2,"ITMIN","S","INVENTORYIN","Y");
        // LOCATIONS reuses INVENTORYIN from the INVENTORY entry above it.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","LOCATIONS","LOCATIONS","INVENTORY","LOCATIONS",3,"ITMIN","S","INVENTORYIN","Y"); 
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVBALANCES","INVBALANCES","INVENTORY","INVBALANCES",4,"ITMIN","B","ITMBALXFRIN","Y");
        // Here INVVENDOR is a child of ITEM, whereas in the INVENTORY group it hangs from
        // INVENTORY; it passes null as its name while COMPANIES2 at 7 passes ITMVNDIN.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVVENDOR","INVVENDOR","ITEM","INVVENDOR",5,"ITMIN","V",null,"Y");
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","COMPANIES","COMPANIES2","INVVENDOR","VENDOR",7,"ITMIN","V","ITMVNDIN","Y");
        
        // Each delete group holds a single root entry at 1, with the letter "D" and a name also
        // used in the ITMIN group, so no delete group lists any child table.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","ITEM","ITEM",null,null,1,"ITMINDEL","D","ITMCATIN","Y");
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVENTORY","INVENTORY",null,null,1,"INVINDEL","D","INVENTORYIN","Y");
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVBALANCES","INVBALANCES",null,null,1,"INVBALINDEL","D","ITMBALXFRIN","Y");
        // INVVENDINDEL pairs INVVENDOR with ITMVNDIN, the name that ITMIN gives to COMPANIES2
        // rather than to INVVENDOR.
        RegisterTable.addMigTable("MAX_ITM_INTERFACE","INVVENDOR","INVVENDOR",null,null,1,"INVVENDINDEL","D","ITMVNDIN","Y"); 
    }

}
