/*
 * Validates and applies the PO number on a material receipt or transfer record. validate tolerates
 * only the po NotAPPROrINPRG error, and only while PO.NOCHECKPOCLOSE is posted. action clears
 * child receipts and sets the exchange rate and currency from the PO or the currency service. It
 * also turns receipts on internal POs into transfers with the PO vendor as source storeroom, and
 * creates child service lines when a PO line is already chosen.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.po.FldPONum;
import psdi.app.po.PORemote;
import psdi.mbo.MboValue;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldMatRecTransPoNum extends FldPONum {
    public FldMatRecTransPoNum(MboValue value)
            throws MXException, RemoteException {
        super(value, "APPRORINPRG");
    }

    public void validate() throws MXException, RemoteException {
        try {
            super.validate();
        } catch (MXApplicationException e) {
            // Every other error is rethrown, and so is this one when the flag is not posted.
            if ((!(MXServer.getBulletinBoard().isPosted("PO.NOCHECKPOCLOSE"))) || (!(e.getErrorGroup().equalsIgnoreCase("po"))) || (!(e.getErrorKey().equalsIgnoreCase("NotAPPROrINPRG"))))
                throw e;
        }
    }

    public void action() throws MXException, RemoteException {
        MatRecTrans matRecTrans = (MatRecTrans) getMboValue().getMbo();

        // Runs before the null check so that clearing the PO also removes children.
        matRecTrans.deleteChildReceipts();

        if (getMboValue().isNull()) {
            return;
        }

        PORemote po = matRecTrans.getPO();
        double unusedRate = 0.0D;
        double exchangeRate;
        // POs flagged buyahead, and any PO while rcv.USERECEIPTEXCHRATE is posted, keep the PO's
        // own rate. Otherwise the rate from the PO currency to base currency at the server date is
        // looked up.
        if (po.getBoolean("buyahead")) {
            exchangeRate = po.getDouble("exchangerate");
        } else {
            if (MXServer.getBulletinBoard().isPosted("rcv.USERECEIPTEXCHRATE")) {
                exchangeRate = po.getDouble("exchangerate");
            } else {
                CurrencyServiceRemote currencyService = (CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY");

                String currencyCode = po.getString("currencycode");
                String baseCurrency = currencyService.getBaseCurrency1(po.getUserInfo());

                exchangeRate = currencyService.getCurrencyExchangeRate(matRecTrans.getUserInfo(), currencyCode, baseCurrency, MXServer.getMXServer().getDate(), false, true);
            }

        }

        // A rate of 0 falls back to 1, so amounts pass through unconverted.
        if (exchangeRate == 0.0D) {
            exchangeRate = 1.0D;
        }
        // exchangerate2 is copied only when the PO has a non-zero value; otherwise the record
        // keeps its own.
        double exchangeRate2 = po.getDouble("exchangerate2");
        if (exchangeRate2 != 0.0D)
            matRecTrans.setValue("exchangerate2", exchangeRate2, NOACCESSCHECK);
        matRecTrans.setValue("exchangerate", exchangeRate, NOACCESSCHECK);
        matRecTrans.setValue("currencycode", po.getString("currencycode"), NOACCESSCHECK);

        // Read before the internal PO change below, so the final check sees the type as it was
        // before the switch to TRANSFER.
        String issueType = matRecTrans.getTranslator().toInternalString("ISSUETYP", matRecTrans.getString("issuetype"));
        if (po.isInternal()) {
            if ((matRecTrans.isNull("ISSUETYPE")) || (issueType.equalsIgnoreCase("RECEIPT")))
                matRecTrans.setValue("issuetype", "!TRANSFER!", NOACCESSCHECK);
            if (!(matRecTrans.isFromCourierOrLabor())) {
                matRecTrans.setValue("fromstoreloc", po.getString("vendor"), NOACCESSCHECK);
            }

        }

        // Needs both a PO line number and a receipt or transfer type.
        if ((!(matRecTrans.getString("polinenum").equalsIgnoreCase(""))) && ((issueType.equalsIgnoreCase("RECEIPT")) || (issueType.equalsIgnoreCase("TRANSFER"))))
            matRecTrans.createChildMatServLines();
    }
}
