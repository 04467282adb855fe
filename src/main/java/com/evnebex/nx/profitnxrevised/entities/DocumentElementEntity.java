/*
 * Holds a list of companies, starting empty; the setter stores the given list object rather than
 * copying it.
 */
package com.evnebex.nx.profitnxrevised.entities;

import java.util.ArrayList;

public class DocumentElementEntity
{
	ArrayList<CompanyEntity>companies=new ArrayList<>();

	public ArrayList<CompanyEntity> getAlOnDemandProfit() {
		return companies;
	}

	public void setAlOnDemandProfit(ArrayList<CompanyEntity> companies) {
		this.companies = companies;
	}
}
