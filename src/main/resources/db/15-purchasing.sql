-- Purchasing: purchase orders (PO, POLINE, POCOST, POSTATUS), requisitions (PR, PRLINE, PRCOST, PRSTATUS),
-- requests for quotation (RFQ, RFQLINE, RFQVENDOR, QUOTATIONLINE, RFQSTATUS), invoices (INVOICE, INVOICELINE,
-- INVOICECOST, INVOICEMATCH, INVOICETRANS, INVOICESTATUS), service charge codes (SCHARGES), invoice tolerances of an
-- organization (TOLERANCE) and approval limits per security group (APPROVALLIMIT). Receipts (MATRECTRANS,
-- SERVRECTRANS) are in 20-inventory.sql / 30-work.sql.

CREATE TABLE po (
  ponum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  status VARCHAR(10) COMMENT 'UPPER',
  statusdate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  historyflag SMALLINT COMMENT 'YORN',
  wfid INTEGER,
  wfactive SMALLINT COMMENT 'YORN',
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  priority INTEGER,
  vendor VARCHAR(12) COMMENT 'UPPER',
  contact VARCHAR(50),
  freightterms VARCHAR(50) COMMENT 'LD',
  paymentterms VARCHAR(20),
  shipvia VARCHAR(20),
  customernum VARCHAR(16),
  fob VARCHAR(20),
  shipto VARCHAR(12) COMMENT 'UPPER',
  shiptoattn VARCHAR(8) COMMENT 'UPPER',
  billto VARCHAR(12) COMMENT 'UPPER',
  billtoattn VARCHAR(8) COMMENT 'UPPER',
  currencycode VARCHAR(8) COMMENT 'UPPER',
  exchangerate DECIMAL(14,7),
  exchangerate2 DECIMAL(14,7),
  exchangedate TIMESTAMP,
  buyahead SMALLINT COMMENT 'YORN',
  totalcost DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax1 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax2 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax3 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax4 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax5 DECIMAL(15,2) COMMENT 'AMOUNT',
  inclusive1 SMALLINT COMMENT 'YORN',
  inclusive2 SMALLINT COMMENT 'YORN',
  inclusive3 SMALLINT COMMENT 'YORN',
  inclusive4 SMALLINT COMMENT 'YORN',
  inclusive5 SMALLINT COMMENT 'YORN',
  potype VARCHAR(8) COMMENT 'UPPER',
  receipts VARCHAR(10) COMMENT 'UPPER',
  internal SMALLINT COMMENT 'YORN',
  private SMALLINT COMMENT 'YORN',
  payonreceipt SMALLINT COMMENT 'YORN',
  originalponum VARCHAR(8) COMMENT 'UPPER',
  orderdate TIMESTAMP,
  requireddate DATE,
  vendeliverydate DATE,
  followupdate DATE,
  startdate DATE,
  enddate DATE,
  purchaseagent VARCHAR(30) COMMENT 'UPPER',
  mnetsent VARCHAR(20) COMMENT 'UPPER',
  ecomstatusdate TIMESTAMP,
  po1 VARCHAR(10),
  po2 VARCHAR(10),
  po3 VARCHAR(10),
  po4 VARCHAR(10),
  po5 VARCHAR(10),
  po6 VARCHAR(10),
  po7 VARCHAR(10),
  po8 VARCHAR(10),
  po9 VARCHAR(10),
  po10 VARCHAR(10),
  ldkey BIGINT,
  PRIMARY KEY (ponum, siteid),
  pcardnum VARCHAR(20),
  pcardtype VARCHAR(10),
  pcardexpdate VARCHAR(10),
  pcardverification VARCHAR(10),
  buyercompany VARCHAR(12) COMMENT 'UPPER'
);

