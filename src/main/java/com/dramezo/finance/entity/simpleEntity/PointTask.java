/*
 * Serializable record of one task with five int fields and three String fields. Each field has a
 * plain getter and setter that store the value as given.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class PointTask implements Serializable {
    /**
     * The int fields default to 0 when never set. A 0 from getDone or getOpenState therefore
     * cannot by itself be told apart from an unfilled object.
     */
    private int cycle;
    private int done;
    private int id;
    private int openState;
    private String typeCode;
    private String typeFormula;
    private String typeName;
    private int typeValue;

    public int getCycle() {
        return cycle;
    }

    public int getDone() {
        return done;
    }

    public int getId() {
        return id;
    }

    public int getOpenState() {
        return openState;
    }

    public String getTypeCode() {
        return typeCode;
    }

    /**
     * The formula comes back as the stored text; nothing here evaluates it or checks its form.
     */
    public String getTypeFormula() {
        return typeFormula;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeFormula(String typeFormula) {
        this.typeFormula = typeFormula;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }
}
