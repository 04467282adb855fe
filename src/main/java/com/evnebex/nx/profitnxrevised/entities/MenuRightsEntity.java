package com.evnebex.nx.profitnxrevised.entities;

/**
 * Pairs a menu string with a report string, the element type of the list in CompanyRightsEntity.
 */
public class MenuRightsEntity
{
	private String menu;
	private String report;
	
	public String getMenu() {
		return menu;
	}
	public String getReport() {
		return report;
	}
	public void setMenu(String menu) {
		this.menu = menu;
	}
	public void setReport(String report) {
		this.report = report;
	}
	
	
}
