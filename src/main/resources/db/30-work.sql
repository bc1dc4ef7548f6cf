-- Work management: work orders and their plans, locations and hierarchies, equipment, failure
-- codes, job plans, PMs, labor and its transactions, calendars.
-- Status and type columns hold external values of the value lists at the end of this file.

-- ---------------------------------------------------------------- locations
CREATE TABLE locations (
  location VARCHAR(30) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  type VARCHAR(16) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  -- operating data shown on the location (kept in LOCOPER / LOCHIERARCHY by the field classes)
  status VARCHAR(20) COMMENT 'UPPER',
  systemid VARCHAR(8) COMMENT 'UPPER',
  parent VARCHAR(30) COMMENT 'UPPER',
  children SMALLINT COMMENT 'YORN',
  itemnum VARCHAR(30) COMMENT 'UPPER',
  locpriority INTEGER,
  failurecode VARCHAR(8) COMMENT 'UPPER',
  calnum VARCHAR(8) COMMENT 'UPPER',
  warrantyexpdate TIMESTAMP,
  newpercent DECIMAL(10,2),
  glaccount VARCHAR(30) COMMENT 'GL',
  controlacc VARCHAR(30) COMMENT 'GL',
  purchvaracc VARCHAR(30) COMMENT 'GL',
  invoicevaracc VARCHAR(30) COMMENT 'GL',
  curvaracc VARCHAR(30) COMMENT 'GL',
  shrinkageacc VARCHAR(30) COMMENT 'GL',
  invcostadjacc VARCHAR(30) COMMENT 'GL',
  receiptvaracc VARCHAR(30) COMMENT 'GL',
  oldcontrolacc VARCHAR(30) COMMENT 'GL',
  oldshrinkageacc VARCHAR(30) COMMENT 'GL',
  oldinvcostadjacc VARCHAR(30) COMMENT 'GL',
  isdefault SMALLINT COMMENT 'YORN',
  disabled SMALLINT COMMENT 'YORN',
  billtoaddresscode VARCHAR(20) COMMENT 'UPPER',
  billtolaborcode VARCHAR(30) COMMENT 'UPPER',
  shiptoaddresscode VARCHAR(20) COMMENT 'UPPER',
  shiptolaborcode VARCHAR(30) COMMENT 'UPPER',
  classstructureid VARCHAR(20) COMMENT 'UPPER',
  ldkey INTEGER,
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  PRIMARY KEY (location)
);

CREATE TABLE locoper (
  location VARCHAR(30) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  status VARCHAR(20) COMMENT 'UPPER',
  statusdate TIMESTAMP,
  itemnum VARCHAR(30) COMMENT 'UPPER',
  locpriority INTEGER,
  failurecode VARCHAR(8) COMMENT 'UPPER',
  calnum VARCHAR(8) COMMENT 'UPPER',
  warrantyexpdate TIMESTAMP,
  itemstructid VARCHAR(20) COMMENT 'UPPER',
  flo1 VARCHAR(10), flo2 VARCHAR(10), flo3 VARCHAR(10), flo4 VARCHAR(10), flo5 VARCHAR(10),
  flo6 VARCHAR(10), flo7 VARCHAR(10), flo8 VARCHAR(10), flo9 VARCHAR(10), flo10 VARCHAR(10),
  PRIMARY KEY (location)
);

CREATE TABLE locstatus (
  locstatusid INTEGER NOT NULL,
  location VARCHAR(30) NOT NULL COMMENT 'UPPER',
  status VARCHAR(20) COMMENT 'UPPER',
  changedate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  memo VARCHAR(50),
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (locstatusid)
);

CREATE TABLE locsystem (
  systemid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  network SMALLINT COMMENT 'YORN',
  primarysystem SMALLINT COMMENT 'YORN',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (systemid)
);

CREATE TABLE lochierarchy (
  lochierarchyid INTEGER NOT NULL,
  location VARCHAR(30) NOT NULL COMMENT 'UPPER',
  parent VARCHAR(30) COMMENT 'UPPER',
  systemid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  children SMALLINT COMMENT 'YORN',
  newparent VARCHAR(30) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (lochierarchyid)
);

CREATE TABLE locancestor (
  locancestorid INTEGER NOT NULL,
  location VARCHAR(30) NOT NULL COMMENT 'UPPER',
  ancestor VARCHAR(30) NOT NULL COMMENT 'UPPER',
  systemid VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (locancestorid)
);

CREATE TABLE locauth (
  username VARCHAR(30) NOT NULL COMMENT 'UPPER',
  location VARCHAR(30) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (username, location)
);

-- ---------------------------------------------------------------- equipment
CREATE TABLE equipment (
  eqnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  parent VARCHAR(30) COMMENT 'UPPER',
  children SMALLINT COMMENT 'YORN',
  itemnum VARCHAR(30) COMMENT 'UPPER',
  binnum VARCHAR(8) COMMENT 'UPPER',
  serialnum VARCHAR(30),
  vendor VARCHAR(12) COMMENT 'UPPER',
  manufacturer VARCHAR(12) COMMENT 'UPPER',
  priority INTEGER,
  failurecode VARCHAR(8) COMMENT 'UPPER',
  glaccount VARCHAR(30) COMMENT 'GL',
  rotsuspacct VARCHAR(30) COMMENT 'GL',
  invcost DECIMAL(16,2) COMMENT 'AMOUNT',
  purchaseprice DECIMAL(16,2) COMMENT 'AMOUNT',
  totdowntime DECIMAL(10,2),
  isrunning SMALLINT COMMENT 'YORN',
  meterreading DECIMAL(15,2),
  meterreading2 DECIMAL(15,2),
  readingdate TIMESTAMP,
  readingdate2 TIMESTAMP,
  average DECIMAL(15,2),
  average2 DECIMAL(15,2),
  disabled SMALLINT COMMENT 'YORN',
  classstructureid VARCHAR(20) COMMENT 'UPPER',
  eq1 VARCHAR(30), eq2 VARCHAR(30), eq3 VARCHAR(30), eq4 VARCHAR(30), eq5 VARCHAR(30), eq6 VARCHAR(30),
  eq7 VARCHAR(30), eq8 VARCHAR(30), eq9 VARCHAR(30), eq10 VARCHAR(30), eq11 VARCHAR(30), eq12 VARCHAR(30),
  eq23 VARCHAR(30), eq24 VARCHAR(30),
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  PRIMARY KEY (eqnum)
);

CREATE TABLE eqtrans (
  eqtransid INTEGER NOT NULL,
  eqnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  fromloc VARCHAR(30) COMMENT 'UPPER',
  toloc VARCHAR(30) COMMENT 'UPPER',
  fromparent VARCHAR(30) COMMENT 'UPPER',
  toparent VARCHAR(30) COMMENT 'UPPER',
  glcreditacct VARCHAR(30) COMMENT 'GL',
  gldebitacct VARCHAR(30) COMMENT 'GL',
  datemoved TIMESTAMP,
  transdate TIMESTAMP,
  enterby VARCHAR(30) COMMENT 'UPPER',
  memo VARCHAR(50),
  wonum VARCHAR(30) COMMENT 'UPPER',
  ponum VARCHAR(30) COMMENT 'UPPER',
  matusetransid INTEGER,
  matrectransid INTEGER,
  siteid VARCHAR(8) COMMENT 'UPPER',
  tositeid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (eqtransid)
);

CREATE TABLE eqhistory (
  eqhistoryid INTEGER NOT NULL,
  eqnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  wonum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  transdate TIMESTAMP,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (eqhistoryid)
);

CREATE TABLE eqstatus (
  eqstatusid INTEGER NOT NULL,
  eqnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  isrunning SMALLINT COMMENT 'YORN',
  changedate TIMESTAMP,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (eqstatusid)
);

CREATE TABLE sparepart (
  sparepartid INTEGER NOT NULL,
  eqnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  itemnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  quantity DECIMAL(15,2),
  remarks VARCHAR(254),
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (sparepartid)
);

-- ---------------------------------------------------------------- failure codes
CREATE TABLE failurecode (
  failurecode VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (failurecode)
);

CREATE TABLE failurelist (
  failurelist INTEGER NOT NULL,
  failurecode VARCHAR(8) NOT NULL COMMENT 'UPPER',
  parent INTEGER,
  type VARCHAR(10) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (failurelist)
);

CREATE TABLE failurereport (
  failurereportid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  eqnum VARCHAR(30) COMMENT 'UPPER',
  failurecode VARCHAR(8) COMMENT 'UPPER',
  linenum INTEGER,
  type VARCHAR(10) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (failurereportid)
);

