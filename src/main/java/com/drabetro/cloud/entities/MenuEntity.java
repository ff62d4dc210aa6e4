/*
 * Serializable menu descriptor with a name, a numeric id and a string type;
 * FindNewsContainersActivity receives it as an intent extra and uses its name and id.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class MenuEntity implements Serializable {
    private String name;
    private int menuid;
    private String type;

    public int getMenuid() {
        return menuid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
