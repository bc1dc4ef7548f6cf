-- Inventory, items, material requisitions, asset catalog.
-- ITEM (organization catalog), ITEMSTRUCT (assembly structures), ITEMSPEC, INVVENDOR, MEASUREUNIT;
-- INVENTORY (item at a storeroom), INVBALANCES (its stock per bin and lot), INVLOT, INVRESERVE,
-- INVTRANS (adjustments), MATRECTRANS (receipts and transfers), MATUSETRANS (issues and returns),
-- LOCLEADTIME; REORDERPAD (reorder work rows) and REORDERMUTEX (reorder locks); MR, MRLINE,
-- MRSTATUS; CLASSSTRUCTURE, CLASSSPEC. Tables without a primary key are updated by row id.

CREATE TABLE item (
  itemnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  rotating SMALLINT COMMENT 'YORN',
  lottype VARCHAR(10) COMMENT 'UPPER',
  capitalized SMALLINT COMMENT 'YORN',
  sparepartautoadd SMALLINT COMMENT 'YORN',
  inspectionrequired SMALLINT COMMENT 'YORN',
  outside SMALLINT COMMENT 'YORN',
  issueunit VARCHAR(16) COMMENT 'UPPER',
  orderunit VARCHAR(16) COMMENT 'UPPER',
  classstructureid VARCHAR(20) COMMENT 'UPPER',
  hazardid VARCHAR(8) COMMENT 'UPPER',
  in19 VARCHAR(10), in20 VARCHAR(10), in21 VARCHAR(10), in22 VARCHAR(10), in23 VARCHAR(10),
  in24 VARCHAR(10), in25 VARCHAR(10), in26 VARCHAR(10), in27 VARCHAR(10),
  tax1code VARCHAR(8) COMMENT 'UPPER', tax2code VARCHAR(8) COMMENT 'UPPER', tax3code VARCHAR(8) COMMENT 'UPPER',
  tax4code VARCHAR(8) COMMENT 'UPPER', tax5code VARCHAR(8) COMMENT 'UPPER',
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  PRIMARY KEY (itemnum, orgid)
);

CREATE TABLE itemstruct (
  itemid VARCHAR(30) NOT NULL COMMENT 'UPPER',
  itemnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  instance INTEGER NOT NULL,
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  parent VARCHAR(30) COMMENT 'UPPER',
  parinst INTEGER,
  quantity DECIMAL(15,2),
  remark VARCHAR(50),
  ias1 VARCHAR(10), ias2 VARCHAR(10), ias3 VARCHAR(10), ias4 VARCHAR(10), ias5 VARCHAR(10),
  PRIMARY KEY (itemid, itemnum, instance, orgid)
);

-- alternates of an item (MoveDetails and Location.isLocationOccupied read them)
CREATE TABLE altitem (
  itemnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  altitemnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  PRIMARY KEY (itemnum, altitemnum, orgid)
);

CREATE TABLE itemspec (
  itemnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  assetattrid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  classstructureid VARCHAR(20) COMMENT 'UPPER',
  measureunitid VARCHAR(16) COMMENT 'UPPER',
  alnvalue VARCHAR(254),
  numvalue DECIMAL(15,2),
  displaysequence INTEGER,
  is01 VARCHAR(10), is02 VARCHAR(10), is03 VARCHAR(10), is04 VARCHAR(10), is05 VARCHAR(10),
  PRIMARY KEY (itemnum, assetattrid, orgid)
);

CREATE TABLE invvendor (
  itemnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  vendor VARCHAR(12) NOT NULL COMMENT 'UPPER',
  manufacturer VARCHAR(12) COMMENT 'UPPER',
  modelnum VARCHAR(8),
  catalogcode VARCHAR(30),
  orderunit VARCHAR(16) COMMENT 'UPPER',
  conversion DECIMAL(15,6),
  lastcost DECIMAL(15,4),
  lastdate TIMESTAMP,
  bidprice DECIMAL(15,4),
  currencycode VARCHAR(8) COMMENT 'UPPER',
  isdefault SMALLINT COMMENT 'YORN',
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  agreementponum VARCHAR(8) COMMENT 'UPPER',
  agreementpotype VARCHAR(8),
  tax1code VARCHAR(8) COMMENT 'UPPER', tax2code VARCHAR(8) COMMENT 'UPPER', tax3code VARCHAR(8) COMMENT 'UPPER',
  tax4code VARCHAR(8) COMMENT 'UPPER', tax5code VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER'
);
-- quantity to order of a vendor item chosen for a PO or PR line (non-persistent)
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('INVVENDOR', 'ORDERQTY', 'DECIMAL', 15, 2, '1', 900);
INSERT INTO maxsyscolumns2(tbname, name, persistent) VALUES ('INVVENDOR', 'ORDERQTY', '0');

CREATE TABLE measureunit (
  measureunitid VARCHAR(16) NOT NULL COMMENT 'UPPER',
  description VARCHAR(50),
  PRIMARY KEY (measureunitid)
);

CREATE TABLE inventory (
  itemnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  location VARCHAR(12) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  binnum VARCHAR(8) COMMENT 'UPPER',
  category VARCHAR(16) COMMENT 'UPPER',
  reorder SMALLINT COMMENT 'YORN',
  vendor VARCHAR(12) COMMENT 'UPPER',
  manufacturer VARCHAR(12) COMMENT 'UPPER',
  modelnum VARCHAR(8),
  catalogcode VARCHAR(30),
  minlevel DECIMAL(15,2),
  maxlevel DECIMAL(15,2),
  orderqty DECIMAL(15,2),
  orderunit VARCHAR(16) COMMENT 'UPPER',
  issueunit VARCHAR(16) COMMENT 'UPPER',
  conversion DECIMAL(15,6),
  deliverytime INTEGER,
  controlacc VARCHAR(50) COMMENT 'GL',
  shrinkageacc VARCHAR(50) COMMENT 'GL',
  invcostadjacc VARCHAR(50) COMMENT 'GL',
  glaccount VARCHAR(50) COMMENT 'GL',
  avgcost DECIMAL(15,4),
  lastcost DECIMAL(15,4),
  stdcost DECIMAL(15,4),
  issueytd DECIMAL(15,2),
  issue1yrago DECIMAL(15,2),
  issue2yrago DECIMAL(15,2),
  issue3yrago DECIMAL(15,2),
  lastissuedate TIMESTAMP,
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  PRIMARY KEY (siteid, itemnum, location)
);

