/*
 * Holds one drug entry with trade and general names, spec, thumbnail and use mode. It is
 * Serializable with a fixed serialVersionUID. It has getters and setters and a toString.
 */
package com.fenrobex.user.module.medicine.api.bean;

import java.io.Serializable;

/**
 * One drug of the drug list or drug search: trade name, spec, thumb and use mode (a
 * MedicineUseCategory code as a string).
 */
public class Ext2DrugBean implements Serializable {

    /**
     * A boxed Integer, so an entry with no id reads as null rather than 0.
     */
    private Integer id;
    private String nameTrade;
    private String nameGeneral;
    private String spec;
    private String thumb;
    /**
     * Kept as a String; anyone comparing it with an int code must parse it first.
     */
    private String useMode;

    /**
     * A fixed value keeps serialized instances readable after changes that stay compatible, such
     * as adding a field.
     */
    private static final long serialVersionUID = 1L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNameTrade() {
        return nameTrade;
    }

    public void setNameTrade(String nameTrade) {
        this.nameTrade = nameTrade;
    }

    public String getNameGeneral() {
        return nameGeneral;
    }

    public void setNameGeneral(String nameGeneral) {
        this.nameGeneral = nameGeneral;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUseMode() {
        return useMode;
    }

    public void setUseMode(String useMode) {
        this.useMode = useMode;
    }

    @Override
    public String toString() {
        // Prints all six fields, and a null field shows as "null".
        return "Ext2DrugBean{" +
                "id=" + id +
                ", nameTrade=" + nameTrade +
                ", nameGeneral=" + nameGeneral +
                ", spec=" + spec +
                ", thumb=" + thumb +
                ", useMode=" + useMode +
                '}';
    }
}
