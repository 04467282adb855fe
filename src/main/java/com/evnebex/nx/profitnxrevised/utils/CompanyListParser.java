/*
 * Parses the company-list XML from a server stream into a DocumentElementEntity using an
 * XmlPullParser. A single loop walks start, text and end events. Start tags of container elements
 * create fresh entity objects, text is buffered in one variable, and end tags either copy that
 * text into the current company, balances or menu-rights object, or attach a finished child to its
 * parent. The Balances element's text is parsed as a second XML document by a nested pull parser.
 * Any exception in the outer parse makes the method return null.
 */
package com.evnebex.nx.profitnxrevised.utils;

import com.evnebex.nx.profitnxrevised.entities.BalancesEntity;
import com.evnebex.nx.profitnxrevised.entities.CompanyEntity;
import com.evnebex.nx.profitnxrevised.entities.CompanyRightsEntity;
import com.evnebex.nx.profitnxrevised.entities.DocumentElementEntity;
import com.evnebex.nx.profitnxrevised.entities.MenuRightsEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CompanyListParser {
    private static final String DOCUMENT_ELEMENT = "DocumentElement";
    private static final String ON_DEMAND_PROFIT = "OnDemandProfit";
    private static final String COMPANY_CODE = "CompanyCode";
    private static final String COMPANY_NAME = "CompanyName";
    private static final String LICENSE_NO = "LicenseNo";
    private static final String LAST_UPDATE_ON = "LastUpdateOn";
    private static final String BALANCES = "Balances";
    private static final String CASH = "CASH";
    private static final String BANK = "BANK";
    private static final String SALES = "SALES";
    private static final String PURCHASE = "PURCHASE";
    private static final String STOCK = "STOCK";
    private static final String OUTSTANDING = "OUTSTANDING";
    private static final String COMPANY_RIGHTS = "CompanyRights";
    private static final String MENU_RIGHTS = "MenuRights";
    private static final String MENU = "Menu";
    private static final String REPORT = "Report";

    /**
     * Also returns null when no DocumentElement end tag is reached, because the result object is
     * only created at that tag.
     */
    public static DocumentElementEntity parseViewProfile(InputStream responseStream) {
        DocumentElementEntity documentElementEntity = null;

        // These initial objects keep setters from hitting null when an element appears outside its
        // container. The matching start tags replace them.
        ArrayList<CompanyEntity> alOnDemandProfitEntity = new ArrayList<>();
        CompanyEntity companyEntity = new CompanyEntity();

        BalancesEntity balancesEntity = new BalancesEntity();

        CompanyRightsEntity companyRightsEntity = new CompanyRightsEntity();
        ArrayList<MenuRightsEntity> alMenuRights = new ArrayList<>();
        MenuRightsEntity menuRightsEntity = new MenuRightsEntity();

        try {
            // The catch below turns this into a null result rather than an exception reaching the
            // caller.
            if (responseStream == null) {
                throw new IOException("Inputstream is NULL from server");
            }
            InputStreamReader responseStreamReader = new InputStreamReader(responseStream);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(responseStreamReader);
            int eventType = xmlPullParser.getEventType();
            String text = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName() is null for TEXT events, so tag is only dereferenced in the START_TAG
                // and END_TAG branches.
                String tag = xmlPullParser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (tag.equalsIgnoreCase(DOCUMENT_ELEMENT)) {
                        // Init the company list
                        alOnDemandProfitEntity = new ArrayList<>();
                    } else if (tag.equalsIgnoreCase(ON_DEMAND_PROFIT)) {
                        companyEntity = new CompanyEntity();
                    } else if (tag.equalsIgnoreCase(BALANCES)) {
                        balancesEntity = new BalancesEntity();
                    } else if (tag.equalsIgnoreCase(COMPANY_RIGHTS)) {
                        companyRightsEntity = new CompanyRightsEntity();
                        alMenuRights = new ArrayList<>();
                    } else if (tag.equalsIgnoreCase(MENU_RIGHTS)) {
                        menuRightsEntity = new MenuRightsEntity();
                    }
                    // Clearing text at each start tag means an empty element such as <LicenseNo/>
                    // is stored as an empty string, not as text left over from an earlier element.
                    text = "";
                } else if (eventType == XmlPullParser.TEXT) {
                    // Overwrites rather than appends, so only the most recent text event before
                    // the end tag is stored.
                    text = xmlPullParser.getText();
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (tag.equalsIgnoreCase(COMPANY_CODE)) {
                        companyEntity.setCompanyCode(text);
                    } else if (tag.equalsIgnoreCase(COMPANY_NAME)) {
                        companyEntity.setCompanyName(text);
                    } else if (tag.equalsIgnoreCase(LICENSE_NO)) {
                        companyEntity.setLicenseNo(text);
                    } else if (tag.equalsIgnoreCase(LAST_UPDATE_ON)) {
                        companyEntity.setLastUpdateOn(text);
                    } else if (tag.equalsIgnoreCase(BALANCES)) {
                        // The Balances text must itself be XML markup, escaped or in CDATA, since
                        // a second parser reads it from a StringReader. Errors are caught here, so
                        // a bad Balances block leaves the outer parse running.
                        try {
                            XmlPullParserFactory balancesFactory = XmlPullParserFactory.newInstance();
                            balancesFactory.setNamespaceAware(true);
                            XmlPullParser balancesParser = balancesFactory.newPullParser();
                            balancesParser.setInput(new StringReader(text));
                            int balancesEventType = balancesParser.getEventType();

                            // Uses the same buffering scheme as the outer loop: cleared at each
                            // start tag, set by text, and consumed at the matching end tag.
                            String balancesData = null;
                            while (balancesEventType != XmlPullParser.END_DOCUMENT) {
                                String balancesTag = balancesParser.getName();
                                if (balancesEventType == XmlPullParser.START_TAG) {
                                    balancesData = "";
                                } else if (balancesEventType == XmlPullParser.TEXT) {
                                    balancesData = balancesParser.getText();
                                } else if (balancesEventType == XmlPullParser.END_TAG) {
                                    if (balancesTag.equalsIgnoreCase(CASH)) {
                                        balancesEntity.setCASH(balancesData);
                                    } else if (balancesTag.equalsIgnoreCase(BANK)) {
                                        balancesEntity.setBANK(balancesData);
                                    } else if (balancesTag.equalsIgnoreCase(SALES)) {
                                        balancesEntity.setSALES(balancesData);
                                    } else if (balancesTag.equalsIgnoreCase(PURCHASE)) {
                                        balancesEntity.setPURCHASE(balancesData);
                                    } else if (balancesTag.equalsIgnoreCase(STOCK)) {
                                        balancesEntity.setSTOCK(balancesData);
                                    } else if (balancesTag.equalsIgnoreCase(OUTSTANDING)) {
                                        balancesEntity.setOUTSTANDING(balancesData);
                                    }
                                }
                                balancesEventType = balancesParser.next();
                            }
                            // Assigned even when some of the six tags are missing, in which case
                            // those fields keep the values of the BalancesEntity created at the
                            // Balances start tag.
                            companyEntity.setBalancesEntity(balancesEntity);
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (tag.equalsIgnoreCase(MENU)) {
                        menuRightsEntity.setMenu(text);
                    } else if (tag.equalsIgnoreCase(REPORT)) {
                        menuRightsEntity.setReport(text);
                    } else if (tag.equalsIgnoreCase(MENU_RIGHTS)) {
                        // A new MenuRightsEntity is made at every MenuRights start tag, so each
                        // entry is a distinct object. For example, two MenuRights blocks give a
                        // list of two.
                        alMenuRights.add(menuRightsEntity);
                    } else if (tag.equalsIgnoreCase(COMPANY_RIGHTS)) {
                        // A new list is made at each CompanyRights start tag, so each company gets
                        // its own rights list rather than one shared across companies.
                        companyRightsEntity.setAlMenuRights(alMenuRights);
                        companyEntity.setCompanyRightsEntity(companyRightsEntity);
                    } else if (tag.equalsIgnoreCase(ON_DEMAND_PROFIT)) {
                        // A company is added only when its OnDemandProfit element closes. Fields
                        // set before that go to the companyEntity created at its start tag.
                        alOnDemandProfitEntity.add(companyEntity);
                    } else if (tag.equalsIgnoreCase(DOCUMENT_ELEMENT)) {
                        documentElementEntity = new DocumentElementEntity();
                        documentElementEntity.setAlOnDemandProfit(alOnDemandProfitEntity);
                    }
                    text = "";
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return documentElementEntity;
    }
}
