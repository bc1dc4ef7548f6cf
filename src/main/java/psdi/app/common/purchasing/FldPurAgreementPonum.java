/*
 * Validates and applies an agreement PO number entered on a purchasing line. action loads the
 * referenced PO through the $po relationship and then runs its checks in a fixed order. The checks
 * cover whether the agreement and owning PO types can be combined, whether the agreement is
 * approved or printed, and whether a PO line refers to a price agreement. They also cover whether
 * a release matches its original blanket, whether the owner has a vendor that agrees, whether the
 * line's item fits the agreement, and whether the agreement is in date. The first failed check
 * throws; success copies the agreement's type into agreementpotype. validate lets integration
 * rules accept a number that the parent validation rejects.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.integration.IntegrationServiceRemote;
import psdi.app.po.FldPONum;
import psdi.app.po.PO;
import psdi.app.po.POLineRemote;
import psdi.app.po.PORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldPurAgreementPonum extends FldPONum
{
    public FldPurAgreementPonum(MboValue mbv) throws MXException, RemoteException
    {
        super(mbv);
    }

    public void action() throws MXException, RemoteException
    {
        MboRemote theMbo = getMboValue().getMbo();
        // An empty number clears agreementpotype instead of throwing, and so does a number with no
        // matching PO below.
        if (this.getMboValue().getString().equalsIgnoreCase(""))
        {
            theMbo.setValueNull("agreementpotype", NOACCESSCHECK);
            return;
        }

        Date now = MXServer.getMXServer().getDate();
        MboRemote owner = theMbo.getOwner();
        // The number is bound as a parameter typed from the PO ponum column rather than
        // concatenated into the where clause.
        SqlFormat sqf = new SqlFormat(theMbo, "ponum=:1");
        sqf.setObject(1, "po", "ponum", this.getMboValue().getString());
        MboSetRemote po = ((Mbo) theMbo).getMboSet("$po", "PO", sqf.format());
        MboRemote poMbo = po.getMbo(0);
        if (poMbo == null)
        {
            theMbo.setValueNull("agreementpotype", NOACCESSCHECK);
            return;
        }

        String potype = poMbo.getString("potype");
        // Comparisons use the internal POTYPE value returned by the translator rather than the
        // stored potype string.
        String purchasePotype = ((PO) poMbo).getTranslator().toInternalString("POTYPE", potype);

        if (owner instanceof PO)
        {
            // Blanket and price agreements cannot be referenced from a PO that is itself a blanket
            // or a price agreement; each of the four pairings has its own message.
            if (((PORemote) owner).isBlanket() && ((PORemote) poMbo).isPrice())
                throw new MXApplicationException("po", "NoPriceOnBlanket");

            else if (((PORemote) owner).isPrice() && ((PORemote) poMbo).isBlanket())
                throw new MXApplicationException("po", "NoBlanketOnPrice");

            else if (((PORemote) owner).isBlanket() && ((PORemote) poMbo).isBlanket())
                throw new MXApplicationException("po", "NoBlanketOnBlanket");

            else if (((PORemote) owner).isPrice() && ((PORemote) poMbo).isPrice())
                throw new MXApplicationException("po", "NoPriceOnPrice");
        }

        if (!((PO) poMbo).getInternalStatus().equalsIgnoreCase("APPR") && !((PO) poMbo).getInternalStatus().equalsIgnoreCase("PRINT"))
            throw new MXApplicationException("po", "agreementnotapproved");
        else if (!purchasePotype.equalsIgnoreCase("PRICE") && theMbo instanceof POLineRemote)
            throw new MXApplicationException("po", "notAPrice");
        else if (owner instanceof PO)
        {
            // A release PO drawing on a blanket must name that blanket as its originalponum; a
            // release on a price agreement skips this check.
            if (((PO) owner).getTranslator().toInternalString("POTYPE", owner.getString("potype")).equalsIgnoreCase("REL"))
            {
                if (purchasePotype.equalsIgnoreCase("BLANK"))
                {
                    if (!poMbo.getString("ponum").equalsIgnoreCase(owner.getString("originalponum")))
                    {
                        throw new MXApplicationException("po", "originalPONumNotEqual");
                    }
                }
            }
            if (owner.getString("vendor").equalsIgnoreCase(""))
                throw new MXApplicationException("po", "vendIsNull");
        }

        // The item check runs only when the agreement has lines and this line has an item, and it
        // casts the line to PurchasingLineMbo.
        if (!poMbo.getMboSet("POLINE").isEmpty() && !theMbo.getString("itemnum").equals("")
                && !((PurchasingLineMbo) theMbo).checkItemValidityOnPriceAgreement())
            throw new MXApplicationException("po", "invalidItemOnPrice");
        else if (!owner.getString("vendor").equals("") && !owner.getString("vendor").equalsIgnoreCase(poMbo.getString("vendor")))
            throw new MXApplicationException("po", "vendNotApply");
        else if (!((PO) poMbo).isValidAgreement(purchasePotype, now))
            throw new MXApplicationException("po", "AgreementOutOfDate");
        else
            theMbo.setValue("agreementpotype", poMbo.getString("potype"), NOACCESSCHECK);
    }

    public void validate() throws MXException, RemoteException
    {
        try
        {
            super.validate();
        }
        catch (Exception err)
        {
            err.printStackTrace();

            // Any exception from the parent's validation lands here, not only one for a missing
            // agreement.
            MboRemote theMbo = getMboValue().getMbo();

            PurchasingMboRemote owner = (PurchasingMboRemote) theMbo.getOwner();
            IntegrationServiceRemote integration = (IntegrationServiceRemote) ((AppService) ((Mbo) theMbo).getMboServer()).getMXServer().lookup("INTEGRATION");

            // When integration rules apply for the owner's ownersysid with EXT and PRPAB, the
            // exception is swallowed and the value stands; otherwise it is replaced by
            // AgreementNotFound.
            if (integration.useIntegrationRules(owner.getString("ownersysid"), "EXT", "PRPAB", owner.getUserInfo()))
            {
                // integration rules allow an agreement that is not found
            }
            else
                throw new MXApplicationException("po", "AgreementNotFound");
        }
    }
}
