/*
 * Holds one dashboard item: an image resource id, a display name, an amount kept as text, and the
 * MenuRightsEntity it is linked to, all filled through setters.
 */
package com.evnebex.nx.profitnxrevised.model;

import com.evnebex.nx.profitnxrevised.entities.MenuRightsEntity;

public class DashBoardItemsModel {
    /**
     * Defaults to 0 until setImageNameId is called.
     */
    private int imageNameId;
    private String name;
    private MenuRightsEntity menuRightsEntity;
    /**
     * Kept as a String rather than a number, and no parsing or formatting happens here.
     */
    private String strAmount;

    public int getImageNameId() {
        return imageNameId;
    }

    public MenuRightsEntity getMenuRightsEntity() {
        return menuRightsEntity;
    }

    public String getName() {
        return name;
    }

    public String getStrAmount() {
        return strAmount;
    }

    public void setImageNameId(int imageNameId) {
        this.imageNameId = imageNameId;
    }

    public void setMenuRightsEntity(MenuRightsEntity menuRightsEntity) {
        this.menuRightsEntity = menuRightsEntity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStrAmount(String strAmount) {
        this.strAmount = strAmount;
    }
}
