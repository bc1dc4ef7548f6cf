-- Finance: currencies and exchange rates, companies (vendors), organizations and sites, the
-- financial setup of an organization (chart of accounts, GL components, financial periods,
-- account defaults, tax types and taxes), document links, saved queries and user groups, KPIs,
-- routes and the safety lexicon. Seed: organization EAGLENA (base currency USD), site BEDFORD,
-- user MAXADMIN authorized on BEDFORD.

-- ---------------------------------------------------------------------------------------------
-- currency
CREATE TABLE currency (
  currencycode VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  active SMALLINT COMMENT 'YORN',
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  lastused TIMESTAMP,
  PRIMARY KEY (currencycode)
);

CREATE TABLE exchange (
  currencycode VARCHAR(8) NOT NULL COMMENT 'UPPER',
  currencycodeto VARCHAR(8) NOT NULL COMMENT 'UPPER',
  exchangerate DECIMAL(16,7) NOT NULL,
  activedate DATE NOT NULL,
  expiredate DATE,
  PRIMARY KEY (currencycode, currencycodeto, activedate)
);

-- ---------------------------------------------------------------------------------------------
-- companies
CREATE TABLE companies (
  company VARCHAR(12) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  name VARCHAR(75),
  type VARCHAR(1) COMMENT 'UPPER',
  currencycode VARCHAR(8) COMMENT 'UPPER',
  disabled SMALLINT COMMENT 'YORN',
  parentcompany VARCHAR(12) COMMENT 'UPPER',
  useparentremitto SMALLINT COMMENT 'YORN',
  location VARCHAR(30) COMMENT 'UPPER',
  address1 VARCHAR(40),
  address2 VARCHAR(40),
  address3 VARCHAR(40),
  address4 VARCHAR(40),
  remitaddress1 VARCHAR(40),
  remitaddress2 VARCHAR(40),
  remitaddress3 VARCHAR(40),
  remitaddress4 VARCHAR(40),
  remitaddress5 VARCHAR(40),
  contact VARCHAR(50),
  phone VARCHAR(20),
  fax VARCHAR(20),
  email VARCHAR(60),
  paymentterms VARCHAR(20),
  fob VARCHAR(20),
  freightterms VARCHAR(50) COMMENT 'LD',
  ldkey BIGINT,
  shipvia VARCHAR(20),
  customernum VARCHAR(16),
  tax1code VARCHAR(8) COMMENT 'UPPER',
  tax2code VARCHAR(8) COMMENT 'UPPER',
  tax3code VARCHAR(8) COMMENT 'UPPER',
  tax4code VARCHAR(8) COMMENT 'UPPER',
  tax5code VARCHAR(8) COMMENT 'UPPER',
  inclusive1 SMALLINT COMMENT 'YORN',
  inclusive2 SMALLINT COMMENT 'YORN',
  inclusive3 SMALLINT COMMENT 'YORN',
  inclusive4 SMALLINT COMMENT 'YORN',
  inclusive5 SMALLINT COMMENT 'YORN',
  rbniacc VARCHAR(20) COMMENT 'GL',
  apsuspenseacc VARCHAR(20) COMMENT 'GL',
  apcontrolacc VARCHAR(20) COMMENT 'GL',
  payonreceipt SMALLINT COMMENT 'YORN',
  ecommerceenabled SMALLINT COMMENT 'YORN',
  punchoutenabled SMALLINT COMMENT 'YORN',
  catalogname VARCHAR(50),
  autoapproveinv SMALLINT COMMENT 'YORN',
  autoreceiveonasn SMALLINT COMMENT 'YORN',
  autosendpocancel SMALLINT COMMENT 'YORN',
  vendorsendsasn SMALLINT COMMENT 'YORN',
  vendorsendsinv SMALLINT COMMENT 'YORN',
  vendorsendsstatus SMALLINT COMMENT 'YORN',
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  PRIMARY KEY (company, orgid)
);

CREATE TABLE compcontact (
  company VARCHAR(12) NOT NULL COMMENT 'UPPER',
  contact VARCHAR(50) NOT NULL,
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  position VARCHAR(30),
  voicephone VARCHAR(20),
  phone VARCHAR(20),
  fax VARCHAR(20),
  email VARCHAR(60),
  PRIMARY KEY (company, contact, orgid)
);