CREATE TABLE poline (
  ponum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  polinenum INTEGER NOT NULL,
  polineid BIGINT,
  itemnum VARCHAR(30) COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  catalogcode VARCHAR(30),
  category VARCHAR(8) COMMENT 'UPPER',
  manufacturer VARCHAR(12) COMMENT 'UPPER',
  modelnum VARCHAR(8),
  orderqty DECIMAL(15,2),
  orderunit VARCHAR(16) COMMENT 'UPPER',
  conversion DECIMAL(15,6),
  unitcost DECIMAL(15,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  linecost2 DECIMAL(15,2) COMMENT 'AMOUNT',
  loadedcost DECIMAL(15,2) COMMENT 'AMOUNT',
  proratecost DECIMAL(15,2) COMMENT 'AMOUNT',
  storeloc VARCHAR(12) COMMENT 'UPPER',
  wonum VARCHAR(30) COMMENT 'UPPER',
  refwo VARCHAR(30) COMMENT 'UPPER',
  taskid INTEGER,
  eqnum VARCHAR(12) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  glcreditacct VARCHAR(50) COMMENT 'GL',
  fincntrlid VARCHAR(8) COMMENT 'UPPER',
  chargestore SMALLINT COMMENT 'YORN',
  issue SMALLINT COMMENT 'YORN',
  service SMALLINT COMMENT 'YORN',
  schargecode VARCHAR(8) COMMENT 'UPPER',
  prorateservice SMALLINT COMMENT 'YORN',
  inspectionrequired SMALLINT COMMENT 'YORN',
  receiptreqd SMALLINT COMMENT 'YORN',
  mktplcitem SMALLINT COMMENT 'YORN',
  taxed SMALLINT COMMENT 'YORN',
  isdistributed SMALLINT COMMENT 'YORN',
  mrnum VARCHAR(8) COMMENT 'UPPER',
  mrlinenum VARCHAR(10),
  requestedby VARCHAR(30) COMMENT 'UPPER',
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  reqdeliverydate DATE,
  vendeliverydate DATE,
  remark VARCHAR(100) COMMENT 'LD',
  supervisor VARCHAR(8) COMMENT 'UPPER',
  agreementponum VARCHAR(8) COMMENT 'UPPER',
  agreementpotype VARCHAR(8),
  vendor VARCHAR(12) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  tax1 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax2 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax3 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax4 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax5 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax1code VARCHAR(8) COMMENT 'UPPER',
  tax2code VARCHAR(8) COMMENT 'UPPER',
  tax3code VARCHAR(8) COMMENT 'UPPER',
  tax4code VARCHAR(8) COMMENT 'UPPER',
  tax5code VARCHAR(8) COMMENT 'UPPER',
  receiptscomplete SMALLINT COMMENT 'YORN',
  receivedqty DECIMAL(15,2),
  rejectedqty DECIMAL(15,2),
  receivedunitcost DECIMAL(15,4),
  receivedtotalcost DECIMAL(15,2) COMMENT 'AMOUNT',
  prnum VARCHAR(8) COMMENT 'UPPER',
  prlinenum INTEGER,
  rfqnum VARCHAR(8) COMMENT 'UPPER',
  rfqlinenum INTEGER,
  vendorpackcode VARCHAR(12),
  vendorpackquantity VARCHAR(12),
  vendorwarehouse VARCHAR(12),
  pl1 VARCHAR(10),
  pl2 VARCHAR(10),
  pl3 VARCHAR(10),
  pl4 VARCHAR(10),
  pl5 VARCHAR(10),
  pl6 VARCHAR(10),
  pl7 VARCHAR(10),
  pl8 VARCHAR(10),
  pl9 VARCHAR(10),
  pl10 VARCHAR(10),
  ldkey BIGINT,
  PRIMARY KEY (ponum, polinenum, siteid),
  plin1 VARCHAR(10),
  plin2 VARCHAR(10),
  plin3 VARCHAR(10),
  plin4 VARCHAR(10),
  plin5 VARCHAR(10),
  plin6 VARCHAR(10),
  plin7 VARCHAR(10),
  plin8 VARCHAR(10),
  plin9 VARCHAR(10),
  polaln1 VARCHAR(10),
  polaln2 VARCHAR(10),
  polaln3 VARCHAR(10),
  polaln4 VARCHAR(10),
  polaln5 VARCHAR(10),
  pcardnum VARCHAR(20),
  pcardtype VARCHAR(10),
  pcardexpdate VARCHAR(10),
  pcardverification VARCHAR(10),
  enteredastask SMALLINT COMMENT 'YORN'
);

CREATE TABLE pocost (
  pocostlineid BIGINT NOT NULL,
  ponum VARCHAR(8) COMMENT 'UPPER',
  polinenum INTEGER,
  polineid BIGINT,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  costlinenum INTEGER,
  percentage DECIMAL(9,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  loadedcost DECIMAL(15,2) COMMENT 'AMOUNT',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  glcreditacct VARCHAR(50) COMMENT 'GL',
  fincntrlid VARCHAR(8) COMMENT 'UPPER',
  wonum VARCHAR(30) COMMENT 'UPPER',
  eqnum VARCHAR(12) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  PRIMARY KEY (pocostlineid)
);

-- shipped quantities of PO lines (e-commerce advance shipping notices), linked to their receipt
CREATE TABLE shipmentline (
  ponum VARCHAR(8) COMMENT 'UPPER',
  polinenum INTEGER,
  polineid BIGINT,
  packingslipnum VARCHAR(20) COMMENT 'UPPER',
  shippedqty DECIMAL(15,2),
  rectransid BIGINT,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER'
);

CREATE TABLE postatus (
  ponum VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  status VARCHAR(10) COMMENT 'UPPER',
  changedate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  memo VARCHAR(100) COMMENT 'LD',
  ldkey BIGINT
);

CREATE TABLE pr (
  prnum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  status VARCHAR(10) COMMENT 'UPPER',
  statusdate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  historyflag SMALLINT COMMENT 'YORN',
  wfid INTEGER,
  wfactive SMALLINT COMMENT 'YORN',
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  priority INTEGER,
  vendor VARCHAR(12) COMMENT 'UPPER',
  contact VARCHAR(50),
  freightterms VARCHAR(50) COMMENT 'LD',
  paymentterms VARCHAR(20),
  shipvia VARCHAR(20),
  customernum VARCHAR(16),
  fob VARCHAR(20),
  shipto VARCHAR(12) COMMENT 'UPPER',
  shiptoattn VARCHAR(8) COMMENT 'UPPER',
  billto VARCHAR(12) COMMENT 'UPPER',
  billtoattn VARCHAR(8) COMMENT 'UPPER',
  currencycode VARCHAR(8) COMMENT 'UPPER',
  exchangerate DECIMAL(14,7),
  exchangerate2 DECIMAL(14,7),
  exchangedate TIMESTAMP,
  buyahead SMALLINT COMMENT 'YORN',
  totalcost DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax1 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax2 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax3 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax4 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax5 DECIMAL(15,2) COMMENT 'AMOUNT',
  inclusive1 SMALLINT COMMENT 'YORN',
  inclusive2 SMALLINT COMMENT 'YORN',
  inclusive3 SMALLINT COMMENT 'YORN',
  inclusive4 SMALLINT COMMENT 'YORN',
  inclusive5 SMALLINT COMMENT 'YORN',
  internal SMALLINT COMMENT 'YORN',
  payonreceipt SMALLINT COMMENT 'YORN',
  requestedby VARCHAR(30) COMMENT 'UPPER',
  requireddate DATE,
  issuedate TIMESTAMP,
  pr1 VARCHAR(10),
  pr2 VARCHAR(10),
  pr3 VARCHAR(10),
  pr4 VARCHAR(10),
  pr5 VARCHAR(10),
  pr6 VARCHAR(10),
  pr7 VARCHAR(10),
  pr8 VARCHAR(10),
  pr9 VARCHAR(10),
  pr10 VARCHAR(10),
  ldkey BIGINT,
  PRIMARY KEY (prnum, siteid),
  supervisor VARCHAR(8) COMMENT 'UPPER',
  pcardnum VARCHAR(20),
  pcardtype VARCHAR(10),
  pcardexpdate VARCHAR(10),
  pcardverification VARCHAR(10),
  prla1 VARCHAR(10),
  prla2 VARCHAR(10),
  prla3 VARCHAR(10),
  prla4 VARCHAR(10),
  prla5 VARCHAR(10)
);

CREATE TABLE prline (
  prnum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  prlinenum INTEGER NOT NULL,
  prlineid BIGINT,
  itemnum VARCHAR(30) COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  catalogcode VARCHAR(30),
  category VARCHAR(8) COMMENT 'UPPER',
  manufacturer VARCHAR(12) COMMENT 'UPPER',
  modelnum VARCHAR(8),
  orderqty DECIMAL(15,2),
  orderunit VARCHAR(16) COMMENT 'UPPER',
  conversion DECIMAL(15,6),
  unitcost DECIMAL(15,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  linecost2 DECIMAL(15,2) COMMENT 'AMOUNT',
  loadedcost DECIMAL(15,2) COMMENT 'AMOUNT',
  proratecost DECIMAL(15,2) COMMENT 'AMOUNT',
  storeloc VARCHAR(12) COMMENT 'UPPER',
  wonum VARCHAR(30) COMMENT 'UPPER',
  refwo VARCHAR(30) COMMENT 'UPPER',
  taskid INTEGER,
  eqnum VARCHAR(12) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  glcreditacct VARCHAR(50) COMMENT 'GL',
  fincntrlid VARCHAR(8) COMMENT 'UPPER',
  chargestore SMALLINT COMMENT 'YORN',
  issue SMALLINT COMMENT 'YORN',
  service SMALLINT COMMENT 'YORN',
  schargecode VARCHAR(8) COMMENT 'UPPER',
  prorateservice SMALLINT COMMENT 'YORN',
  inspectionrequired SMALLINT COMMENT 'YORN',
  receiptreqd SMALLINT COMMENT 'YORN',
  mktplcitem SMALLINT COMMENT 'YORN',
  taxed SMALLINT COMMENT 'YORN',
  isdistributed SMALLINT COMMENT 'YORN',
  mrnum VARCHAR(8) COMMENT 'UPPER',
  mrlinenum VARCHAR(10),
  requestedby VARCHAR(30) COMMENT 'UPPER',
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  reqdeliverydate DATE,
  vendeliverydate DATE,
  remark VARCHAR(100) COMMENT 'LD',
  supervisor VARCHAR(8) COMMENT 'UPPER',
  agreementponum VARCHAR(8) COMMENT 'UPPER',
  agreementpotype VARCHAR(8),
  vendor VARCHAR(12) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  tax1 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax2 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax3 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax4 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax5 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax1code VARCHAR(8) COMMENT 'UPPER',
  tax2code VARCHAR(8) COMMENT 'UPPER',
  tax3code VARCHAR(8) COMMENT 'UPPER',
  tax4code VARCHAR(8) COMMENT 'UPPER',
  tax5code VARCHAR(8) COMMENT 'UPPER',
  ponum VARCHAR(8) COMMENT 'UPPER',
  polinenum INTEGER,
  polineid BIGINT,
  rfqnum VARCHAR(8) COMMENT 'UPPER',
  rfqlinenum INTEGER,
  rfqlineid BIGINT,
  pl1 VARCHAR(10),
  pl2 VARCHAR(10),
  pl3 VARCHAR(10),
  pl4 VARCHAR(10),
  pl5 VARCHAR(10),
  pl6 VARCHAR(10),
  pl7 VARCHAR(10),
  pl8 VARCHAR(10),
  pl9 VARCHAR(10),
  pl10 VARCHAR(10),
  ldkey BIGINT,
  PRIMARY KEY (prnum, prlinenum, siteid),
  rl1 VARCHAR(10),
  rl2 VARCHAR(10),
  rl3 VARCHAR(10),
  rl4 VARCHAR(10),
  rl5 VARCHAR(10),
  rl6 VARCHAR(10),
  rl7 VARCHAR(10),
  rl8 VARCHAR(10),
  rl9 VARCHAR(10),
  rl10 VARCHAR(10),
  rlin1 VARCHAR(10),
  rlin2 VARCHAR(10),
  rlin3 VARCHAR(10),
  rlin4 VARCHAR(10),
  rlin5 VARCHAR(10),
  rlin6 VARCHAR(10),
  rlin7 VARCHAR(10),
  rlin8 VARCHAR(10),
  rlin9 VARCHAR(10),
  prla1 VARCHAR(10),
  prla2 VARCHAR(10),
  prla3 VARCHAR(10),
  prla4 VARCHAR(10),
  prla5 VARCHAR(10),
  prlaln1 VARCHAR(10),
  prlaln2 VARCHAR(10),
  prlaln3 VARCHAR(10),
  prlaln4 VARCHAR(10),
  prlaln5 VARCHAR(10),
  pcardnum VARCHAR(20),
  pcardtype VARCHAR(10),
  pcardexpdate VARCHAR(10),
  pcardverification VARCHAR(10),
  vendorpackcode VARCHAR(12),
  vendorpackquantity VARCHAR(12),
  vendorwarehouse VARCHAR(12),
  enteredastask SMALLINT COMMENT 'YORN'
);

CREATE TABLE prcost (
  prcostid BIGINT NOT NULL,
  prnum VARCHAR(8) COMMENT 'UPPER',
  prlinenum INTEGER,
  prlineid BIGINT,
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  percentage DECIMAL(9,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  loadedcost DECIMAL(15,2) COMMENT 'AMOUNT',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  fincntrlid VARCHAR(8) COMMENT 'UPPER',
  wonum VARCHAR(30) COMMENT 'UPPER',
  eqnum VARCHAR(12) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  PRIMARY KEY (prcostid)
);

CREATE TABLE prstatus (
  prnum VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  status VARCHAR(10) COMMENT 'UPPER',
  changedate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  memo VARCHAR(100) COMMENT 'LD',
  ldkey BIGINT
);

CREATE TABLE rfq (
  rfqnum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  status VARCHAR(10) COMMENT 'UPPER',
  statusdate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  historyflag SMALLINT COMMENT 'YORN',
  wfid INTEGER,
  wfactive SMALLINT COMMENT 'YORN',
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  priority INTEGER,
  shipto VARCHAR(12) COMMENT 'UPPER',
  shiptoattn VARCHAR(8) COMMENT 'UPPER',
  billto VARCHAR(12) COMMENT 'UPPER',
  billtoattn VARCHAR(8) COMMENT 'UPPER',
  requestedby VARCHAR(30) COMMENT 'UPPER',
  requireddate DATE,
  replyto VARCHAR(12) COMMENT 'UPPER',
  replytoattn VARCHAR(8) COMMENT 'UPPER',
  fob VARCHAR(20),
  freightterms VARCHAR(50) COMMENT 'LD',
  paymentterms VARCHAR(20),
  shipvia VARCHAR(20),
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  closeondate DATE,
  replydate DATE,
  rfq1 VARCHAR(10),
  rfq2 VARCHAR(10),
  rfq3 VARCHAR(10),
  rfq4 VARCHAR(10),
  rfq5 VARCHAR(10),
  rfq6 VARCHAR(10),
  rfq7 VARCHAR(10),
  rfq8 VARCHAR(10),
  rfq9 VARCHAR(10),
  rfq10 VARCHAR(10),
  ldkey BIGINT,
  PRIMARY KEY (rfqnum, siteid),
  purchaseagent VARCHAR(30) COMMENT 'UPPER',
  buyercompany VARCHAR(12) COMMENT 'UPPER'
);

CREATE TABLE rfqline (
  rfqnum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  rfqlinenum INTEGER NOT NULL,
  rfqlineid BIGINT,
  itemnum VARCHAR(30) COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  catalogcode VARCHAR(30),
  category VARCHAR(8) COMMENT 'UPPER',
  manufacturer VARCHAR(12) COMMENT 'UPPER',
  modelnum VARCHAR(8),
  orderqty DECIMAL(15,2),
  orderunit VARCHAR(16) COMMENT 'UPPER',
  conversion DECIMAL(15,6),
  unitcost DECIMAL(15,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  linecost2 DECIMAL(15,2) COMMENT 'AMOUNT',
  loadedcost DECIMAL(15,2) COMMENT 'AMOUNT',
  proratecost DECIMAL(15,2) COMMENT 'AMOUNT',
  storeloc VARCHAR(12) COMMENT 'UPPER',
  wonum VARCHAR(30) COMMENT 'UPPER',
  refwo VARCHAR(30) COMMENT 'UPPER',
  taskid INTEGER,
  eqnum VARCHAR(12) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  glcreditacct VARCHAR(50) COMMENT 'GL',
  fincntrlid VARCHAR(8) COMMENT 'UPPER',
  chargestore SMALLINT COMMENT 'YORN',
  issue SMALLINT COMMENT 'YORN',
  service SMALLINT COMMENT 'YORN',
  schargecode VARCHAR(8) COMMENT 'UPPER',
  prorateservice SMALLINT COMMENT 'YORN',
  inspectionrequired SMALLINT COMMENT 'YORN',
  receiptreqd SMALLINT COMMENT 'YORN',
  mktplcitem SMALLINT COMMENT 'YORN',
  taxed SMALLINT COMMENT 'YORN',
  isdistributed SMALLINT COMMENT 'YORN',
  mrnum VARCHAR(8) COMMENT 'UPPER',
  mrlinenum VARCHAR(10),
  requestedby VARCHAR(30) COMMENT 'UPPER',
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  reqdeliverydate DATE,
  vendeliverydate DATE,
  remark VARCHAR(100) COMMENT 'LD',
  supervisor VARCHAR(8) COMMENT 'UPPER',
  agreementponum VARCHAR(8) COMMENT 'UPPER',
  agreementpotype VARCHAR(8),
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  tax1 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax2 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax3 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax4 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax5 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax1code VARCHAR(8) COMMENT 'UPPER',
  tax2code VARCHAR(8) COMMENT 'UPPER',
  tax3code VARCHAR(8) COMMENT 'UPPER',
  tax4code VARCHAR(8) COMMENT 'UPPER',
  tax5code VARCHAR(8) COMMENT 'UPPER',
  vendor VARCHAR(12) COMMENT 'UPPER',
  awarddate TIMESTAMP,
  ponum VARCHAR(8) COMMENT 'UPPER',
  polinenum INTEGER,
  polineid BIGINT,
  ldkey BIGINT,
  PRIMARY KEY (rfqnum, rfqlinenum, siteid),
  rfql1 VARCHAR(10),
  rfql2 VARCHAR(10),
  rfql3 VARCHAR(10),
  rfql4 VARCHAR(10),
  rfql5 VARCHAR(10),
  rfql6 VARCHAR(10),
  rfql7 VARCHAR(10),
  rfql8 VARCHAR(10),
  rfql9 VARCHAR(10),
  rfql10 VARCHAR(10),
  rfqlin1 VARCHAR(10),
  rfqlin2 VARCHAR(10),
  rfqlin3 VARCHAR(10),
  rfqlin4 VARCHAR(10),
  rfqlin5 VARCHAR(10),
  rfqlin6 VARCHAR(10),
  rfqlin7 VARCHAR(10),
  rfqlin8 VARCHAR(10),
  rfqlin9 VARCHAR(10)
);

CREATE TABLE rfqvendor (
  rfqnum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  vendor VARCHAR(12) COMMENT 'UPPER' NOT NULL,
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  contact VARCHAR(50),
  freightterms VARCHAR(50) COMMENT 'LD',
  paymentterms VARCHAR(20),
  shipvia VARCHAR(20),
  customernum VARCHAR(16),
  fob VARCHAR(20),
  currencycode VARCHAR(8) COMMENT 'UPPER',
  exchangerate DECIMAL(14,7),
  exchangedate TIMESTAMP,
  buyahead SMALLINT COMMENT 'YORN',
  internal SMALLINT COMMENT 'YORN',
  inclusive1 SMALLINT COMMENT 'YORN',
  inclusive2 SMALLINT COMMENT 'YORN',
  inclusive3 SMALLINT COMMENT 'YORN',
  inclusive4 SMALLINT COMMENT 'YORN',
  inclusive5 SMALLINT COMMENT 'YORN',
  ldkey BIGINT,
  PRIMARY KEY (rfqnum, vendor, siteid),
  glcreditacct VARCHAR(50) COMMENT 'GL',
  email VARCHAR(60),
  phone VARCHAR(20),
  faxphone VARCHAR(20),
  payonreceipt SMALLINT COMMENT 'YORN',
  supervisor VARCHAR(8) COMMENT 'UPPER'
);

CREATE TABLE quotationline (
  quotationlineid BIGINT NOT NULL,
  rfqnum VARCHAR(8) COMMENT 'UPPER',
  rfqlinenum INTEGER,
  vendor VARCHAR(12) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  itemnum VARCHAR(30) COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  catalogcode VARCHAR(30),
  manufacturer VARCHAR(12) COMMENT 'UPPER',
  modelnum VARCHAR(8),
  orderqty DECIMAL(15,2),
  orderunit VARCHAR(16) COMMENT 'UPPER',
  conversion DECIMAL(15,6),
  unitcost DECIMAL(15,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  linecost2 DECIMAL(15,2) COMMENT 'AMOUNT',
  loadedcost DECIMAL(15,2) COMMENT 'AMOUNT',
  proratecost DECIMAL(15,2) COMMENT 'AMOUNT',
  service SMALLINT COMMENT 'YORN',
  schargecode VARCHAR(8) COMMENT 'UPPER',
  isawarded SMALLINT COMMENT 'YORN',
  selectedfordisplay SMALLINT COMMENT 'YORN',
  deliverydate DATE,
  memo VARCHAR(100) COMMENT 'LD',
  eoq DECIMAL(15,2),
  mktplcitem SMALLINT COMMENT 'YORN',
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  glcreditacct VARCHAR(50) COMMENT 'GL',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  taxed SMALLINT COMMENT 'YORN',
  tax1 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax2 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax3 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax4 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax5 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax1code VARCHAR(8) COMMENT 'UPPER',
  tax2code VARCHAR(8) COMMENT 'UPPER',
  tax3code VARCHAR(8) COMMENT 'UPPER',
  tax4code VARCHAR(8) COMMENT 'UPPER',
  tax5code VARCHAR(8) COMMENT 'UPPER',
  ldkey BIGINT,
  PRIMARY KEY (quotationlineid)
);

CREATE TABLE rfqstatus (
  rfqnum VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  status VARCHAR(10) COMMENT 'UPPER',
  changedate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  memo VARCHAR(100) COMMENT 'LD',
  ldkey BIGINT
);

CREATE TABLE invoice (
  invoicenum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  status VARCHAR(10) COMMENT 'UPPER',
  statusdate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  changedate TIMESTAMP,
  historyflag SMALLINT COMMENT 'YORN',
  wfid INTEGER,
  wfactive SMALLINT COMMENT 'YORN',
  ownersysid VARCHAR(10) COMMENT 'UPPER',
  priority INTEGER,
  currencycode VARCHAR(8) COMMENT 'UPPER',
  exchangerate DECIMAL(14,7),
  exchangerate2 DECIMAL(14,7),
  exchangedate TIMESTAMP,
  buyahead SMALLINT COMMENT 'YORN',
  totalcost DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax1 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax2 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax3 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax4 DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax5 DECIMAL(15,2) COMMENT 'AMOUNT',
  inclusive1 SMALLINT COMMENT 'YORN',
  inclusive2 SMALLINT COMMENT 'YORN',
  inclusive3 SMALLINT COMMENT 'YORN',
  inclusive4 SMALLINT COMMENT 'YORN',
  inclusive5 SMALLINT COMMENT 'YORN',
  vendor VARCHAR(12) COMMENT 'UPPER',
  contact VARCHAR(50),
  paymentterms VARCHAR(20),
  ponum VARCHAR(8) COMMENT 'UPPER',
  documenttype VARCHAR(10) COMMENT 'UPPER',
  originvoicenum VARCHAR(8) COMMENT 'UPPER',
  vendorinvoicenum VARCHAR(20),
  invoicedate DATE,
  discountdate DATE,
  duedate DATE,
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  approvalnum BIGINT,
  financialperiod VARCHAR(6),
  syscode BIGINT,
  einvoice SMALLINT COMMENT 'YORN',
  pretaxtotal DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax DECIMAL(15,2) COMMENT 'AMOUNT',
  basetotalcost DECIMAL(15,2) COMMENT 'AMOUNT',
  linetotal DECIMAL(15,2) COMMENT 'AMOUNT',
  variance DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltoallocate DECIMAL(15,2) COMMENT 'AMOUNT',
  totalallocated DECIMAL(15,2) COMMENT 'AMOUNT',
  discount DECIMAL(15,2) COMMENT 'AMOUNT',
  companyname VARCHAR(75),
  phone VARCHAR(20),
  bankaccount VARCHAR(30),
  banknum VARCHAR(30),
  apsuspenseacct VARCHAR(50) COMMENT 'GL',
  apcontrolacct VARCHAR(50) COMMENT 'GL',
  remitaddress1 VARCHAR(40),
  remitaddress2 VARCHAR(40),
  remitaddress3 VARCHAR(40),
  remitaddress4 VARCHAR(40),
  remitaddress5 VARCHAR(40),
  tax1gl VARCHAR(50) COMMENT 'GL',
  tax2gl VARCHAR(50) COMMENT 'GL',
  tax3gl VARCHAR(50) COMMENT 'GL',
  tax4gl VARCHAR(50) COMMENT 'GL',
  tax5gl VARCHAR(50) COMMENT 'GL',
  pretaxtotalforui DECIMAL(15,2) COMMENT 'AMOUNT',
  uninvoicedtotal DECIMAL(15,2) COMMENT 'AMOUNT',
  totalcostforui DECIMAL(15,2) COMMENT 'AMOUNT',
  basetotalcostforui DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax1forui DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax2forui DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax3forui DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax4forui DECIMAL(15,2) COMMENT 'AMOUNT',
  totaltax5forui DECIMAL(15,2) COMMENT 'AMOUNT',
  invoice1 VARCHAR(10),
  invoice2 VARCHAR(10),
  invoice3 VARCHAR(10),
  invoice4 VARCHAR(10),
  invoice5 VARCHAR(10),
  invoice6 VARCHAR(10),
  invoice7 VARCHAR(10),
  invoice8 VARCHAR(10),
  invoice9 VARCHAR(10),
  invoice10 VARCHAR(10),
  ldkey BIGINT,
  PRIMARY KEY (invoicenum, siteid)
);

CREATE TABLE invoiceline (
  invoicenum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  invoicelinenum INTEGER NOT NULL,
  invoicelineid BIGINT,
  itemnum VARCHAR(30) COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  catalogcode VARCHAR(30),
  category VARCHAR(8) COMMENT 'UPPER',
  manufacturer VARCHAR(12) COMMENT 'UPPER',
  modelnum VARCHAR(8),
  orderqty DECIMAL(15,2),
  orderunit VARCHAR(16) COMMENT 'UPPER',
  conversion DECIMAL(15,6),
  unitcost DECIMAL(15,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  linecost2 DECIMAL(15,2) COMMENT 'AMOUNT',
  loadedcost DECIMAL(15,2) COMMENT 'AMOUNT',
  proratecost DECIMAL(15,2) COMMENT 'AMOUNT',
  storeloc VARCHAR(12) COMMENT 'UPPER',
  wonum VARCHAR(30) COMMENT 'UPPER',
  refwo VARCHAR(30) COMMENT 'UPPER',
  taskid INTEGER,
  eqnum VARCHAR(12) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  glcreditacct VARCHAR(50) COMMENT 'GL',
  fincntrlid VARCHAR(8) COMMENT 'UPPER',
  chargestore SMALLINT COMMENT 'YORN',
  issue SMALLINT COMMENT 'YORN',
  service SMALLINT COMMENT 'YORN',
  schargecode VARCHAR(8) COMMENT 'UPPER',
  prorateservice SMALLINT COMMENT 'YORN',
  inspectionrequired SMALLINT COMMENT 'YORN',
  receiptreqd SMALLINT COMMENT 'YORN',
  mktplcitem SMALLINT COMMENT 'YORN',
  taxed SMALLINT COMMENT 'YORN',
  isdistributed SMALLINT COMMENT 'YORN',
  mrnum VARCHAR(8) COMMENT 'UPPER',
  mrlinenum VARCHAR(10),
  requestedby VARCHAR(30) COMMENT 'UPPER',
  reqdeliverydate DATE,
  vendeliverydate DATE,
  remark VARCHAR(100) COMMENT 'LD',
  supervisor VARCHAR(8) COMMENT 'UPPER',
  agreementponum VARCHAR(8) COMMENT 'UPPER',
  agreementpotype VARCHAR(8),
  vendor VARCHAR(12) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  tax1 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax2 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax3 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax4 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax5 DECIMAL(15,2) COMMENT 'AMOUNT',
  tax1code VARCHAR(8) COMMENT 'UPPER',
  tax2code VARCHAR(8) COMMENT 'UPPER',
  tax3code VARCHAR(8) COMMENT 'UPPER',
  tax4code VARCHAR(8) COMMENT 'UPPER',
  tax5code VARCHAR(8) COMMENT 'UPPER',
  ponum VARCHAR(8) COMMENT 'UPPER',
  polinenum INTEGER,
  invoiceqty DECIMAL(15,2),
  invoiceunit VARCHAR(16) COMMENT 'UPPER',
  prorated SMALLINT COMMENT 'YORN',
  matrectransid BIGINT,
  servrectransid BIGINT,
  enterby VARCHAR(30) COMMENT 'UPPER',
  enterdate TIMESTAMP,
  positeid VARCHAR(8) COMMENT 'UPPER',
  linecostforui DECIMAL(15,2) COMMENT 'AMOUNT',
  loadedcostforui DECIMAL(15,2) COMMENT 'AMOUNT',
  invoicelin1 VARCHAR(10),
  invoicelin2 VARCHAR(10),
  invoicelin3 VARCHAR(10),
  invoicelin4 VARCHAR(10),
  invoicelin5 VARCHAR(10),
  invoicelin6 VARCHAR(10),
  invoicelin7 VARCHAR(10),
  invoicelin8 VARCHAR(10),
  invoicelin9 VARCHAR(10),
  ldkey BIGINT,
  PRIMARY KEY (invoicenum, invoicelinenum, siteid)
);

CREATE TABLE invoicecost (
  invoicenum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  invoicelinenum INTEGER NOT NULL,
  costlinenum INTEGER NOT NULL,
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  vendor VARCHAR(12) COMMENT 'UPPER',
  ponum VARCHAR(8) COMMENT 'UPPER',
  polinenum INTEGER,
  quantity DECIMAL(15,2),
  unitcost DECIMAL(15,4),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  loadedcost DECIMAL(15,2) COMMENT 'AMOUNT',
  percentage DECIMAL(9,4),
  gldebitacct VARCHAR(50) COMMENT 'GL',
  glcreditacct VARCHAR(50) COMMENT 'GL',
  fincntrlid VARCHAR(8) COMMENT 'UPPER',
  wonum VARCHAR(30) COMMENT 'UPPER',
  taskid INTEGER,
  refwo VARCHAR(30) COMMENT 'UPPER',
  eqnum VARCHAR(12) COMMENT 'UPPER',
  location VARCHAR(12) COMMENT 'UPPER',
  chargestore SMALLINT COMMENT 'YORN',
  enteredastask SMALLINT COMMENT 'YORN',
  qtyforui DECIMAL(15,2),
  linecostforui DECIMAL(15,2) COMMENT 'AMOUNT',
  ict1 VARCHAR(10),
  ict2 VARCHAR(10),
  ict3 VARCHAR(10),
  PRIMARY KEY (invoicenum, invoicelinenum, costlinenum, siteid)
);

CREATE TABLE invoicematch (
  invoicematchid BIGINT,
  invoicenum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  invoicelinenum INTEGER NOT NULL,
  costlinenum INTEGER,
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  vendor VARCHAR(12) COMMENT 'UPPER',
  ponum VARCHAR(8) COMMENT 'UPPER',
  polinenum INTEGER,
  matrectransid BIGINT,
  servrectransid BIGINT,
  transtype VARCHAR(10) COMMENT 'UPPER',
  transdate TIMESTAMP,
  quantity DECIMAL(15,2),
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  conversion DECIMAL(15,6),
  usermatched SMALLINT COMMENT 'YORN'
);

CREATE TABLE invoicetrans (
  invoicetransid BIGINT,
  invoicenum VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  invoicelinenum INTEGER,
  siteid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  transtype VARCHAR(10) COMMENT 'UPPER',
  transdate TIMESTAMP,
  currencylinecost DECIMAL(15,2) COMMENT 'AMOUNT',
  linecost DECIMAL(15,2) COMMENT 'AMOUNT',
  exchangerate DECIMAL(14,7),
  gldebitacct VARCHAR(50) COMMENT 'GL',
  glcreditacct VARCHAR(50) COMMENT 'GL',
  financialperiod VARCHAR(6),
  ponum VARCHAR(8) COMMENT 'UPPER',
  polinenum INTEGER,
  vendor VARCHAR(12) COMMENT 'UPPER',
  enterby VARCHAR(30) COMMENT 'UPPER',
  quantity DECIMAL(15,2),
  currencycode VARCHAR(8) COMMENT 'UPPER',
  exchangerate2 DECIMAL(14,7),
  costlinenum INTEGER,
  linecost2 DECIMAL(15,2) COMMENT 'AMOUNT',
  changedate TIMESTAMP
);

CREATE TABLE invoicestatus (
  invoicenum VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  orgid VARCHAR(8) COMMENT 'UPPER',
  status VARCHAR(10) COMMENT 'UPPER',
  changedate TIMESTAMP,
  changeby VARCHAR(30) COMMENT 'UPPER',
  memo VARCHAR(100) COMMENT 'LD',
  ldkey BIGINT
);

CREATE TABLE scharges (
  schargecode VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  description VARCHAR(100) COMMENT 'LD',
  prorateservdflt SMALLINT COMMENT 'YORN',
  gldebitacct VARCHAR(50) COMMENT 'GL',
  tax1code VARCHAR(8) COMMENT 'UPPER',
  tax2code VARCHAR(8) COMMENT 'UPPER',
  tax3code VARCHAR(8) COMMENT 'UPPER',
  tax4code VARCHAR(8) COMMENT 'UPPER',
  tax5code VARCHAR(8) COMMENT 'UPPER',
  ldkey BIGINT,
  PRIMARY KEY (schargecode, orgid)
);

CREATE TABLE tolerance (
  orgid VARCHAR(8) COMMENT 'UPPER' NOT NULL,
  upperinvoicepct DECIMAL(9,4),
  upperinvoiceamt DECIMAL(15,2),
  upperservicepct DECIMAL(9,4),
  upperserviceamt DECIMAL(15,2),
  uppertaxpct DECIMAL(9,4),
  uppertaxamt DECIMAL(15,2),
  lowerinvoicepct DECIMAL(9,4),
  lowerinvoiceamt DECIMAL(15,2),
  lowerservicepct DECIMAL(9,4),
  lowerserviceamt DECIMAL(15,2),
  lowertaxpct DECIMAL(9,4),
  lowertaxamt DECIMAL(15,2),
  PRIMARY KEY (orgid)
);

CREATE TABLE approvallimit (
  grpname VARCHAR(18) COMMENT 'UPPER' NOT NULL,
  orgid VARCHAR(8) COMMENT 'UPPER',
  polimit DECIMAL(15,2) COMMENT 'AMOUNT',
  prlimit DECIMAL(15,2) COMMENT 'AMOUNT',
  invoicelimit DECIMAL(15,2) COMMENT 'AMOUNT',
  PRIMARY KEY (grpname)
);

-- ---------------------------------------------------------------------------------------------
-- services and objects
INSERT INTO maxservice(servicename, description, classname) VALUES ('PO', 'Po service', 'psdi.app.po.POService');
INSERT INTO maxservice(servicename, description, classname) VALUES ('PR', 'Pr service', 'psdi.app.pr.PRService');
INSERT INTO maxservice(servicename, description, classname) VALUES ('RFQ', 'Rfq service', 'psdi.app.rfq.RFQService');
INSERT INTO maxservice(servicename, description, classname) VALUES ('INVOICE', 'Invoice service', 'psdi.app.invoice.InvoiceService');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PO', 'PO', 'psdi.app.po.POSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('POLINE', 'PO', 'psdi.app.po.POLineSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('POCOST', 'PO', 'psdi.app.po.POCostSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('POSTATUS', 'PO', 'psdi.mbo.MboSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SHIPMENTLINE', 'PO', 'psdi.mbo.MboSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('APPROVALLIMIT', 'PO', 'psdi.mbo.MboSet', '1', 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PR', 'PR', 'psdi.app.pr.PRSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PRLINE', 'PR', 'psdi.app.pr.PRLineSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PRCOST', 'PR', 'psdi.mbo.MboSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PRSTATUS', 'PR', 'psdi.mbo.MboSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('RFQ', 'RFQ', 'psdi.app.rfq.RFQSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('RFQLINE', 'RFQ', 'psdi.app.rfq.RFQLineSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('RFQVENDOR', 'RFQ', 'psdi.app.rfq.RFQVendorSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('QUOTATIONLINE', 'RFQ', 'psdi.app.rfq.QuotationLineSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('RFQSTATUS', 'RFQ', 'psdi.mbo.MboSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('INVOICE', 'INVOICE', 'psdi.app.invoice.InvoiceSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('INVOICELINE', 'INVOICE', 'psdi.app.invoice.InvoiceLineSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('INVOICECOST', 'INVOICE', 'psdi.app.invoice.InvoiceCostSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('INVOICEMATCH', 'INVOICE', 'psdi.app.invoice.InvoiceMatchSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('INVOICETRANS', 'INVOICE', 'psdi.mbo.MboSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('INVOICESTATUS', 'INVOICE', 'psdi.mbo.MboSet', '1', 'SITE');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('SCHARGES', 'INVOICE', 'psdi.app.invoice.SChargesSet', '1', 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('TOLERANCE', 'INVOICE', 'psdi.mbo.MboSet', '1', 'ORG');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('POCHANGESTATUS', 'PO', 'psdi.app.po.virtual.POChangeStatusSet', '0', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('PRCHANGESTATUS', 'PR', 'psdi.app.pr.virtual.PRChangeStatusSet', '0', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('RFQCHANGESTATUS', 'RFQ', 'psdi.app.rfq.virtual.RFQChangeStatusSet', '0', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('RECEIPTINPUT', 'PO', 'psdi.app.po.virtual.ReceiptInputSet', '0', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('AGREEMENTINPUT', 'PO', 'psdi.app.po.virtual.AgreementInputSet', '0', 'SYSTEM');

-- attributes of the non-persistent objects (dialogs)
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('POCHANGESTATUS', 'STATUS', 'UPPER', 10, 0, '1', 1);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('POCHANGESTATUS', 'ASOFDATE', 'DATETIME', 0, 0, '1', 2);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('POCHANGESTATUS', 'MEMO', 'ALN', 100, 0, '1', 3);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('PRCHANGESTATUS', 'STATUS', 'UPPER', 10, 0, '1', 1);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('PRCHANGESTATUS', 'ASOFDATE', 'DATETIME', 0, 0, '1', 2);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('PRCHANGESTATUS', 'MEMO', 'ALN', 100, 0, '1', 3);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RFQCHANGESTATUS', 'STATUS', 'UPPER', 10, 0, '1', 1);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RFQCHANGESTATUS', 'ASOFDATE', 'DATETIME', 0, 0, '1', 2);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RFQCHANGESTATUS', 'MEMO', 'ALN', 100, 0, '1', 3);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RECEIPTINPUT', 'PONUM', 'UPPER', 8, 0, '1', 1);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RECEIPTINPUT', 'POLINENUM', 'INTEGER', 12, 0, '1', 2);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RECEIPTINPUT', 'SERVICE', 'YORN', 1, 0, '1', 3);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RECEIPTINPUT', 'ITEMNUM', 'UPPER', 30, 0, '1', 4);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RECEIPTINPUT', 'DESCRIPTION', 'ALN', 100, 0, '1', 5);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RECEIPTINPUT', 'ORDERQTY', 'DECIMAL', 15, 2, '1', 6);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RECEIPTINPUT', 'RECEIVEDQTY', 'DECIMAL', 15, 2, '1', 7);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RECEIPTINPUT', 'QUANTITY', 'DECIMAL', 15, 2, '1', 8);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RECEIPTINPUT', 'TOSTORELOC', 'UPPER', 12, 0, '1', 9);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RECEIPTINPUT', 'TOBIN', 'UPPER', 8, 0, '1', 10);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('RECEIPTINPUT', 'REMARK', 'ALN', 100, 0, '1', 11);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'AGREEMENTPONUM', 'UPPER', 8, 0, '1', 1);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'POLINENUM', 'INTEGER', 12, 0, '1', 2);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'ITEMNUM', 'UPPER', 30, 0, '1', 3);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'DESCRIPTION', 'ALN', 100, 0, '1', 4);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'UNITCOST', 'DECIMAL', 15, 4, '1', 5);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'VENDOR', 'UPPER', 12, 0, '1', 6);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'PRIVATE', 'YORN', 1, 0, '1', 7);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'STARTDATE', 'DATE', 10, 0, '1', 8);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'ENDDATE', 'DATE', 10, 0, '1', 9);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'MANUFACTURER', 'UPPER', 12, 0, '1', 10);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'AGREEMENTPOTYPE', 'UPPER', 8, 0, '1', 11);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'MODELNUM', 'ALN', 8, 0, '1', 12);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'CATALOGCODE', 'ALN', 30, 0, '1', 13);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'ORDERQTY', 'DECIMAL', 15, 2, '1', 14);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'ORDERUNIT', 'UPPER', 16, 0, '1', 15);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('AGREEMENTINPUT', 'CURRENCYCODE', 'UPPER', 8, 0, '1', 16);

-- attribute extras: autokeys, value-list domains, field classes
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'PONUM', NULL, NULL, 'psdi.app.po.FldPOPONum', '1');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PR', 'PRNUM', NULL, NULL, NULL, '1');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('RFQ', 'RFQNUM', NULL, NULL, NULL, '1');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'INVOICENUM', NULL, NULL, NULL, '1');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'STATUS', NULL, 'POSTATUS', NULL, NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'POTYPE', NULL, 'POTYPE', 'psdi.app.po.FldPOPOType', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'RECEIPTS', NULL, 'RECEIPTS', NULL, NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PR', 'STATUS', NULL, 'PRSTATUS', NULL, NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('RFQ', 'STATUS', NULL, 'RFQSTAT', NULL, NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'STATUS', NULL, 'IVSTATUS', NULL, NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'DOCUMENTTYPE', 'INVOICE', 'INVTYPE', NULL, NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'ORDERQTY', NULL, NULL, 'psdi.app.common.purchasing.FldPurOrderQty', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'UNITCOST', NULL, NULL, 'psdi.app.common.purchasing.FldPurUnitCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'LINECOST', NULL, NULL, 'psdi.app.common.purchasing.FldPurLineCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'LOADEDCOST', NULL, NULL, 'psdi.app.common.purchasing.FldPurLoadedCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'AGREEMENTPONUM', NULL, NULL, 'psdi.app.common.purchasing.FldPurAgreementPonum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'SCHARGECODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurSChargeCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'SERVICE', NULL, NULL, 'psdi.app.common.purchasing.FldCommonService', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'ISSUE', NULL, NULL, 'psdi.app.common.purchasing.FldPurIssue', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'ORDERQTY', NULL, NULL, 'psdi.app.common.purchasing.FldPurOrderQty', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'UNITCOST', NULL, NULL, 'psdi.app.common.purchasing.FldPurUnitCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'LINECOST', NULL, NULL, 'psdi.app.common.purchasing.FldPurLineCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'LOADEDCOST', NULL, NULL, 'psdi.app.common.purchasing.FldPurLoadedCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'AGREEMENTPONUM', NULL, NULL, 'psdi.app.common.purchasing.FldPurAgreementPonum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'SCHARGECODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurSChargeCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'SERVICE', NULL, NULL, 'psdi.app.common.purchasing.FldCommonService', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'ISSUE', NULL, NULL, 'psdi.app.common.purchasing.FldPurIssue', NULL);
-- a line's tax carried into the header's totaltax of the same number
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'TAX1', NULL, NULL, 'psdi.app.common.purchasing.FldPurTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'TAX2', NULL, NULL, 'psdi.app.common.purchasing.FldPurTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'TAX3', NULL, NULL, 'psdi.app.common.purchasing.FldPurTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'TAX4', NULL, NULL, 'psdi.app.common.purchasing.FldPurTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'TAX5', NULL, NULL, 'psdi.app.common.purchasing.FldPurTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'TAX1', NULL, NULL, 'psdi.app.common.purchasing.FldPurTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'TAX2', NULL, NULL, 'psdi.app.common.purchasing.FldPurTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'TAX3', NULL, NULL, 'psdi.app.common.purchasing.FldPurTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'TAX4', NULL, NULL, 'psdi.app.common.purchasing.FldPurTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'TAX5', NULL, NULL, 'psdi.app.common.purchasing.FldPurTax', NULL);
-- a line's tax code recomputes its taxes and loaded cost from its line cost
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'TAX1CODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurTaxCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'TAX2CODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurTaxCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'TAX3CODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurTaxCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'TAX4CODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurTaxCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'TAX5CODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurTaxCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'TAX1CODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurTaxCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'TAX2CODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurTaxCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'TAX3CODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurTaxCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'TAX4CODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurTaxCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'TAX5CODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurTaxCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'VENDOR', NULL, NULL, 'psdi.app.common.purchasing.FldPurVendor', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'TOTALCOST', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'TOTALTAX1', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'TOTALTAX2', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'TOTALTAX3', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'TOTALTAX4', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'TOTALTAX5', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PR', 'VENDOR', NULL, NULL, 'psdi.app.common.purchasing.FldPurVendor', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PR', 'TOTALCOST', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PR', 'TOTALTAX1', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PR', 'TOTALTAX2', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PR', 'TOTALTAX3', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PR', 'TOTALTAX4', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PR', 'TOTALTAX5', NULL, NULL, 'psdi.app.common.purchasing.FldPurTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('QUOTATIONLINE', 'LINECOST', NULL, NULL, 'psdi.app.common.purchasing.FldPurLineCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('QUOTATIONLINE', 'UNITCOST', NULL, NULL, 'psdi.app.common.purchasing.FldPurUnitCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('QUOTATIONLINE', 'ORDERQTY', NULL, NULL, 'psdi.app.common.purchasing.FldPurOrderQty', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('RFQLINE', 'ITEMNUM', NULL, NULL, 'psdi.app.rfq.FldRFQLineItemNum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('RFQLINE', 'SCHARGECODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurSChargeCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'CURRENCYCODE', NULL, NULL, 'psdi.app.invoice.FldInvoiceCurrencyCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'EXCHANGERATE', NULL, NULL, 'psdi.app.invoice.FldInvoiceExchangeRate', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'PRETAXTOTAL', NULL, NULL, 'psdi.app.invoice.FldInvoicePreTaxTotal', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'PRETAXTOTALFORUI', NULL, NULL, 'psdi.app.invoice.FldInvoicePreTaxTotalForUI', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'VARIANCE', NULL, NULL, 'psdi.app.invoice.FldInvoiceVariance', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALCOST', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALCOSTFORUI', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalCostForUI', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'INCLUSIVE1', NULL, NULL, 'psdi.app.invoice.FldInvoiceInclusive', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALTAX1', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALTAX1FORUI', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalTaxForUI', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'INCLUSIVE2', NULL, NULL, 'psdi.app.invoice.FldInvoiceInclusive', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALTAX2', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALTAX2FORUI', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalTaxForUI', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'INCLUSIVE3', NULL, NULL, 'psdi.app.invoice.FldInvoiceInclusive', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALTAX3', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALTAX3FORUI', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalTaxForUI', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'INCLUSIVE4', NULL, NULL, 'psdi.app.invoice.FldInvoiceInclusive', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALTAX4', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALTAX4FORUI', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalTaxForUI', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'INCLUSIVE5', NULL, NULL, 'psdi.app.invoice.FldInvoiceInclusive', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALTAX5', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalTax', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'TOTALTAX5FORUI', NULL, NULL, 'psdi.app.invoice.FldInvoiceTotalTaxForUI', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICE', 'VENDOR', NULL, 'VENDOR', NULL, NULL);
-- service receipts (table in 30-work.sql): the PO line's details and cost, the cost of the quantity received, the proposed quantity to receive
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('SERVRECTRANS', 'CURRENCYORDERUNITCOST', 'DECIMAL', 16, 2, '1', 900);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum, persistent) VALUES ('SERVRECTRANS', 'CURRENCYORDERUNITCOST', NULL, NULL, NULL, NULL, '0');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('SERVRECTRANS', 'POLINENUM', NULL, NULL, 'psdi.app.common.receipt.FldServRecTransPoLineNum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('SERVRECTRANS', 'ISSUETYPE', NULL, 'ISSUETYP', NULL, NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('SERVRECTRANS', 'QUANTITY', NULL, NULL, 'psdi.app.common.receipt.FldMatServQuantity', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('SERVRECTRANS', 'QTYTORECEIVE', NULL, NULL, 'psdi.app.common.receipt.FldServRecTransQtyToReceive', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('SERVRECTRANS', 'CURRENCYLINECOST', NULL, NULL, 'psdi.app.common.receipt.FldServRecTransCurrencyLineCost', NULL);
-- what of a PO line is still to be invoiced, worked out for an invoice (non-persistent)
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('POLINE', 'UNINVOICEDQUANTITY', 'DECIMAL', 15, 2, '1', 900);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('POLINE', 'UNINVOICEDCOST', 'DECIMAL', 15, 2, '1', 901);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum, persistent) VALUES ('POLINE', 'UNINVOICEDQUANTITY', NULL, NULL, 'psdi.app.po.FldPOLineUnInvoicedQuantity', NULL, '0');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum, persistent) VALUES ('POLINE', 'UNINVOICEDCOST', NULL, NULL, 'psdi.app.po.FldPOLineUnInvoicedCost', NULL, '0');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICELINE', 'PONUM', NULL, NULL, 'psdi.app.po.FldPONum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICELINE', 'POLINENUM', NULL, NULL, 'psdi.app.invoice.FldInvoiceLinePOLineNum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICELINE', 'CONVERSION', NULL, NULL, 'psdi.app.invoice.FldInvoiceLineConversion', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICELINE', 'LINECOST', NULL, NULL, 'psdi.app.invoice.FldInvoiceLineLineCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICELINE', 'LINECOSTFORUI', NULL, NULL, 'psdi.app.invoice.FldInvoiceLineLineCostForUI', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICELINE', 'UNITCOST', NULL, NULL, 'psdi.app.invoice.FldInvoiceLineUnitCost', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICELINE', 'INVOICEQTY', NULL, NULL, 'psdi.app.invoice.FldInvoiceLineInvoiceQty', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICELINE', 'SCHARGECODE', NULL, NULL, 'psdi.app.common.purchasing.FldPurSChargeCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICECOST', 'WONUM', NULL, NULL, 'psdi.app.invoice.FldInvoiceCostWONum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICECOST', 'PERCENTAGE', NULL, NULL, 'psdi.app.invoice.FldInvoiceCostPercentage', NULL);
-- copies of a cost line's work order and accounts that FldInvoiceCostWONum keeps (non-persistent)
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('INVOICECOST', 'WONUMNONPER', 'UPPER', 10, 0, '1', 900);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('INVOICECOST', 'TASKIDNONPER', 'INTEGER', 12, 0, '1', 901);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('INVOICECOST', 'EQNUMNONPER', 'UPPER', 12, 0, '1', 902);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('INVOICECOST', 'LOCATIONNONPER', 'UPPER', 12, 0, '1', 903);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('INVOICECOST', 'GLDEBITACCTNONPER', 'GL', 50, 0, '1', 904);
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, colno) VALUES ('INVOICECOST', 'GLCREDITACCTNONPER', 'GL', 50, 0, '1', 905);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum, persistent) VALUES ('INVOICECOST', 'WONUMNONPER', NULL, NULL, NULL, NULL, '0');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum, persistent) VALUES ('INVOICECOST', 'TASKIDNONPER', NULL, NULL, NULL, NULL, '0');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum, persistent) VALUES ('INVOICECOST', 'EQNUMNONPER', NULL, NULL, NULL, NULL, '0');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum, persistent) VALUES ('INVOICECOST', 'LOCATIONNONPER', NULL, NULL, NULL, NULL, '0');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum, persistent) VALUES ('INVOICECOST', 'GLDEBITACCTNONPER', NULL, NULL, NULL, NULL, '0');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum, persistent) VALUES ('INVOICECOST', 'GLCREDITACCTNONPER', NULL, NULL, NULL, NULL, '0');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICETRANS', 'INVOICENUM', NULL, NULL, 'psdi.app.invoice.FldInvoiceTransInvoiceNum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('INVOICETRANS', 'TRANSDATE', NULL, NULL, 'psdi.app.invoice.FldInvoiceTransTransDate', NULL);

INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'GLDEBITACCT', NULL, NULL, 'psdi.app.common.purchasing.FldPurGLDebitAcct', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'STORELOC', NULL, NULL, 'psdi.app.common.purchasing.FldPurStoreloc', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'LOCATION', NULL, NULL, 'psdi.app.common.purchasing.FldPurLocation', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'EQNUM', NULL, NULL, 'psdi.app.common.purchasing.FldPurEqnum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'REFWO', NULL, NULL, 'psdi.app.common.purchasing.FldPurRefWO', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('POLINE', 'WONUM', NULL, NULL, 'psdi.app.workorder.FldInterfaceWonum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'GLDEBITACCT', NULL, NULL, 'psdi.app.common.purchasing.FldPurGLDebitAcct', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'STORELOC', NULL, NULL, 'psdi.app.common.purchasing.FldPurStoreloc', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'LOCATION', NULL, NULL, 'psdi.app.common.purchasing.FldPurLocation', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'EQNUM', NULL, NULL, 'psdi.app.common.purchasing.FldPurEqnum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'REFWO', NULL, NULL, 'psdi.app.common.purchasing.FldPurRefWO', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PRLINE', 'WONUM', NULL, NULL, 'psdi.app.workorder.FldInterfaceWonum', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'SHIPTO', NULL, NULL, 'psdi.app.common.purchasing.FldPurShipTo', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PR', 'SHIPTO', NULL, NULL, 'psdi.app.common.purchasing.FldPurShipTo', NULL);

INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PO', 'CURRENCYCODE', NULL, NULL, 'psdi.app.common.purchasing.FldCommonCurrencyCode', NULL);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('PR', 'CURRENCYCODE', NULL, NULL, 'psdi.app.common.purchasing.FldCommonCurrencyCode', NULL);

-- relationships not made in a service's createRelationList
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('COMPANYCHILDREN', 'COMPANIES', 'COMPANIES', 'parentcompany = :company and orgid = :orgid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCATIONS', 'INVENTORY', 'LOCATIONS', 'location = :location and siteid = :siteid');

-- value lists
INSERT INTO maxdomain(domainid, description, domaintype, objectname, validtnwhereclause) VALUES ('VENDOR', 'A company of the organization', 'TABLE', 'COMPANIES', 'company = :vendor');
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('POSTATUS', 0, 'POSTATUS');
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POSTATUS', 'WAPPR', 'WAPPR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POSTATUS', 'APPR', 'APPR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POSTATUS', 'INPRG', 'INPRG', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POSTATUS', 'CLOSE', 'CLOSE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POSTATUS', 'CAN', 'CAN', 1);
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('PRSTATUS', 0, 'PRSTATUS');
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('PRSTATUS', 'WAPPR', 'WAPPR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('PRSTATUS', 'APPR', 'APPR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('PRSTATUS', 'COMP', 'COMP', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('PRSTATUS', 'CAN', 'CAN', 1);
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('RFQSTAT', 0, 'RFQSTAT');
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('RFQSTAT', 'INPRG', 'INPRG', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('RFQSTAT', 'SENT', 'SENT', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('RFQSTAT', 'COMP', 'COMP', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('RFQSTAT', 'CLOSE', 'CLOSE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('RFQSTAT', 'CAN', 'CAN', 1);
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('IVSTATUS', 0, 'IVSTATUS');
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('IVSTATUS', 'ENTERED', 'ENTERED', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('IVSTATUS', 'WAPPR', 'WAPPR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('IVSTATUS', 'HOLD', 'HOLD', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('IVSTATUS', 'APPR', 'APPR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('IVSTATUS', 'PAID', 'PAID', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('IVSTATUS', 'CANCEL', 'CANCEL', 1);
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('POTYPE', 0, 'POTYPE');
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POTYPE', 'STD', 'STD', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POTYPE', 'BLANK', 'BLANK', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POTYPE', 'PRICE', 'PRICE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POTYPE', 'REL', 'REL', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POTYPE', 'CHG', 'CHG', 1);
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('RECEIPTS', 0, 'RECEIPTS');
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('RECEIPTS', 'NONE', 'NONE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('RECEIPTS', 'PARTIAL', 'PARTIAL', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('RECEIPTS', 'COMPLETE', 'COMPLETE', 1);
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('INVTYPE', 0, 'INVTYPE');
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('INVTYPE', 'INVOICE', 'INVOICE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('INVTYPE', 'CREDIT', 'CREDIT', 1);
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('INVCXTYP', 0, 'INVCXTYP');
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('INVCXTYP', 'TOTAL', 'TOTAL', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('INVCXTYP', 'TAX1', 'TAX1', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('INVCXTYP', 'TAX2', 'TAX2', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('INVCXTYP', 'TAX3', 'TAX3', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('INVCXTYP', 'TAX4', 'TAX4', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('INVCXTYP', 'TAX5', 'TAX5', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('INVCXTYP', 'CURVAR', 'CURVAR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('INVCXTYP', 'INVCEVAR', 'INVCEVAR', 1);
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('TRXTYPE', 0, 'TRXTYPE');
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('TRXTYPE', 'PURCHORDR', 'PURCHORDR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('TRXTYPE', 'SERVICE', 'SERVICE', 1);
INSERT INTO valuelistdomain(domainid, vltype, description) VALUES ('POECOMTRANSSTATUS', 0, 'POECOMTRANSSTATUS');
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POECOMTRANSSTATUS', 'SENT', 'SENT', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POECOMTRANSSTATUS', 'ERROR', 'ERROR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POECOMTRANSSTATUS', 'CONFIRMED', 'CONFIRMED', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('POECOMTRANSSTATUS', 'ACKNOWLEDGED', 'ACKNOWLEDGED', 1);

-- autokeys of the seed organization: its own rows (siteid null) number the documents of all its
-- sites, BEDFORD's too, as for WORKORDER in 30-work.sql; AutoKey checks a number against the site's
-- own records only, so a site row of its own would hand out the numbers of the other sites again
INSERT INTO autokey(tbname, name, seed, prefix, orgid, siteid) VALUES ('PO', 'PONUM', 1000, NULL, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, seed, prefix, orgid, siteid) VALUES ('PR', 'PRNUM', 1000, NULL, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, seed, prefix, orgid, siteid) VALUES ('RFQ', 'RFQNUM', 1000, NULL, 'EAGLENA', NULL);
INSERT INTO autokey(tbname, name, seed, prefix, orgid, siteid) VALUES ('INVOICE', 'INVOICENUM', 1000, NULL, 'EAGLENA', NULL);
