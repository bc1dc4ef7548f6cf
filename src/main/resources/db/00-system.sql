-- Dictionary and system tables of the business-object framework, and the seed rows the
-- program needs to run. Area scripts (10-..50-) add their tables and dictionary rows;
-- 99-dictionary.sql then fills maxsyscolumns for every column of the tables named in maxtables2.

CREATE TABLE maxtables (
  app VARCHAR(10), tbname VARCHAR(30) NOT NULL, description VARCHAR(100), tbalias VARCHAR(30),
  curtbalias VARCHAR(30), changed VARCHAR(1), restoredata VARCHAR(1), storagepartition VARCHAR(30),
  rowstamp INTEGER);

-- an object: tbname -> service and MboSet class; persistent 1/0; siteorgtype SYSTEM, SITE, ORG, SITEORG
CREATE TABLE maxtables2 (
  tbname VARCHAR(30) NOT NULL PRIMARY KEY, servicename VARCHAR(18), classname VARCHAR(256),
  addrowstamp VARCHAR(3), inherited VARCHAR(3), persistent VARCHAR(3) DEFAULT '1',
  siteorgtype VARCHAR(10) DEFAULT 'SYSTEM', userdefined VARCHAR(3), eauditenabled VARCHAR(3),
  rowstamp INTEGER);

CREATE TABLE maxtablescfg (
  app VARCHAR(10), tbname VARCHAR(30) NOT NULL, description VARCHAR(100), tbalias VARCHAR(30),
  curtbalias VARCHAR(30), changed VARCHAR(1), restoredata VARCHAR(1), servicename VARCHAR(18),
  classname VARCHAR(256), persistent VARCHAR(3), userdefined VARCHAR(3), inherited VARCHAR(3),
  addrowstamp VARCHAR(3), siteorgtype VARCHAR(10), eauditenabled VARCHAR(3));

-- attributes; nulls 'N' = required; isldowner 1 = has a long description (ATTR_LONGDESCRIPTION)
CREATE TABLE maxsyscolumns (
  tbname VARCHAR(30) NOT NULL, name VARCHAR(50) NOT NULL, colalias VARCHAR(50), colno INTEGER,
  maxtype VARCHAR(8), length INTEGER, scale INTEGER, nulls VARCHAR(1), maxvlname VARCHAR(18),
  maxvltype INTEGER, isldkey VARCHAR(3), isldowner VARCHAR(3), sameastable VARCHAR(30),
  sameascolumn VARCHAR(50), mustbe VARCHAR(3), changed VARCHAR(1), ispositive VARCHAR(3),
  remarks VARCHAR(254), nullwithdefault VARCHAR(3), defaultvalue VARCHAR(254),
  columntitle VARCHAR(80), dlfilterlistorder INTEGER, primarykeycolseq INTEGER, rowstamp INTEGER,
  PRIMARY KEY (tbname, name));

-- attribute extras: default, domain (value list or maxdomain), field class, autokey
CREATE TABLE maxsyscolumns2 (
  tbname VARCHAR(30) NOT NULL, name VARCHAR(50) NOT NULL, objectdefaultvalue VARCHAR(254),
  domainid VARCHAR(18), customclassname VARCHAR(256), translatable VARCHAR(3),
  canautonum VARCHAR(3), persistent VARCHAR(3), userdefined VARCHAR(3), esigenabled VARCHAR(3),
  eauditenabled VARCHAR(3), valmustbeindomain VARCHAR(3), rowstamp INTEGER,
  PRIMARY KEY (tbname, name));

CREATE TABLE maxsyscolscfg (
  tbname VARCHAR(30) NOT NULL, name VARCHAR(50) NOT NULL, colalias VARCHAR(50), colno INTEGER,
  maxtype VARCHAR(8), length INTEGER, scale INTEGER, nulls VARCHAR(1), maxvlname VARCHAR(18),
  maxvltype INTEGER, isldkey VARCHAR(3), isldowner VARCHAR(3), sameastable VARCHAR(30),
  sameascolumn VARCHAR(50), mustbe VARCHAR(3), changed VARCHAR(1), ispositive VARCHAR(3),
  remarks VARCHAR(254), nullwithdefault VARCHAR(3), defaultvalue VARCHAR(254),
  columntitle VARCHAR(80), dlfilterlistorder INTEGER, primarykeycolseq INTEGER,
  translatable VARCHAR(3), canautonum VARCHAR(3), persistent VARCHAR(3), userdefined VARCHAR(3),
  esigenabled VARCHAR(3), eauditenabled VARCHAR(3), rowstamp INTEGER);