-- ---------------------------------------------------------------------------------------------
-- organizations and sites
CREATE TABLE organization (
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  basecurrency1 VARCHAR(8) NOT NULL COMMENT 'UPPER',
  basecurrency2 VARCHAR(8) COMMENT 'UPPER',
  disabled SMALLINT COMMENT 'YORN',
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  PRIMARY KEY (orgid)
);

CREATE TABLE site (
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  disabled SMALLINT COMMENT 'YORN',
  billtoaddresscode VARCHAR(12) COMMENT 'UPPER',
  shiptoaddresscode VARCHAR(12) COMMENT 'UPPER',
  billtolaborcode VARCHAR(30) COMMENT 'UPPER',
  shiptolaborcode VARCHAR(30) COMMENT 'UPPER',
  primarysystem VARCHAR(8) COMMENT 'UPPER',
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  PRIMARY KEY (siteid)
);

CREATE TABLE address (
  addresscode VARCHAR(12) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  address1 VARCHAR(40),
  address2 VARCHAR(40),
  address3 VARCHAR(40),
  address4 VARCHAR(40),
  PRIMARY KEY (addresscode, orgid)
);

-- users and groups
CREATE TABLE siteuser (
  username VARCHAR(30) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  laborcode VARCHAR(30) COMMENT 'UPPER',
  PRIMARY KEY (username, siteid)
);

CREATE TABLE maxusergroups (
  grpname VARCHAR(18) NOT NULL COMMENT 'UPPER',
  username VARCHAR(30) NOT NULL COMMENT 'UPPER',
  laborcode VARCHAR(30) COMMENT 'UPPER',
  PRIMARY KEY (grpname, username)
);

-- saved queries of the navigation tree
CREATE TABLE query (
  app VARCHAR(10) NOT NULL COMMENT 'UPPER',
  clausename VARCHAR(40) NOT NULL,
  owner VARCHAR(30) NOT NULL COMMENT 'UPPER',
  clause VARCHAR(1000),
  ispublic SMALLINT COMMENT 'YORN',
  description VARCHAR(100),
  PRIMARY KEY (app, clausename, owner)
);

CREATE TABLE bookmark (
  bookmarkid INTEGER NOT NULL,
  app VARCHAR(10) NOT NULL COMMENT 'UPPER',
  username VARCHAR(30) NOT NULL COMMENT 'UPPER',
  keyvalue VARCHAR(30) NOT NULL,
  description VARCHAR(100),
  PRIMARY KEY (bookmarkid)
);

CREATE TABLE defaultquery (
  app VARCHAR(10) NOT NULL COMMENT 'UPPER',
  username VARCHAR(30) NOT NULL COMMENT 'UPPER',
  clausename VARCHAR(40),
  PRIMARY KEY (app, username)
);

-- ---------------------------------------------------------------------------------------------
-- financial setup of an organization
CREATE TABLE chartofaccounts (
  glaccount VARCHAR(20) NOT NULL COMMENT 'GL',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  accountname VARCHAR(100),
  accounttype VARCHAR(20),
  disabled SMALLINT DEFAULT 0 COMMENT 'YORN',
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  sourcesysid VARCHAR(10) COMMENT 'UPPER',
  sendersysid VARCHAR(50) COMMENT 'UPPER',
  externalrefid VARCHAR(10),
  PRIMARY KEY (glaccount, orgid)
);

CREATE TABLE glcomponents (
  compvalue VARCHAR(20) NOT NULL,
  glorder INTEGER NOT NULL,
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  comptext VARCHAR(100),
  disabled SMALLINT COMMENT 'YORN',
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  sourcesysid VARCHAR(10) COMMENT 'UPPER',
  sendersysid VARCHAR(50) COMMENT 'UPPER',
  PRIMARY KEY (compvalue, glorder, orgid)
);

CREATE TABLE financialperiods (
  financialperiod VARCHAR(6) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  periodstart TIMESTAMP NOT NULL,
  periodend TIMESTAMP NOT NULL,
  closedate TIMESTAMP,
  PRIMARY KEY (financialperiod, orgid)
);

CREATE TABLE fincntrl (
  fincntrlid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  PRIMARY KEY (fincntrlid, orgid)
);