-- ---------------------------------------------------------------- work orders
CREATE TABLE workorder (
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  status VARCHAR(20) COMMENT 'UPPER',
  statusdate TIMESTAMP,
  parent VARCHAR(30) COMMENT 'UPPER',
  istask SMALLINT COMMENT 'YORN',
  taskid INTEGER,
  wosequence INTEGER,
  jptask INTEGER,
  haschildren SMALLINT COMMENT 'YORN',
  historyflag SMALLINT COMMENT 'YORN',
  changechildstatus SMALLINT COMMENT 'YORN',
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  glaccount VARCHAR(30) COMMENT 'GL',
  chargestore SMALLINT COMMENT 'YORN',
  jpnum VARCHAR(10) COMMENT 'UPPER',
  pmnum VARCHAR(10) COMMENT 'UPPER',
  worktype VARCHAR(5) COMMENT 'UPPER',
  wopriority INTEGER,
  calcpriority INTEGER,
  eqlocpriority INTEGER,
  failurecode VARCHAR(8) COMMENT 'UPPER',
  problemcode VARCHAR(8) COMMENT 'UPPER',
  fr1code VARCHAR(8) COMMENT 'UPPER',
  fr2code VARCHAR(8) COMMENT 'UPPER',
  faildate TIMESTAMP,
  reportdate TIMESTAMP,
  reportedby VARCHAR(30) COMMENT 'UPPER',
  phone VARCHAR(20),
  respondby TIMESTAMP,
  targstartdate TIMESTAMP,
  targcompdate TIMESTAMP,
  schedstart TIMESTAMP,
  schedfinish TIMESTAMP,
  actstart TIMESTAMP,
  actfinish TIMESTAMP,
  estdur DECIMAL(10,2) COMMENT 'DURATION',
  remdur DECIMAL(10,2) COMMENT 'DURATION',
  estlabhrs DECIMAL(15,2),
  estlabcost DECIMAL(16,2) COMMENT 'AMOUNT',
  estmatcost DECIMAL(16,2) COMMENT 'AMOUNT',
  esttoolcost DECIMAL(16,2) COMMENT 'AMOUNT',
  estservcost DECIMAL(16,2) COMMENT 'AMOUNT',
  estatapprlabhrs DECIMAL(15,2),
  estatapprlabcost DECIMAL(16,2) COMMENT 'AMOUNT',
  estatapprmatcost DECIMAL(16,2) COMMENT 'AMOUNT',
  estatapprtoolcost DECIMAL(16,2) COMMENT 'AMOUNT',
  estatapprservcost DECIMAL(16,2) COMMENT 'AMOUNT',
  actlabhrs DECIMAL(15,2),
  actlabcost DECIMAL(16,2) COMMENT 'AMOUNT',
  actmatcost DECIMAL(16,2) COMMENT 'AMOUNT',
  acttoolcost DECIMAL(16,2) COMMENT 'AMOUNT',
  actservcost DECIMAL(16,2) COMMENT 'AMOUNT',
  outlabcost DECIMAL(16,2) COMMENT 'AMOUNT',
  outmatcost DECIMAL(16,2) COMMENT 'AMOUNT',
  outtoolcost DECIMAL(16,2) COMMENT 'AMOUNT',
  disabled SMALLINT COMMENT 'YORN',
  downtime SMALLINT COMMENT 'YORN',
  interruptable SMALLINT COMMENT 'YORN',
  leadcraft VARCHAR(30) COMMENT 'UPPER',
  supervisor VARCHAR(30) COMMENT 'UPPER',
  inspector VARCHAR(30) COMMENT 'UPPER',
  crewid VARCHAR(8) COMMENT 'UPPER',
  calendar VARCHAR(8) COMMENT 'UPPER',
  storeloc VARCHAR(30) COMMENT 'UPPER',
  worklocation VARCHAR(30) COMMENT 'UPPER',
  contract VARCHAR(8) COMMENT 'UPPER',
  followupfromwonum VARCHAR(30) COMMENT 'UPPER',
  hasfollowupwork SMALLINT COMMENT 'YORN',
  safetyplanid VARCHAR(10) COMMENT 'UPPER',
  pointnum VARCHAR(8) COMMENT 'UPPER',
  measurementvalue DECIMAL(15,2),
  measuredate TIMESTAMP,
  observation VARCHAR(8),
  pmduedate TIMESTAMP,
  pmextdate TIMESTAMP,
  pmnextduedate TIMESTAMP,
  newtaskparentpmnum VARCHAR(10) COMMENT 'UPPER',
  woassignmntqueueid VARCHAR(10),
  generatedforpo VARCHAR(30) COMMENT 'UPPER',
  fincntrlid VARCHAR(8),
  wfid INTEGER,
  wfactive SMALLINT COMMENT 'YORN',
  wolablnk VARCHAR(30),
  wo1 VARCHAR(10), wo2 VARCHAR(10), wo3 VARCHAR(10), wo4 VARCHAR(10), wo5 VARCHAR(10),
  wo6 VARCHAR(10), wo7 VARCHAR(10), wo8 VARCHAR(10), wo9 VARCHAR(10), wo10 VARCHAR(10),
  wo11 VARCHAR(10), wo12 VARCHAR(10), wo13 VARCHAR(10), wo14 VARCHAR(10), wo15 VARCHAR(10),
  wo16 VARCHAR(10), wo17 VARCHAR(10), wo18 VARCHAR(10), wo19 VARCHAR(10), wo20 VARCHAR(10),
  wopm1 VARCHAR(10), wopm2 VARCHAR(10), wopm3 VARCHAR(10), wopm4 VARCHAR(10), wopm5 VARCHAR(10),
  wopm6 VARCHAR(10), wopm7 VARCHAR(10),
  woeq1 VARCHAR(30), woeq2 VARCHAR(30), woeq3 VARCHAR(30), woeq4 VARCHAR(30), woeq5 VARCHAR(30),
  woeq6 VARCHAR(30), woeq7 VARCHAR(30), woeq8 VARCHAR(30), woeq9 VARCHAR(30), woeq10 VARCHAR(30),
  woeq11 VARCHAR(30), woeq12 VARCHAR(30), woeq13 VARCHAR(30), woeq14 VARCHAR(30),
  wojo1 VARCHAR(10), wojo2 VARCHAR(10), wojo3 VARCHAR(10), wojo4 VARCHAR(10), wojo5 VARCHAR(10),
  wojo6 VARCHAR(10), wojo7 VARCHAR(10), wojo8 VARCHAR(10),
  wojp1 VARCHAR(10), wojp2 VARCHAR(10), wojp3 VARCHAR(10), wojp4 VARCHAR(10), wojp5 VARCHAR(10),
  wojp6 VARCHAR(10), wojp7 VARCHAR(10), wojp8 VARCHAR(10), wojp9 VARCHAR(10), wojp10 VARCHAR(10),
  wol1 VARCHAR(10), wol2 VARCHAR(10), wol3 VARCHAR(10), wol4 VARCHAR(10),
  wolo1 VARCHAR(10), wolo2 VARCHAR(10), wolo3 VARCHAR(10), wolo4 VARCHAR(10), wolo5 VARCHAR(10),
  wolo6 VARCHAR(10), wolo7 VARCHAR(10), wolo8 VARCHAR(10), wolo9 VARCHAR(10), wolo10 VARCHAR(10),
  worts1 VARCHAR(10), worts2 VARCHAR(10), worts3 VARCHAR(10), worts4 VARCHAR(10), worts5 VARCHAR(10),
  wowq1 VARCHAR(10), wowq2 VARCHAR(10), wowq3 VARCHAR(10),
  ldkey INTEGER,
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  PRIMARY KEY (wonum)
);

CREATE TABLE wostatus (
  wostatusid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  status VARCHAR(20) COMMENT 'UPPER',
  changedate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  memo VARCHAR(50),
  glaccount VARCHAR(30) COMMENT 'GL',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wostatusid)
);

CREATE TABLE woancestor (
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  ancestor VARCHAR(30) NOT NULL COMMENT 'UPPER',
  hierarchylevels INTEGER,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wonum, ancestor)
);

CREATE TABLE wplabor (
  wplaborid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  laborcode VARCHAR(30) COMMENT 'UPPER',
  craft VARCHAR(30) COMMENT 'UPPER',
  craftqty INTEGER,
  laborhrs DECIMAL(15,2),
  rate DECIMAL(16,2) COMMENT 'AMOUNT',
  ratehaschanged SMALLINT COMMENT 'YORN',
  linecost DECIMAL(16,2) COMMENT 'AMOUNT',
  vendor VARCHAR(12) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wplaborid)
);

CREATE TABLE wpmaterial (
  wpmaterialid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  itemnum VARCHAR(30) COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  location VARCHAR(30) COMMENT 'UPPER',
  itemqty DECIMAL(15,2),
  unitcost DECIMAL(16,2) COMMENT 'AMOUNT',
  directreq SMALLINT COMMENT 'YORN',
  vendor VARCHAR(12) COMMENT 'UPPER',
  orderunit VARCHAR(16) COMMENT 'UPPER',
  requestby VARCHAR(30) COMMENT 'UPPER',
  requiredate TIMESTAMP,
  requestnum VARCHAR(20),
  pr VARCHAR(8) COMMENT 'UPPER',
  prlinenum INTEGER,
  issueto VARCHAR(30) COMMENT 'UPPER',
  vendorunitcost DECIMAL(16,2) COMMENT 'AMOUNT', vendorpackcode VARCHAR(12), vendorpackquantity VARCHAR(12), vendorwarehouse VARCHAR(12),
  mktplcitem SMALLINT COMMENT 'YORN', manufacturer VARCHAR(12) COMMENT 'UPPER', modelnum VARCHAR(8), catalogcode VARCHAR(30),
  ldkey BIGINT,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wpmaterialid)
);

CREATE TABLE wptool (
  wptoolid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  toolnum VARCHAR(30) COMMENT 'UPPER',
  toolqty INTEGER,
  toolhrs DECIMAL(15,2),
  rate DECIMAL(16,2) COMMENT 'AMOUNT',
  ratehaschanged SMALLINT COMMENT 'YORN',
  linecost DECIMAL(16,2) COMMENT 'AMOUNT',
  taskid INTEGER,
  wpt1 VARCHAR(10), wpt2 VARCHAR(10), wpt3 VARCHAR(10), wpt4 VARCHAR(10), wpt5 VARCHAR(10), wpt6 VARCHAR(10),
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wptoolid)
);

CREATE TABLE tool (
  toolnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  toolrate DECIMAL(16,2) COMMENT 'AMOUNT',
  vendor VARCHAR(12) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (toolnum)
);

CREATE TABLE tooltrans (
  tooltransid INTEGER NOT NULL,
  refwo VARCHAR(30) COMMENT 'UPPER',
  toolnum VARCHAR(30) COMMENT 'UPPER',
  toolqty INTEGER,
  toolhrs DECIMAL(15,2),
  toolrate DECIMAL(16,2) COMMENT 'AMOUNT',
  linecost DECIMAL(16,2) COMMENT 'AMOUNT',
  gldebitacct VARCHAR(30) COMMENT 'GL',
  glcreditacct VARCHAR(30) COMMENT 'GL',
  transdate TIMESTAMP,
  taskid INTEGER,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (tooltransid)
);

CREATE TABLE assignment (
  assignmentid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  wplaborid INTEGER,
  laborcode VARCHAR(30) COMMENT 'UPPER',
  craft VARCHAR(30) COMMENT 'UPPER',
  status VARCHAR(20) COMMENT 'UPPER',
  scheduledate TIMESTAMP,
  startdate TIMESTAMP,
  finishdate TIMESTAMP,
  laborhrs DECIMAL(15,2),
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (assignmentid)
);

CREATE TABLE wpeditsetting (
  status VARCHAR(20) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  editglaccount SMALLINT COMMENT 'YORN',
  editeq SMALLINT COMMENT 'YORN',
  editloc SMALLINT COMMENT 'YORN',
  editwplab SMALLINT COMMENT 'YORN',
  editwpmat SMALLINT COMMENT 'YORN',
  editwptool SMALLINT COMMENT 'YORN',
  editsafety SMALLINT COMMENT 'YORN',
  PRIMARY KEY (status, orgid)
);

CREATE TABLE worktype (
  worktype VARCHAR(5) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  promptfail SMALLINT COMMENT 'YORN',
  promptdown SMALLINT COMMENT 'YORN',
  PRIMARY KEY (worktype, orgid)
);

CREATE TABLE pricalc (
  pricalcid INTEGER NOT NULL,
  findex INTEGER,
  formula VARCHAR(100),
  selected SMALLINT COMMENT 'YORN',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (pricalcid)
);

CREATE TABLE workpriority (
  workpriorityid INTEGER NOT NULL,
  priority INTEGER,
  responsetime INTEGER,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (workpriorityid)
);

-- safety data applied to a work order (source WO, WP, SP)
CREATE TABLE wohazard (
  wohazardid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  hazardid VARCHAR(8) COMMENT 'UPPER',
  wosafetydatasource VARCHAR(10) COMMENT 'UPPER',
  description VARCHAR(100),
  hazmatenabled SMALLINT COMMENT 'YORN',
  precautionenabled SMALLINT COMMENT 'YORN',
  tagoutenabled SMALLINT COMMENT 'YORN',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wohazardid)
);

