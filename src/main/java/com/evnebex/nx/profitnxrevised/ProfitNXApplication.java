/*
 * Holds app-wide state for the reporting screens and the fixed tables that drive their menus. The
 * constructor fills menudata (top menu to sub-menu captions), subMenuData, reportdata (caption to
 * report or period choices) and ReportFileMap (full report title to data file name). Screens read
 * these tables through the getters and write shared public fields such as subMenuItemCaption and
 * XMLFileName. getOriginalReportName joins a chosen period to the current sub-menu caption to
 * build a full title, and GetFileName resolves that title to a file name. unZip unpacks an archive
 * beside itself, and onCreate starts crash reporting.
 */
package com.evnebex.nx.profitnxrevised;

import android.app.Application;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

 public class ProfitNXApplication extends Application  {

     /**
      * These public fields serve as shared state between screens and keep their values until some
      * screen overwrites them.
      */
     public boolean isLedger;
     public boolean isOutstanding;
     public ArrayList<String> reportItem;
     public ArrayList<String> subMenuItems;
     public boolean isFromSubMenu=false;
     public String id,accName,bal , XMLFileName,CrOrDr, SubSqliteFile;
     public String compCode,compName,licNo,lastUpdate,cityName,Outstanding,error,menuItemCaption,subMenuItemCaption;
     /**
      * These collections are created at declaration, which runs before the constructor body, so
      * the constructor can put into them straight away.
      */
     public ArrayList<HashMap<String, String>> gridItems = new ArrayList<>();
     public HashMap<String, String> subMenuData = new HashMap<String, String>();
     public HashMap<String, ArrayList<String>> menudata = new HashMap<String, ArrayList<String>>();
     public HashMap<String,ArrayList<String>> reportdata= new HashMap<String, ArrayList<String>>();
     public HashMap<String,Boolean> menuList= new HashMap<String, Boolean>();
     public HashMap<String,String> ReportFileMap=new HashMap<String, String>();
     public ArrayList<HashMap<String, String>> Mainlist;
     public double cr,dr;

     @Override
    public void onCreate() {
        super.onCreate();
        Log.i("OrnateNx-Crashlytics", "OrnateNX:Crashlytics ON");
        // Crash reporting is set up once per process, when the application object is created.
        Fabric.with(this.getApplicationContext(), new Crashlytics());
    }


    /**
     * Each block replaces subMenuItems with a new list before filling it, so every menu key keeps
     * its own list. The field is left pointing at the Account list.
     */
    public ProfitNXApplication(){
       // Sales
        subMenuItems = new ArrayList<String>();
        subMenuItems.add("Sales Item wise Summary");
        subMenuItems.add("Sales - Detailed / Bill wise");
        menudata.put("Sales", subMenuItems);

        // Purchase
        subMenuItems = new ArrayList<String>();
        subMenuItems.add("Purchase Item wise Summary");
        subMenuItems.add("Purchase - Detailed / Bill wise");
        menudata.put("Purchase", subMenuItems);

        // Out Standing
        subMenuItems = new ArrayList<String>();
        subMenuItems.add("Account Receivable");
        subMenuItems.add("Account Payable");
        menudata.put("Outstanding", subMenuItems);

        // Accounts
        subMenuItems = new ArrayList<String>();
        subMenuItems.add("Purchase Sales Book wise");
        subMenuItems.add("Trial Balance Sheet");
        subMenuItems.add("Ledger");
        menudata.put("Account", subMenuItems);

        // Maps alternate spellings to sub-menu captions of the form stored in menudata.
        subMenuData.put("PurchaseSalesBookWise","Purchase Sales Book wise");
        subMenuData.put("Purchase Detailed / Bill Wise", "Purchase - Detailed / Bill wise");
        subMenuData.put("Sales Detailed / Bill Wise", "Sales - Detailed / Bill wise");

     // Called after the menu tables are built, so every lookup map is full before any screen can
     // read it.
     setReportItems();
        setReportFilesMap();

    }

    /**
     * Builds a new list on each call, so a caller may change the returned list without affecting
     * later calls.
     */
    public ArrayList<String> getFileNames(){
        ArrayList<String> files=new ArrayList<>();
        files.add("CashSummary");
        files.add("BankSummary");
        files.add("CashFlow");
        files.add("TrialBal");
        files.add("StockStatement");
        files.add("SalesRegister");
        files.add("PurchaseRegister");
        files.add("BillWiseSalesRegister");
        files.add("BillWisePurchaseRegister");
        files.add("SalesPurchaseDetailedReport");
        files.add("DetailedOutstandingReceivable");
        files.add("OutstandingReceivable");
        files.add("DetailedOutstandingPayable");
        files.add("OutstandingPayables");
        files.add("OutstandingReceivable");
        files.add("OutstandingPayable");
        return files;
    }
    /**
     * Period names here are written without spaces, unlike the 'Last Month' entries in reportdata.
     */
    public ArrayList<String> getDayslist(){
         ArrayList<String> days=new ArrayList<>();
          days.add("Today");
          days.add("Yesterday");
          days.add("LastMonth");
          days.add("YTD");
          return days;
    }
    /**
     * Keys are full report titles, either built by getOriginalReportName or shown directly as
     * report items. Values are data file base names; for example, 'Sales Item wise Summary -
     * Today' maps to SalesRegisterToday.
     */
    public void setReportFilesMap(){
        ReportFileMap.put("Cash Summary","CashSummary");
        ReportFileMap.put("Cash Flow","CashFlow");
        ReportFileMap.put("Bank Summary","BankSummary");

        // sales
        ReportFileMap.put("Sales Item wise Summary - Today","SalesRegisterToday");
        ReportFileMap.put("Sales Item wise Summary - Yesterday","SalesRegisterYesterday");
        ReportFileMap.put("Sales Item wise Summary - Last Month", "SalesRegisterLastMonth");
        ReportFileMap.put("Sales Item wise Summary - YTD","SalesRegisterYTD");
        ReportFileMap.put("Billwise Sales Register - Today","BillWiseSalesRegisterToday");
        ReportFileMap.put("Billwise Sales Register - Last 7 Days","BillWiseSalesRegisterLast7Days");
        ReportFileMap.put("Billwise Sales Register - Yesterday","BillWiseSalesRegisterYesterDay");

        //PURCHASE
        ReportFileMap.put("Purchase Item wise Summary - Today","PurchaseRegisterToday");
        ReportFileMap.put("Purchase Item wise Summary - Yesterday","PurchaseRegisterYesterday");
        ReportFileMap.put("Purchase Item wise Summary - Last Month", "PurchaseRegisterLastMonth");
        ReportFileMap.put("Purchase Item wise Summary - YTD","PurchaseRegisterYTD");
        ReportFileMap.put("Billwise Purchase Register - Today","BillWisePurchaseRegisterToday");
        ReportFileMap.put("Billwise Purchase Register - Last 7 Days","BillWisePurchaseRegisterLast7Days");
        ReportFileMap.put("Billwise Purchase Register - Yesterday","BillWisePurchaseRegisterYesterday");

        ReportFileMap.put("Product Wise Stock Statement","StockStatement");
        ReportFileMap.put("Trial Balance Sheet","TrialBal");

        ReportFileMap.put("Sales Purchase Summary Today", "SalesPurchaseDetailedReportToday");
        ReportFileMap.put("Sales Purchase Summary Yesterday", "SalesPurchaseDetailedReportYesterday");
        ReportFileMap.put("Sales Purchase Summary LastMonth", "SalesPurchaseDetailedReportLastMonth");
        ReportFileMap.put("Sales Purchase Summary YTD", "SalesPurchaseDetailedReportYTD");

        ReportFileMap.put("Account Receivable", "OutstandingReceivable");
        ReportFileMap.put("Account Payable", "OutstandingPayable");


    }

     /**
      * Returns null for a title that has no entry in ReportFileMap.
      */
     public String GetFileName(String key){
          return ReportFileMap.get(key);
     }

    /**
     * As in the constructor, each block swaps in a fresh reportItem list, leaving the field on the
     * Purchase Sales Book wise list. Cash, Bank and Stock map to report titles. The item-wise,
     * bill-wise and book-wise keys map to period names that getOriginalReportName later joins to
     * the caption.
     */
    public void setReportItems(){
        //---------------Cash-------------------------

        reportItem = new ArrayList<String>();
        reportItem.add("Cash Summary");
        reportItem.add("Cash Flow");
        reportdata.put("Cash", reportItem);
        //--------------Bank--------------------------

        reportItem = new ArrayList<String>();
        reportItem.add("Bank Summary");
        reportdata.put("Bank", reportItem);
        //---------------Stock-------------------------

        reportItem = new ArrayList<String>();
        reportItem.add("Product Wise Stock Statement");
        reportdata.put("Stock", reportItem);


        //---------------SalesItemWiseSummary- -------------------------

        reportItem = new ArrayList<String>();
        reportItem.add("Today");
        reportItem.add("Yesterday");
        reportItem.add("Last Month");
        reportItem.add("YTD");
        reportdata.put("Sales Item wise Summary", reportItem);

        //-----------------Sales - Detailed / Bill wise
        reportItem = new ArrayList<String>();
        reportItem.add("Last 7 Days");
        reportdata.put("Sales - Detailed / Bill wise", reportItem);


        //---------------Purchase-Item-wise-Summary- -------------------------

        reportItem = new ArrayList<String>();
        reportItem.add("Today");
        reportItem.add("Yesterday");
        reportItem.add("Last Month");
        reportItem.add("YTD");
        reportdata.put("Purchase Item wise Summary", reportItem);

        //-----------------Purchase - Detailed / Bill wise
        reportItem = new ArrayList<String>();
        reportItem.add("Last 7 Days");
        reportdata.put("Purchase - Detailed / Bill wise", reportItem);

        //-----------------Purchase Sales Book wise
        reportItem = new ArrayList<String>();
        reportItem.add("Today");
        reportItem.add("Yesterday");
        reportItem.add("Last Month");
        reportItem.add("YTD");
        reportdata.put("Purchase Sales Book wise", reportItem);
    }

    /**
     * This lookup and the two below return null for an unknown key.
     */
    public ArrayList<String> getSubMenuItems(String item){
        return menudata.get(item);
    }

    public ArrayList<String> getReportItems(String item){
        return reportdata.get(item);
    }

    public String getSubMenuName(String item){
        return subMenuData.get(item);
    }

    /**
     * Only Cash, Bank and Stock, compared ignoring case, have no sub-menu. Any other name returns
     * true, and a null item throws.
     */
    public boolean hasSubMenu(String item){
        if(item.equalsIgnoreCase("Cash") || item.equalsIgnoreCase("Bank")|| item.equalsIgnoreCase("Stock") ){
              return false;
        }
        return true;
    }

    public boolean isReport(String item){
        if(item.equalsIgnoreCase("Trial Balance Sheet")){
            return true;
        }
         return false;
    }


    // Extracts the zip file found in _targetLocation into that same directory
    public boolean unZip(String _targetLocation, String _zipFile) {
        // Paths are joined by plain concatenation, so _targetLocation must end with a separator
        // for the archive and its entries to be found inside it.
        try {
            InputStream is=null;
            BufferedInputStream bis=null;
            ZipInputStream zis=null;
            ZipEntry ze;
            File zipSource = new File(_targetLocation + _zipFile);
            // The canonical directory of the archive is the bound every entry is checked against.
            // A trailing separator is added so that a sibling folder whose name merely starts with
            // the same text does not pass the check.
            File zipDir = zipSource.getCanonicalFile().getParentFile();
            String zipDirPath = zipDir == null ? null : zipDir.getPath();
            if (zipDirPath != null && !zipDirPath.endsWith(File.separator)) {
                zipDirPath = zipDirPath + File.separator;
            }
            is = new FileInputStream(zipSource);
            bis = new BufferedInputStream(is);
            zis = new ZipInputStream(bis);
            while ((ze = zis.getNextEntry()) != null) {
                byte[] buffer = new byte[4096];
                int count;
                String filename = ze.getName();
                File outFile = new File(_targetLocation + filename);
                // An entry whose canonical output path falls outside the archive's directory is
                // skipped and not written. When the parent has no directory, every entry is
                // skipped.
                if (zipDirPath == null || !outFile.getCanonicalPath().startsWith(zipDirPath)) {
                    zis.closeEntry();
                    continue;
                }
                // Each entry is written as a plain file and overwrites any existing file of that
                // name. Its parent directory must already exist, or opening the stream throws and
                // the method returns false.
                FileOutputStream fos = new FileOutputStream(outFile);
                while ((count = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                zis.closeEntry();
            }
            zis.close();
            is.close();
            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

      /**
       * XMLFileName must be set before this call, since it becomes KEY_PARENT. Outstanding lists
       * read the closing balance from ClBal only; any other bill type reads DisClosingAmount plus
       * a separate Cr/Dr tag under KEY_CRDR. A null billType throws.
       */
      public HashMap<String, String> getMainXmlList(String billType){
        HashMap<String, String> map=new HashMap<>();
        if(billType.equalsIgnoreCase("Outstanding")){
            map.put("KEY_PARENT", XMLFileName);
            map.put("KEY_FIRSTROW","AccName");
            map.put("KEY_SECONDROW","ClBal");
        }else{
            map.put("KEY_PARENT", XMLFileName);
            map.put("KEY_FIRSTROW","AccName");
            map.put("KEY_SECONDROW","DisClosingAmount");
            map.put("KEY_CRDR","DisClCrDr");
        }
        map.put("ID", "AccMasterId");
         return  map;
      }

      /**
       * Gives six column tags and an id tag for detail rows. Outstanding uses voucher, pending
       * amount, days and due date; any other type uses particulars, credit, debit and the running
       * Cr/Dr balance.
       */
      public HashMap<String, String> getSubXmlList(String billType){
        HashMap<String, String> map=new HashMap<>();
        if (billType.equalsIgnoreCase("Outstanding")) {
               map.put("KEY_1COL", "VouNo");
               map.put("KEY_2COL","VouDate");
               map.put("KEY_3COL","VouAmount");
               map.put("KEY_4COL","PndAmt");
               map.put("KEY_5COL","Days");
               map.put("KEY_6COL", "DueDate");
            map.put("ID", "AccSubId");

        } else {

            map.put("KEY_1COL", "VouNo");
            map.put("KEY_2COL","VouDate");
            map.put("KEY_3COL","Particulars");
            map.put("KEY_4COL","CreditVouAmount");
            map.put("KEY_5COL","DebitVouAmount");
            map.put("KEY_6COL", "ClosingBalCrDr");
            map.put("ID", "AccId");
        }
         return map;
    }


     /**
      * Only period names are rewritten; any other value, such as 'Cash Summary', comes back
      * unchanged. For example, with subMenuItemCaption 'Purchase Item wise Summary' and dayName
      * 'YTD', the result is 'Purchase Item wise Summary - YTD', which GetFileName resolves to
      * PurchaseRegisterYTD. When a period is passed, subMenuItemCaption must already be set or the
      * comparison throws.
      */
     public String getOriginalReportName(String dayName){
        String newReportName=dayName;
        if(dayName.equalsIgnoreCase("Today") || dayName.equalsIgnoreCase("Yesterday") || dayName.equalsIgnoreCase("LastMonth") ||dayName.equalsIgnoreCase("Last Month") || dayName.equalsIgnoreCase("YTD") ||dayName.equalsIgnoreCase("Last 7 Days")){
                   if(subMenuItemCaption.equalsIgnoreCase("Sales Item wise Summary")){
                       newReportName="Sales Item wise Summary - "+dayName;
                   }else if(subMenuItemCaption.equalsIgnoreCase("Purchase Item wise Summary")){
                       newReportName="Purchase Item wise Summary - "+dayName;
                   }else if(subMenuItemCaption.equalsIgnoreCase("Sales - Detailed / Bill wise")){
                       newReportName="Billwise Sales Register - "+dayName;
                   }else if(subMenuItemCaption.equalsIgnoreCase("Purchase - Detailed / Bill wise")){
                       newReportName="Billwise Purchase Register - "+dayName;
                   }else if(subMenuItemCaption.equalsIgnoreCase("Purchase Sales Book wise")){
                       // This case joins with a single space and no dash, matching the 'Sales
                       // Purchase Summary Today' style of keys in ReportFileMap.
                       newReportName="Sales Purchase Summary "+dayName;
                   }
         }
         return newReportName;
     }

  }
