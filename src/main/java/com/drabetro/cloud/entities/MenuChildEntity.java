/*
 * Serializable bean pairing a menu id with its display name; menuid is 0 and name null until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class MenuChildEntity implements Serializable {
    private int menuid;
    private String name;

    public int getMenuid() {
        return menuid;
    }

    public String getName() {
        return name;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