CREATE TABLE accountdefaults (
  dfltgroup VARCHAR(20) NOT NULL COMMENT 'UPPER',
  groupvalue VARCHAR(20) NOT NULL,
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  glaccount VARCHAR(20) COMMENT 'GL',
  PRIMARY KEY (dfltgroup, groupvalue, orgid)
);

CREATE TABLE taxtype (
  typecode VARCHAR(1) NOT NULL,
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(50),
  addtaxindcr INTEGER,
  taxglaccount VARCHAR(20) COMMENT 'GL',
  inclusivegl VARCHAR(20) COMMENT 'GL',
  exclusivegl VARCHAR(20) COMMENT 'GL',
  PRIMARY KEY (typecode, orgid)
);

CREATE TABLE tax (
  taxcode VARCHAR(8) NOT NULL COMMENT 'UPPER',
  typecode VARCHAR(1) NOT NULL,
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  taxrate DECIMAL(10,4) NOT NULL,
  activedate TIMESTAMP,
  description VARCHAR(50),
  inclusivegl VARCHAR(20) COMMENT 'GL',
  exclusivegl VARCHAR(20) COMMENT 'GL',
  PRIMARY KEY (taxcode, typecode, orgid)
);

-- ---------------------------------------------------------------------------------------------
-- documents and their links to records
CREATE TABLE docinfo (
  document VARCHAR(20) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  urltype VARCHAR(8) COMMENT 'UPPER',
  urlname VARCHAR(254),
  weburl VARCHAR(254),
  doctype VARCHAR(16) COMMENT 'UPPER',
  application VARCHAR(10) COMMENT 'UPPER',
  dmsname VARCHAR(20) COMMENT 'UPPER',
  urlparam1 VARCHAR(50),
  urlparam2 VARCHAR(50),
  urlparam3 VARCHAR(50),
  urlparam4 VARCHAR(50),
  urlparam5 VARCHAR(50),
  printthrulinkdflt SMALLINT COMMENT 'YORN',
  usedefaultfilepath SMALLINT COMMENT 'YORN',
  show SMALLINT COMMENT 'YORN',
  createby VARCHAR(30) COMMENT 'UPPER',
  createdate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  PRIMARY KEY (document)
);

CREATE TABLE doclinks (
  doclinksid INTEGER NOT NULL,
  document VARCHAR(20) COMMENT 'UPPER',
  keytable VARCHAR(30) COMMENT 'UPPER',
  keycolumn VARCHAR(30) COMMENT 'UPPER',
  keyvalue VARCHAR(30),
  doctype VARCHAR(16) COMMENT 'UPPER',
  docversion VARCHAR(10),
  getlatestversion SMALLINT COMMENT 'YORN',
  printthrulink SMALLINT COMMENT 'YORN',
  copylinktowo SMALLINT COMMENT 'YORN',
  createby VARCHAR(30) COMMENT 'UPPER',
  createdate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  PRIMARY KEY (doclinksid)
);

CREATE TABLE doctypes (
  doctype VARCHAR(16) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  PRIMARY KEY (doctype)
);

CREATE TABLE appdoctype (
  app VARCHAR(10) NOT NULL COMMENT 'UPPER',
  doctype VARCHAR(16) NOT NULL COMMENT 'UPPER',
  PRIMARY KEY (app, doctype)
);

CREATE TABLE dms (
  dmsname VARCHAR(20) NOT NULL COMMENT 'UPPER',
  classname VARCHAR(100),
  description VARCHAR(100),
  PRIMARY KEY (dmsname)
);

-- ---------------------------------------------------------------------------------------------
-- KPIs and routes
CREATE TABLE kpi (
  kpiname VARCHAR(18) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  ispublic SMALLINT COMMENT 'YORN',
  limitdirection SMALLINT COMMENT 'YORN',
  kpivalue DECIMAL(15,2),
  target DECIMAL(15,2),
  PRIMARY KEY (kpiname)
);

CREATE TABLE routes (
  route VARCHAR(8) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  description VARCHAR(100),
  changechildstatus SMALLINT COMMENT 'YORN',
  PRIMARY KEY (route, siteid)
);

CREATE TABLE route_stop (
  route VARCHAR(8) NOT NULL COMMENT 'UPPER',
  stopsequence INTEGER NOT NULL,
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  description VARCHAR(100),
  jpnum VARCHAR(10) COMMENT 'UPPER',
  rts1 VARCHAR(10),
  rts2 VARCHAR(10),
  rts3 VARCHAR(10),
  rts4 VARCHAR(10),
  rts5 VARCHAR(10),
  PRIMARY KEY (route, stopsequence, siteid)
);