CREATE TABLE maxsysindexes (
  name VARCHAR(30) NOT NULL, tbname VARCHAR(30), uniquerule VARCHAR(1), changed VARCHAR(1),
  clustrule VARCHAR(1), storagepartition VARCHAR(30), rowstamp INTEGER);

CREATE TABLE maxsyskeys (
  ixname VARCHAR(30) NOT NULL, colname VARCHAR(50), colseq INTEGER, ordering VARCHAR(4),
  changed VARCHAR(1), rowstamp INTEGER);

CREATE TABLE maxrelationship (
  name VARCHAR(50) NOT NULL, parent VARCHAR(30) NOT NULL, child VARCHAR(30) NOT NULL,
  whereclause VARCHAR(1000), remarks VARCHAR(254), rowstamp INTEGER,
  PRIMARY KEY (parent, name));

CREATE TABLE maxservice (
  servicename VARCHAR(18) NOT NULL PRIMARY KEY, description VARCHAR(100), classname VARCHAR(256),
  rowstamp INTEGER);

-- table domains (domaintype TABLE: the value must be an objectname row meeting
-- validtnwhereclause); a domainid not listed here is a value list of that name
CREATE TABLE maxdomain (
  domainid VARCHAR(18) NOT NULL PRIMARY KEY, description VARCHAR(100), domaintype VARCHAR(10),
  objectname VARCHAR(30), validtnwhereclause VARCHAR(1000), classname VARCHAR(256),
  rowstamp INTEGER);

CREATE TABLE valuelistdomain (
  domainid VARCHAR(18) NOT NULL PRIMARY KEY, vltype INTEGER, description VARCHAR(100));

-- value lists: value = external synonym, maxvalue = internal value, defaults 1 = default synonym
CREATE TABLE valuelist (
  listname VARCHAR(18) NOT NULL, value VARCHAR(30) NOT NULL, maxvalue VARCHAR(30),
  defaults SMALLINT DEFAULT 0 COMMENT 'YORN', description VARCHAR(100), rowstamp INTEGER,
  PRIMARY KEY (listname, value));

CREATE TABLE listtranslation (
  listname VARCHAR(18) NOT NULL, value VARCHAR(30) NOT NULL, maxvalue VARCHAR(30),
  langcode VARCHAR(4) NOT NULL, description VARCHAR(100));

-- autokeys: seed of tbname.name (upper case); rows with orgid null are the templates
CREATE TABLE autokey (
  tbname VARCHAR(30) NOT NULL, name VARCHAR(50) NOT NULL, seed INTEGER NOT NULL,
  prefix VARCHAR(10), orgid VARCHAR(8), siteid VARCHAR(8), rowstamp INTEGER);

-- unique numbers (MboValue.generateUniqueID): made on first use
CREATE TABLE maxsequence (
  tbname VARCHAR(30) NOT NULL, name VARCHAR(50) NOT NULL, maxreserved BIGINT NOT NULL,
  PRIMARY KEY (tbname, name));

-- system variables; a row with orgid/siteid applies to that organization/site
CREATE TABLE maxvars (
  varname VARCHAR(18) NOT NULL, varvalue VARCHAR(254), orgid VARCHAR(8), siteid VARCHAR(8),
  rowstamp INTEGER);

CREATE TABLE maxvartype (
  varname VARCHAR(18) NOT NULL PRIMARY KEY, vartype VARCHAR(10) DEFAULT 'SYSTEM',
  description VARCHAR(100));

CREATE TABLE longdescription (
  ldownertable VARCHAR(30) NOT NULL, ldownercol VARCHAR(50) NOT NULL, ldkey BIGINT NOT NULL,
  ldtext CLOB, rowstamp INTEGER);

CREATE TABLE glconfigure (
  glaccountfield VARCHAR(20) NOT NULL, gllength INTEGER NOT NULL, gltype VARCHAR(8),
  mandatory VARCHAR(1), delimiter VARCHAR(1), editstate VARCHAR(1), changeauth VARCHAR(254),
  glorder INTEGER NOT NULL);