CREATE TABLE invbalances (
  itemnum VARCHAR(30) NOT NULL COMMENT 'UPPER',
  location VARCHAR(12) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  binnum VARCHAR(8) COMMENT 'UPPER',
  lotnum VARCHAR(8) COMMENT 'UPPER',
  curbal DECIMAL(15,2),
  physcnt DECIMAL(15,2),
  physcntdate TIMESTAMP,
  reconciled SMALLINT COMMENT 'YORN',
  shelflife DECIMAL(15,2),
  useby TIMESTAMP
);

CREATE TABLE invlot (
  lotnum VARCHAR(8) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  itemnum VARCHAR(30) COMMENT 'UPPER',
  mfglotnum VARCHAR(30),
  shelflife DECIMAL(15,2),
  useby TIMESTAMP,
  PRIMARY KEY (lotnum, siteid)
);

CREATE TABLE invreserve (
  requestnum VARCHAR(12) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  itemnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  wonum VARCHAR(30) COMMENT 'UPPER',
  mrnum VARCHAR(8) COMMENT 'UPPER',
  mrlinenum VARCHAR(10),
  ponum VARCHAR(8) COMMENT 'UPPER',
  polinenum VARCHAR(10),
  polineid INTEGER,
  eqnum VARCHAR(12) COMMENT 'UPPER',
  issueto VARCHAR(30) COMMENT 'UPPER',
  description VARCHAR(100),
  glaccount VARCHAR(50) COMMENT 'GL',
  fincntrlid VARCHAR(8) COMMENT 'UPPER',
  reservedqty DECIMAL(15,2),
  actualqty DECIMAL(15,2),
  directreq SMALLINT COMMENT 'YORN',
  initflag SMALLINT COMMENT 'YORN',
  requestedby VARCHAR(30) COMMENT 'UPPER',
  requesteddate TIMESTAMP,
  requireddate TIMESTAMP,
  PRIMARY KEY (requestnum, siteid)
);