-- objects whose rows only block deleting a company or a route
CREATE TABLE servicecontract (
  contract VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  vendor VARCHAR(12) COMMENT 'UPPER',
  PRIMARY KEY (contract, orgid)
);

CREATE TABLE pmschedactivity (
  pmnum VARCHAR(8) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  activitynum INTEGER NOT NULL,
  route VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (pmnum, siteid, activitynum)
);

-- ---------------------------------------------------------------------------------------------
-- safety: hazards, precautions, tag outs and lock outs, the lexicon of what applies to which
-- asset or location, and safety plans
CREATE TABLE hazard (
  hazardid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  msdsnum VARCHAR(20),
  healthrating VARCHAR(4),
  flammabilityrating VARCHAR(4),
  reactivityrating VARCHAR(4),
  contactrating VARCHAR(4),
  precautionenabled SMALLINT COMMENT 'YORN',
  hazmatenabled SMALLINT COMMENT 'YORN',
  tagoutenabled SMALLINT COMMENT 'YORN',
  PRIMARY KEY (hazardid, orgid)
);

CREATE TABLE precaution (
  precautionid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  PRIMARY KEY (precautionid, orgid)
);

CREATE TABLE hazardprec (
  hazardid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  precautionid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  PRIMARY KEY (hazardid, precautionid, orgid)
);

CREATE TABLE tagout (
  tagoutid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  description VARCHAR(100),
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  assetdescription VARCHAR(100),
  PRIMARY KEY (tagoutid, siteid)
);

CREATE TABLE lockout (
  lockoutid INTEGER NOT NULL,
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  devicedescription VARCHAR(100),
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  PRIMARY KEY (lockoutid)
);

CREATE TABLE taglock (
  tagoutid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  lockoutid INTEGER NOT NULL,
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  PRIMARY KEY (tagoutid, lockoutid, siteid)
);

CREATE TABLE safetylexicon (
  safetylexiconid INTEGER NOT NULL,
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  hazardid VARCHAR(8) COMMENT 'UPPER',
  tagoutid VARCHAR(8) COMMENT 'UPPER',
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  PRIMARY KEY (safetylexiconid)
);

CREATE TABLE safetyplan (
  safetyplanid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  description VARCHAR(100),
  PRIMARY KEY (safetyplanid, siteid)
);

CREATE TABLE spworkasset (
  spworkassetid INTEGER NOT NULL,
  safetyplanid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  workequipment VARCHAR(30) COMMENT 'UPPER',
  worklocation VARCHAR(30) COMMENT 'UPPER',
  PRIMARY KEY (spworkassetid)
);

CREATE TABLE sprelatedasset (
  sprelatedassetid INTEGER NOT NULL,
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  relatedequipment VARCHAR(30) COMMENT 'UPPER',
  relatedlocation VARCHAR(30) COMMENT 'UPPER',
  PRIMARY KEY (sprelatedassetid)
);

CREATE TABLE splexiconlink (
  splexiconlinkid INTEGER NOT NULL,
  safetylexiconid INTEGER,
  spworkassetid INTEGER,
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (splexiconlinkid)
);