CREATE TABLE wohazardprec (
  wohazardprecid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  hazardid VARCHAR(8) COMMENT 'UPPER',
  precautionid VARCHAR(8) COMMENT 'UPPER',
  wosafetydatasource VARCHAR(10) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wohazardprecid)
);

CREATE TABLE woprecaution (
  woprecautionid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  precautionid VARCHAR(8) COMMENT 'UPPER',
  wosafetydatasource VARCHAR(10) COMMENT 'UPPER',
  description VARCHAR(100),
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (woprecautionid)
);

CREATE TABLE wosafetylink (
  wosafetylinkid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  hazardid VARCHAR(8) COMMENT 'UPPER',
  tagoutid VARCHAR(8) COMMENT 'UPPER',
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  wosafetydatasource VARCHAR(10) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wosafetylinkid)
);

CREATE TABLE wosafetyplan (
  wosafetyplanid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  safetyplanid VARCHAR(10) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wosafetyplanid)
);

CREATE TABLE wotagout (
  wotagoutid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  tagoutid VARCHAR(8) COMMENT 'UPPER',
  hazardid VARCHAR(8) COMMENT 'UPPER',
  description VARCHAR(100),
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  assetdescription VARCHAR(100),
  wosafetydatasource VARCHAR(10) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wotagoutid)
);

CREATE TABLE wotaglock (
  wotaglockid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  tagoutid VARCHAR(8) COMMENT 'UPPER',
  lockoutid VARCHAR(8) COMMENT 'UPPER',
  applyseq INTEGER,
  removeseq INTEGER,
  wosafetydatasource VARCHAR(10) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wotaglockid)
);

CREATE TABLE wolockout (
  wolockoutid INTEGER NOT NULL,
  wonum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  lockoutid VARCHAR(8) COMMENT 'UPPER',
  description VARCHAR(100),
  wosafetydatasource VARCHAR(10) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (wolockoutid)
);

-- ---------------------------------------------------------------- job plans
CREATE TABLE jobplan (
  jpnum VARCHAR(10) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  priority INTEGER,
  jpduration DECIMAL(10,2) COMMENT 'DURATION',
  laborcode VARCHAR(30) COMMENT 'UPPER',
  supervisor VARCHAR(30) COMMENT 'UPPER',
  crewid VARCHAR(8) COMMENT 'UPPER',
  calendar VARCHAR(8) COMMENT 'UPPER',
  interruptable SMALLINT COMMENT 'YORN',
  downtime SMALLINT COMMENT 'YORN',
  jp6 VARCHAR(10), jp7 VARCHAR(10), jp8 VARCHAR(10), jp9 VARCHAR(10), jp10 VARCHAR(10),
  jp11 VARCHAR(10), jp12 VARCHAR(10), jp13 VARCHAR(10), jp14 VARCHAR(10), jp15 VARCHAR(10),
  orgid VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (jpnum)
);

CREATE TABLE jobtask (
  jobtaskid INTEGER NOT NULL,
  jpnum VARCHAR(10) NOT NULL COMMENT 'UPPER',
  jptask INTEGER NOT NULL,
  tasksequence INTEGER,
  description VARCHAR(100) COMMENT 'LD',
  taskduration DECIMAL(10,2) COMMENT 'DURATION',
  pointname VARCHAR(30),
  ldkey INTEGER,
  jo1 VARCHAR(10), jo2 VARCHAR(10), jo3 VARCHAR(10), jo4 VARCHAR(10),
  jo5 VARCHAR(10), jo6 VARCHAR(10), jo7 VARCHAR(10), jo8 VARCHAR(10),
  orgid VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (jobtaskid)
);

CREATE TABLE joblabor (
  joblaborid INTEGER NOT NULL,
  jpnum VARCHAR(10) NOT NULL COMMENT 'UPPER',
  jptask INTEGER,
  laborcode VARCHAR(30) COMMENT 'UPPER',
  craft VARCHAR(30) COMMENT 'UPPER',
  craftqty INTEGER,
  laborhrs DECIMAL(15,2),
  vendor VARCHAR(12) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (joblaborid)
);

CREATE TABLE jobmaterial (
  jobmaterialid INTEGER NOT NULL,
  jpnum VARCHAR(10) NOT NULL COMMENT 'UPPER',
  jptask INTEGER,
  itemnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  itemqty DECIMAL(15,2),
  unitcost DECIMAL(16,2) COMMENT 'AMOUNT',
  linecost DECIMAL(16,2) COMMENT 'AMOUNT',
  directreq SMALLINT COMMENT 'YORN',
  vendor VARCHAR(12) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (jobmaterialid)
);

CREATE TABLE jobtool (
  jobtoolid INTEGER NOT NULL,
  jpnum VARCHAR(10) NOT NULL COMMENT 'UPPER',
  jptask INTEGER,
  toolnum VARCHAR(30) COMMENT 'UPPER',
  toolqty INTEGER,
  toolhrs DECIMAL(15,2),
  toolrate DECIMAL(16,2) COMMENT 'AMOUNT',
  linecost DECIMAL(16,2) COMMENT 'AMOUNT',
  jt1 VARCHAR(10), jt2 VARCHAR(10), jt3 VARCHAR(10), jt4 VARCHAR(10), jt5 VARCHAR(10), jt6 VARCHAR(10),
  orgid VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (jobtoolid)
);

CREATE TABLE jpassetsplink (
  jpassetsplinkid INTEGER NOT NULL,
  jpnum VARCHAR(10) NOT NULL COMMENT 'UPPER',
  itemnum VARCHAR(30) COMMENT 'UPPER',
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  assetdescription VARCHAR(100),
  safetyplanid VARCHAR(10) COMMENT 'UPPER',
  isdefaultassetsp SMALLINT COMMENT 'YORN',
  woreqwhenpurch SMALLINT COMMENT 'YORN',
  wotypewhenpurch VARCHAR(5) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (jpassetsplinkid)
);

-- ---------------------------------------------------------------- PMs
CREATE TABLE pm (
  pmnum VARCHAR(10) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  status VARCHAR(20) COMMENT 'UPPER',
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  jpnum VARCHAR(10) COMMENT 'UPPER',
  jpseqinuse SMALLINT COMMENT 'YORN',
  route VARCHAR(8) COMMENT 'UPPER',
  parent VARCHAR(10) COMMENT 'UPPER',
  haschildren SMALLINT COMMENT 'YORN',
  frequency INTEGER,
  frequnit VARCHAR(8) COMMENT 'UPPER',
  nextdate TIMESTAMP,
  extdate TIMESTAMP,
  laststartdate TIMESTAMP,
  lastcompdate TIMESTAMP,
  usetargetdate SMALLINT COMMENT 'YORN',
  leadtime INTEGER,
  pmcounter INTEGER,
  worktype VARCHAR(5) COMMENT 'UPPER',
  wostatus VARCHAR(20) COMMENT 'UPPER',
  priority INTEGER,
  glaccount VARCHAR(30) COMMENT 'GL',
  storeloc VARCHAR(30) COMMENT 'UPPER',
  supervisor VARCHAR(30) COMMENT 'UPPER',
  crewid VARCHAR(8) COMMENT 'UPPER',
  calendar VARCHAR(8) COMMENT 'UPPER',
  downtime SMALLINT COMMENT 'YORN',
  interruptable SMALLINT COMMENT 'YORN',
  changechildstatus SMALLINT COMMENT 'YORN',
  ismasterpm SMALLINT COMMENT 'YORN',
  masterpm VARCHAR(10) COMMENT 'UPPER',
  masterpmitemnum VARCHAR(30) COMMENT 'UPPER',
  applymasterpmtoeq SMALLINT COMMENT 'YORN',
  applymasterpmtoloc SMALLINT COMMENT 'YORN',
  meterfrequency DECIMAL(15,2),
  meterfrequency2 DECIMAL(15,2),
  lastmeterreading DECIMAL(15,2),
  lastmeterreading2 DECIMAL(15,2),
  lastmeterdate TIMESTAMP,
  lastmeterdate2 TIMESTAMP,
  PRIMARY KEY (pmnum)
);

CREATE TABLE pmsequence (
  pmsequenceid INTEGER NOT NULL,
  pmnum VARCHAR(10) NOT NULL COMMENT 'UPPER',
  jpnum VARCHAR(10) COMMENT 'UPPER',
  "INTERVAL" INTEGER,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (pmsequenceid)
);

CREATE TABLE pmancestor (
  pmnum VARCHAR(10) NOT NULL COMMENT 'UPPER',
  ancestor VARCHAR(10) NOT NULL COMMENT 'UPPER',
  hierarchylevels INTEGER,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (pmnum, ancestor)
);

-- ---------------------------------------------------------------- labor
CREATE TABLE labor (
  laborcode VARCHAR(30) NOT NULL COMMENT 'UPPER',
  name VARCHAR(62),
  craft VARCHAR(30) COMMENT 'UPPER',
  iscraft SMALLINT COMMENT 'YORN',
  quantity INTEGER,
  payrate DECIMAL(16,2) COMMENT 'AMOUNT',
  otscale DECIMAL(10,2),
  outside SMALLINT COMMENT 'YORN',
  vendor VARCHAR(12) COMMENT 'UPPER',
  supervisor VARCHAR(30) COMMENT 'UPPER',
  delegate VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  worklocation VARCHAR(30) COMMENT 'UPPER',
  storelocation VARCHAR(30) COMMENT 'UPPER',
  calnum VARCHAR(8) COMMENT 'UPPER',
  shiftnum VARCHAR(8) COMMENT 'UPPER',
  availfactor DECIMAL(10,2),
  reportedhrs DECIMAL(15,2),
  ytdothrs DECIMAL(15,2),
  ytdhrsrefused DECIMAL(15,2),
  controlacc VARCHAR(30) COMMENT 'GL',
  glaccount VARCHAR(30) COMMENT 'GL',
  username VARCHAR(30) COMMENT 'UPPER',
  pagepin VARCHAR(100),
  acceptingwfmail SMALLINT COMMENT 'YORN',
  wfmailelection VARCHAR(20) COMMENT 'UPPER',
  transemailelection VARCHAR(20) COMMENT 'UPPER',
  primarysiteid VARCHAR(8) COMMENT 'UPPER',
  disabled SMALLINT COMMENT 'YORN',
  -- availability shown in scheduling (Labor.setWorkHrs)
  workdate DATE,
  percentalloc DECIMAL(10,2),
  day1 DECIMAL(10,2), day2 DECIMAL(10,2), day3 DECIMAL(10,2), day4 DECIMAL(10,2),
  day5 DECIMAL(10,2), day6 DECIMAL(10,2), day7 DECIMAL(10,2),
  orgid VARCHAR(8) COMMENT 'UPPER',
  favmrnum VARCHAR(8) COMMENT 'UPPER',
  dailytime SMALLINT COMMENT 'YORN',
  attendance SMALLINT COMMENT 'YORN',
  interid VARCHAR(50),
  sourceid VARCHAR(25),
  apiseq VARCHAR(50),
  migchangeid VARCHAR(50),
  sendersysid VARCHAR(50),
  PRIMARY KEY (laborcode)
);