-- users: log in with userid and password
CREATE TABLE maxuser (
  userid VARCHAR(30) NOT NULL PRIMARY KEY, password VARCHAR(30), displayname VARCHAR(62),
  defsite VARCHAR(8), laborcode VARCHAR(8), status VARCHAR(10) DEFAULT 'ACTIVE');

CREATE TABLE maxuserauth (
  userid VARCHAR(30), app VARCHAR(10), optionname VARCHAR(25));

CREATE TABLE userrestrictions (
  app VARCHAR(10), groupname VARCHAR(18), objectname VARCHAR(30), restriction VARCHAR(1000));

-- ---- services of the framework
INSERT INTO maxservice(servicename, description, classname) VALUES ('SECURITY', 'Users and log in', 'psdi.security.SecurityService');
INSERT INTO maxservice(servicename, description, classname) VALUES ('MAXVARS', 'System variables', 'psdi.server.MaxVarService');
INSERT INTO maxservice(servicename, description, classname) VALUES ('SYSTEM', 'Dictionary objects', NULL);

-- ---- dictionary objects used as business objects
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MAXVARS', 'SYSTEM', 'psdi.app.system.MaxVarsSet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MAXVARTYPE', 'SYSTEM', 'psdi.mbo.MboSet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('AUTOKEY', 'SYSTEM', 'psdi.app.system.AutoKeySet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('VALUELIST', 'SYSTEM', 'psdi.app.system.MXValueSet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('VALUELISTDOMAIN', 'SYSTEM', 'psdi.mbo.MboSet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LISTTRANSLATION', 'SYSTEM', 'psdi.mbo.MboSet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MAXDOMAIN', 'SYSTEM', 'psdi.mbo.MboSet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MAXSYSCOLUMNS', 'SYSTEM', 'psdi.mbo.MboSet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MAXRELATIONSHIP', 'SYSTEM', 'psdi.mbo.MboSet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LONGDESCRIPTION', 'SYSTEM', 'psdi.mbo.MboSet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('GLCONFIGURE', 'SYSTEM', 'psdi.mbo.MboSet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MAXUSER', 'SECURITY', 'psdi.mbo.MboSet', '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MAXVARINPUT', 'SYSTEM', 'psdi.app.system.virtual.MaxVarInputSet', '0', 'ORG');

-- extras of the dictionary objects' attributes
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid) VALUES ('MAXVARTYPE', 'VARTYPE', 'SYSTEM', 'VARTYPE');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue) VALUES ('AUTOKEY', 'SEED', '1');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid) VALUES ('MAXUSER', 'STATUS', 'ACTIVE', 'USERSTATUS');