-- ---------------------------------------------------------------------------------------------
-- objects
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('CURRENCY', 'CURRENCY', 'psdi.app.currency.CurrencySet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('EXCHANGE', 'CURRENCY', 'psdi.app.currency.ExchangeSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('COMPANIES', 'COMPANY', 'psdi.app.company.CompanySet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('COMPCONTACT', 'COMPANY', NULL, 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('ORGANIZATION', 'SITE', 'psdi.app.site.OrganizationSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SITE', 'SITE', 'psdi.app.site.SiteSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('ADDRESS', 'SITE', NULL, 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SITEUSER', 'SIGNATURE', 'psdi.app.signature.SiteUserSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MAXUSERGROUPS', 'SIGNATURE', 'psdi.app.signature.MaxUserGroupsSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('QUERY', 'SIGNATURE', 'psdi.app.signature.QuerySet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('BOOKMARK', 'SIGNATURE', 'psdi.app.signature.BookmarkSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('DEFAULTQUERY', 'SIGNATURE', NULL, 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('CHARTOFACCOUNTS', 'FINANCIAL', 'psdi.app.financial.AccountSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('GLCOMPONENTS', 'FINANCIAL', 'psdi.app.financial.GLComponentsSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('FINANCIALPERIODS', 'FINANCIAL', NULL, 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('FINCNTRL', 'FINANCIAL', NULL, 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('ACCOUNTDEFAULTS', 'FINANCIAL', NULL, 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('TAXTYPE', 'FINANCIAL', 'psdi.app.financial.TaxTypeSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('TAX', 'FINANCIAL', NULL, 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('DOCINFO', 'DOCLINK', 'psdi.app.doclink.DocinfoSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('DOCLINKS', 'DOCLINK', 'psdi.app.doclink.DoclinksSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('DOCTYPES', 'DOCLINK', NULL, 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('APPDOCTYPE', 'DOCLINK', NULL, 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('DMS', 'DOCLINK', NULL, 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('KPI', 'REPORT', 'psdi.app.report.KPISet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('ROUTES', 'ROUTE', 'psdi.app.route.RouteSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('ROUTE_STOP', 'ROUTE', 'psdi.app.route.RouteStopSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SERVICECONTRACT', 'COMPANY', NULL, 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PMSCHEDACTIVITY', 'ROUTE', NULL, 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('HAZARD', 'SAFETY', NULL, 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PRECAUTION', 'SAFETY', NULL, 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('HAZARDPREC', 'SAFETY', NULL, 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('TAGOUT', 'SAFETY', NULL, 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LOCKOUT', 'SAFETY', NULL, 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('TAGLOCK', 'SAFETY', NULL, 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SAFETYLEXICON', 'SAFETY', 'psdi.app.safety.SafetyLexiconSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SAFETYPLAN', 'SAFETY', NULL, 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SPWORKASSET', 'SAFETY', NULL, 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SPRELATEDASSET', 'SAFETY', NULL, 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SPLEXICONLINK', 'SAFETY', 'psdi.app.safety.SPLexiconLinkSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('DRILLDOWN', 'SYSTEM', 'psdi.app.common.virtual.DrillDownSet', 0, 'SYSTEM');

-- attributes of the non-persistent DRILLDOWN object
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'TBNAME', 'UPPER', 30, 0, 1, 1);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'SITEID', 'UPPER', 8, 0, 1, 2);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'FROMSITEID', 'UPPER', 8, 0, 1, 3);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'ISQBE', 'YORN', 1, 0, 1, 4);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'EQATTRIBUTE', 'ALN', 50, 0, 1, 5);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'LOCATTRIBUTE', 'ALN', 50, 0, 1, 6);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'EQVALUE', 'UPPER', 30, 0, 1, 7);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'EQINHIERARCHY', 'UPPER', 30, 0, 1, 8);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'EQINLOC', 'UPPER', 30, 0, 1, 9);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'LOCVALUE', 'UPPER', 30, 0, 1, 10);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'LOCINHIERARCHY', 'UPPER', 30, 0, 1, 11);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'SYSTEMID', 'UPPER', 8, 0, 1, 12);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'SYSIDS', 'ALN', 254, 0, 1, 13);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DRILLDOWN', 'SYSTEXT', 'ALN', 254, 0, 1, 14);

-- non-persistent attributes of persistent objects
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCINFO', 'APP', 'UPPER', 10, 0, 1, 101);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCINFO', 'NEWURLNAME', 'ALN', 254, 0, 1, 102);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCINFO', 'UPLOAD', 'YORN', 1, 0, 1, 103);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'APP', 'UPPER', 10, 0, 1, 101);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'ADDINFO', 'YORN', 1, 0, 1, 102);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'UPLOAD', 'YORN', 1, 0, 1, 103);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'URLTYPE', 'UPPER', 8, 0, 1, 104);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'URLNAME', 'ALN', 254, 0, 1, 105);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'NEWURLNAME', 'ALN', 254, 0, 1, 106);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'DESCRIPTION', 'ALN', 100, 0, 1, 107);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'WEBURL', 'ALN', 254, 0, 1, 108);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'DMSNAME', 'UPPER', 20, 0, 1, 109);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'URLPARAM1', 'ALN', 50, 0, 1, 110);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'URLPARAM2', 'ALN', 50, 0, 1, 111);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'URLPARAM3', 'ALN', 50, 0, 1, 112);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'URLPARAM4', 'ALN', 50, 0, 1, 113);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'URLPARAM5', 'ALN', 50, 0, 1, 114);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'SHOW', 'YORN', 1, 0, 1, 115);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('DOCLINKS', 'PRINTTHRULINKDFLT', 'YORN', 1, 0, 1, 116);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'HAZARDID', 'UPPER', 8, 0, 1, 101);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'HAZARDDESCRIPTION', 'ALN', 100, 0, 1, 102);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'MSDSNUM', 'ALN', 20, 0, 1, 103);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'HEALTHRATING', 'ALN', 4, 0, 1, 104);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'FLAMMABILITYRATING', 'ALN', 4, 0, 1, 105);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'REACTIVITYRATING', 'ALN', 4, 0, 1, 106);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'CONTACTRATING', 'ALN', 4, 0, 1, 107);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'TAGOUTID', 'UPPER', 8, 0, 1, 108);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'TAGOUTDESCRIPTION', 'ALN', 100, 0, 1, 109);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'TAGOUTEQNUM', 'UPPER', 30, 0, 1, 110);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'TAGOUTLOCATION', 'UPPER', 30, 0, 1, 111);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'EQNUM', 'UPPER', 30, 0, 1, 112);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'LOCATION', 'UPPER', 30, 0, 1, 113);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'ASSETDESCRIPTION', 'ALN', 100, 0, 1, 114);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'WORKEQUIPMENT', 'UPPER', 30, 0, 1, 115);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'WORKLOCATION', 'UPPER', 30, 0, 1, 116);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SPLEXICONLINK', 'WORKASSETDESCRIPTION', 'ALN', 100, 0, 1, 117);

INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCINFO', 'APP', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCINFO', 'NEWURLNAME', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCINFO', 'UPLOAD', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'APP', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'ADDINFO', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'UPLOAD', 0);
INSERT INTO maxsyscolumns2(tbname, name, domainid, persistent) VALUES ('DOCLINKS', 'URLTYPE', 'URLTYPE', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'URLNAME', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'NEWURLNAME', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'DESCRIPTION', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'WEBURL', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'DMSNAME', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'URLPARAM1', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'URLPARAM2', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'URLPARAM3', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'URLPARAM4', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'URLPARAM5', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'SHOW', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('DOCLINKS', 'PRINTTHRULINKDFLT', 0);
INSERT INTO maxsyscolumns2(tbname, name, customclassname, persistent) VALUES ('SPLEXICONLINK', 'HAZARDID', 'psdi.app.safety.FldSPLexiconLinkNonPer', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('SPLEXICONLINK', 'HAZARDDESCRIPTION', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('SPLEXICONLINK', 'MSDSNUM', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('SPLEXICONLINK', 'HEALTHRATING', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('SPLEXICONLINK', 'FLAMMABILITYRATING', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('SPLEXICONLINK', 'REACTIVITYRATING', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('SPLEXICONLINK', 'CONTACTRATING', 0);
INSERT INTO maxsyscolumns2(tbname, name, customclassname, persistent) VALUES ('SPLEXICONLINK', 'TAGOUTID', 'psdi.app.safety.FldSPLexiconLinkNonPer', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('SPLEXICONLINK', 'TAGOUTDESCRIPTION', 0);
INSERT INTO maxsyscolumns2(tbname, name, customclassname, persistent) VALUES ('SPLEXICONLINK', 'TAGOUTEQNUM', 'psdi.app.safety.FldSPLexiconLinkNonPer', 0);
INSERT INTO maxsyscolumns2(tbname, name, customclassname, persistent) VALUES ('SPLEXICONLINK', 'TAGOUTLOCATION', 'psdi.app.safety.FldSPLexiconLinkNonPer', 0);
INSERT INTO maxsyscolumns2(tbname, name, customclassname, persistent) VALUES ('SPLEXICONLINK', 'EQNUM', 'psdi.app.safety.FldSPLexiconLinkNonPer', 0);
INSERT INTO maxsyscolumns2(tbname, name, customclassname, persistent) VALUES ('SPLEXICONLINK', 'LOCATION', 'psdi.app.safety.FldSPLexiconLinkNonPer', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('SPLEXICONLINK', 'ASSETDESCRIPTION', 0);
INSERT INTO maxsyscolumns2(tbname, name, customclassname, persistent) VALUES ('SPLEXICONLINK', 'WORKEQUIPMENT', 'psdi.app.safety.FldSPLexiconLinkNonPer', 0);
INSERT INTO maxsyscolumns2(tbname, name, customclassname, persistent) VALUES ('SPLEXICONLINK', 'WORKLOCATION', 'psdi.app.safety.FldSPLexiconLinkNonPer', 0);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('SPLEXICONLINK', 'WORKASSETDESCRIPTION', 0);

-- attribute extras: field classes, domains, autokeys
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('EXCHANGE', 'EXCHANGERATE', NULL, NULL, 'psdi.app.currency.FldExchangeRate', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('EXCHANGE', 'EXPIREDATE', NULL, NULL, 'psdi.app.currency.FldExpireDate', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('EXCHANGE', 'CURRENCYCODETO', NULL, NULL, 'psdi.app.currency.FldCurrencyCode', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('COMPANIES', 'DISABLED', NULL, NULL, 'psdi.app.company.FldCompanyDisabled', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('COMPANIES', 'CURRENCYCODE', NULL, NULL, 'psdi.app.currency.FldCurrencyCode', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('ORGANIZATION', 'BASECURRENCY1', NULL, NULL, 'psdi.app.currency.FldCurrencyCode', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('ORGANIZATION', 'BASECURRENCY2', NULL, NULL, 'psdi.app.currency.FldCurrencyCode', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('DOCINFO', 'URLTYPE', 'FILE', 'URLTYPE', NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('DOCINFO', 'DOCUMENT', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('DOCLINKS', 'DOCLINKSID', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('QUERY', 'OWNER', '&USERNAME&', NULL, NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('QUERY', 'CLAUSENAME', NULL, NULL, 'psdi.mbo.FldMboKey', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('BOOKMARK', 'BOOKMARKID', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('ROUTES', 'ROUTE', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCKOUT', 'DEVICEDESCRIPTION', NULL, NULL, 'psdi.app.safety.FldLockOutDeviceDescription', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCKOUT', 'LOCKOUTID', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('SAFETYLEXICON', 'SAFETYLEXICONID', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('SPWORKASSET', 'SPWORKASSETID', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('SPRELATEDASSET', 'SPRELATEDASSETID', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('SPLEXICONLINK', 'SPLEXICONLINKID', NULL, NULL, NULL, 1);

-- relationships no service defines
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CONTACT', 'COMPANIES', 'COMPCONTACT', 'company = :company and orgid = :orgid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('COMPANYPARENT', 'COMPANIES', 'COMPANIES', 'parentcompany = :company and orgid = :orgid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INVVENDOR', 'COMPANIES', 'INVVENDOR', 'vendor = :company and orgid = :orgid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('DOCLINKS', 'COMPANIES', 'DOCLINKS', 'keytable = ''COMPANIES'' and keycolumn = ''COMPANY'' and keyvalue = :company');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CURRENCY', 'COMPANIES', 'CURRENCY', 'currencycode = :currencycode');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('DOCLINKS', 'ROUTES', 'DOCLINKS', 'keytable = ''ROUTES'' and keycolumn = ''ROUTE'' and keyvalue = :route');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('ROUTE_STOP', 'ROUTES', 'ROUTE_STOP', 'route = :route and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('SAFETYLEXICON', 'EQUIPMENT', 'SAFETYLEXICON', 'eqnum = :eqnum and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('SAFETYLEXICON', 'LOCATIONS', 'SAFETYLEXICON', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('SPWORKASSET', 'SPLEXICONLINK', 'SPWORKASSET', 'spworkassetid = :spworkassetid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCATIONS', 'DRILLDOWN', 'LOCATIONS', 'location = :locvalue and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('EQUIPMENT', 'DRILLDOWN', 'EQUIPMENT', 'eqnum = :eqvalue and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCHIERARCHY', 'DRILLDOWN', 'LOCHIERARCHY', 'location = :locvalue and systemid = :systemid and siteid = :siteid');

-- services
INSERT INTO maxservice(servicename, classname) VALUES ('CURRENCY', 'psdi.app.currency.CurrencyService');
INSERT INTO maxservice(servicename, classname) VALUES ('SITE', 'psdi.app.site.SiteService');
INSERT INTO maxservice(servicename, classname) VALUES ('FINANCIAL', 'psdi.app.financial.FinancialService');
INSERT INTO maxservice(servicename, classname) VALUES ('DOCLINK', 'psdi.app.doclink.DoclinkService');
INSERT INTO maxservice(servicename, classname) VALUES ('SIGNATURE', 'psdi.app.signature.SignatureService');
INSERT INTO maxservice(servicename, classname) VALUES ('SAFETY', 'psdi.app.safety.SafetyService');
INSERT INTO maxservice(servicename, classname) VALUES ('COMPANY', NULL);
INSERT INTO maxservice(servicename, classname) VALUES ('REPORT', NULL);
INSERT INTO maxservice(servicename, classname) VALUES ('ROUTE', NULL);

-- value lists
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('URLTYPE', 'FILE', 'FILE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('URLTYPE', 'WWW', 'WWW', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('URLTYPE', 'DMS', 'DMS', 1);

-- document types (given to an app's records in the linked-documents tree)
INSERT INTO doctypes(doctype, description) VALUES ('ATTACHMENTS', 'Attachments');

-- autokeys of the seed organization
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('DOCINFO', 'DOCUMENT', NULL, 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('DOCLINKS', 'DOCLINKSID', NULL, 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('BOOKMARK', 'BOOKMARKID', NULL, 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('ROUTES', 'ROUTE', NULL, 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('LOCKOUT', 'LOCKOUTID', NULL, 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('SAFETYLEXICON', 'SAFETYLEXICONID', NULL, 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('SPWORKASSET', 'SPWORKASSETID', NULL, 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('SPRELATEDASSET', 'SPRELATEDASSETID', NULL, 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('SPLEXICONLINK', 'SPLEXICONLINKID', NULL, 1000, 'EAGLENA', NULL);
-- templates copied for each new organization
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('DOCINFO', 'DOCUMENT', NULL, 1000, NULL, NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('DOCLINKS', 'DOCLINKSID', NULL, 1000, NULL, NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('BOOKMARK', 'BOOKMARKID', NULL, 1000, NULL, NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('ROUTES', 'ROUTE', NULL, 1000, NULL, NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('LOCKOUT', 'LOCKOUTID', NULL, 1000, NULL, NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('SAFETYLEXICON', 'SAFETYLEXICONID', NULL, 1000, NULL, NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('SPWORKASSET', 'SPWORKASSETID', NULL, 1000, NULL, NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('SPRELATEDASSET', 'SPRELATEDASSETID', NULL, 1000, NULL, NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('SPLEXICONLINK', 'SPLEXICONLINKID', NULL, 1000, NULL, NULL);

-- ---------------------------------------------------------------------------------------------
-- seed rows
INSERT INTO currency(currencycode, description, active, changeby, changedate) VALUES ('USD', 'US Dollar', 1, 'MAXADMIN', CURRENT_TIMESTAMP);
INSERT INTO organization(orgid, description, basecurrency1, basecurrency2, disabled, enterby, enterdate) VALUES ('EAGLENA', 'Eagle North America', 'USD', NULL, 0, 'MAXADMIN', CURRENT_TIMESTAMP);
INSERT INTO site(siteid, orgid, description, disabled, enterby, enterdate, changeby, changedate) VALUES ('BEDFORD', 'EAGLENA', 'Bedford site', 0, 'MAXADMIN', CURRENT_TIMESTAMP, 'MAXADMIN', CURRENT_TIMESTAMP);
INSERT INTO siteuser(username, siteid, laborcode) VALUES ('MAXADMIN', 'BEDFORD', NULL);
INSERT INTO taxtype(typecode, orgid, description, addtaxindcr) VALUES ('1', 'EAGLENA', 'Tax 1', 0);
INSERT INTO taxtype(typecode, orgid, description, addtaxindcr) VALUES ('2', 'EAGLENA', 'Tax 2', 0);
INSERT INTO taxtype(typecode, orgid, description, addtaxindcr) VALUES ('3', 'EAGLENA', 'Tax 3', 0);
INSERT INTO taxtype(typecode, orgid, description, addtaxindcr) VALUES ('4', 'EAGLENA', 'Tax 4', 0);
INSERT INTO taxtype(typecode, orgid, description, addtaxindcr) VALUES ('5', 'EAGLENA', 'Tax 5', 0);