CREATE TABLE laborauth (
  name VARCHAR(30) NOT NULL COMMENT 'UPPER',
  laborcode VARCHAR(30) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (name, laborcode)
);

CREATE TABLE labtrans (
  labtransid INTEGER NOT NULL,
  refwo VARCHAR(30) COMMENT 'UPPER',
  laborcode VARCHAR(30) COMMENT 'UPPER',
  craft VARCHAR(30) COMMENT 'UPPER',
  transtype VARCHAR(16) COMMENT 'UPPER',
  startdate DATE,
  starttime TIME,
  finishdate DATE,
  finishtime TIME,
  regularhrs DECIMAL(15,2),
  othrs DECIMAL(15,2),
  payrate DECIMAL(16,2) COMMENT 'AMOUNT',
  otscale DECIMAL(10,2),
  linecost DECIMAL(16,2) COMMENT 'AMOUNT',
  linecost2 DECIMAL(16,2) COMMENT 'AMOUNT',
  exchangerate2 DECIMAL(16,6),
  outside SMALLINT COMMENT 'YORN',
  vendor VARCHAR(12) COMMENT 'UPPER',
  ponum VARCHAR(30) COMMENT 'UPPER',
  polinenum INTEGER,
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  gldebitacct VARCHAR(30) COMMENT 'GL',
  glcreditacct VARCHAR(30) COMMENT 'GL',
  financialperiod VARCHAR(6),
  genapprservreceipt SMALLINT COMMENT 'YORN',
  paymenttransdate TIMESTAMP,
  rollup SMALLINT COMMENT 'YORN',
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  transdate TIMESTAMP,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (labtransid)
);

CREATE TABLE attendance (
  attendanceid INTEGER NOT NULL,
  laborcode VARCHAR(30) COMMENT 'UPPER',
  craft VARCHAR(30) COMMENT 'UPPER',
  startdate DATE,
  starttime TIME,
  finishdate DATE,
  finishtime TIME,
  laborhours DECIMAL(15,2),
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  transdate TIMESTAMP,
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (attendanceid)
);

CREATE TABLE modlabavail (
  modlabavailid INTEGER NOT NULL,
  laborcode VARCHAR(30) NOT NULL COMMENT 'UPPER',
  shiftnum VARCHAR(8) COMMENT 'UPPER',
  workdate DATE,
  starttime TIME,
  endtime TIME,
  workhours DECIMAL(10,2),
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (modlabavailid)
);

-- ---------------------------------------------------------------- calendars
CREATE TABLE calendar (
  calnum VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (calnum)
);

CREATE TABLE workperiod (
  workperiodid INTEGER NOT NULL,
  calnum VARCHAR(8) NOT NULL COMMENT 'UPPER',
  shiftnum VARCHAR(8) COMMENT 'UPPER',
  workdate DATE,
  starttime TIME,
  endtime TIME,
  workhours DECIMAL(10,2),
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (workperiodid)
);

CREATE TABLE measurepoint (
  pointnum VARCHAR(8) NOT NULL COMMENT 'UPPER',
  pointname VARCHAR(30),
  ldkey INTEGER,
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  pmnum VARCHAR(10) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (pointnum)
);

-- ---------------------------------------------------------------- service receipts
CREATE TABLE servrectrans (
  servrectransid INTEGER NOT NULL,
  ponum VARCHAR(30) COMMENT 'UPPER',
  polinenum INTEGER,
  description VARCHAR(100),
  issuetype VARCHAR(20) COMMENT 'UPPER',
  orderqty DECIMAL(15,2),
  quantity DECIMAL(15,2),
  unitcost DECIMAL(16,2) COMMENT 'AMOUNT',
  linecost DECIMAL(16,2) COMMENT 'AMOUNT',
  loadedcost DECIMAL(16,2) COMMENT 'AMOUNT',
  currencyunitcost DECIMAL(16,2) COMMENT 'AMOUNT',
  currencylinecost DECIMAL(16,2) COMMENT 'AMOUNT',
  exchangerate DECIMAL(16,6),
  currencycode VARCHAR(8) COMMENT 'UPPER',
  tax1 DECIMAL(16,2) COMMENT 'AMOUNT',
  linecostalreadyrecvd DECIMAL(16,2) COMMENT 'AMOUNT',
  qtyalreadyrecvd DECIMAL(15,2),
  amttoreceive DECIMAL(16,2) COMMENT 'AMOUNT',
  qtytoreceive DECIMAL(15,2),
  prorated SMALLINT COMMENT 'YORN',
  proratecost DECIMAL(16,2) COMMENT 'AMOUNT',
  refwo VARCHAR(30) COMMENT 'UPPER',
  wonum VARCHAR(30) COMMENT 'UPPER',
  eqnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  gldebitacct VARCHAR(30) COMMENT 'GL',
  glcreditacct VARCHAR(30) COMMENT 'GL',
  vendor VARCHAR(12) COMMENT 'UPPER',
  invoicenum VARCHAR(30) COMMENT 'UPPER',
  approved SMALLINT COMMENT 'YORN',
  approveddate TIMESTAMP,
  actualdate TIMESTAMP,
  transdate TIMESTAMP,
  enterby VARCHAR(30) COMMENT 'UPPER',
  ownersysid VARCHAR(10),
  belongsto BIGINT,
  percentage DECIMAL(9,4),
  tax2 DECIMAL(16,2) COMMENT 'AMOUNT',
  tax3 DECIMAL(16,2) COMMENT 'AMOUNT',
  tax4 DECIMAL(16,2) COMMENT 'AMOUNT',
  tax5 DECIMAL(16,2) COMMENT 'AMOUNT',
  tax1code VARCHAR(8) COMMENT 'UPPER',
  tax2code VARCHAR(8) COMMENT 'UPPER',
  tax3code VARCHAR(8) COMMENT 'UPPER',
  tax4code VARCHAR(8) COMMENT 'UPPER',
  tax5code VARCHAR(8) COMMENT 'UPPER',
  conversion DECIMAL(15,6),
  issue SMALLINT COMMENT 'YORN',
  linecost2 DECIMAL(16,2) COMMENT 'AMOUNT',
  exchangerate2 DECIMAL(16,6),
  financialperiod VARCHAR(6) COMMENT 'UPPER',
  status VARCHAR(20) COMMENT 'UPPER',
  statusdate TIMESTAMP,
  statuschangeby VARCHAR(30) COMMENT 'UPPER',
  remark VARCHAR(254),
  receiptref BIGINT,
  fincntrlid VARCHAR(8) COMMENT 'UPPER',
  costinfo SMALLINT COMMENT 'YORN',
  enterdate TIMESTAMP,
  receivedunit VARCHAR(16) COMMENT 'UPPER',
  enteredastask SMALLINT COMMENT 'YORN',
  itemnum VARCHAR(30) COMMENT 'UPPER',
  itin1 VARCHAR(10), itin2 VARCHAR(10), itin3 VARCHAR(10),
  sspl1 VARCHAR(10), sspl2 VARCHAR(10), sspl3 VARCHAR(10),
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (servrectransid)
);

-- ---------------------------------------------------------------- specifications of equipment and locations
CREATE TABLE equipmentspec (
  equipmentspecid INTEGER NOT NULL,
  eqnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  assetattrid VARCHAR(20) COMMENT 'UPPER',
  classstructureid VARCHAR(20) COMMENT 'UPPER',
  measureunitid VARCHAR(16) COMMENT 'UPPER',
  alnvalue VARCHAR(254),
  numvalue DECIMAL(15,2),
  displaysequence INTEGER,
  es01 VARCHAR(10), es02 VARCHAR(10), es03 VARCHAR(10), es04 VARCHAR(10), es05 VARCHAR(10),
  inheritedfromitem SMALLINT COMMENT 'YORN',
  itemspecvalchanged SMALLINT COMMENT 'YORN',
  changedate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (equipmentspecid)
);

CREATE TABLE locationspec (
  locationspecid INTEGER NOT NULL,
  location VARCHAR(30) NOT NULL COMMENT 'UPPER',
  assetattrid VARCHAR(20) COMMENT 'UPPER',
  classstructureid VARCHAR(20) COMMENT 'UPPER',
  alnvalue VARCHAR(254),
  numvalue DECIMAL(15,2),
  displaysequence INTEGER,
  changedate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  PRIMARY KEY (locationspecid)
);