CREATE TABLE invtrans (
  invtransid BIGINT NOT NULL,
  itemnum VARCHAR(30) COMMENT 'UPPER',
  storeloc VARCHAR(12) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  binnum VARCHAR(8) COMMENT 'UPPER',
  lotnum VARCHAR(8) COMMENT 'UPPER',
  transtype VARCHAR(16) COMMENT 'UPPER',
  transdate TIMESTAMP,
  quantity DECIMAL(15,2),
  curbal DECIMAL(15,2),
  physcnt DECIMAL(15,2),
  oldcost DECIMAL(15,4),
  newcost DECIMAL(15,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  linecost2 DECIMAL(15,2) COMMENT 'AMOUNT',
  conversion DECIMAL(15,6),
  gldebitacct VARCHAR(50) COMMENT 'GL',
  glcreditacct VARCHAR(50) COMMENT 'GL',
  financialperiod VARCHAR(6),
  enterby VARCHAR(30) COMMENT 'UPPER',
  memo VARCHAR(50),
  PRIMARY KEY (invtransid)
);

CREATE TABLE matrectrans (
  matrectransid BIGINT NOT NULL,
  itemnum VARCHAR(30) COMMENT 'UPPER',
  description VARCHAR(100),
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  issuetype VARCHAR(20) COMMENT 'UPPER',
  issue SMALLINT COMMENT 'YORN',
  status VARCHAR(20) COMMENT 'UPPER',
  statusdate TIMESTAMP,
  statuschangeby VARCHAR(30) COMMENT 'UPPER',
  transdate TIMESTAMP,
  actualdate TIMESTAMP,
  enterby VARCHAR(30) COMMENT 'UPPER',
  ponum VARCHAR(8) COMMENT 'UPPER',
  polinenum INTEGER,
  mrnum VARCHAR(8) COMMENT 'UPPER',
  mrlinenum VARCHAR(10),
  invoicenum VARCHAR(8) COMMENT 'UPPER',
  fromstoreloc VARCHAR(12) COMMENT 'UPPER',
  fromsiteid VARCHAR(8) COMMENT 'UPPER',
  frombin VARCHAR(8) COMMENT 'UPPER',
  fromlot VARCHAR(8) COMMENT 'UPPER',
  tostoreloc VARCHAR(12) COMMENT 'UPPER',
  tobin VARCHAR(8) COMMENT 'UPPER',
  tolot VARCHAR(8) COMMENT 'UPPER',
  wonum VARCHAR(30) COMMENT 'UPPER',
  eqnum VARCHAR(12) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  issueto VARCHAR(30) COMMENT 'UPPER',
  requestedby VARCHAR(30) COMMENT 'UPPER',
  manufacturer VARCHAR(12) COMMENT 'UPPER',
  modelnum VARCHAR(8),
  receivedunit VARCHAR(16) COMMENT 'UPPER',
  quantity DECIMAL(15,2),
  qtyheld DECIMAL(15,2),
  qtyrequested DECIMAL(15,2),
  rejectqty DECIMAL(15,2),
  curbal DECIMAL(15,2),
  totalcurbal DECIMAL(15,2),
  conversion DECIMAL(15,6),
  unitcost DECIMAL(15,4),
  actualcost DECIMAL(15,4),
  currencyunitcost DECIMAL(15,4),
  oldavgcost DECIMAL(15,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  linecost2 DECIMAL(15,2) COMMENT 'AMOUNT',
  currencylinecost DECIMAL(15,2) COMMENT 'AMOUNT',
  loadedcost DECIMAL(15,2) COMMENT 'AMOUNT',
  proratecost DECIMAL(15,2) COMMENT 'AMOUNT',
  prorated SMALLINT COMMENT 'YORN',
  currencycode VARCHAR(8) COMMENT 'UPPER',
  exchangerate DECIMAL(14,7),
  exchangerate2 DECIMAL(14,7),
  tax1code VARCHAR(8) COMMENT 'UPPER', tax2code VARCHAR(8) COMMENT 'UPPER', tax3code VARCHAR(8) COMMENT 'UPPER',
  tax4code VARCHAR(8) COMMENT 'UPPER', tax5code VARCHAR(8) COMMENT 'UPPER',
  tax1 DECIMAL(15,2) COMMENT 'AMOUNT', tax2 DECIMAL(15,2) COMMENT 'AMOUNT', tax3 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax4 DECIMAL(15,2) COMMENT 'AMOUNT', tax5 DECIMAL(15,2) COMMENT 'AMOUNT',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  glcreditacct VARCHAR(50) COMMENT 'GL',
  financialperiod VARCHAR(6),
  outside SMALLINT COMMENT 'YORN',
  costinfo SMALLINT COMMENT 'YORN',
  belongsto BIGINT,
  receiptref BIGINT,
  remark VARCHAR(50),
  it1 VARCHAR(10), it2 VARCHAR(10), it3 VARCHAR(10), it4 VARCHAR(10), it5 VARCHAR(10),
  it6 VARCHAR(10), it7 VARCHAR(10), it8 VARCHAR(10), it9 VARCHAR(10), it10 VARCHAR(10),
  itin1 VARCHAR(10), itin2 VARCHAR(10), itin3 VARCHAR(10), itin4 VARCHAR(10), itin5 VARCHAR(10),
  itin6 VARCHAR(10), itin7 VARCHAR(10),
  refwo VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  enteredastask SMALLINT COMMENT 'YORN',
  fincntrlid VARCHAR(8) COMMENT 'UPPER',
  sspl1 VARCHAR(10), sspl2 VARCHAR(10), sspl3 VARCHAR(10),
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  packingslipnum VARCHAR(20) COMMENT 'UPPER',
  PRIMARY KEY (matrectransid)
);

CREATE TABLE matusetrans (
  matusetransid BIGINT NOT NULL,
  itemnum VARCHAR(30) COMMENT 'UPPER',
  description VARCHAR(100),
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  storeloc VARCHAR(12) COMMENT 'UPPER',
  binnum VARCHAR(8) COMMENT 'UPPER',
  lotnum VARCHAR(8) COMMENT 'UPPER',
  issuetype VARCHAR(20) COMMENT 'UPPER',
  quantity DECIMAL(15,2),
  qtyrequested DECIMAL(15,2),
  qtyreturned DECIMAL(15,2),
  curbal DECIMAL(15,2),
  physcnt DECIMAL(15,2),
  unitcost DECIMAL(15,4),
  actualcost DECIMAL(15,4),
  currencyunitcost DECIMAL(15,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  currencylinecost DECIMAL(15,2) COMMENT 'AMOUNT',
  currencycode VARCHAR(8) COMMENT 'UPPER',
  exchangerate DECIMAL(14,7),
  conversion DECIMAL(15,6),
  transdate TIMESTAMP,
  actualdate TIMESTAMP,
  enterby VARCHAR(30) COMMENT 'UPPER',
  refwo VARCHAR(30) COMMENT 'UPPER',
  eqnum VARCHAR(12) COMMENT 'UPPER',
  roteqnum VARCHAR(12) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  issueto VARCHAR(30) COMMENT 'UPPER',
  issueid BIGINT,
  matrectransid BIGINT,
  mrnum VARCHAR(8) COMMENT 'UPPER',
  mrlinenum VARCHAR(10),
  ponum VARCHAR(8) COMMENT 'UPPER',
  polinenum INTEGER,
  gldebitacct VARCHAR(50) COMMENT 'GL',
  glcreditacct VARCHAR(50) COMMENT 'GL',
  financialperiod VARCHAR(6),
  meterreading DECIMAL(15,2),
  meterreading2 DECIMAL(15,2),
  outside SMALLINT COMMENT 'YORN',
  rollup SMALLINT COMMENT 'YORN',
  sparepartadded SMALLINT COMMENT 'YORN',
  memo VARCHAR(50),
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  PRIMARY KEY (matusetransid)
);

CREATE TABLE locleadtime (
  location VARCHAR(12) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  newpercent DECIMAL(10,2),
  PRIMARY KEY (location, siteid)
);

CREATE TABLE reorderpad (
  usrname VARCHAR(30) COMMENT 'UPPER',
  itemnum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  description VARCHAR(100),
  category VARCHAR(16) COMMENT 'UPPER',
  lottype VARCHAR(10) COMMENT 'UPPER',
  service SMALLINT COMMENT 'YORN',
  mktplcitem SMALLINT COMMENT 'YORN',
  vendor VARCHAR(12) COMMENT 'UPPER',
  manufacturer VARCHAR(12) COMMENT 'UPPER',
  modelnum VARCHAR(8),
  catalogcode VARCHAR(30),
  vendorpackcode VARCHAR(12),
  vendorpackquantity VARCHAR(12),
  vendorwarehouse VARCHAR(12),
  minlevel DECIMAL(15,2),
  maxlevel DECIMAL(15,2),
  orderqty DECIMAL(15,2),
  orderunit VARCHAR(16) COMMENT 'UPPER',
  conversion DECIMAL(15,6),
  deliverytime INTEGER,
  curbal DECIMAL(15,2),
  prqty DECIMAL(15,2),
  poqty DECIMAL(15,2),
  reservedqty DECIMAL(15,2),
  explotqty DECIMAL(15,2),
  reorderqty DECIMAL(15,2),
  reorderqtyinissueunit DECIMAL(15,2),
  unitcost DECIMAL(15,4),
  currencycode VARCHAR(8) COMMENT 'UPPER',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  glcreditacct VARCHAR(50) COMMENT 'GL',
  glaccount VARCHAR(50) COMMENT 'GL',
  wonum VARCHAR(30) COMMENT 'UPPER',
  eqnum VARCHAR(12) COMMENT 'UPPER',
  eqlocation VARCHAR(12) COMMENT 'UPPER',
  requiredate TIMESTAMP,
  requestby VARCHAR(30) COMMENT 'UPPER',
  schedstart TIMESTAMP,
  targstartdate TIMESTAMP,
  shipto VARCHAR(12) COMMENT 'UPPER',
  mrnum VARCHAR(8) COMMENT 'UPPER',
  mrlinenum VARCHAR(10),
  prnum VARCHAR(8) COMMENT 'UPPER',
  ponum VARCHAR(8) COMMENT 'UPPER',
  agreementponum VARCHAR(8) COMMENT 'UPPER',
  agreementpolinenum INTEGER,
  agreementpotype VARCHAR(8),
  schargecode VARCHAR(30) COMMENT 'UPPER',
  in19 VARCHAR(10), in20 VARCHAR(10), in21 VARCHAR(10), in22 VARCHAR(10), in23 VARCHAR(10)
);

CREATE TABLE reordermutex (
  type VARCHAR(20) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  mrnum VARCHAR(8) COMMENT 'UPPER',
  status VARCHAR(20),
  insertdate TIMESTAMP,
  orgid VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  mxserverid VARCHAR(100),
  reorderrunning SMALLINT COMMENT 'YORN',
  username VARCHAR(30) COMMENT 'UPPER'
);

CREATE TABLE mr (
  mrnum VARCHAR(8) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  description VARCHAR(100),
  status VARCHAR(20) COMMENT 'UPPER',
  statusdate TIMESTAMP,
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  requestedby VARCHAR(30) COMMENT 'UPPER',
  requireddate TIMESTAMP,
  priority INTEGER,
  wonum VARCHAR(30) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  eqnum VARCHAR(12) COMMENT 'UPPER',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  totalcost DECIMAL(15,2) COMMENT 'AMOUNT',
  shipto VARCHAR(12) COMMENT 'UPPER',
  droppoint VARCHAR(30),
  pcardnum VARCHAR(20),
  pcardtype VARCHAR(20),
  pcardexpdate VARCHAR(8),
  pcardverification VARCHAR(10),
  mrla1 VARCHAR(50), mrla2 VARCHAR(50), mrla3 VARCHAR(50), mrla4 VARCHAR(50), mrla5 VARCHAR(50),
  mr1 VARCHAR(10), mr2 VARCHAR(10), mr3 VARCHAR(10), mr4 VARCHAR(10), mr5 VARCHAR(10),
  historyflag SMALLINT COMMENT 'YORN',
  recurring SMALLINT DEFAULT 0 COMMENT 'YORN',
  wfid INTEGER,
  wfactive SMALLINT COMMENT 'YORN',
  PRIMARY KEY (mrnum, siteid)
);

CREATE TABLE mrline (
  mrlineid BIGINT NOT NULL,
  mrnum VARCHAR(8) NOT NULL COMMENT 'UPPER',
  mrlinenum INTEGER NOT NULL,
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  itemnum VARCHAR(30) COMMENT 'UPPER',
  description VARCHAR(100),
  category VARCHAR(16) COMMENT 'UPPER',
  qty DECIMAL(15,2),
  orderunit VARCHAR(16) COMMENT 'UPPER',
  conversion DECIMAL(15,6),
  unitcost DECIMAL(15,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  currencycode VARCHAR(8) COMMENT 'UPPER',
  storeloc VARCHAR(12) COMMENT 'UPPER',
  location VARCHAR(30) COMMENT 'UPPER',
  eqnum VARCHAR(30) COMMENT 'UPPER',
  directreq SMALLINT COMMENT 'YORN',
  service SMALLINT COMMENT 'YORN',
  mktplcitem SMALLINT COMMENT 'YORN',
  chargestore SMALLINT COMMENT 'YORN',
  inspectionrequired SMALLINT COMMENT 'YORN',
  vendor VARCHAR(12) COMMENT 'UPPER',
  manufacturer VARCHAR(12) COMMENT 'UPPER',
  modelnum VARCHAR(8),
  catalogcode VARCHAR(30),
  vendorpackcode VARCHAR(12),
  vendorpackquantity VARCHAR(12),
  vendorwarehouse VARCHAR(12),
  agreementponum VARCHAR(8) COMMENT 'UPPER',
  schargecode VARCHAR(30) COMMENT 'UPPER',
  refwo VARCHAR(30) COMMENT 'UPPER',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  requireddate TIMESTAMP,
  prnum VARCHAR(8) COMMENT 'UPPER',
  remarks VARCHAR(100),
  mrlaln1 VARCHAR(50), mrlaln2 VARCHAR(50), mrlaln3 VARCHAR(50), mrlaln4 VARCHAR(50), mrlaln5 VARCHAR(50),
  PRIMARY KEY (mrlineid)
);

CREATE TABLE mrstatus (
  mrnum VARCHAR(8) NOT NULL COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  status VARCHAR(20) COMMENT 'UPPER',
  changedate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  memo VARCHAR(50)
);

CREATE TABLE classstructure (
  classstructureid VARCHAR(20) NOT NULL COMMENT 'UPPER',
  classificationid VARCHAR(20) COMMENT 'UPPER',
  description VARCHAR(100),
  parent VARCHAR(20) COMMENT 'UPPER',
  PRIMARY KEY (classstructureid)
);

CREATE TABLE classspec (
  classstructureid VARCHAR(20) NOT NULL COMMENT 'UPPER',
  assetattrid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  description VARCHAR(100),
  measureunitid VARCHAR(16) COMMENT 'UPPER',
  eqsequence INTEGER,
  useineqdesc SMALLINT COMMENT 'YORN',
  useinlocspec SMALLINT COMMENT 'YORN',
  locsequence INTEGER,
  cs01 VARCHAR(10), cs02 VARCHAR(10), cs03 VARCHAR(10), cs04 VARCHAR(10), cs05 VARCHAR(10),
  PRIMARY KEY (classstructureid, assetattrid)
);

CREATE TABLE mrcost (
  mrnum VARCHAR(8) NOT NULL COMMENT 'UPPER',
  mrlinenum INTEGER NOT NULL,
  costlinenum INTEGER NOT NULL,
  siteid VARCHAR(8) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  fincntrlid VARCHAR(8) COMMENT 'UPPER',
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  percentage DECIMAL(9,4),
  PRIMARY KEY (mrnum, mrlinenum, costlinenum, siteid)
);

-- Objects
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES
  ('ITEM', 'ITEM', 'psdi.app.item.ItemSet', 1, 'ORG'),
  ('ITEMSTRUCT', 'ITEM', 'psdi.app.item.ItemStructSet', 1, 'ORG'),
  ('ITEMSPEC', 'ITEM', 'psdi.app.item.ItemSpecSet', 1, 'ORG'),
  ('ALTITEM', 'ITEM', NULL, 1, 'ORG'),
  ('INVVENDOR', 'ITEM', 'psdi.app.item.InvVendorSet', 1, 'ORG'),
  ('MEASUREUNIT', 'ITEM', NULL, 1, 'SYSTEM'),
  ('INVENTORY', 'INVENTORY', 'psdi.app.inventory.InventorySet', 1, 'SITE'),
  ('INVBALANCES', 'INVENTORY', 'psdi.app.inventory.InvBalancesSet', 1, 'SITE'),
  ('INVLOT', 'INVENTORY', 'psdi.app.inventory.InvLotSet', 1, 'SITE'),
  ('INVRESERVE', 'INVENTORY', 'psdi.app.inventory.InvReserveSet', 1, 'SITE'),
  ('INVTRANS', 'INVENTORY', 'psdi.app.inventory.InvTransSet', 1, 'SITE'),
  ('MATRECTRANS', 'INVENTORY', 'psdi.app.inventory.MatRecTransSet', 1, 'SITE'),
  ('MATUSETRANS', 'INVENTORY', 'psdi.app.inventory.MatUseTransSet', 1, 'SITE'),
  ('LOCLEADTIME', 'INVENTORY', 'psdi.app.inventory.LocLeadTimeSet', 1, 'SITE'),
  ('REORDERPAD', 'REORDER', 'psdi.app.inventory.ReorderSet', 1, 'SITE'),
  ('REORDERMUTEX', 'REORDER', NULL, 1, 'SYSTEM'),
  ('MR', 'INVENTORY', 'psdi.app.mr.MRSet', 1, 'SITE'),
  ('MRLINE', 'INVENTORY', 'psdi.app.mr.MRLineSet', 1, 'SITE'),
  ('MRSTATUS', 'INVENTORY', NULL, 1, 'SITE'),
  ('MRCOST', 'INVENTORY', 'psdi.app.mr.MRCostSet', 1, 'SITE'),
  ('CLASSSTRUCTURE', 'ASSETCATALOG', 'psdi.app.assetcatalog.ClassStructureSet', 1, 'SYSTEM'),
  ('CLASSSPEC', 'ASSETCATALOG', 'psdi.app.assetcatalog.ClassSpecSet', 1, 'SYSTEM'),
  ('EQUIPMENTINPUT', 'INVENTORY', 'psdi.app.inventory.virtual.EquipmentInputSet', 0, 'SITE'),
  ('WHEREUSED', 'INVENTORY', 'psdi.app.inventory.virtual.WhereUsedSet', 0, 'SITE'),
  ('TRANSFERCURITEM', 'INVENTORY', 'psdi.app.inventory.virtual.TransferCurItemSet', 0, 'SITE'),
  ('ISSUECURRENTITEM', 'INVENTORY', 'psdi.app.inventory.virtual.IssueCurrentItemSet', 0, 'SITE');

-- Attribute extras: defaults, domains, field classes, autokeys
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES
  ('ITEM', 'ITEMNUM', NULL, NULL, NULL, 1),
  ('ITEM', 'LOTTYPE', NULL, 'LOTTYPE', NULL, 0),
  ('ITEMSTRUCT', 'ITEMNUM', NULL, NULL, 'psdi.app.item.FldItemStructItemNum', 0),
  ('INVVENDOR', 'AGREEMENTPONUM', NULL, NULL, 'psdi.app.item.FldInvVendorAgreementPONum', 0),
  ('INVENTORY', 'ITEMNUM', NULL, NULL, 'psdi.app.item.FldItemnum', 0),
  ('INVENTORY', 'CATEGORY', NULL, 'CATEGORY', NULL, 0),
  ('INVENTORY', 'STDCOST', NULL, NULL, 'psdi.app.inventory.FldInventoryStdCost', 0),
  ('INVENTORY', 'ORDERQTY', NULL, NULL, 'psdi.app.inventory.FldInventoryOrderQty', 0),
  ('INVENTORY', 'ORDERUNIT', NULL, NULL, 'psdi.app.inventory.FldOrderUnit', 0),
  ('INVENTORY', 'ISSUEUNIT', NULL, NULL, 'psdi.app.inventory.FldOrderUnit', 0),
  ('INVENTORY', 'CONVERSION', NULL, NULL, 'psdi.app.inventory.FldConversion', 0),
  ('INVBALANCES', 'LOTNUM', NULL, NULL, 'psdi.app.inventory.FldInvBalancesLotNum', 0),
  ('INVLOT', 'LOTNUM', NULL, NULL, NULL, 1),
  ('INVRESERVE', 'RESERVEDQTY', NULL, NULL, 'psdi.app.inventory.FldInvReserveReservedQty', 0),
  ('INVTRANS', 'TRANSTYPE', NULL, 'ITTYPE', NULL, 0),
  ('MATRECTRANS', 'ITEMNUM', NULL, NULL, 'psdi.app.inventory.FldMatRecTransItemNum', 0),
  ('MATRECTRANS', 'PONUM', NULL, NULL, 'psdi.app.inventory.FldMatRecTransPoNum', 0),
  ('MATRECTRANS', 'POLINENUM', NULL, NULL, 'psdi.app.inventory.FldMatRecTransPoLineNum', 0),
  ('MATRECTRANS', 'TOSTORELOC', NULL, NULL, 'psdi.app.inventory.FldMatRecTransToStoreLoc', 0),
  ('MATRECTRANS', 'TOBIN', NULL, NULL, 'psdi.app.inventory.FldMatRecTransToBin', 0),
  ('MATRECTRANS', 'FROMSTORELOC', NULL, NULL, 'psdi.app.inventory.FldMatRecTransFromStoreLoc', 0),
  ('MATRECTRANS', 'FROMBIN', NULL, NULL, 'psdi.app.inventory.FldMatRecTransFromBin', 0),
  ('MATRECTRANS', 'EQNUM', NULL, NULL, 'psdi.app.inventory.FldMatRecTransEqnum', 0),
  ('MATRECTRANS', 'ISSUETYPE', NULL, 'ISSUETYP', NULL, 0),
  ('MATRECTRANS', 'STATUS', NULL, 'RECEIPTSTATUS', NULL, 0),
  ('MATRECTRANS', 'LINECOST', NULL, NULL, 'psdi.app.common.receipt.FldMatServLineCost', 0),
  ('MATRECTRANS', 'QUANTITY', NULL, NULL, 'psdi.app.common.receipt.FldMatServQuantity', 0),
  ('MATRECTRANS', 'CURRENCYUNITCOST', NULL, NULL, 'psdi.app.common.receipt.FldMatServCurrencyUnitCost', 0),
  ('MATUSETRANS', 'ITEMNUM', NULL, NULL, 'psdi.app.item.FldItemnum', 0),
  ('MATUSETRANS', 'ISSUETYPE', NULL, NULL, 'psdi.app.inventory.FldMatUseTransIssueType', 0),
  ('MATUSETRANS', 'UNITCOST', NULL, NULL, 'psdi.app.inventory.FldMatUseTransUnitCost', 0),
  ('MATUSETRANS', 'EQNUM', NULL, NULL, 'psdi.app.inventory.FldMatUseTransEqnum', 0),
  ('MATUSETRANS', 'BINNUM', NULL, NULL, 'psdi.app.inventory.FldMatUseTransBinnum', 0),
  ('MATUSETRANS', 'ACTUALDATE', NULL, NULL, 'psdi.app.inventory.FldMatUseTransActualDate', 0),
  ('MR', 'MRNUM', NULL, NULL, NULL, 1),
  ('MR', 'STATUS', NULL, 'MRSTATUS', NULL, 0),
  ('MRLINE', 'ITEMNUM', NULL, NULL, 'psdi.app.item.FldItemnum', 0),
  ('MRLINE', 'CATEGORY', NULL, 'CATEGORY', NULL, 0),
  ('TRANSFERCURITEM', 'TOBIN', NULL, NULL, 'psdi.app.inventory.virtual.FldTransferCurItemToBin', 0),
  ('TRANSFERCURITEM', 'QUANTITY', NULL, NULL, 'psdi.app.inventory.virtual.FldTransferCurItemQuantity', 0),
  ('ISSUECURRENTITEM', 'STORELOC', NULL, NULL, 'psdi.app.inventory.virtual.FldIssueCurrentItemStoreloc', 0),
  ('ISSUECURRENTITEM', 'ISSUETYPE', NULL, NULL, 'psdi.app.inventory.virtual.FldIssueCurrentItemIssueType', 0),
  ('ISSUECURRENTITEM', 'REFWO', NULL, NULL, 'psdi.app.inventory.virtual.FldIssueCurrentItemRefWO', 0),
  ('ISSUECURRENTITEM', 'LOCATION', NULL, NULL, 'psdi.app.inventory.virtual.FldIssueCurrentItemLocation', 0),
  ('ISSUECURRENTITEM', 'EQNUM', NULL, NULL, 'psdi.app.inventory.virtual.FldIssueCurrentItemEQNum', 0);

-- Relationships not made in a service's createRelationList
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES
  ('INVBALANCES', 'INVENTORY', 'INVBALANCES', 'itemnum=:itemnum and location=:location and siteid=:siteid'),
  ('INVRESERVE', 'INVENTORY', 'INVRESERVE', 'itemnum=:itemnum and location=:location and siteid=:siteid'),
  ('INVTRANS', 'INVENTORY', 'INVTRANS', 'itemnum=:itemnum and storeloc=:location and siteid=:siteid'),
  ('ITEM', 'INVENTORY', 'ITEM', 'itemnum=:itemnum and orgid=:orgid'),
  ('MATUSETRANS', 'INVENTORY', 'MATUSETRANS', 'itemnum=:itemnum and storeloc=:location and siteid=:siteid'),
  ('MATRECTRANS', 'INVENTORY', 'MATRECTRANS', 'itemnum=:itemnum and siteid=:siteid and :location in (tostoreloc, fromstoreloc)'),
  ('SPAREPART', 'INVENTORY', 'SPAREPART', 'itemnum=:itemnum and siteid=:siteid'),
  ('INVVENDOR', 'INVENTORY', 'INVVENDOR', 'itemnum=:itemnum and orgid=:orgid'),
  ('INVVENDOR_ORA', 'INVENTORY', 'INVVENDOR', 'itemnum=:itemnum and orgid=:orgid and nvl(siteid, :siteid)=:siteid'),
  ('INVVENDOR_PRIMARY', 'INVENTORY', 'INVVENDOR', 'itemnum=:itemnum and vendor=:vendor and orgid=:orgid'),
  ('TRANSFERCURITEM', 'INVENTORY', 'TRANSFERCURITEM', ''),
  ('ISSUECURRENTITEM', 'INVENTORY', 'ISSUECURRENTITEM', ''),
  ('WHEREUSED', 'INVENTORY', 'WHEREUSED', ''),
  ('ITEM', 'INVBALANCES', 'ITEM', 'itemnum=:itemnum and orgid=:orgid'),
  ('INVENTORY', 'INVBALANCES', 'INVENTORY', 'itemnum=:itemnum and location=:location and siteid=:siteid'),
  ('INVTRANS', 'INVBALANCES', 'INVTRANS', 'itemnum=:itemnum and storeloc=:location and siteid=:siteid'),
  ('ITEM', 'INVRESERVE', 'ITEM', 'itemnum=:itemnum and orgid=:orgid'),
  ('INVENTORY', 'INVRESERVE', 'INVENTORY', 'itemnum=:itemnum and location=:location and siteid=:siteid'),
  ('WORKORDER', 'INVRESERVE', 'WORKORDER', 'wonum=:wonum and siteid=:siteid'),
  ('MATUSETRANS', 'INVRESERVE', 'MATUSETRANS', 'itemnum=:itemnum and refwo=:wonum and siteid=:siteid'),
  ('PO', 'INVRESERVE', 'PO', 'ponum=:ponum and siteid=:siteid'),
  ('POLINE', 'INVRESERVE', 'POLINE', 'ponum=:ponum and polinenum=:polinenum and siteid=:siteid'),
  ('ITEM', 'MATRECTRANS', 'ITEM', 'itemnum=:itemnum and orgid=:orgid'),
  ('EQUIPMENT', 'MATRECTRANS', 'EQUIPMENT', 'eqnum=:eqnum and siteid=:siteid'),
  ('FROMLOCATION', 'MATRECTRANS', 'LOCATIONS', 'location=:fromstoreloc and siteid=:fromsiteid'),
  ('LOCATIONS', 'MATRECTRANS', 'LOCATIONS', 'location=:tostoreloc and siteid=:siteid'),
  ('INVENTORY', 'MATRECTRANS', 'INVENTORY', 'itemnum=:itemnum and location=:tostoreloc and siteid=:siteid'),
  ('INVENTORYSITE', 'MATRECTRANS', 'INVENTORY', 'itemnum=:itemnum and location=:tostoreloc and siteid=:siteid'),
  ('INVLOTTOLOT', 'MATRECTRANS', 'INVLOT', 'lotnum=:tolot and siteid=:siteid'),
  ('LOCLEADTIME', 'MATRECTRANS', 'LOCLEADTIME', 'location=:tostoreloc and siteid=:siteid'),
  ('MATRECTRANS', 'MATRECTRANS', 'MATRECTRANS', 'belongsto=:matrectransid'),
  ('PO', 'MATRECTRANS', 'PO', 'ponum=:ponum and siteid=:siteid'),
  ('POLINE', 'MATRECTRANS', 'POLINE', 'ponum=:ponum and polinenum=:polinenum and siteid=:siteid'),
  ('WORKORDER', 'MATRECTRANS', 'WORKORDER', 'wonum=:wonum and siteid=:siteid'),
  ('INVTRANS', 'MATRECTRANS', 'INVTRANS', 'itemnum=:itemnum and storeloc=:tostoreloc and siteid=:siteid'),
  ('MATRECTRANS_COURIER_LABOR', 'MATRECTRANS', 'MATRECTRANS', 'itemnum=:itemnum and tostoreloc=:fromstoreloc and siteid=:fromsiteid and qtyheld > 0'),
  ('MATRECTRANS_COURIER_LABOR', 'POLINE', 'MATRECTRANS', 'ponum=:ponum and polinenum=:polinenum and siteid=:siteid and qtyheld > 0'),
  ('ITEM', 'MATUSETRANS', 'ITEM', 'itemnum=:itemnum and orgid=:orgid'),
  ('WORKORDER', 'MATUSETRANS', 'WORKORDER', 'wonum=:refwo and siteid=:siteid'),
  ('EQUIPMENT', 'MATUSETRANS', 'EQUIPMENT', 'eqnum=:eqnum and siteid=:siteid'),
  ('ROTATINGEQUIPMENT', 'MATUSETRANS', 'EQUIPMENT', 'eqnum=:roteqnum and siteid=:siteid'),
  ('LOCATION', 'MATUSETRANS', 'LOCATIONS', 'location=:location and siteid=:siteid'),
  ('INVENTORY', 'ITEM', 'INVENTORY', 'itemnum=:itemnum and orgid=:orgid'),
  ('INVVENDOR', 'ITEM', 'INVVENDOR', 'itemnum=:itemnum and orgid=:orgid'),
  ('ITEMSTRUCT', 'ITEM', 'ITEMSTRUCT', 'itemid=:itemnum and parent=:itemnum and orgid=:orgid'),
  ('TOPITEMSTRUCT', 'ITEM', 'ITEMSTRUCT', 'itemnum=:itemnum and itemid=:itemnum and parent is null and orgid=:orgid'),
  ('SPAREPART', 'ITEM', 'SPAREPART', 'itemnum=:itemnum'),
  ('ITEM', 'SPAREPART', 'ITEM', 'itemnum=:itemnum and orgid=:orgid'),
  ('ITEM', 'ITEMSTRUCT', 'ITEM', 'itemnum=:itemnum and orgid=:orgid'),
  ('ITEMSTRUCT', 'ITEMSTRUCT', 'ITEMSTRUCT', 'itemid=:itemid and parent is null and orgid=:orgid'),
  ('ITEMINSTANCE', 'ITEMSTRUCT', 'ITEMSTRUCT', 'itemnum=:itemnum and orgid=:orgid'),
  ('PARENTITEM', 'ITEMSTRUCT', 'ITEM', 'itemnum=:parent and orgid=:orgid'),
  ('CHILDREN', 'ITEMSTRUCT', 'ITEMSTRUCT', 'itemid=:itemid and parent=:itemnum and parinst=:instance and orgid=:orgid'),
  ('PARENT', 'ITEMSTRUCT', 'ITEMSTRUCT', 'itemid=:itemid and parent=:itemnum and parinst=:instance and orgid=:orgid'),
  ('CHILDREN_NONROTATING', 'ITEMSTRUCT', 'ITEMSTRUCT', 'itemid=:itemid and parent=:itemnum and parinst=:instance and orgid=:orgid and itemnum in (select itemnum from item where rotating=:no and orgid=:orgid)'),
  ('CHILDREN_ROTATING_EQUIPMENT', 'ITEMSTRUCT', 'ITEMSTRUCT', 'itemid=:itemid and parent=:itemnum and parinst=:instance and orgid=:orgid and itemnum in (select itemnum from item where rotating=:yes and orgid=:orgid)'),
  ('CHILDREN_ROTATING_LOCATION', 'ITEMSTRUCT', 'ITEMSTRUCT', 'itemid=:itemid and parent=:itemnum and parinst=:instance and orgid=:orgid and itemnum in (select itemnum from item where rotating=:yes and orgid=:orgid)'),
  ('TOPITEMSTRUCT', 'EQUIPMENTINPUT', 'ITEMSTRUCT', 'itemnum=:itemnum and itemid=:itemnum and parent is null'),
  ('ITEM', 'INVVENDOR', 'ITEM', 'itemnum=:itemnum and orgid=:orgid'),
  ('VENDOR', 'INVVENDOR', 'COMPANIES', 'company=:vendor and orgid=:orgid'),
  ('VENDOR', 'REORDERPAD', 'COMPANIES', 'company=:vendor and orgid=:orgid'),
  ('MRLINE', 'MR', 'MRLINE', 'mrnum=:mrnum and siteid=:siteid'),
  ('MRSTATUS', 'MR', 'MRSTATUS', 'mrnum=:mrnum and siteid=:siteid'),
  ('INVRESERVE', 'MR', 'INVRESERVE', 'mrnum=:mrnum and siteid=:siteid'),
  ('MR', 'MRLINE', 'MR', 'mrnum=:mrnum and siteid=:siteid'),
  ('WORKORDER', 'MRLINE', 'WORKORDER', 'wonum=:refwo and siteid=:siteid'),
  ('ITEM', 'MRLINE', 'ITEM', 'itemnum=:itemnum and orgid=:orgid'),
  ('MRCOST', 'MRLINE', 'MRCOST', 'mrnum=:mrnum and mrlinenum=:mrlinenum and siteid=:siteid'),
  ('DOCLINKS', 'MR', 'DOCLINKS', 'keytable = ''MR'' and keycolumn = ''MRNUM'' and keyvalue = :mrnum'),
  ('DOCLINKS', 'MRLINE', 'DOCLINKS', 'keytable = ''MRLINE'' and keycolumn = ''MRLINEID'' and keyvalue = :mrlineid$DOCLINKS.KEYVALUE'),
  ('MRLINEDOCLINKS', 'MRLINE', 'DOCLINKS', 'keytable = ''MRLINE'' and keycolumn = ''MRLINEID'' and keyvalue = :mrlineid$DOCLINKS.KEYVALUE'),
  ('CLASSSPEC', 'CLASSSTRUCTURE', 'CLASSSPEC', 'classstructureid=:classstructureid');

-- Services
INSERT INTO maxservice(servicename, classname) VALUES
  ('INVENTORY', 'psdi.app.inventory.InventoryService'),
  ('ITEM', 'psdi.app.item.ItemService'),
  ('REORDER', 'psdi.app.inventory.ReorderService'),
  ('ASSETCATALOG', 'psdi.app.assetcatalog.AssetCatalogService');

-- Value lists
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES
  ('ISSUETYP', 'ISSUE', 'ISSUE', 1),
  ('ISSUETYP', 'RETURN', 'RETURN', 1),
  ('ISSUETYP', 'RECEIPT', 'RECEIPT', 1),
  ('ISSUETYP', 'TRANSFER', 'TRANSFER', 1),
  ('ISSUETYP', 'INVOICE', 'INVOICE', 1),
  ('ISSUETYP', 'MISCLRECEIPT', 'MISCLRECEIPT', 1),
  ('ISSUETYP', 'POCOST', 'POCOST', 1),
  ('CATEGORY', 'STK', 'STK', 1),
  ('CATEGORY', 'NS', 'NS', 1),
  ('CATEGORY', 'SP', 'SP', 1),
  ('ITTYPE', 'PCOUNTADJ', 'PCOUNTADJ', 1),
  ('ITTYPE', 'CURBALADJ', 'CURBALADJ', 1),
  ('ITTYPE', 'RECBALADJ', 'RECBALADJ', 1),
  ('ITTYPE', 'AVGCSTADJ', 'AVGCSTADJ', 1),
  ('ITTYPE', 'STDCSTADJ', 'STDCSTADJ', 1),
  ('ITTYPE', 'STDRECADJ', 'STDRECADJ', 1),
  ('LOTTYPE', 'LOT', 'LOT', 1),
  ('LOTTYPE', 'NOLOT', 'NOLOT', 1),
  ('MRSTATUS', 'WAPPR', 'WAPPR', 1),
  ('MRSTATUS', 'APPR', 'APPR', 1),
  ('MRSTATUS', 'WMATL', 'WMATL', 1),
  ('MRSTATUS', 'CLOSE', 'CLOSE', 1),
  ('MRSTATUS', 'CAN', 'CAN', 1),
  ('RECEIPTSTATUS', 'WAPPR', 'WAPPR', 1),
  ('RECEIPTSTATUS', 'APPR', 'APPR', 1),
  ('RECEIPTSTATUS', 'COMP', 'COMP', 1);

-- System variables: db/00-system.sql

INSERT INTO measureunit(measureunitid, description) VALUES ('EACH', 'Each'), ('BOX', 'Box');

-- Autokeys (organization EAGLENA, site BEDFORD)
INSERT INTO autokey(tbname, name, seed, prefix, orgid, siteid) VALUES
  ('ITEM', 'ITEMNUM', 1000, NULL, 'EAGLENA', NULL),
  ('INVLOT', 'LOTNUM', 1000, 'L', 'EAGLENA', 'BEDFORD'),
  ('INVRESERVE', 'REQUESTNUM', 1000, NULL, 'EAGLENA', 'BEDFORD'),
  ('MR', 'MRNUM', 1000, NULL, 'EAGLENA', 'BEDFORD');

-- Attributes of the non-persistent objects (dialogs)
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('EQUIPMENTINPUT', 'ITEMNUM', 'UPPER', 30, 0, 1, 1);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('EQUIPMENTINPUT', 'DESCRIPTION', 'ALN', 100, 0, 1, 2);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('EQUIPMENTINPUT', 'GLACCOUNT', 'GL', 50, 0, 1, 3);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('EQUIPMENTINPUT', 'UNITCOST', 'DECIMAL', 15, 4, 1, 4);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('EQUIPMENTINPUT', 'MATRECTRANSID', 'INTEGER', 12, 0, 1, 5);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('EQUIPMENTINPUT', 'ROTSUSPACCT', 'GL', 50, 0, 1, 6);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('EQUIPMENTINPUT', 'EQNUM', 'UPPER', 12, 0, 1, 7);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('EQUIPMENTINPUT', 'SERIALNUM', 'ALN', 30, 0, 1, 8);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('EQUIPMENTINPUT', 'SITEID', 'UPPER', 8, 0, 1, 9);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('EQUIPMENTINPUT', 'ORGID', 'UPPER', 8, 0, 1, 10);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('WHEREUSED', 'EQNUM', 'UPPER', 12, 0, 1, 1);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('WHEREUSED', 'DESCRIPTION', 'ALN', 100, 0, 1, 2);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('WHEREUSED', 'QUANTITY', 'INTEGER', 12, 0, 1, 3);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('WHEREUSED', 'REMARKS', 'ALN', 100, 0, 1, 4);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('WHEREUSED', 'NEWROW', 'UPPER', 1, 0, 1, 5);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('WHEREUSED', 'SITEID', 'UPPER', 8, 0, 1, 6);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('WHEREUSED', 'ORGID', 'UPPER', 8, 0, 1, 7);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'ITEMNUM', 'UPPER', 30, 0, 1, 1);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'SITEID', 'UPPER', 8, 0, 1, 2);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'ORGID', 'UPPER', 8, 0, 1, 3);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'TOSITEID', 'UPPER', 8, 0, 1, 4);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'FROMSTORELOC', 'UPPER', 12, 0, 1, 5);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'FROMBIN', 'UPPER', 8, 0, 1, 6);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'FROMLOT', 'UPPER', 8, 0, 1, 7);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'TOSTORELOC', 'UPPER', 12, 0, 1, 8);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'TOBIN', 'UPPER', 8, 0, 1, 9);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'TOLOT', 'UPPER', 8, 0, 1, 10);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'ISLOT', 'YORN', 1, 0, 1, 11);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'QUANTITY', 'FLOAT', 15, 2, 1, 12);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'UNITCOST', 'DECIMAL', 15, 4, 1, 13);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'LINECOST', 'AMOUNT', 15, 2, 1, 14);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'GLCREDITACCT', 'GL', 50, 0, 1, 15);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'GLDEBITACCT', 'GL', 50, 0, 1, 16);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('TRANSFERCURITEM', 'MEMO', 'ALN', 50, 0, 1, 17);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'ITEMNUM', 'UPPER', 30, 0, 1, 1);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'SITEID', 'UPPER', 8, 0, 1, 2);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'ORGID', 'UPPER', 8, 0, 1, 3);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'STORELOC', 'UPPER', 12, 0, 1, 4);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'BINNUM', 'UPPER', 8, 0, 1, 5);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'LOTNUM', 'UPPER', 8, 0, 1, 6);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'ISSUETYPE', 'UPPER', 20, 0, 1, 7);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'QUANTITY', 'FLOAT', 15, 2, 1, 8);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'UNITCOST', 'DECIMAL', 15, 4, 1, 9);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'LINECOST', 'AMOUNT', 15, 2, 1, 10);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'AVBLBALANCE', 'FLOAT', 15, 2, 1, 11);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'GLCREDITACCT', 'GL', 50, 0, 1, 12);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'GLDEBITACCT', 'GL', 50, 0, 1, 13);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'REFWO', 'UPPER', 10, 0, 1, 14);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'WONUM', 'UPPER', 10, 0, 1, 15);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'LOCATION', 'UPPER', 12, 0, 1, 16);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'EQNUM', 'UPPER', 12, 0, 1, 17);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'ROTEQNUM', 'UPPER', 12, 0, 1, 18);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'ISSUETO', 'UPPER', 30, 0, 1, 19);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('ISSUECURRENTITEM', 'MEMO', 'ALN', 50, 0, 1, 20);

-- Descriptions with a long description (ATTR_LONGDESCRIPTION)
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('ITEM', 'DESCRIPTION', 'ALN', 100, 0, 'Y', '1', 'Description');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('MR', 'DESCRIPTION', 'ALN', 100, 0, 'Y', '1', 'Description');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('MRLINE', 'DESCRIPTION', 'ALN', 100, 0, 'Y', '1', 'Description');
