package com.dordator.developer.xzkh.model;

/**
 * A notice entry; Pic is a drawable resource id.
 */
public class InformListModel extends Entity {
    /**
     * Pic is 0 when unset, and 0 is never a valid resource id.
     */
    private int Pic;
    private String Data;

    public int getPic() {
        return Pic;
    }

    public void setPic(int Pic) {
        this.Pic = Pic;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
