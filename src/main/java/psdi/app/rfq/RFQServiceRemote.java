package psdi.app.rfq;

import psdi.server.AppServiceRemote;

/**
 * Remote interface of the RFQ service.
 */
public interface RFQServiceRemote extends AppServiceRemote
{

}