-- the relationships of the dictionary objects
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MAXVARTYPE', 'MAXVARS', 'MAXVARTYPE', 'varname = :varname');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MAXVARS', 'MAXVARTYPE', 'MAXVARS', 'varname = :varname');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('VALUELIST', 'VALUELISTDOMAIN', 'VALUELIST', 'listname = :domainid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('VALUELISTDOMAIN', 'VALUELIST', 'VALUELISTDOMAIN', 'domainid = :listname');

-- ---- value lists the framework uses
INSERT INTO valuelist(listname, value, maxvalue, defaults, description) VALUES ('VARTYPE', 'SYSTEM', 'SYSTEM', 1, 'System');
INSERT INTO valuelist(listname, value, maxvalue, defaults, description) VALUES ('VARTYPE', 'ORG', 'ORG', 1, 'Organization');
INSERT INTO valuelist(listname, value, maxvalue, defaults, description) VALUES ('VARTYPE', 'SITE', 'SITE', 1, 'Site');
INSERT INTO valuelist(listname, value, maxvalue, defaults, description) VALUES ('USERSTATUS', 'ACTIVE', 'ACTIVE', 1, 'Active');
INSERT INTO valuelist(listname, value, maxvalue, defaults, description) VALUES ('USERSTATUS', 'INACTIVE', 'INACTIVE', 1, 'Inactive');
INSERT INTO valuelist(listname, value, maxvalue, defaults, description) VALUES ('GLDATYPE', 'ALN', 'ALN', 1, 'Characters');
INSERT INTO valuelist(listname, value, maxvalue, defaults, description) VALUES ('GLDATYPE', 'UPPER', 'UPPER', 1, 'Upper case');
INSERT INTO valuelist(listname, value, maxvalue, defaults, description) VALUES ('GLDATYPE', 'INTEGER', 'INTEGER', 1, 'Digits');
INSERT INTO valuelist(listname, value, maxvalue, defaults, description) VALUES ('GLEDTYPE', 'Y', 'Y', 1, 'Anyone may change');
INSERT INTO valuelist(listname, value, maxvalue, defaults, description) VALUES ('GLEDTYPE', 'N', 'N', 1, 'Nobody may change');
INSERT INTO valuelist(listname, value, maxvalue, defaults, description) VALUES ('GLEDTYPE', 'A', 'A', 1, 'Listed groups may change');
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('VARTYPE', 0, 'Level of a system variable');
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('USERSTATUS', 0, 'User status');
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('GLDATYPE', 0, 'GL segment type');
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('GLEDTYPE', 0, 'GL segment edit rule');

-- ---- GL account layout: three segments, e.g. 6100-200-350
INSERT INTO glconfigure(glaccountfield, gllength, gltype, mandatory, delimiter, editstate, changeauth, glorder) VALUES ('ACCOUNT', 4, 'UPPER', 'Y', '-', 'Y', NULL, 0);
INSERT INTO glconfigure(glaccountfield, gllength, gltype, mandatory, delimiter, editstate, changeauth, glorder) VALUES ('DEPT', 3, 'UPPER', 'N', '-', 'Y', NULL, 1);
INSERT INTO glconfigure(glaccountfield, gllength, gltype, mandatory, delimiter, editstate, changeauth, glorder) VALUES ('CENTER', 3, 'UPPER', 'N', NULL, 'Y', NULL, 2);

-- ---- the system user (organization EAGLENA and site BEDFORD come with 10-finance.sql)
INSERT INTO maxuser(userid, password, displayname, defsite, status) VALUES ('MAXADMIN', 'maxadmin', 'System administrator', 'BEDFORD', 'ACTIVE');

-- ---- the options MAXADMIN holds (maxuserauth): the navbar's in each application, then each
-- application's menu actions, the dialogs they open and the status options its records check
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', a.c1, o.c1 FROM (VALUES
  ('BUYER'), ('CALENDAR'), ('EQUIPMNT'), ('FAILURE'), ('INVENTOR'), ('INVISSUE'), ('INVOICE'),
  ('ITEM'), ('LOCATION'), ('PM'), ('QUICKREP'), ('RECEIPTS'), ('RFQ'), ('WOREQ'), ('WORKMAN'),
  ('WOTRACK')) a
  CROSS JOIN (VALUES ('NEXT'), ('PREVIOUS'), ('INSERT'), ('SAVE'), ('HANDLEAPPLINK'), ('FINDQUERYKEY'), ('RESULTS'),
  ('ROUTE'), ('MOVETONEWHIERARCHYLEVEL')) o;
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'BUYER', c1 FROM (VALUES
  ('CART'), ('CHANGESTATUS'), ('DISTCOSTS'), ('DOCLINKS'), ('EXISTINGREQSEARCH'), ('FAVITEMS'),
  ('SPAREPARTS'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'CALENDAR', c1 FROM (VALUES
  ('WORKPERIOD'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'EQUIPMNT', c1 FROM (VALUES
  ('APPLYIAS'), ('MOVEEQ'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'FAILURE', c1 FROM (VALUES
  ('COPYCODES'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'INVENTOR', c1 FROM (VALUES
  ('ADDITEM'), ('ADDITEMTOSTOREROOM'), ('ADJUSTAVERAGECOST'), ('ADJUSTCURRENTBALANCE'),
  ('ADJUSTPHYSICALCOUNT'), ('ADJUSTSTANDARDCOST'), ('AVGCOSTADJ'), ('CURBALADJ'), ('ISSUE'),
  ('ISSUECURITEM'), ('ITEMAVAIL'), ('MOVEEQUIP'), ('ORDERUNIT'), ('PHYSCNTADJ'),
  ('PHYSCNTSELECT'), ('RECONCILE'), ('RECONCILEBALANCES'), ('RELLOCKS'), ('REORDER'),
  ('REORDERDIALOG'), ('REORDERDIRECT'), ('REORDERPAD'), ('REORDERRESULTS'), ('REORISS'),
  ('STDCOSTADJ'), ('TRANSFER'), ('TRANSFERCURITEM'), ('ZEROYEARTODATE'), ('ZEROYTD'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'INVISSUE', c1 FROM (VALUES
  ('RETURNISSUE'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'INVOICE', c1 FROM (VALUES
  ('ALLOCSERV'), ('APPROVE'), ('CANCEL'), ('CHANGESTATUS'), ('COPYPOLINE'), ('DISTCOSTS'),
  ('ENTERED'), ('HOLD'), ('ORDERUNIT'), ('PAID'), ('STANDSERV'), ('STATUS'), ('WAITAPPR'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'ITEM', c1 FROM (VALUES
  ('ADDITEMS'), ('SELECTSTOREROOM'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'LOCATION', c1 FROM (VALUES
  ('ADDASSOC'), ('ADDSYS'), ('APPLYIAS'), ('ASSOCIATESYSTEMS'), ('CHANGESTATUS'), ('DRILLDOWN'),
  ('EDITSYS'), ('LOCSTATUS'), ('MANAGESYSTEMS'), ('SPECTEMP'), ('VIEWHIST'), ('VIEWPARENT'),
  ('VIEWPARENTS'), ('VIEWSTATUSHIST'), ('VIEWWOPM'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'PM', c1 FROM (VALUES
  ('SETCOUNTER'), ('SETLASTMR'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'QUICKREP', c1 FROM (VALUES
  ('APPR'), ('ASGNEWPRNT'), ('CANCEL'), ('CLOSE'), ('COMP'), ('DELETE'), ('FAILREP'),
  ('FIELDDEFS'), ('INIT'), ('MOVEEQ'), ('REPORT'), ('SELECTSH'), ('SELECTSP'), ('SENDRECORD'),
  ('UNDOAPPR'), ('UPDEQUIP'), ('VIEWCOSTS'), ('VIEWPOINFO'), ('WMATL'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'RECEIPTS', c1 FROM (VALUES
  ('APPROVE'), ('APPRSRVRCPTS'), ('CANCEL'), ('CLOSE'), ('INPRG'), ('UNAPPROVE'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'RFQ', c1 FROM (VALUES
  ('CANCEL'), ('CHANGESTATUS'), ('CLOSE'), ('COMP'), ('COPYPRLINE'), ('CREATEPO'), ('INPRG'), ('ORDUNITUPD'),
  ('READY'), ('RFQTOPO'), ('SCHARGES'), ('SELEQPARTS'), ('SELRFQLINE'), ('SENT'), ('SPAREPART'),
  ('STATUS'), ('UPDEQUIP'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'WOREQ', c1 FROM (VALUES
  ('ADD'), ('ALREADYREPORTED'), ('APPR'), ('CANCEL'), ('CLOSE'), ('COMP'), ('DELETE'), ('INIT'),
  ('UNDOAPPR'), ('WOREQCHANGESTATUS'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'WORKMAN', c1 FROM (VALUES
  ('SHOWASSIGNS'));
INSERT INTO maxuserauth(userid, app, optionname) SELECT 'MAXADMIN', 'WOTRACK', c1 FROM (VALUES
  ('ACLABOR'), ('ACMATERIALS'), ('ACTOOLS'), ('ALREADYREPORTED'), ('APPLYROUTE'), ('APPLYRTE'),
  ('APPR'), ('ASGNEWPRNT'), ('ASGNNEWPRNT'), ('ASSIGNLABOR'), ('CANCEL'), ('CATALOGLIST'),
  ('CATALOGS'), ('CHANGESTATUS'), ('CHANGESTATUSCONFIRM'), ('CHECKAVAILABILITY'),
  ('CHILDSTATUSCHANGE'), ('CHLDSTATUS'), ('CLOSE'), ('COMP'), ('COMPLETE'), ('COSTS'), ('DELETE'),
  ('EDITHIST'), ('EQUIPPARTS'), ('FAILREP'), ('FAILURECODES'), ('FIELDDEFS'), ('FOLLOWUP'),
  ('INIT'), ('LISTFAILURECODES'), ('MOVEEQ'), ('PLEQUIPPARTS'), ('PLSPAREPARTS'), ('REMOVESP'),
  ('REMOVEWP'), ('REPDOWN'), ('REPDOWNTIME'), ('SELECTALLWORKORDERS'), ('SELECTHAZ'),
  ('SELECTLABORONACTUALS'), ('SELECTLABORONPLANS'), ('SELECTMATERIALSONACTUALS'),
  ('SELECTMATERIALSONPLANS'), ('SELECTSH'), ('SELECTSP'), ('SELECTTOOLSONACTUALS'),
  ('SELECTTOOLSONPLANS'), ('SELECTWORKORDERS'), ('SELPLLABOR'), ('SELPLTOOLS'), ('SELRESITEMS'),
  ('SELSAFETY'), ('SENDRECORD'), ('SHOWALLPREC'), ('SHOWALLTAG'), ('SHOWPLAN'), ('SPAREPARTS'),
  ('STATUS'), ('TASKSTATUS'), ('TASKSTATUSCHANGE'), ('UNDOAPPR'), ('UPDEQUIP'), ('VIEWCOSTS'),
  ('VIEWFOLLOW'), ('VIEWFOLLOWUPWORK'), ('VIEWPOINFO'), ('WMATL'));

-- ---- system variables the code reads
INSERT INTO maxvars(varname, varvalue) VALUES ('GLQUESTION', '?');
INSERT INTO maxvars(varname, varvalue) VALUES ('GLWRITEDELIMTODB', 'Y');
INSERT INTO maxvars(varname, varvalue) VALUES ('DISABLEGLSWITCH', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('ZEROPAD', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('MXSYSID', 'MX');
INSERT INTO maxvars(varname, varvalue) VALUES ('PRAPPROVAL', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('PRCHANGE', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('PRSPECIALDIRECT', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('UPDATEINVENTORY', '1');
INSERT INTO maxvars(varname, varvalue) VALUES ('NEGATIVEAVAIL', 'ALLOW');
INSERT INTO maxvars(varname, varvalue) VALUES ('DEFISSUECOST', 'AVGCOST');
INSERT INTO maxvars(varname, varvalue) VALUES ('INVOICEMGT', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('COMMITLOADED', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('CHECKOPENPOS', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('AUTOCLOSEPO', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('AUTOBLANKETPOREL', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('RELEASETOBLANKET', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('TRANSFERPOCOST', '0');
INSERT INTO maxvars(varname, varvalue) VALUES ('WARNDISABLEVENDOR', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('LR_PO_OUTLAB_RQRD', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('SUPPRESSACTCHECK', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('WOSTATUSCLEARRESV', 'CLOSE');
INSERT INTO maxvars(varname, varvalue) VALUES ('WOSTATUSONASNTCOMP', 'NONE');
INSERT INTO maxvars(varname, varvalue) VALUES ('EQHIST_ON_WOSTATUS', 'COMPLETE');
INSERT INTO maxvars(varname, varvalue) VALUES ('SETACTSTARTONINIT', 'Y');
INSERT INTO maxvars(varname, varvalue) VALUES ('LABTRANSONDISPATCH', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('SHOWDUPWITHEQ', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('SHOWDUPATLOC', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('DOWNPROMPT', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('PMUSEJPPRIORITY', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('TASKSEED', '10');
INSERT INTO maxvars(varname, varvalue) VALUES ('TASKINTERVAL', '10');
INSERT INTO maxvars(varname, varvalue) VALUES ('WFONPOAPPROVAL', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('WFONWORKREQUEST', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('WFONPMGENERATION', 'N');
-- level of each variable: SYSTEM (one value), ORG / SITE (copied to each new organization / site)
INSERT INTO maxvartype(varname, vartype, description) SELECT varname, CASE
  WHEN varname IN ('GLQUESTION', 'GLWRITEDELIMTODB', 'DISABLEGLSWITCH', 'ZEROPAD', 'MXSYSID') THEN 'SYSTEM'
  WHEN varname IN ('WOSTATUSCLEARRESV', 'WOSTATUSONASNTCOMP', 'EQHIST_ON_WOSTATUS', 'SETACTSTARTONINIT', 'SHOWDUPWITHEQ',
    'SHOWDUPATLOC', 'DOWNPROMPT', 'PMUSEJPPRIORITY', 'TASKSEED', 'TASKINTERVAL') THEN 'SITE'
  ELSE 'ORG' END, varname FROM maxvars;
