/*
 * Extends Entity with a pici String and an int sdutus, which is 0 when never set.
 */
package com.dordator.developer.xzkh.model;

public class PiCiModel extends Entity {
    private String pici;
    private int sdutus;

    public int getSdutus() {
        return sdutus;
    }

    public void setSdutus(int sdutus) {
        this.sdutus = sdutus;
    }

    public String getPici() {
        return pici;
    }

    public void setPici(String pici) {
        this.pici = pici;
    }
}