-- ---------------------------------------------------------------- objects and attributes
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LOCATIONS', 'LOCATION', 'psdi.app.location.LocationSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LOCOPER', 'LOCATION', 'psdi.app.location.LocOperSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LOCSTATUS', 'LOCATION', 'psdi.app.location.LocStatusSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LOCSYSTEM', 'LOCATION', 'psdi.app.location.LocSystemSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LOCHIERARCHY', 'LOCATION', 'psdi.app.location.LocHierarchySet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LOCANCESTOR', 'LOCATION', 'psdi.app.location.LocAncestorSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LOCAUTH', 'LOCATION', 'psdi.app.location.LocAuthSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('EQUIPMENT', 'EQUIPMENT', 'psdi.app.equipment.EquipmentSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('EQTRANS', 'EQUIPMENT', 'psdi.app.equipment.EqTransSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('EQHISTORY', 'EQUIPMENT', 'psdi.app.equipment.EqHistorySet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('EQSTATUS', 'EQUIPMENT', NULL, 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SPAREPART', 'EQUIPMENT', 'psdi.app.equipment.SparePartSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('EQUIPMENTSPEC', 'EQUIPMENT', 'psdi.app.equipment.EquipmentSpecSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LOCATIONSPEC', 'LOCATION', 'psdi.app.location.LocationSpecSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('FAILURECODE', 'FAILURE', 'psdi.app.failure.FailureCodeSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('FAILURELIST', 'FAILURE', 'psdi.app.failure.FailureListSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('FAILUREREPORT', 'WORKORDER', 'psdi.app.workorder.FailureReportSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WORKORDER', 'WORKORDER', 'psdi.app.workorder.WOSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOSTATUS', 'WORKORDER', 'psdi.app.workorder.WOStatusSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOANCESTOR', 'WORKORDER', 'psdi.app.workorder.WOAncestorSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WPLABOR', 'WORKORDER', 'psdi.app.workorder.WPLaborSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WPMATERIAL', 'WORKORDER', 'psdi.app.workorder.WPMaterialSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WPTOOL', 'WORKORDER', 'psdi.app.workorder.WPToolSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('TOOL', 'WORKORDER', 'psdi.app.workorder.ToolSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('TOOLTRANS', 'WORKORDER', 'psdi.app.workorder.ToolTransSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('ASSIGNMENT', 'WORKORDER', 'psdi.app.workorder.AssignmentSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WPEDITSETTING', 'WORKORDER', 'psdi.app.workorder.WPEditSettingSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WORKTYPE', 'WORKORDER', 'psdi.app.workorder.WorkTypeSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PRICALC', 'WORKORDER', 'psdi.app.workorder.PriCalcSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WORKPRIORITY', 'WORKORDER', 'psdi.app.workorder.WorkPrioritySet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOHAZARD', 'WORKORDER', 'psdi.app.workorder.WoHazardSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOHAZARDPREC', 'WORKORDER', 'psdi.app.workorder.WoHazardPrecSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOPRECAUTION', 'WORKORDER', 'psdi.app.workorder.WoPrecautionSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOSAFETYLINK', 'WORKORDER', 'psdi.app.workorder.WoSafetyLinkSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOSAFETYPLAN', 'WORKORDER', 'psdi.app.workorder.WoSafetyPlanSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOTAGOUT', 'WORKORDER', 'psdi.app.workorder.WoTagOutSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOTAGLOCK', 'WORKORDER', 'psdi.app.workorder.WoTagLockSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOLOCKOUT', 'WORKORDER', 'psdi.app.workorder.WoLockoutSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('JOBPLAN', 'JOBPLAN', 'psdi.app.jobplan.JobPlanSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('JOBTASK', 'JOBPLAN', 'psdi.app.jobplan.JobTaskSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('JOBLABOR', 'JOBPLAN', 'psdi.app.jobplan.JobLaborSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('JOBMATERIAL', 'JOBPLAN', 'psdi.app.jobplan.JobMaterialSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('JOBTOOL', 'JOBPLAN', 'psdi.app.jobplan.JobToolSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('JPASSETSPLINK', 'JOBPLAN', 'psdi.app.jobplan.JpAssetSpLinkSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PM', 'PM', 'psdi.app.pm.PMSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PMSEQUENCE', 'PM', 'psdi.app.pm.PMSequenceSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PMANCESTOR', 'PM', 'psdi.app.pm.PMAncestorSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LABOR', 'LABOR', 'psdi.app.labor.LaborSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LABORAUTH', 'LABOR', 'psdi.app.labor.LaborAuthSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('LABTRANS', 'LABOR', 'psdi.app.labor.LabTransSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('ATTENDANCE', 'LABOR', 'psdi.app.labor.AttendanceSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MODLABAVAIL', 'LABOR', 'psdi.app.labor.ModLabAvailSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('CALENDAR', 'LABOR', 'psdi.app.calendar.CalendarSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WORKPERIOD', 'LABOR', 'psdi.app.calendar.WorkPeriodSet', 1, 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SERVRECTRANS', 'LABOR', 'psdi.app.labor.ServRecTransSet', 1, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MEASUREPOINT', 'EQUIPMENT', 'psdi.app.measurement.MeasurePointSet', 1, 'SITE');

INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOGEN', 'PM', 'psdi.app.pm.virtual.WogenForecastSet', 0, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOGENFORECAST', 'PM', 'psdi.app.pm.virtual.WogenForecastSet', 0, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WOCHANGESTATUS', 'WORKORDER', 'psdi.app.workorder.virtual.WOChangeStatusSet', 0, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('DOWNTIMEREPORT', 'WORKORDER', 'psdi.app.workorder.virtual.DowntimeReportSet', 0, 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('CALENDARVIEW', 'WORKORDER', 'psdi.app.workorder.virtual.CalendarViewSet', '0', 'SYSTEM');

INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCATIONS', 'LOCATION', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCATIONS', 'TYPE', NULL, NULL, 'psdi.app.location.FldLocType', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCATIONS', 'SYSTEMID', NULL, NULL, 'psdi.app.location.FldLocSystemId', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCATIONS', 'ITEMNUM', NULL, NULL, 'psdi.app.location.FldLocationItemNum', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCATIONS', 'STATUS', 'OPERATING', 'LOCASSETSTATUS', 'psdi.app.location.FldLocationStatus', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCATIONS', 'LOCPRIORITY', NULL, NULL, 'psdi.app.location.FldLocationLocPriority', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCATIONS', 'FAILURECODE', NULL, NULL, 'psdi.app.location.FldLocationFailureCode', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCOPER', 'FAILURECODE', NULL, NULL, 'psdi.app.location.FldLocOperFailureCode', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCATIONS', 'CALNUM', NULL, NULL, 'psdi.app.location.FldLocationCalNum', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCATIONS', 'WARRANTYEXPDATE', NULL, NULL, 'psdi.app.location.FldLocationWarrantyExpDate', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCATIONS', 'NEWPERCENT', NULL, NULL, 'psdi.app.location.FldLocationNewPercent', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCATIONS', 'CHILDREN', NULL, NULL, 'psdi.app.location.FldLocationChildren', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCOPER', 'STATUS', NULL, 'LOCASSETSTATUS', NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCHIERARCHY', 'PARENT', NULL, NULL, 'psdi.app.location.FldLocHierarchyParent', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCHIERARCHY', 'NEWPARENT', NULL, NULL, 'psdi.app.location.FldLocHierarchyNewParent', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LOCHIERARCHY', 'SYSTEMID', NULL, 'LOCSYSTEM', NULL, 0);
INSERT INTO maxdomain(domainid, description, domaintype, objectname, validtnwhereclause) VALUES ('LOCSYSTEM', 'A location system of the site', 'TABLE', 'LOCSYSTEM', 'systemid = :systemid');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('EQUIPMENT', 'EQNUM', NULL, NULL, 'psdi.app.equipment.FldEQChild', 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('FAILURELIST', 'FAILURECODE', NULL, NULL, 'psdi.app.failure.FldFailureListFailureCode', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WORKORDER', 'WONUM', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WORKORDER', 'STATUS', NULL, 'WOSTATUS', NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WORKORDER', 'JPNUM', NULL, NULL, 'psdi.app.workorder.FldWOJpnum', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WORKORDER', 'EQNUM', NULL, NULL, 'psdi.app.workorder.FldWOEqnum', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WORKORDER', 'LOCATION', NULL, NULL, 'psdi.app.workorder.FldWOLocation', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WORKORDER', 'PARENT', NULL, NULL, 'psdi.app.workorder.FldWOParent', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WORKORDER', 'ACTSTART', NULL, NULL, 'psdi.app.workorder.FldWOActualDate', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WORKORDER', 'ACTFINISH', NULL, NULL, 'psdi.app.workorder.FldWOActualDate', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WORKORDER', 'FAILURECODE', NULL, NULL, 'psdi.app.workorder.FldWOFailureCode', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WPMATERIAL', 'DIRECTREQ', NULL, NULL, 'psdi.app.workorder.FldWpMatDirectReq', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WPMATERIAL', 'ITEMQTY', NULL, NULL, 'psdi.app.workorder.FldWpMatQty', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WPMATERIAL', 'ORDERUNIT', NULL, NULL, 'psdi.app.workorder.FldWpMatOrderUnit', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WPMATERIAL', 'UNITCOST', NULL, NULL, 'psdi.app.workorder.FldWpMatUnitCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WPTOOL', 'TOOLNUM', NULL, NULL, 'psdi.app.workorder.FldWpToolCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WPTOOL', 'TOOLQTY', NULL, NULL, 'psdi.app.workorder.FldWpToolCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WPTOOL', 'TOOLHRS', NULL, NULL, 'psdi.app.workorder.FldWpToolCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WPTOOL', 'RATE', NULL, NULL, 'psdi.app.workorder.FldWpToolCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('TOOLTRANS', 'TOOLNUM', NULL, NULL, 'psdi.app.workorder.FldToolTransCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('TOOLTRANS', 'TOOLQTY', NULL, NULL, 'psdi.app.workorder.FldToolTransCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('TOOLTRANS', 'TOOLHRS', NULL, NULL, 'psdi.app.workorder.FldToolTransCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('TOOLTRANS', 'TOOLRATE', NULL, NULL, 'psdi.app.workorder.FldToolTransCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('FAILUREREPORT', 'FAILURECODE', NULL, NULL, 'psdi.app.workorder.FldFailureReportFailureCode', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WOSAFETYLINK', 'TAGOUTID', NULL, NULL, 'psdi.app.workorder.FldWoSLTagoutId', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('ASSIGNMENT', 'STATUS', NULL, 'ASSTAT', NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('ASSIGNMENT', 'LABORCODE', NULL, NULL, 'psdi.app.workorder.FldAssignSchedule', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('ASSIGNMENT', 'SCHEDULEDATE', NULL, NULL, 'psdi.app.workorder.FldAssignSchedule', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('ASSIGNMENT', 'LABORHRS', NULL, NULL, 'psdi.app.workorder.FldAssignSchedule', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('JOBPLAN', 'JPNUM', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('JOBMATERIAL', 'ITEMNUM', NULL, NULL, 'psdi.app.jobplan.FldJobMaterialCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('JOBMATERIAL', 'LOCATION', NULL, NULL, 'psdi.app.jobplan.FldJobMaterialCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('JOBMATERIAL', 'ITEMQTY', NULL, NULL, 'psdi.app.jobplan.FldJobMaterialCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('JOBTOOL', 'TOOLNUM', NULL, NULL, 'psdi.app.jobplan.FldJobToolCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('JOBTOOL', 'TOOLQTY', NULL, NULL, 'psdi.app.jobplan.FldJobToolCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('JOBTOOL', 'TOOLHRS', NULL, NULL, 'psdi.app.jobplan.FldJobToolCost', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PM', 'PMNUM', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PM', 'JPNUM', NULL, NULL, 'psdi.app.pm.FldPMJpnum', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PM', 'PARENT', NULL, NULL, 'psdi.app.pm.FldPMParent', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PM', 'STATUS', NULL, 'PMSTATUS', NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PM', 'FREQUNIT', NULL, 'FREQUNIT', NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PMSEQUENCE', 'JPNUM', NULL, NULL, 'psdi.app.pm.FldPMSeqJpnum', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WOGENFORECAST', 'ISTASK', NULL, NULL, 'psdi.app.pm.virtual.FldWogenIsTask', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WOGENFORECAST', 'TARGCOMPDATE', NULL, NULL, 'psdi.app.pm.virtual.FldWogenTargCompDate', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABOR', 'LABORCODE', NULL, NULL, NULL, 1);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABOR', 'WORKDATE', NULL, NULL, 'psdi.app.labor.FldLaborWorkDate', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABOR', 'PERCENTALLOC', NULL, NULL, 'psdi.app.labor.FldLaborPercentAlloc', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABTRANS', 'TRANSTYPE', NULL, NULL, 'psdi.app.labor.FldLabTransType', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABTRANS', 'LABORCODE', NULL, NULL, 'psdi.app.labor.FldLabTransLaborcode', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABTRANS', 'REGULARHRS', NULL, NULL, 'psdi.app.labor.FldLabTransCostInput', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABTRANS', 'OTHRS', NULL, NULL, 'psdi.app.labor.FldLabTransCostInput', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABTRANS', 'PAYRATE', NULL, NULL, 'psdi.app.labor.FldLabTransCostInput', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABTRANS', 'OTSCALE', NULL, NULL, 'psdi.app.labor.FldLabTransCostInput', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABTRANS', 'STARTDATE', NULL, NULL, 'psdi.app.labor.FldLabTransDateTime', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABTRANS', 'STARTTIME', NULL, NULL, 'psdi.app.labor.FldLabTransDateTime', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABTRANS', 'FINISHDATE', NULL, NULL, 'psdi.app.labor.FldLabTransDateTime', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('LABTRANS', 'FINISHTIME', NULL, NULL, 'psdi.app.labor.FldLabTransDateTime', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('ATTENDANCE', 'STARTDATE', NULL, NULL, 'psdi.app.labor.FldAttendanceDateTime', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('ATTENDANCE', 'STARTTIME', NULL, NULL, 'psdi.app.labor.FldAttendanceDateTime', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('ATTENDANCE', 'FINISHDATE', NULL, NULL, 'psdi.app.labor.FldAttendanceDateTime', 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('ATTENDANCE', 'FINISHTIME', NULL, NULL, 'psdi.app.labor.FldAttendanceDateTime', 0);

-- ---------------------------------------------------------------- attributes of the non-persistent objects
-- non-persistent totals of a work order (WO.init locks them)
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WORKORDER', 'ESTTOTALCOST', 'AMOUNT', 16, 2, 'Y', '0', 'Estimated Total Cost');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WORKORDER', 'ESTATAPPRTOTALCOST', 'AMOUNT', 16, 2, 'Y', '0', 'Estimated Total Cost at Approval');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WORKORDER', 'ACTTOTALCOST', 'AMOUNT', 16, 2, 'Y', '0', 'Actual Total Cost');
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('WORKORDER', 'ESTTOTALCOST', '0');
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('WORKORDER', 'ESTATAPPRTOTALCOST', '0');
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('WORKORDER', 'ACTTOTALCOST', '0');
-- the location whose hierarchy rows a system's LOCHIERARCHY_PARENTS / LOCHIERARCHY_CHILDREN take (LocHierarchy.add)
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('LOCSYSTEM', 'LOCATION', 'UPPER', 30, 0, 'Y', '0', 'Location');
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('LOCSYSTEM', 'LOCATION', '0');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'PMNUM', 'UPPER', 10, 0, 'Y', '0', 'PMNUM');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'DESCRIPTION', 'ALN', 100, 0, 'Y', '1', 'DESCRIPTION');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'TARGSTARTDATE', 'DATETIME', 0, 0, 'Y', '0', 'TARGSTARTDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'LOCATION', 'UPPER', 30, 0, 'Y', '0', 'LOCATION');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'EQNUM', 'UPPER', 30, 0, 'Y', '0', 'EQNUM');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'GLACCOUNT', 'GL', 30, 0, 'Y', '0', 'GLACCOUNT');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'WORKTYPE', 'UPPER', 5, 0, 'Y', '0', 'WORKTYPE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'WOPRIORITY', 'INTEGER', 12, 0, 'Y', '0', 'WOPRIORITY');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'JPNUM', 'UPPER', 10, 0, 'Y', '0', 'JPNUM');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'DOWNTIME', 'YORN', 1, 0, 'Y', '0', 'DOWNTIME');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'INTERRUPTABLE', 'YORN', 1, 0, 'Y', '0', 'INTERRUPTABLE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'CALENDAR', 'UPPER', 8, 0, 'Y', '0', 'CALENDAR');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'CREWID', 'UPPER', 8, 0, 'Y', '0', 'CREWID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'SUPERVISOR', 'UPPER', 30, 0, 'Y', '0', 'SUPERVISOR');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'CALCPRIORITY', 'INTEGER', 12, 0, 'Y', '0', 'CALCPRIORITY');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'PARENT', 'UPPER', 30, 0, 'Y', '0', 'PARENT');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'WOSEQUENCE', 'INTEGER', 12, 0, 'Y', '0', 'WOSEQUENCE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'PMDUEDATE', 'DATETIME', 0, 0, 'Y', '0', 'PMDUEDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'PMEXTDATE', 'DATETIME', 0, 0, 'Y', '0', 'PMEXTDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'PMNEXTDUEDATE', 'DATETIME', 0, 0, 'Y', '0', 'PMNEXTDUEDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'CHANGECHILDSTATUS', 'YORN', 1, 0, 'Y', '0', 'CHANGECHILDSTATUS');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'WOPM1', 'ALN', 10, 0, 'Y', '0', 'WOPM1');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'WOPM2', 'ALN', 10, 0, 'Y', '0', 'WOPM2');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'WOPM3', 'ALN', 10, 0, 'Y', '0', 'WOPM3');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'WOPM4', 'ALN', 10, 0, 'Y', '0', 'WOPM4');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'WOPM5', 'ALN', 10, 0, 'Y', '0', 'WOPM5');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'WOPM6', 'ALN', 10, 0, 'Y', '0', 'WOPM6');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'WOPM7', 'ALN', 10, 0, 'Y', '0', 'WOPM7');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'STORELOC', 'UPPER', 30, 0, 'Y', '0', 'STORELOC');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'STATUS', 'UPPER', 20, 0, 'Y', '0', 'STATUS');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'TASKID', 'INTEGER', 12, 0, 'Y', '0', 'TASKID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'ISTASK', 'YORN', 1, 0, 'Y', '0', 'ISTASK');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'ESTDUR', 'DURATION', 10, 2, 'Y', '0', 'ESTDUR');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'TARGCOMPDATE', 'DATETIME', 0, 0, 'Y', '0', 'TARGCOMPDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'PARENTJP', 'UPPER', 10, 0, 'Y', '0', 'PARENTJP');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'SITEID', 'UPPER', 8, 0, 'Y', '0', 'SITEID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGEN', 'ORGID', 'UPPER', 8, 0, 'Y', '0', 'ORGID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'PMNUM', 'UPPER', 10, 0, 'Y', '0', 'PMNUM');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'DESCRIPTION', 'ALN', 100, 0, 'Y', '1', 'DESCRIPTION');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'TARGSTARTDATE', 'DATETIME', 0, 0, 'Y', '0', 'TARGSTARTDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'LOCATION', 'UPPER', 30, 0, 'Y', '0', 'LOCATION');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'EQNUM', 'UPPER', 30, 0, 'Y', '0', 'EQNUM');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'GLACCOUNT', 'GL', 30, 0, 'Y', '0', 'GLACCOUNT');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'WORKTYPE', 'UPPER', 5, 0, 'Y', '0', 'WORKTYPE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'WOPRIORITY', 'INTEGER', 12, 0, 'Y', '0', 'WOPRIORITY');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'JPNUM', 'UPPER', 10, 0, 'Y', '0', 'JPNUM');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'DOWNTIME', 'YORN', 1, 0, 'Y', '0', 'DOWNTIME');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'INTERRUPTABLE', 'YORN', 1, 0, 'Y', '0', 'INTERRUPTABLE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'CALENDAR', 'UPPER', 8, 0, 'Y', '0', 'CALENDAR');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'CREWID', 'UPPER', 8, 0, 'Y', '0', 'CREWID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'SUPERVISOR', 'UPPER', 30, 0, 'Y', '0', 'SUPERVISOR');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'CALCPRIORITY', 'INTEGER', 12, 0, 'Y', '0', 'CALCPRIORITY');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'PARENT', 'UPPER', 30, 0, 'Y', '0', 'PARENT');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'WOSEQUENCE', 'INTEGER', 12, 0, 'Y', '0', 'WOSEQUENCE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'PMDUEDATE', 'DATETIME', 0, 0, 'Y', '0', 'PMDUEDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'PMEXTDATE', 'DATETIME', 0, 0, 'Y', '0', 'PMEXTDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'PMNEXTDUEDATE', 'DATETIME', 0, 0, 'Y', '0', 'PMNEXTDUEDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'CHANGECHILDSTATUS', 'YORN', 1, 0, 'Y', '0', 'CHANGECHILDSTATUS');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'WOPM1', 'ALN', 10, 0, 'Y', '0', 'WOPM1');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'WOPM2', 'ALN', 10, 0, 'Y', '0', 'WOPM2');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'WOPM3', 'ALN', 10, 0, 'Y', '0', 'WOPM3');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'WOPM4', 'ALN', 10, 0, 'Y', '0', 'WOPM4');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'WOPM5', 'ALN', 10, 0, 'Y', '0', 'WOPM5');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'WOPM6', 'ALN', 10, 0, 'Y', '0', 'WOPM6');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'WOPM7', 'ALN', 10, 0, 'Y', '0', 'WOPM7');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'STORELOC', 'UPPER', 30, 0, 'Y', '0', 'STORELOC');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'STATUS', 'UPPER', 20, 0, 'Y', '0', 'STATUS');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'TASKID', 'INTEGER', 12, 0, 'Y', '0', 'TASKID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'ISTASK', 'YORN', 1, 0, 'Y', '0', 'ISTASK');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'ESTDUR', 'DURATION', 10, 2, 'Y', '0', 'ESTDUR');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'TARGCOMPDATE', 'DATETIME', 0, 0, 'Y', '0', 'TARGCOMPDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'PARENTJP', 'UPPER', 10, 0, 'Y', '0', 'PARENTJP');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'SITEID', 'UPPER', 8, 0, 'Y', '0', 'SITEID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOGENFORECAST', 'ORGID', 'UPPER', 8, 0, 'Y', '0', 'ORGID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOCHANGESTATUS', 'STATUS', 'UPPER', 20, 0, 'Y', '0', 'STATUS');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOCHANGESTATUS', 'ASOFDATE', 'DATETIME', 0, 0, 'Y', '0', 'ASOFDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOCHANGESTATUS', 'MEMO', 'ALN', 50, 0, 'Y', '0', 'MEMO');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOCHANGESTATUS', 'SINGLEWO', 'YORN', 1, 0, 'Y', '0', 'SINGLEWO');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOCHANGESTATUS', 'SITEID', 'UPPER', 8, 0, 'Y', '0', 'SITEID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('WOCHANGESTATUS', 'ORGID', 'UPPER', 8, 0, 'Y', '0', 'ORGID');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WOCHANGESTATUS', 'STATUS', NULL, 'WOSTATUS', NULL, 0);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('DOWNTIMEREPORT', 'ISRUNNING', 'YORN', 1, 0, 'Y', '0', 'ISRUNNING');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('DOWNTIMEREPORT', 'CHANGEDATE', 'DATETIME', 0, 0, 'Y', '0', 'CHANGEDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('DOWNTIMEREPORT', 'SITEID', 'UPPER', 8, 0, 'Y', '0', 'SITEID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('DOWNTIMEREPORT', 'ORGID', 'UPPER', 8, 0, 'Y', '0', 'ORGID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('CALENDARVIEW', 'WORKDATE', 'DATE', 0, 0, 'Y', '0', 'WORKDATE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('CALENDARVIEW', 'DAY1', 'DATE', 0, 0, 'Y', '0', 'DAY1');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('CALENDARVIEW', 'DAY2', 'DATE', 0, 0, 'Y', '0', 'DAY2');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('CALENDARVIEW', 'DAY3', 'DATE', 0, 0, 'Y', '0', 'DAY3');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('CALENDARVIEW', 'DAY4', 'DATE', 0, 0, 'Y', '0', 'DAY4');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('CALENDARVIEW', 'DAY5', 'DATE', 0, 0, 'Y', '0', 'DAY5');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('CALENDARVIEW', 'DAY6', 'DATE', 0, 0, 'Y', '0', 'DAY6');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('CALENDARVIEW', 'DAY7', 'DATE', 0, 0, 'Y', '0', 'DAY7');

-- ---------------------------------------------------------------- relationships not made by the services
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCOPER', 'LOCATIONS', 'LOCOPER', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCSTATUS', 'LOCATIONS', 'LOCSTATUS', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCSTATUS', 'LOCOPER', 'LOCSTATUS', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCSYSTEM', 'LOCATIONS', 'LOCSYSTEM', 'systemid = :systemid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCHIERARCHY', 'LOCATIONS', 'LOCHIERARCHY', 'location = :location and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCHIERARCHYSELF', 'LOCATIONS', 'LOCHIERARCHY', 'location = :location and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCHIERLOCONLY', 'LOCATIONS', 'LOCHIERARCHY', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CHILDREN', 'LOCATIONS', 'LOCHIERARCHY', 'parent = :location and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INSYSTEM', 'LOCATIONS', 'LOCHIERARCHY', 'systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INSYSTEM_PARENT', 'LOCATIONS', 'LOCHIERARCHY', 'location = :parent and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCHIERARCHY_TOP', 'LOCATIONS', 'LOCHIERARCHY', 'systemid = :systemid and parent is null and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCANCESTOR', 'LOCATIONS', 'LOCANCESTOR', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCAUTH', 'LOCATIONS', 'LOCAUTH', 'location = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCLEADTIME', 'LOCATIONS', 'LOCLEADTIME', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('SITE', 'LOCATIONS', 'SITE', 'siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('ITEM', 'LOCATIONS', 'ITEM', 'itemnum = :itemnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INVENTORY', 'LOCATIONS', 'INVENTORY', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('EQUIPMENT', 'LOCATIONS', 'EQUIPMENT', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('OPENWOFORLOC', 'LOCATIONS', 'WORKORDER', 'location = :location and historyflag = :no and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('PM', 'LOCATIONS', 'PM', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('PM_STORELOC', 'LOCATIONS', 'PM', 'storeloc = :location and siteid = :siteid');
-- attached documents, copied when a labor record, location or job plan is duplicated
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('DOCLINKS', 'LABOR', 'DOCLINKS', 'keytable = ''LABOR'' and keycolumn = ''LABORCODE'' and keyvalue = :laborcode');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('DOCLINKS', 'LOCATIONS', 'DOCLINKS', 'keytable = ''LOCATIONS'' and keycolumn = ''LOCATION'' and keyvalue = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('DOCLINKS', 'JOBPLAN', 'DOCLINKS', 'keytable = ''JOBPLAN'' and keycolumn = ''JPNUM'' and keyvalue = :jpnum');
-- the location/equipment tree dialogs (DrillDownMboSetBean over the calling record's DRILLDOWN row)
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('DRILLDOWN', 'LOCATIONS', 'DRILLDOWN', '');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('DRILLDOWN', 'EQUIPMENT', 'DRILLDOWN', '');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('DRILLDOWN', 'JOBPLAN', 'DRILLDOWN', '');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('DRILLDOWN', 'LABOR', 'DRILLDOWN', '');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('DRILLDOWN', 'LOCHIERARCHY', 'DRILLDOWN', '');
-- the location tree: children of the drill-down's current location in its system (FldLocationChildren pairs the two by position)
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCATIONSDDCHILDREN', 'DRILLDOWN', 'LOCATIONS', 'siteid = :siteid and location in (select h.location from lochierarchy h where h.parent = :locvalue and h.systemid = :systemid and h.siteid = :siteid)');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CHILDLOCHIERARCHY', 'DRILLDOWN', 'LOCHIERARCHY', 'parent = :locvalue and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('TOPITEMSTRUCT', 'LOCATIONS', 'ITEMSTRUCT', 'itemid = :itemnum and itemnum = :itemnum and parent is null and orgid = :orgid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('ITEMSTRUCTID', 'LOCOPER', 'ITEMSTRUCT', 'itemid = :itemstructid and parent = :itemstructid and orgid = :orgid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('ITEM', 'LOCOPER', 'ITEM', 'itemnum = :itemnum and orgid = :orgid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MASTERPMS', 'LOCOPER', 'PM', 'ismasterpm = :yes and applymasterpmtoloc = :yes and masterpmitemnum = :itemnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MASTERPMS', 'LOCATIONS', 'PM', 'ismasterpm = :yes and applymasterpmtoloc = :yes and masterpmitemnum = :itemnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('JPASSETSPLINK', 'LOCATIONS', 'JPASSETSPLINK', 'location = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LABOR_OPERATING', 'LOCATIONS', 'LABOR', 'worklocation = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LABOR_STOREROOM', 'LOCATIONS', 'LABOR', 'storelocation = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LABOR_COURIERLABOR', 'LOCATIONS', 'LABOR', 'location = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INVOICECOST', 'LOCATIONS', 'INVOICECOST', 'location = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('ROUTE_STOP', 'LOCATIONS', 'ROUTE_STOP', 'location = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCATIONSPEC', 'LOCATIONS', 'LOCATIONSPEC', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCATIONSPECCLASS', 'LOCATIONS', 'LOCATIONSPEC', 'location = :location and classstructureid = :classstructureid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CLASSSTRUCTURE', 'LOCATIONS', 'CLASSSTRUCTURE', 'classstructureid = :classstructureid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CLASSSPEC', 'LOCATIONS', 'CLASSSPEC', 'classstructureid = :classstructureid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('ITEMSPEC', 'LOCATIONS', 'ITEMSPEC', 'itemnum = :itemnum and orgid = :orgid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCKOUT', 'LOCATIONS', 'LOCKOUT', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('TAGOUT', 'LOCATIONS', 'TAGOUT', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('SPWORKASSET', 'LOCATIONS', 'SPWORKASSET', 'worklocation = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('SPRELATEDASSETLOC', 'LOCATIONS', 'SPRELATEDASSET', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('SPRELATEDASSETRELLOC', 'LOCATIONS', 'SPRELATEDASSET', 'relatedlocation = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('COMPANIES_STOREROOM', 'LOCATIONS', 'COMPANIES', 'location = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('COMPANIES_COURIERVENDOR', 'LOCATIONS', 'COMPANIES', 'company = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCHIERARCHY_PARENTS', 'LOCSYSTEM', 'LOCHIERARCHY', 'location = :location and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCHIERARCHY_CHILDREN', 'LOCSYSTEM', 'LOCHIERARCHY', 'parent = :location and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCHIERARCHY_TOPLEVEL', 'LOCSYSTEM', 'LOCHIERARCHY', 'location = :location and systemid = :systemid and parent is null and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCSYSTEM', 'LOCHIERARCHY', 'LOCSYSTEM', 'systemid = :systemid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCHIERARCHY', 'LOCHIERARCHY', 'LOCHIERARCHY', 'location = :location and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('PARENTS', 'LOCHIERARCHY', 'LOCHIERARCHY', 'location = :parent and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CHILDREN', 'LOCHIERARCHY', 'LOCHIERARCHY', 'parent = :location and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCHIERARCHY_OTHER', 'LOCHIERARCHY', 'LOCHIERARCHY', 'location = :location and systemid = :systemid and parent is null and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('HIERARCHYINSYSYTEM', 'LOCHIERARCHY', 'LOCHIERARCHY', 'systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MULTIHIERSYS', 'LOCHIERARCHY', 'LOCHIERARCHY', 'location = :location and systemid = :systemid and parent is not null and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCANCESTOR', 'LOCHIERARCHY', 'LOCANCESTOR', 'location = :location and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCANCESTORSELF', 'LOCHIERARCHY', 'LOCANCESTOR', 'location = :location and ancestor = :location and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCANCESTORPARENT', 'LOCHIERARCHY', 'LOCANCESTOR', 'location = :location and ancestor = :parent and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCANCESTORANYSYSTEM', 'LOCHIERARCHY', 'LOCANCESTOR', 'location = :parent and ancestor = :parent and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('PARENTSANCESTORS', 'LOCHIERARCHY', 'LOCANCESTOR', 'location = :parent and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('PARENTSANCESTORS_EXCLUDE_TOPLEVEL', 'LOCHIERARCHY', 'LOCANCESTOR', 'location = :parent and systemid = :systemid and siteid = :siteid and ancestor not in (select location from lochierarchy where parent is null and systemid = :systemid and siteid = :siteid)');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('ANCESTORHIERARCHIES', 'LOCHIERARCHY', 'LOCANCESTOR', 'location = :location and ancestor != :location and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('ANCESTORHIERARCHIES_EXCLUDE_TOPLEVEL', 'LOCHIERARCHY', 'LOCANCESTOR', 'location = :location and ancestor != :location and systemid = :systemid and siteid = :siteid and ancestor not in (select location from lochierarchy where parent is null and systemid = :systemid and siteid = :siteid)');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CHILDANCESTORS', 'LOCHIERARCHY', 'LOCANCESTOR', 'ancestor = :location and location != :location and systemid = :systemid and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCATIONS', 'LOCHIERARCHY', 'LOCATIONS', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CHILDREN', 'EQUIPMENT', 'EQUIPMENT', 'parent = :eqnum and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('EQCHILDREN', 'EQUIPMENT', 'EQUIPMENT', 'parent = :eqnum and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('PARENT', 'EQUIPMENT', 'EQUIPMENT', 'eqnum = :parent and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCATION', 'EQUIPMENT', 'LOCATIONS', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('NEWLOCATION', 'EQUIPMENT', 'LOCATIONS', 'location = :newlocation and siteid = :newsite');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('NEWPARENT', 'EQUIPMENT', 'EQUIPMENT', 'eqnum = :newparent and siteid = :newsite');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('EQTRANS', 'EQUIPMENT', 'EQTRANS', 'eqnum = :eqnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('EQHISTORY', 'EQUIPMENT', 'EQHISTORY', 'eqnum = :eqnum and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('EQSTATUS', 'EQUIPMENT', 'EQSTATUS', 'eqnum = :eqnum and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('ITEM', 'EQUIPMENT', 'ITEM', 'itemnum = :itemnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MOVETOINVENTORY', 'EQUIPMENT', 'INVENTORY', 'itemnum = :itemnum and location = :newlocation and siteid = :newsite');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MOVETOINVBALANCES', 'EQUIPMENT', 'INVBALANCES', 'itemnum = :itemnum and location = :newlocation and binnum = :movemodifybinnum and siteid = :newsite');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MOVETOINVBALANCES_BINNULL', 'EQUIPMENT', 'INVBALANCES', 'itemnum = :itemnum and location = :newlocation and binnum is null and siteid = :newsite');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('OPENWOFOREQ', 'EQUIPMENT', 'WORKORDER', 'eqnum = :eqnum and historyflag = :no and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('WORKORDER', 'EQUIPMENT', 'WORKORDER', 'eqnum = :eqnum and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('PM', 'EQUIPMENT', 'PM', 'eqnum = :eqnum and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('SPAREPART', 'EQUIPMENT', 'SPAREPART', 'eqnum = :eqnum and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('SPAREPARTITEM', 'EQUIPMENT', 'SPAREPART', 'eqnum = :parent and itemnum = :itemnum and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('EQUIPMENTSPECCLASS', 'EQUIPMENT', 'EQUIPMENTSPEC', 'eqnum = :eqnum and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('TOPITEMSTRUCT', 'EQUIPMENT', 'ITEMSTRUCT', 'itemnum = :itemnum and parent is null');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CHILDREN', 'FAILURELIST', 'FAILURELIST', 'parent = :failurelist');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('FAILURECODE', 'FAILURELIST', 'FAILURECODE', 'failurecode = :failurecode');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('JOBTASK', 'JOBPLAN', 'JOBTASK', 'jpnum = :jpnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('JOBLABOR', 'JOBPLAN', 'JOBLABOR', 'jpnum = :jpnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('JOBMATERIAL', 'JOBPLAN', 'JOBMATERIAL', 'jpnum = :jpnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('JOBTOOL', 'JOBPLAN', 'JOBTOOL', 'jpnum = :jpnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('JPASSETSPLINK', 'JOBPLAN', 'JPASSETSPLINK', 'jpnum = :jpnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('JOBTASK', 'JOBLABOR', 'JOBTASK', 'jpnum = :jpnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('JOBTASK', 'JOBMATERIAL', 'JOBTASK', 'jpnum = :jpnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('JOBTASK', 'JOBTOOL', 'JOBTASK', 'jpnum = :jpnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('TOOL', 'JOBTOOL', 'TOOL', 'toolnum = :toolnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INVENTORY', 'JOBMATERIAL', 'INVENTORY', 'itemnum = :itemnum and location = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LABOR', 'JOBLABOR', 'LABOR', 'laborcode = :laborcode');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LABTRANS', 'LABOR', 'LABTRANS', 'laborcode = :laborcode');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('ATTENDANCE', 'LABOR', 'ATTENDANCE', 'laborcode = :laborcode');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LABORAUTH', 'LABOR', 'LABORAUTH', 'laborcode = :laborcode');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCATIONS', 'LABOR', 'LOCATIONS', 'location = :location');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('WORKLOCATION', 'LABOR', 'LOCATIONS', 'location = :worklocation');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('WORKORDER', 'LABTRANS', 'WORKORDER', 'wonum = :refwo');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LABOR', 'LABTRANS', 'LABOR', 'laborcode = :laborcode');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LABOR', 'ATTENDANCE', 'LABOR', 'laborcode = :laborcode');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('WORKPERIOD', 'CALENDAR', 'WORKPERIOD', 'calnum = :calnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('WORKORDER', 'SERVRECTRANS', 'WORKORDER', 'wonum = :refwo');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('WPLABOR', 'ASSIGNMENT', 'WPLABOR', 'wplaborid = :wplaborid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LABOR', 'WPLABOR', 'LABOR', 'laborcode = :laborcode');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('PARENT', 'ASSIGNMENT', 'WORKORDER', 'wonum = :wonum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCOPER', 'WORKORDER', 'LOCOPER', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CHILDREN', 'PM', 'PM', 'parent = :pmnum');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MATUSETRANSISSUE', 'LOCATIONS', 'MATUSETRANS', 'storeloc = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MATUSETRANSRETURN', 'LOCATIONS', 'MATUSETRANS', 'storeloc = :location and issuetype = ''ISSUE'' and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MATRECTRANSOUT', 'LOCATIONS', 'MATRECTRANS', '1=2');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MATRECTRANSIN', 'LOCATIONS', 'MATRECTRANS', '1=2');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('MATRECTRANSMOVEIN', 'LOCATIONS', 'MATRECTRANS', '1=2');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INVBALANCESOUT', 'LOCATIONS', 'INVBALANCES', 'location = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INVBALANCESIN', 'LOCATIONS', 'INVBALANCES', 'location != :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('POLINEOUT', 'LOCATIONS', 'POLINE', 'siteid = :siteid and ponum in (select ponum from po where internal = :yes and vendor = :location and siteid = :siteid)');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('POLINEIN', 'LOCATIONS', 'POLINE', 'storeloc = :location and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INVRESERVEOUT', 'LOCATIONS', 'INVRESERVE', 'location = :location and ponum is not null and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INVRESERVEIN', 'LOCATIONS', 'INVRESERVE', 'location = :location and ponum is null and siteid = :siteid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INVRESERVE', 'LOCATIONS', 'INVRESERVE', 'location = :location and siteid = :siteid');

INSERT INTO maxservice(servicename, classname) VALUES ('WORKORDER', 'psdi.app.workorder.WOService');
INSERT INTO maxservice(servicename, classname) VALUES ('LOCATION', 'psdi.app.location.LocationService');
INSERT INTO maxservice(servicename, classname) VALUES ('LABOR', 'psdi.app.labor.LaborService');
INSERT INTO maxservice(servicename, classname) VALUES ('PM', 'psdi.app.pm.PMService');

INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WOSTATUS', 'WAPPR', 'WAPPR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WOSTATUS', 'APPR', 'APPR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WOSTATUS', 'WMATL', 'WMATL', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WOSTATUS', 'WSCH', 'WSCH', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WOSTATUS', 'INPRG', 'INPRG', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WOSTATUS', 'COMP', 'COMP', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WOSTATUS', 'CLOSE', 'CLOSE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WOSTATUS', 'CAN', 'CAN', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WOSTATUS', 'HISTEDIT', 'HISTEDIT', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LOCTYPE', 'OPERATING', 'OPERATING', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LOCTYPE', 'STOREROOM', 'STOREROOM', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LOCTYPE', 'LABOR', 'LABOR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LOCTYPE', 'COURIER', 'COURIER', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LOCTYPE', 'VENDOR', 'VENDOR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LOCTYPE', 'REPAIR', 'REPAIR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LOCTYPE', 'HOLDING', 'HOLDING', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LOCASSETSTATUS', 'OPERATING', 'OPERATING', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LOCASSETSTATUS', 'NOT READY', 'NOT READY', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LOCASSETSTATUS', 'DECOMMISSIONED', 'DECOMMISSIONED', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LOCASSETSTATUS', 'BROKEN', 'BROKEN', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LTTYPE', 'WORK', 'WORK', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LTTYPE', 'NON-WORK', 'NON-WORK', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('LTTYPE', 'OT-REF', 'OT-REF', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('ASSTAT', 'WAITASGN', 'WAITASGN', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('ASSTAT', 'ASSIGNED', 'ASSIGNED', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('ASSTAT', 'STARTED', 'STARTED', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('ASSTAT', 'INTERPT', 'INTERPT', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('ASSTAT', 'COMPLETE', 'COMPLETE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('PMSTATUS', 'ACTIVE', 'ACTIVE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('PMSTATUS', 'INACTIVE', 'INACTIVE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('FREQUNIT', 'DAYS', 'DAYS', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('FREQUNIT', 'WEEKS', 'WEEKS', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('FREQUNIT', 'MONTHS', 'MONTHS', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('FREQUNIT', 'YEARS', 'YEARS', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('TRANSEMAILELECTION', 'NEVER', 'NEVER', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('TRANSEMAILELECTION', 'ALWAYS', 'ALWAYS', 1);

-- ---------------------------------------------------------------- system variables of this area
INSERT INTO maxvars(varname, varvalue) VALUES ('LR_PO_INLAB_RQRD', 'N');
INSERT INTO maxvars(varname, varvalue) VALUES ('LR_APPR_IN_LABOR', 'N');

-- ---------------------------------------------------------------- autokeys of the seed organization (one row for all its sites, BEDFORD's too)
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('WORKORDER', 'WONUM', NULL, 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('LOCATIONS', 'LOCATION', 'L', 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('EQUIPMENT', 'EQNUM', 'E', 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('PM', 'PMNUM', 'PM', 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('JOBPLAN', 'JPNUM', 'JP', 1000, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, prefix, seed, orgid, siteid) VALUES ('LABOR', 'LABORCODE', 'LB', 1000, 'EAGLENA', NULL);

-- ---------------------------------------------------------------- what may be edited per work order status (seed organization)
INSERT INTO wpeditsetting(status, orgid, editglaccount, editeq, editloc, editwplab, editwpmat, editwptool, editsafety) VALUES ('WAPPR', 'EAGLENA', 1, 1, 1, 1, 1, 1, 1);
INSERT INTO wpeditsetting(status, orgid, editglaccount, editeq, editloc, editwplab, editwpmat, editwptool, editsafety) VALUES ('APPR', 'EAGLENA', 0, 0, 0, 1, 1, 1, 1);
INSERT INTO wpeditsetting(status, orgid, editglaccount, editeq, editloc, editwplab, editwpmat, editwptool, editsafety) VALUES ('WSCH', 'EAGLENA', 0, 0, 0, 1, 1, 1, 1);
INSERT INTO wpeditsetting(status, orgid, editglaccount, editeq, editloc, editwplab, editwpmat, editwptool, editsafety) VALUES ('WMATL', 'EAGLENA', 0, 0, 0, 1, 1, 1, 1);
INSERT INTO wpeditsetting(status, orgid, editglaccount, editeq, editloc, editwplab, editwpmat, editwptool, editsafety) VALUES ('INPRG', 'EAGLENA', 0, 0, 0, 1, 1, 1, 1);
INSERT INTO wpeditsetting(status, orgid, editglaccount, editeq, editloc, editwplab, editwpmat, editwptool, editsafety) VALUES ('COMP', 'EAGLENA', 0, 0, 0, 0, 0, 0, 0);
