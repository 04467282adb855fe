/*
 * Holds a company's menu rights list, which starts empty; the setter stores the caller's list
 * itself.
 */
package com.evnebex.nx.profitnxrevised.entities;

import java.util.ArrayList;

public class CompanyRightsEntity
{
	ArrayList<MenuRightsEntity>menuRights=new ArrayList<>();

	public ArrayList<MenuRightsEntity> getAlMenuRights() {
		return menuRights;
	}

	public void setAlMenuRights(ArrayList<MenuRightsEntity> menuRights) {
		this.menuRights = menuRights;
	}
	
}
