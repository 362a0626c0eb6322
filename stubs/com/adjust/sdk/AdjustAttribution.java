/* Stand-in for Adjust's attribution record (see Adjust): the fields the app reads. */
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
    public String costType;
    public String costAmount;
    public String costCurrency;
    public String fbInstallReferrer;
}
